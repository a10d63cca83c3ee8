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
 * tells the reader that login failed. No listener is ever told of a sign-in.
 */
public class GooglePlusHelper {
    private static final String TAG = "GooglePlusHelper";
    private static GooglePlusHelper sInstance;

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

    public void setOnSignedInListener(GooglePlusListeners listener) {
        mSignedInListener = listener;
    }

    /** Starts signing in to learn the user's id; sign-in is unavailable, so this reports a failed login. */
    public void getUserId(Activity activity) {
        LogUtils.LOGD(TAG, "sign-in requested, not available");
        Toast.makeText(activity != null ? activity : mContext, R.string.login_error_msg, Toast.LENGTH_SHORT).show();
    }

    /** The signed-in user, or null: nobody is ever signed in. */
    public UserInfo getUserInfo(Activity activity) {
        return null;
    }

    public boolean isApiClientConnected() {
        return false;
    }

    public boolean isConncted(Context context) {
        return false;
    }

    /** Result of a sign-in screen; this stand-in never starts one, so there is nothing to read. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.LOGD(TAG, "unexpected sign-in result " + requestCode + "/" + resultCode);
    }

    /** Signs out; nobody is signed in, so the listener is told at once. */
    public void signOut(BaseFragment.onSingedOutListener listener, Context context) {
        if (listener != null) {
            listener.onUserSingedOut();
        }
    }
}
