/*
 * Turns the typed text into a mail draft. The send button passes the trimmed message to send,
 * which drops empty input and shows NoNetworkDialog when offline. Otherwise it counts the
 * interaction and starts a mailto intent. The back button is switched on in onResume and off again
 * in onDetach.
 */
package com.velvino.core.settings.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvino.core.R;
import com.velvino.core.ui.BaseActivity;
import com.velvino.core.ui.BaseFragment;
import com.velvino.core.utils.ApplicationUtils;
import com.velvino.core.utils.LogUtils;
import com.velvino.core.utils.NetworkUtil;

/**
 * A feedback form: the typed message goes to the reader's mail app with the feedback subject and
 * the app and device details below it. Without a connection the no-network dialog is shown.
 */
public class FeedBackFragment extends BaseFragment {

    private static final String TAG = "FeedBackFragment";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feedback, container, false);
        EditText message = view.findViewById(R.id.feedback_message);
        view.findViewById(R.id.feedback_send).setOnClickListener(v -> send(message.getText().toString().trim()));
        return view;
    }

    private void send(String message) {
        // A message of only spaces trims to empty and is ignored, as is a tap after the fragment
        // has lost its activity.
        if (TextUtils.isEmpty(message) || getActivity() == null) {
            return;
        }
        // This runs before setInteractionCount, so a tap while offline is not counted.
        if (!NetworkUtil.isInternetOn(getActivity())) {
            new NoNetworkDialog().show(getChildFragmentManager(), "noNetworkDlg");
            return;
        }
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setInteractionCount();
        }
        // ACTION_SENDTO with a bare mailto: URI lets only mail apps answer, and no recipient is
        // filled in.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_subject));
        // For the message "Hi" the body reads "Hi", a blank line and "--", then the app version,
        // maker and model, and Android release, each on its own line.
        intent.putExtra(Intent.EXTRA_TEXT, message + "\n\n--\nApp version: "
                + ApplicationUtils.getVersionName(getActivity()) + "\nDevice: " + Build.MANUFACTURER + " "
                + Build.MODEL + "\nAndroid: " + Build.VERSION.RELEASE + "\n");
        // Without a mail app startActivity throws; that is only logged, and the reader sees no
        // message.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtils.LOGE(TAG, "No mail app: " + e.getMessage());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).enableBackButton(true);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).enableBackButton(false);
        }
    }
}
