/*
 * Dialog that lets the reader choose how to sign in before commenting. onCreateDialog inflates the
 * popup layout, and bindViews shows either the list of login options or, when CommentUtil reports
 * a logged-in user, a panel offering to continue as that user, post anonymously or sign out. A
 * Google choice goes through GooglePlusHelper and the listener inherited from BaseCommentsDialog.
 * The anonymous choice reveals an e-mail form whose OK button ends in onLaunchAnonymousUserLogin.
 * Signing out leads to onUserSingedOut, which swaps back to the options list, and each dismissal
 * is reported to an optional OnDialogueDismissListner.
 */
package com.velvino.core.ui.comments.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;
import com.velvino.core.NdtvApplication;
import com.velvino.core.R;
import com.velvino.core.share.CommentApp;
import com.velvino.core.share.GooglePlusHelper;
import com.velvino.core.share.ui.CustomLoginAdapter;
import com.velvino.core.ui.BaseActivity;
import com.velvino.core.ui.BaseFragment;
import com.velvino.core.ui.comments.util.CommentUtil;
import com.velvino.core.utils.ApplicationUtils;
import com.velvino.core.views.NdtvListView;

/**
 * This class is to fetch signed in user information from Google Plus.
 */
public class LoginDialogueFragment extends BaseCommentsDialog implements BaseFragment.onSingedOutListener {
    /**
     * Kept from onCreateDialog so onUserSingedOut can rebuild the options list on the same view.
     */
    private View mView;
    private NdtvListView mListView;
    private LinearLayout mLoggedInView;
    private CustomLoginAdapter mLoginadapter;
    private LinearLayout mAnonymousEmailLayout;
    public MaterialButton emailCancelButton;
    public MaterialButton emailOkButton;
    private EditText mUserMailIdEditTxt;

    /**
     * Interface to notify dismissal of dialogue.
     */
    public interface OnDialogueDismissListner {
        void onDialogueDismiss();
    }

    private OnDialogueDismissListner mDialogueDismissListner;

    /**
     * Must run after inflation and before either panel is used, since showLoggedInView and
     * onUserSingedOut rely on the fields set here.
     */
    public final void bindViews(View view) {
        mListView = (NdtvListView) view.findViewById(R.id.options_list);
        mLoggedInView = (LinearLayout) view.findViewById(R.id.logged_in_view);
        mAnonymousEmailLayout = (LinearLayout) view.findViewById(R.id.comment_anonymous_emaillayout);
        emailCancelButton = (MaterialButton) view.findViewById(R.id.email_cancel);
        emailOkButton = (MaterialButton) view.findViewById(R.id.email_ok);
        mUserMailIdEditTxt = (EditText) view.findViewById(R.id.usermailid);

        if (!CommentUtil.isUserLoggedIn(getActivity())) {
            showLoginOptions(view);
        } else {
            showLoggedInView(view);
        }
    }

