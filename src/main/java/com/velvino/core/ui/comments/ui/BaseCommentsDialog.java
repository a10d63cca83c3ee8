/*
 * Hosts the sign-in step shared by the comment dialogs. A Google sign-in result or an anonymous
 * e-mail becomes a UserInfo stored in the static currentUser and is handed to postComment, which
 * closes the dialog and passes the user to a new CommentsFragment. onCreate fetches the
 * GooglePlusHelper through getInstance and clears its listener. onLaunchGoogleAccountLogin
 * registers mGpSignedinListener before asking the helper for the user, and that listener
 * unregisters itself after one sign-in. onActivityResult forwards only two request codes to the
 * helper, so the sign-in result can reach the listener.
 */
package com.velvino.core.ui.comments.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.velvino.core.NdtvApplication;
import com.velvino.core.R;
import com.velvino.core.config.model.UserInfo;
import com.velvino.core.share.CommentApp;
import com.velvino.core.share.GooglePlusHelper;
import com.velvino.core.ui.BaseFragment;

/**
 * This class is to fetch signed in user information from Google Plus.
 */
public class BaseCommentsDialog extends AppCompatDialogFragment implements BaseFragment.GoogleShareListener {
    /**
     * Static, so the last signed-in user is shared by every instance of this dialog and its
     * subclasses and outlives a single dialog.
     */
    public static UserInfo currentUser;
    public GooglePlusHelper googlePlusHelper;
    public static EditText commentEditText;

    /**
     * Receives results from GooglePlusHelper; both callbacks that carry a user end in postComment.
     */
    protected GooglePlusHelper.GooglePlusListeners mGpSignedinListener = new GooglePlusHelper.GooglePlusListeners() {
        @Override
        public void onSignedIn(GoogleSignInAccount account) {

            // A UserInfo is created even when account is null, so postComment then gets an object
            // with unset fields rather than null.
            currentUser = new UserInfo();
            if (account != null) {
                currentUser.uid = account.getId();
                currentUser.first_name = account.getDisplayName();
                currentUser.last_name = "";
                if(account.getPhotoUrl() != null) {
                    currentUser.profile_image = account.getPhotoUrl().toString();
                }
                currentUser.site_name = "googleplus";
                currentUser.access_token = account.getIdToken();
            }
            postComment(currentUser);
            // Cleared after posting so that a later sign-in result does not post again through
            // this dialog.
            googlePlusHelper.setOnSignedInListener(null);
        }

        @Override
        public void onPermisionGranted() {

        }

        @Override
        public void onReceiveUserData(UserInfo userInfo) {
            postComment(userInfo);
        }
    };

    @Override
    public int getTheme() {
        return R.style.DialogTheme;
    }

    /**
     * Toggles rather than shows, so the keyboard hides when it is already shown and two calls
     * return to the starting state.
     */
    public void toggleSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) NdtvApplication.getApplication().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes get only the superclass handling.
        if(requestCode == 200 || requestCode == 99) {
            if (googlePlusHelper != null) {
                googlePlusHelper.onActivityResult(requestCode, resultCode, data);
            }
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        googlePlusHelper = GooglePlusHelper.getInstance(NdtvApplication.getApplication());
        // Clears any listener left on the helper from an earlier use, since the helper comes from
        // getInstance rather than being created here.
        googlePlusHelper.setOnSignedInListener(null);
    }

    /**
     * Builds a fixed anonymous user with empty profile fields; an empty userMailid is passed
     * through unchanged when the e-mail was skipped.
     */
    public void onLaunchAnonymousUserLogin(String userMailid) {
        currentUser = new UserInfo();
        currentUser.uid = "272928";
        currentUser.first_name = "Anonymous";
        currentUser.last_name = "";
        currentUser.profile_image = "";
        currentUser.site_name = "";
        currentUser.access_token = "";
        currentUser.user_mailid = userMailid;
        postComment(currentUser);
    }

    @Override
    public void onLaunchGoogleAccountLogin(CommentApp app) {
        googlePlusHelper.setOnSignedInListener(mGpSignedinListener);
        if (googlePlusHelper != null) {
            googlePlusHelper.getUserId(getActivity());
        }
    }

    public void postComment(UserInfo userInfo) {
        // Dismisses first, then hands the user to a newly created CommentsFragment rather than to
        // an existing one.
        dismiss();
        CommentsFragment commentsFragment = new CommentsFragment();
        commentsFragment.postComment(userInfo);
    }

}
