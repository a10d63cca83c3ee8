/*
 * Shows the settings rows from a list of Section models and turns taps into theme, autoplay or
 * caller-defined actions. After setSections, each bound row gets a title, an optional icon and a
 * divider. A "darkmode" row hides its switch and shows the current theme label. Tapping it opens a
 * single-choice dialog whose handler writes the theme preferences, sends analytics and recreates
 * the host activity. An "autoplay" row uses its switch to flip a stored flag. Other rows report
 * their position to a SettingsItemClickListener, so setListener must run before such taps. The
 * context must be a BaseActivity, because recreateActivity casts to it.
 */
package com.velvino.core.settings.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velvino.core.R;
import com.velvino.core.analytics.GAAnalyticsHandler;
import com.velvino.core.config.model.Section;
import com.velvino.core.theme.ThemeChangeHelper;
import com.velvino.core.ui.BaseActivity;
import com.velvino.core.utils.PreferencesManager;
import com.velvino.core.views.fonts.RobotoRegularTextView;

import java.util.List;

public class SettingsAdapter extends RecyclerView.Adapter<SettingsAdapter.SettingsViewHolder> {
    /**
     * Passed to BaseActivity.setNavigationPos in recreateActivity, just before the activity is
     * recreated after a theme change.
     */
    private final int mNavigationPos;
    private List<Section> mSections;
    private final Context mContext;
    /**
     * The label set depends on the API level. Above API 28 there are three labels: index 0 when
     * the system theme is followed, 2 when night mode is on, 1 otherwise. At API 28 or below there
     * are two: index 1 for night mode, 0 otherwise.
     */
    public String[] themeNames;
    private SettingsItemClickListener mListener;