    /**
     * Registers the sign-in listener before branching, so every path leaves it set on the helper.
     * The package name selects the path: the Google one asks the helper for the user, the
     * anonymous one shows the e-mail form, and any other package only registers the listener.
     */
    public final void handleAppLogin(CommentApp app) {
        if (googlePlusHelper != null) {
            googlePlusHelper.setOnSignedInListener(mGpSignedinListener);
        }
        if ("com.google.android.apps.plus".equalsIgnoreCase(app.packageName)) {
            if (googlePlusHelper != null) {
                googlePlusHelper.getUserId(getActivity());
            }
        } else if("com.velvino.ananymous".equalsIgnoreCase(app.packageName)) {
            mAnonymousEmailLayout.setVisibility(View.VISIBLE);
            emailOkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String userMailId = mUserMailIdEditTxt.getText().toString();
                    if(!TextUtils.isEmpty(userMailId)) {
                        if (Patterns.EMAIL_ADDRESS.matcher(userMailId).matches()) {
                            onLaunchAnonymousUserLogin(userMailId);
                        } else {
                            Toast.makeText(getActivity(), R.string.anonymous_enter_validmailid, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        onLaunchAnonymousUserLogin("");
                    }
                }
            });
            // Cancel only hides the form; the dialog stays open.
            emailCancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mAnonymousEmailLayout.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * For the Google package with a connected client, the user is read straight into currentUser
     * without calling postComment; otherwise it falls back to handleAppLogin. Other packages skip
     * both branches, and every path ends by dismissing the dialog.
     */
    public final void startLoginFlow(CommentApp app) {
        if ("com.google.android.apps.plus".equalsIgnoreCase(app.packageName)) {

            if (GooglePlusHelper.getInstance(NdtvApplication.getApplication()).isApiClientConnected()) {
                googlePlusHelper.setOnSignedInListener(mGpSignedinListener);
                currentUser = GooglePlusHelper.getInstance(NdtvApplication.getApplication()).getUserInfo(getActivity());
            } else {
                handleAppLogin(app);
            }
        }
        //Dismiss the login fragment
        dismissDialog();
    }

    /**
     * Only the Google package signs out, passing this fragment, which implements the signed-out
     * callback, to the helper.
     */
    public final void signOutFromApp(CommentApp app) {
        if ("com.google.android.apps.plus".equalsIgnoreCase(app.packageName)) {
            GooglePlusHelper.getInstance(getActivity()).signOut(this, NdtvApplication.getApplication());
        }
    }

    /**
     * A click reaches handleAppLogin only when the clicked view is the login_pop_up item.
     */
    public final void showLoginOptions(View view) {
        mLoginadapter = new CustomLoginAdapter(getActivity(), CommentUtil.getCustomShareList(getContext()), new BaseFragment.onLoginItemClickListner() {
            @Override
            public void onLoginItemClicked(View v, CommentApp app) {
                if (v.getId() == R.id.login_pop_up) {
                    handleAppLogin(app);
                }
            }
        });
        // Looks the views up on the given view instead of using the fields, so it acts on
        // whichever view is passed in.
        NdtvListView listView = (NdtvListView) view.findViewById(R.id.options_list);

        LinearLayout loggedLayout = (LinearLayout) view.findViewById(R.id.logged_in_view);
        listView.setAdapter(mLoginadapter);
        loggedLayout.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    /**
     * Chooses the icon by package name: one specific package gets its own logo, and every other
     * value, unknown ones included, gets the Google logo. appName must be non-null, since
     * equalsIgnoreCase is called on it.
     */
    public final void bindAccountInfo(TextView textView, ImageView imageView, String userName, String appName) {
        textView.setText(getString(R.string.continue_as, userName));
        if(appName.equalsIgnoreCase("com.facebook.katana")) {
            imageView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_facebook_logo_wrapper));
        } else {
            imageView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_google_logo_wrapper));
        }
    }

    /**
     * Depends on mListView and mLoggedInView, so bindViews must have set them. The app read from
     * CommentUtil is captured once and reused by both the continue and the sign-out clicks.
     */
    public final void showLoggedInView(View view) {
        mListView.setVisibility(View.GONE);
        mLoggedInView.setVisibility(View.VISIBLE);
        LinearLayout loggedInContinue = (LinearLayout) view.findViewById(R.id.continue_logged_in_user);
        LinearLayout postAnonymousLayout = (LinearLayout) view.findViewById(R.id.post_anonymous);
        LinearLayout signoutLayout = (LinearLayout) view.findViewById(R.id.sign_out);
        final CommentApp app = CommentUtil.getCustomAppInfo(getActivity());
        TextView userName = (TextView) view.findViewById(R.id.username);
        ImageView appIcon = (ImageView) view.findViewById(R.id.app_icon);
        bindAccountInfo(userName, appIcon, app.userName, app.packageName);
        loggedInContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoginFlow(app);
            }
        });
        postAnonymousLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes through handleAppLogin like a list choice, using the app data from
                // CommentUtil.getAnonymousData.
                handleAppLogin(CommentUtil.getAnonymousData(getContext()));
            }
        });
        signoutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signOutFromApp(app);
            }
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        mView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_share_popup, null, false);
        bindViews(mView);
        // requestFeature has to come before setContentView, or the window rejects the feature.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(mView);
        // Width is 80% of the screen: on a 1080-pixel-wide screen the dialog is 864 pixels wide,
        // and its height follows the content.
        double screenWidth = (ApplicationUtils.getScreenWidth(getActivity())) * 0.8;
        dialog.getWindow().setLayout((int) screenWidth, WindowManager.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    /**
     * Reports every dismissal, including those from dismissDialog and postComment, to the
     * registered listener.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mDialogueDismissListner != null) {
            mDialogueDismissListner.onDialogueDismiss();
        }
    }

    public void setOnDismissListner(OnDialogueDismissListner listner) {
        this.mDialogueDismissListner = listner;
    }

    public final void dismissDialog() {
        dismiss();
    }

    @Override
    public void onUserSingedOut() {
        // Does nothing when detached or hosted by another activity type, so in those cases the
        // options list is not restored.
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            ((BaseActivity)getActivity()).hideEditTextIfVisible();
            mListView.setVisibility(View.VISIBLE);
            mLoggedInView.setVisibility(View.GONE);
            // Rebuilds the adapter so the options list is shown afresh.
            showLoginOptions(mView);
        }
    }

}
