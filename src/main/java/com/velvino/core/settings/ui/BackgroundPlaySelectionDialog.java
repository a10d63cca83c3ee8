/*
 * Reuses the font-choice dialog for a background-play setting. It swaps in its own layout and
 * reads and writes a different preference value, while list setup, preselecting the saved row and
 * click handling all come from the parent dialog.
 */
package com.velvino.core.settings.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.velvino.core.R;
import com.velvino.core.config.model.SettingsFontItem;
import com.velvino.core.utils.PreferencesManager;

import java.util.List;

public class BackgroundPlaySelectionDialog extends FontSelectionDialog {
    public static final int DEFAULT_FACTOR = 1;
    public static final String KEY = "BACKGROUNDPLAY";

    /**
     * The item list is set on the instance itself, while the arguments bundle stays empty.
     */
    public static BackgroundPlaySelectionDialog newInstance(List<SettingsFontItem> settingsFontItems) {
        Bundle args = new Bundle();
        BackgroundPlaySelectionDialog fragment = new BackgroundPlaySelectionDialog();
        fragment.setArguments(args);
        fragment.setSettingsFontItems(settingsFontItems);
        return fragment;
    }
    @Override
    public void onFontSelected(int position) {
        // The dialog closes only when the preference write reports success; otherwise it stays
        // open.
        if (PreferencesManager.getInstance(getActivity()).writeBPToPreference(
                settingsFontItems.get(position).getFontValue())) {
            dismiss();
        }
    }

    @Override
    public View createContentView() {
        return LayoutInflater.from(getActivity()).inflate(R.layout.settings_font_bckply_dialog, null, false);
    }

    @Override
    public int getSavedFont() {
        return PreferencesManager.getInstance(getActivity()).readBPFromPreference();
    }
}
