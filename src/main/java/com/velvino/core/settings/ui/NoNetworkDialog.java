/*
 * Builds a single alert whose OK button dismisses it; FeedBackFragment shows it under the tag
 * noNetworkDlg.
 */
package com.velvino.core.settings.ui;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.velvino.core.R;

/** Tells the reader that a settings action (such as sending feedback) needs a connection. */
public class NoNetworkDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The alert is made in onCreateDialog, so the fragment manager recreates the same alert
        // after a configuration change.
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.no_network_message)
                .setMessage(R.string.no_network_msg)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> dismiss())
                .create();
    }
}
