/*
 * Binds two preferences to controls: the autoplay switch and a radio group built from
 * video_quality_options, with each button tagged with its option index. Every change writes the
 * new value and raises the settings-changed flag, while opening the screen only reads. The
 * activity title comes from the title argument, and the back button is enabled in onResume and
 * switched off in onDetach.
 */
package com.velvino.core.settings.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.velvino.core.R;
import com.velvino.core.ui.BaseActivity;
import com.velvino.core.ui.BaseFragment;
import com.velvino.core.utils.PreferencesManager;

/**
 * The "videosettings" row of the settings: whether videos start by themselves and which quality
 * (0 auto, 1 low, 2 medium, 3 high) the player picks first. Both are stored in PreferencesManager.
 */
public class VideoSettingsFragment extends BaseFragment {

    private String mTitle;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mTitle = getArguments().getString("title");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_settings, container, false);
        PreferencesManager prefs = PreferencesManager.getInstance(requireContext());

        SwitchCompat autoplay = view.findViewById(R.id.autoplay);
        // The switch gets the stored value before its listener is attached, so setting it here
        // does not mark the settings changed.
        autoplay.setChecked(prefs.getAutoplay());
        autoplay.setOnCheckedChangeListener((button, checked) -> {
            prefs.setAutoplay(checked);
            prefs.setSettingsChanged(true);
        });

        RadioGroup qualityGroup = view.findViewById(R.id.video_quality_group);
        String[] options = getResources().getStringArray(R.array.video_quality_options);
        // A button's position in the string array is the stored quality index, so reordering the
        // options changes which quality a saved index means.
        for (int i = 0; i < options.length; i++) {
            RadioButton button = new RadioButton(requireContext());
            // Ids come from generateViewId because RadioGroup follows its checked child by id.
            button.setId(View.generateViewId());
            button.setText(options[i]);
            button.setTag(i);
            qualityGroup.addView(button);
            // A stored index outside the options leaves no button checked until the reader picks
            // one; the group listener is attached after this loop, so restoring the choice writes
            // nothing.
            if (i == prefs.getSelectedVideoQualityPos()) {
                button.setChecked(true);
            }
        }
        qualityGroup.setOnCheckedChangeListener((group, checkedId) -> {
            View checked = group.findViewById(checkedId);
            if (checked != null) {
                // The tag is the boxed loop index set above, so the cast to Integer holds.
                prefs.setSelectedVideoQualityPos((Integer) checked.getTag());
                prefs.setSettingsChanged(true);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).enableBackButton(true);
            if (mTitle != null) {
                getActivity().setTitle(mTitle);
            }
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
