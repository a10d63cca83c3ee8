package com.velvino.core.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.velvino.core.R;
import com.velvino.core.config.model.UserInfo;
import com.velvino.core.ui.BaseFragment;
import com.velvino.core.utils.LogUtils;

/**
 * Google account sign-in for posting comments. Sign-in is a Google service that is not part of
 * this build: this stand-in answers "not signed in" to every query, and a sign-in attempt only
 * tells the reader that login failed, unless a test has signed a user in with signInAs.
 */
public class GooglePlusHelper {
    private static final String TAG = "GooglePlusHelper";
    private static GooglePlusHelper sInstance;
    /** The user a test signed in; null (nobody) in the app. */
    private static UserInfo sSignedIn;

    private final Context mContext;
    private GooglePlusListeners mSignedInListener;

    /** Told about a sign-in that a comment screen asked for. */
    public interface GooglePlusListeners {
        void onSignedIn(GoogleSignInAccount account);

        void onPermisionGranted();

        void onReceiveUserData(UserInfo userInfo);
    }

    private GooglePlusHelper(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized GooglePlusHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GooglePlusHelper(context);
        }
        return sInstance;
    }

    /** Signs a user in, as the Google account screen would; only tests call this (null signs out). */
    public static void signInAs(UserInfo user) {
        sSignedIn = user;
    }

    public void setOnSignedInListener(GooglePlusListeners listener) {
        mSignedInListener = listener;
    }

    /** Starts signing in to learn the user's id: tells the listener of a signed-in user, else reports a failed login. */
    public void getUserId(Activity activity) {
        if (sSignedIn != null && mSignedInListener != null) {
            mSignedInListener.onReceiveUserData(sSignedIn);
            return;
        }
        LogUtils.LOGD(TAG, "sign-in requested, not available");
        Toast.makeText(activity != null ? activity : mContext, R.string.login_error_msg, Toast.LENGTH_SHORT).show();
    }

    /** The signed-in user, or null. */
    public UserInfo getUserInfo(Activity activity) {
        return sSignedIn;
    }

    public boolean isApiClientConnected() {
        return sSignedIn != null;
    }

    public boolean isConncted(Context context) {
        return sSignedIn != null;
    }

    /** Result of a sign-in screen; this stand-in never starts one, so there is nothing to read. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.LOGD(TAG, "unexpected sign-in result " + requestCode + "/" + resultCode);
    }

    /** Signs out and tells the listener at once. */
    public void signOut(BaseFragment.onSingedOutListener listener, Context context) {
        sSignedIn = null;
        if (listener != null) {
            listener.onUserSingedOut();
        }
    }
}