    public SettingsAdapter(final Context context, int mNavigationPos) {
        // Stable ids must be declared before the adapter gets observers, so this is set in the
        // constructor rather than after the adapter is attached.
        setHasStableIds(true);
        this.mContext = context;
        this.mNavigationPos = mNavigationPos;
        // Greater than 28 means API 29 and up, the same test onClick uses to choose between the
        // three-option and two-option dialogs.
        if (android.os.Build.VERSION.SDK_INT > 28) {
            themeNames = context.getResources().getStringArray(R.array.theme_name_after_pie);
        } else {
            themeNames = context.getResources().getStringArray(R.array.theme_name);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull SettingsViewHolder holder, int position) {
        // All binding work is done by the holder, which also records the position for its click
        // handlers.
        holder.bindSection(position);
    }

    @NonNull
    @Override
    public SettingsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.list_item_settings, parent, false);
        return new SettingsViewHolder (itemView);
    }

    @Override
    public int getItemCount() {
        // Before setSections is called the list is null, so the adapter reports no rows.
        if(mSections != null) {
            return mSections.size();
        }

        return 0;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so a row is identified only by its index and not by which
        // Section it holds.
        return position;
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
    }

    public void setListener(SettingsItemClickListener listener) {
        mListener = listener;
    }

    /**
     * For example, false sends the value "false" with the label "dark_mode_false".
     */
    public final void sendDarkModeAnalytics(boolean darkMode) {
        String darkModeGAStatus = darkMode ? "true" : "false";
        GAAnalyticsHandler.INSTANCE.darkModeOnOFF(mContext, "Dark Mode",
                darkModeGAStatus, "dark_mode_" + darkModeGAStatus);
    }

    public void sendDarkModeGAForSystemTheme(Context context){
        // Masking uiMode keeps only the night bits. Any value other than YES or NO sends no event.
        int nightModeFlags = context.getResources().getConfiguration().uiMode &
                Configuration.UI_MODE_NIGHT_MASK;
        switch (nightModeFlags) {
            case Configuration.UI_MODE_NIGHT_YES:
                GAAnalyticsHandler.INSTANCE.darkModeOnOFF
                        (context, "Dark Mode", "true", "dark_mode_system");
                break;
            case Configuration.UI_MODE_NIGHT_NO:
                GAAnalyticsHandler.INSTANCE.darkModeOnOFF
                        (context, "Dark Mode", "false", "dark_mode_system");
                break;
        }
    }

    /**
     * Only the reference is stored and no change is signalled, so the caller has to notify the
     * adapter for the rows to refresh.
     */
    public void setSections(List<Section> sections) {
        this.mSections = sections;
    }

    /**
     * One holder per row, acting as both the row click handler and the switch listener. The switch
     * tag picks what a check change does.
     */
    public class SettingsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

        private final AppCompatImageView mIcon;
        private final RobotoRegularTextView mTitle;
        private final SwitchCompat mToggle;
        private final RelativeLayout mParent;
        /**
         * Set on each bind so later clicks and switch changes act on the section this view
         * currently shows.
         */
        private int mCurrentPos;
        private final View mDivider;

        public SettingsViewHolder(View itemView) {
            super(itemView);

            mIcon = itemView.findViewById(R.id.img_icon);
            mTitle = itemView.findViewById(R.id.txt_title);
            mToggle = itemView.findViewById(R.id.toggle);
            mParent = itemView.findViewById(R.id.container_settings_item);
            mDivider = itemView.findViewById(R.id.item_divider);
            // Only the container gets a click listener, and onClick acts only when that container
            // id comes back.
            mParent.setOnClickListener(this);
        }

        private void bindSection(int position) {
            mCurrentPos = position;
            Section section = mSections.get(mCurrentPos);
            mTitle.setText(section.getTitle());

            // The icon is loaded only when the menu icon value is non-empty. Glide caches the
            // decoded resource on disk.
            if (!TextUtils.isEmpty(section.getMenuIcon())) {
                Glide.with(mContext).load(section.getMenuIcon()).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(mIcon);
            }

            if (section.type.equalsIgnoreCase("darkmode")) {
                mToggle.setVisibility(View.GONE);
                // For example, on API 30 with the system-theme flag off and night mode on, the
                // title becomes the R.string.theme text followed by themeNames[2] in parentheses.
                // The system-theme flag takes priority over the night flag.
                if (android.os.Build.VERSION.SDK_INT <= 28) {
                    if (PreferencesManager.getInstance(mContext).getNightModeSettings("NIGHT_MODE_ENABLE_v1")) {
                        mTitle.setText(mContext.getString(R.string.theme) + " (" + themeNames[1] + ")");
                    } else {
                        mTitle.setText(mContext.getString(R.string.theme) + " (" + themeNames[0] + ")");
                    }
                } else {
                    if(PreferencesManager.getInstance(mContext).getIsSystemTheme("system_theme")){
                        mTitle.setText(mContext.getString(R.string.theme) + " (" + themeNames[0] + ")");
                    }else if (PreferencesManager.getInstance(mContext).getNightModeSettings("NIGHT_MODE_ENABLE_v1")) {
                        mTitle.setText(mContext.getString(R.string.theme) + " (" + themeNames[2] + ")");
                    } else {
                        mTitle.setText(mContext.getString(R.string.theme) + " (" + themeNames[1] + ")");
                    }
                }
            }

            if (section.type.equalsIgnoreCase("autoplay")) {
                mToggle.setVisibility(View.VISIBLE);
                // Tag 802 sends this switch's changes to the autoplay branch of onCheckedChanged.
                mToggle.setTag(802);
                // The listener is removed before setChecked so that restoring the stored state
                // does not fire onCheckedChanged, which would flip the stored autoplay value.
                mToggle.setOnCheckedChangeListener(null);
                if (PreferencesManager.getInstance(mContext).getAutoplay()) {
                    mToggle.setChecked(true);
                } else {
                    mToggle.setChecked(false);
                    // When autoplay is off, false is written back, so the stored flag matches the
                    // switch before the listener is attached again.
                    PreferencesManager.getInstance(mContext).setAutoplay(false);
                }
            }

            // The last row hides its divider, and every other row shows it again because views are
            // recycled.
            if (position == mSections.size() - 1) {
                mDivider.setVisibility(View.GONE);
            } else {
                mDivider.setVisibility(View.VISIBLE);
            }

            // Attached only after the switch state has been restored, so only user changes reach
            // onCheckedChanged.
            mToggle.setOnCheckedChangeListener(this);
        }

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.container_settings_item:
                    // A darkmode row opens a theme dialog and counts an interaction. Every other
                    // row is passed to mListener, which is used without a null check.
                    if (mSections != null && !TextUtils.isEmpty(mSections.get(mCurrentPos).type) &&
                            mSections.get(mCurrentPos).type.equalsIgnoreCase("darkmode")) {
                        if(mContext !=null && mContext instanceof BaseActivity){
                            ((BaseActivity)mContext).setInteractionCount();
                        }
                        // Above API 28 the three-option dialog (system, light, night) is shown; at
                        // 28 or below the two-option night-mode dialog is shown.
                        if(android.os.Build.VERSION.SDK_INT > 28) {
                            showThemeDialog(mContext);
                        }else
                        showNightModeDialog(mContext);
                    } else {
                        mListener.onItemClicked(mCurrentPos);
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Any switch change counts as an interaction when the host is a BaseActivity.
            if(mContext !=null && mContext instanceof BaseActivity){
                ((BaseActivity)mContext).setInteractionCount();
            }
            switch ((Integer) buttonView.getTag()) {
                // Tag 801 logs the dark-mode choice, stores the night-mode flag from isChecked,
                // applies the theme, clears the launch intent and recreates the activity.
                case 801:
                    GAAnalyticsHandler.INSTANCE.darkModeOnOFF(mContext, "Dark Mode",
                            String.valueOf(isChecked), "dark_mode_" + isChecked);
                    GAAnalyticsHandler.INSTANCE.pushArticleDetails(mContext, "Dark Mode",
                            String.valueOf(isChecked), String.valueOf(isChecked));
                    boolean nightModeFlag = PreferencesManager.getInstance
                            (mContext).getNightModeSettings("NIGHT_MODE_ENABLE_v1");
                    mToggle.setChecked(nightModeFlag);
                    android.util.Log.v("Switch State=", "" + isChecked);
                    if (isChecked) {
                        Toast.makeText(mContext, mContext.getString(R.string.night_mode), Toast.LENGTH_LONG).show();
                        mToggle.setChecked(true);
                        PreferencesManager.getInstance(mContext).setNightModeSettings
                                ("NIGHT_MODE_ENABLE_v1", true);
                    } else {
                        Toast.makeText(mContext, mContext.getString(R.string.general_mode), Toast.LENGTH_LONG).show();
                        mToggle.setChecked(false);
                        PreferencesManager.getInstance(mContext).setNightModeSettings
                                ("NIGHT_MODE_ENABLE_v1", false);
                    }
                    // The intent's extras, action, data and flags are cleared because recreate
                    // reuses the same intent, so the recreated activity does not handle the launch
                    // request again.
                    ThemeChangeHelper.Companion.changeTheme();
                    ((Activity) mContext).getIntent().replaceExtras(new Bundle());
                    ((Activity) mContext).getIntent().setAction("");
                    ((Activity) mContext).getIntent().setData(null);
                    ((Activity) mContext).getIntent().setFlags(0);
                    ((Activity) mContext).recreate();
                    break;
                case 802:
                    // Marks the settings as changed and stores the opposite of the current
                    // autoplay flag. The switch stays in step with the flag because bindSection
                    // made them equal.
                    PreferencesManager.getInstance(mContext).setSettingsChanged(true);
                    PreferencesManager.getInstance(mContext).setAutoplay
                            (mContext == null || PreferencesManager.getInstance
                                    (mContext) == null || !PreferencesManager.getInstance
                                    (mContext).getAutoplay());
                    break;
                default:
                    break;
            }
        }
    }

    public interface SettingsItemClickListener {
        /**
         * Receives the adapter position of a tapped row that is neither darkmode nor the handled
         * container case.
         */
        void onItemClicked(int position);
    }


    /**
     * This method shows the night mode dialog
     */
    public final void showNightModeDialog(Context mContext) {
        final AlertDialog.Builder optionsDialogBuilder = new AlertDialog.Builder(mContext);
        optionsDialogBuilder.setTitle(mContext.getString(R.string.choose_theme));

        ArrayAdapter arrayAdapter = new ArrayAdapter(mContext, R.layout.view_checked_textview, themeNames);
        // The preselected row is 1 when night mode is stored and 0 otherwise, which matches the
        // two-label themeNames used at API 28 or below.
        int nightModeSelectedPosition = (PreferencesManager.getInstance(mContext).
                getNightModeSettings("NIGHT_MODE_ENABLE_v1")) ? 1 : 0;
        optionsDialogBuilder.setSingleChoiceItems(arrayAdapter, nightModeSelectedPosition,
                (dialog, which) -> onNightModeSelected(mContext, dialog, which));
        optionsDialogBuilder.create().show();
    }

    /**
     * Method is used to create the dialog to select theme options
     *
     * @param mContext Current context where method is called from
     */
    public final void showThemeDialog(Context mContext) {
        final AlertDialog.Builder optionsDialogBuilder = new AlertDialog.Builder(mContext);
        optionsDialogBuilder.setTitle(mContext.getString(R.string.choose_theme));

        ArrayAdapter arrayAdapter = new ArrayAdapter(mContext, R.layout.view_checked_textview, themeNames);
        // The starting 0 is always replaced below. The system-theme flag is checked first, so it
        // wins over a stored night-mode flag.
        int nightModeSelectedPosition = 0;

        if(PreferencesManager.getInstance(mContext).getIsSystemTheme("system_theme"))
        {
            nightModeSelectedPosition = 0;
        }
        else if(PreferencesManager.getInstance(mContext).getNightModeSettings("NIGHT_MODE_ENABLE_v1")) {
            nightModeSelectedPosition = 2;
        }
        else {
            nightModeSelectedPosition = 1;
        }

        optionsDialogBuilder.setSingleChoiceItems(arrayAdapter, nightModeSelectedPosition,
                (dialog, which) -> onThemeOptionSelected(mContext, dialog, which));
        optionsDialogBuilder.create().show();
    }

    /**
     * Handles a choice from the three-option dialog. Each case writes its preferences and sets the
     * settings-changed flag before dismissing, and recreates last because recreate tears down the
     * current activity.
     */
    private void onThemeOptionSelected(Context mContext, DialogInterface dialog, int selectedOption) {
        if(mContext !=null && mContext instanceof BaseActivity){
            ((BaseActivity)mContext).setInteractionCount();
        }
        switch (selectedOption) {
            case 0:
                // Choosing "follow system" leaves the stored night flag unchanged. The theme comes
                // from the AppCompatDelegate default night mode instead of ThemeChangeHelper.
                PreferencesManager.getInstance(mContext).setIsSystemTheme("system_theme", true);
                if (Build.VERSION.SDK_INT >= 29) {
                    AppCompatDelegate.setDefaultNightMode
                            (AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                }else{
                    // This branch runs only below API 29, but onClick opens this dialog only above
                    // API 28.
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY);
                }
                sendDarkModeGAForSystemTheme(mContext);
                PreferencesManager.getInstance(mContext).setSettingsChanged(true);
                dialog.dismiss();
                recreateActivity();
                break;

            case 1:
                // Options 1 and 2 clear the system-theme flag and store night mode as off or on.
                // changeTheme then applies the stored choice.
                sendDarkModeAnalytics(false);
                PreferencesManager.getInstance(mContext).setIsSystemTheme("system_theme", false);
                PreferencesManager.getInstance(mContext).setNightModeSettings("NIGHT_MODE_ENABLE_v1", false);
                PreferencesManager.getInstance(mContext).setSettingsChanged(true);
                ThemeChangeHelper.Companion.changeTheme();
                dialog.dismiss();
                recreateActivity();
                break;

            case 2:
                sendDarkModeAnalytics(true);
                PreferencesManager.getInstance(mContext).setIsSystemTheme("system_theme", false);
                PreferencesManager.getInstance(mContext).setNightModeSettings("NIGHT_MODE_ENABLE_v1", true);
                PreferencesManager.getInstance(mContext).setSettingsChanged(true);
                ThemeChangeHelper.Companion.changeTheme();
                dialog.dismiss();
                recreateActivity();
                break;
        }
    }

    /**
     * Handles a choice from the two-option dialog: 0 stores night mode as off and 1 stores it as
     * on. Both clear the system-theme flag and then recreate the activity, as in the three-option
     * handler.
     */
    private void onNightModeSelected(Context mContext, DialogInterface dialog, int selectedOption) {
        if(mContext !=null && mContext instanceof BaseActivity){
            ((BaseActivity)mContext).setInteractionCount();
        }
        switch (selectedOption) {
            case 0:
                sendDarkModeAnalytics(false);
                PreferencesManager.getInstance(mContext).setIsSystemTheme("system_theme", false);
                PreferencesManager.getInstance(mContext).setNightModeSettings("NIGHT_MODE_ENABLE_v1", false);
                PreferencesManager.getInstance(mContext).setSettingsChanged(true);
                ThemeChangeHelper.Companion.changeTheme();
                dialog.dismiss();
                recreateActivity();
                break;

            case 1:
                sendDarkModeAnalytics(true);
                PreferencesManager.getInstance(mContext).setIsSystemTheme("system_theme", false);
                PreferencesManager.getInstance(mContext).setNightModeSettings("NIGHT_MODE_ENABLE_v1", true);
                PreferencesManager.getInstance(mContext).setSettingsChanged(true);
                ThemeChangeHelper.Companion.changeTheme();
                dialog.dismiss();
                recreateActivity();
                break;
        }
    }
    /**
     * Uses the field mContext, not a handler's parameter, and casts it to BaseActivity and
     * Activity. It sets the navigation position and clears the intent's extras, action, data and
     * flags before recreate. overridePendingTransition(0, 0) turns off the transition animation.
     */
    public final void recreateActivity() {
        ((BaseActivity) mContext).setNavigationPos(mNavigationPos);
        ((Activity) (mContext)).getIntent().replaceExtras(new Bundle());
        ((Activity) (mContext)).getIntent().setAction("");
        ((Activity) (mContext)).getIntent().setData(null);
        ((Activity) (mContext)).getIntent().setFlags(0);
        ((Activity) (mContext)).recreate();
        ((Activity) (mContext)).overridePendingTransition(0, 0);
    }
}
