/*
 * Shows a single-choice list of option items in a title-less dialog and stores the picked item's
 * value in preferences. setSettingsFontItems must run first, because it sets the list and builds
 * the adapter. onCreateDialog then inflates the content view, attaches the adapter and checks the
 * row whose value matches the saved one. A click records an interaction on a BaseActivity host and
 * passes the row position to onFontSelected. Subclasses override that method, createContentView
 * and getSavedFont to reuse the same flow for other settings.
 */
package com.velvino.core.settings.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.velvino.core.R;
import com.velvino.core.config.model.SettingsFontItem;
import com.velvino.core.ui.BaseActivity;
import com.velvino.core.utils.ApplicationUtils;
import com.velvino.core.utils.PreferencesManager;

import java.util.List;

public class FontSelectionDialog extends AppCompatDialogFragment {
    public static final String KEY = "Font";
    public static final int DEFAULT_FACTOR = 0;
    /**
     * This holds the saved value read in setupListView; it is compared with item values, not
     * positions.
     */
    private int mSelectedFont;
    public List<SettingsFontItem> settingsFontItems;
    private FontListAdapter mListAdapter;

    public static FontSelectionDialog newInstance(List<SettingsFontItem> settingsFontItems) {
        Bundle args = new Bundle();
        FontSelectionDialog fragment = new FontSelectionDialog();
        fragment.setArguments(args);
        fragment.setSettingsFontItems(settingsFontItems);
        return fragment;
    }

    /**
     * This is a linear scan by value: with item values 0, 1 and 2 and a saved value of 2, the
     * result is position 2. It returns -1 when the list is null or nothing matches.
     */
    public final int findSelectedPosition() {
        if (settingsFontItems != null) {
            for (int x = 0; x < settingsFontItems.size(); x++) {
                if (settingsFontItems.get(x).getFontValue() == mSelectedFont) {
                    return x;
                }
            }
        }
        return -1;
    }

    public final void setupListView(View root) {
        ListView listView = (ListView) root.findViewById(R.id.list_fonts);
        listView.setAdapter(mListAdapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // This must be read before findSelectedPosition, which compares against this field; with
        // -1 no row is checked.
        mSelectedFont = getSavedFont();
        int selectedPosition = findSelectedPosition();
        if (selectedPosition >= 0) {
            listView.setItemChecked(selectedPosition, true);
        }
        listView.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (getActivity() != null && getActivity() instanceof BaseActivity) {
                            ((BaseActivity)getActivity()).setInteractionCount();
                        }
                        onFontSelected(position);
                    }
                });
    }

    public void onFontSelected(int position) {
        // The dialog only closes if the write reports success.
        if (PreferencesManager.getInstance(getActivity()).writeFontToPreference(settingsFontItems.get(position).getFontValue())) {
            dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        View mRootView = createContentView();
        setupListView(mRootView);

        // A window feature must be requested before content is set, so this comes before
        // setContentView.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(mRootView);
        // The dialog is 80% of the screen width (1080 px gives 864) and as tall as its content.
        float width = ApplicationUtils.getScreenWidth(getActivity()) * 0.8f;
        dialog.getWindow().setLayout((int)width, WindowManager.LayoutParams
                .WRAP_CONTENT);

        return dialog;
    }

    public void setSettingsFontItems(List<SettingsFontItem> settingsFontItems) {
        this.settingsFontItems = settingsFontItems;
        // A new adapter is built on each call, so the items must be set before onCreateDialog
        // attaches it to the list.
        mListAdapter = new FontListAdapter();
    }

    public View createContentView() {
        return LayoutInflater.from(getActivity()).inflate(R.layout.settings_font_selection_dialog, null, false);
    }

    public int getSavedFont() {
        return PreferencesManager.getInstance(getActivity()).readFontFromPreference();
    }

    public class FontListAdapter extends BaseAdapter {
        public FontListAdapter() {
        }

        @Override
        public long getItemId(int position) {
            // The row id is the item's value, the same number findSelectedPosition matches on.
            return settingsFontItems.get(position).getFontValue();
        }

        @Override
        public Object getItem(int position) {
            return settingsFontItems.get(position);
        }

        @Override
        public int getCount() {
            // This is zero for a null or empty list, so an unset list shows no rows.
            return settingsFontItems != null && !settingsFontItems.isEmpty() ? settingsFontItems.size() : 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused when given; only its label text is rebound.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.settings_font_list_item, null);
            }

            TextView textView = (TextView) convertView.findViewById(R.id.txt_font);
            textView.setText(settingsFontItems.get(position).getType());

            return convertView;
        }
    }
}
