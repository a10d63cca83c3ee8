/*
 * Restores which offered sections are checked from the map saved under offline_sections, then
 * draws one checkbox per section and one radio button per interval option. After every change it
 * writes the map back, then either passes the items and checked flags to OfflineSyncUtil or
 * cancels the named unique work. mOfflineItems and mCheckedItems share indexes, while mSelection
 * holds the same choices keyed by section path, so saved choices survive a change in the offered
 * order.
 */
package com.velvino.core.settings.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.work.WorkManager;

import com.velvino.core.R;
import com.velvino.core.config.model.OfflineSectionsItem;
import com.velvino.core.ui.BaseActivity;
import com.velvino.core.ui.BaseFragment;
import com.velvino.core.ui.uiUtil.OfflineSyncUtil;
import com.velvino.core.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The "offlinereading" row of the settings: the reader picks which of the offered sections are
 * kept for offline reading and how often they are refreshed (0 every 3 hours, 1 every 6, 2 every
 * 12). The choice is stored in PreferencesManager (sections by path under "offline_sections") and
 * handed to OfflineSyncUtil, which schedules the refresh; with no section chosen the refresh is
 * cancelled.
 */
public class OfflineSettingsFragment extends BaseFragment {

    private static final String KEY_OFFLINE_SECTIONS = "offline_sections";
    /**
     * cancelUniqueWork stops only work that was enqueued under this exact unique name.
     */
    private static final String REFRESH_WORK_NAME = "Ndtv-scheduled-data-Refresh";

    private ArrayList<OfflineSectionsItem> mOfflineItems = new ArrayList<>();
    /**
     * Parallel to mOfflineItems: entry i tells whether item i is kept for offline reading.
     */
    private boolean[] mCheckedItems = new boolean[0];
    /**
     * Maps section path to its chosen flag and is loaded and saved as a whole, so paths no longer
     * offered stay in it.
     */
    private Map<String, Boolean> mSelection;
    private String mSectionTitle;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mSectionTitle = args.getString("section_title");
            // Without this list the fragment shows no checkboxes, and mCheckedItems is sized zero.
            ArrayList<OfflineSectionsItem> items = args.getParcelableArrayList(KEY_OFFLINE_SECTIONS);
            if (items != null) {
                mOfflineItems = items;
            }
        }
        mSelection = PreferencesManager.getInstance(requireContext()).getHashMap(KEY_OFFLINE_SECTIONS);
        if (mSelection == null) {
            mSelection = new HashMap<>();
        }
        mCheckedItems = new boolean[mOfflineItems.size()];
        for (int i = 0; i < mOfflineItems.size(); i++) {
            // Boolean.TRUE.equals treats a missing map, a missing entry or a false entry as
            // unchecked, for example a section offered for the first time.
            mCheckedItems[i] = Boolean.TRUE.equals(mSelection.get(mOfflineItems.get(i).getPath()));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_offline_settings, container, false);
        LinearLayout sections = view.findViewById(R.id.offline_sections_container);
        for (int i = 0; i < mOfflineItems.size(); i++) {
            final int index = i;
            CheckBox box = new CheckBox(requireContext());
            box.setText(mOfflineItems.get(i).getTitle());
            // The saved state is set before the listener is attached, so building the list neither
            // saves nor reschedules.
            box.setChecked(mCheckedItems[i]);
            box.setOnCheckedChangeListener((button, checked) -> {
                mCheckedItems[index] = checked;
                // Both the array and the path map are updated, because scheduling reads the array
                // and storage reads the map.
                mSelection.put(mOfflineItems.get(index).getPath(), checked);
                saveAndSchedule();
            });
            sections.addView(box);
        }

        PreferencesManager prefs = PreferencesManager.getInstance(requireContext());
        RadioGroup intervals = view.findViewById(R.id.offline_interval_group);
        String[] options = getResources().getStringArray(R.array.offline_interval_options);
        for (int i = 0; i < options.length; i++) {
            RadioButton button = new RadioButton(requireContext());
            // RadioGroup tracks its checked button by view id, so each created button needs a
            // unique id; the tag keeps the option index.
            button.setId(View.generateViewId());
            button.setText(options[i]);
            button.setTag(i);
            intervals.addView(button);
            // The stored duration is an option index, and a value outside the options leaves no
            // button checked. The group listener is attached only after this loop, so restoring
            // the choice schedules nothing.
            if (i == prefs.getOfflineDuration()) {
                button.setChecked(true);
            }
        }
        intervals.setOnCheckedChangeListener((group, checkedId) -> {
            View checked = group.findViewById(checkedId);
            if (checked != null) {
                // The index saved here is the one compared with getOfflineDuration on the next
                // visit.
                prefs.setOfflineDuration((Integer) checked.getTag());
                saveAndSchedule();
            }
        });
        return view;
    }

    /**
     * The map is saved on every change, but work is rescheduled only while at least one section is
     * checked. With none checked, even an interval change cancels the refresh.
     */
    private void saveAndSchedule() {
        PreferencesManager.getInstance(requireContext()).saveHashMap(mSelection, KEY_OFFLINE_SECTIONS);
        boolean anyChecked = false;
        for (boolean checked : mCheckedItems) {
            anyChecked |= checked;
        }
        if (anyChecked) {
            OfflineSyncUtil.triggerSectionReqForoffline(mOfflineItems, mCheckedItems);
        } else {
            WorkManager.getInstance(requireContext()).cancelUniqueWork(REFRESH_WORK_NAME);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).enableBackButton(true);
            // The title comes from the section_title argument and is left unchanged when that
            // argument is absent.
            if (mSectionTitle != null) {
                getActivity().setTitle(mSectionTitle);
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
