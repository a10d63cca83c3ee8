/*
 * A lazily created singleton wraps one SharedPreferences file and one Gson instance. Getters
 * return a fixed default when a key is missing, and setters write with apply(), which updates
 * memory at once and disk later; only the font and background-play writers use commit() and report
 * success. Structured values pass through readJson and writeJson, where an empty or unreadable
 * string reads as null and writing null removes the key, so absent and null are one state.
 * resetPreferencesOnLanguageSwitch clears the language-dependent entries.
 */
package com.velvino.core.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.velvino.core.config.model.AdConfigApis;
import com.velvino.core.config.model.Configuration;
import com.velvino.core.config.model.LanguageConfigApis;
import com.velvino.core.config.model.NewsItems;
import com.velvino.core.search.model.SearchHistoryItems;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's settings and small saved state, in one SharedPreferences file. Methods that take a
 * key store under the key the caller passes; the others use the fixed keys below. Objects (the
 * downloaded configuration, lists, maps) are stored as Gson JSON.
 */
public class PreferencesManager {
    /**
     * Renaming the file would leave every saved setting behind in the old one.
     */
    private static final String PREFS_NAME = "velvino_preferences";
    private static final String TAG = LogUtils.makeLogTag(PreferencesManager.class);

    /**
     * These strings are the names on disk; renaming one makes existing installs read that key's
     * default.
     */
    private static final String KEY_CONFIG = "configuration";
    private static final String KEY_ADS_CONFIG = "ads_configuration";
    private static final String KEY_CONFIG_VERSION = "config_version";
    private static final String KEY_ADS_CONFIG_VERSION = "ads_config_version";
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_LANGUAGE_CONFIG = "language_config";
    private static final String KEY_LANGUAGE_CONFIG_VERSION = "language_config_version";
    private static final String KEY_AUTOPLAY = "autoplay";
    private static final String KEY_FONT = "font_size";
    private static final String KEY_BACKGROUND_PLAY = "background_play";
    private static final String KEY_VIDEO_QUALITY = "video_quality_pos";
    private static final String KEY_OFFLINE_DURATION = "offline_duration";
    private static final String KEY_FORCE_DM = "force_dark_mode";
    private static final String KEY_THEME_RESET = "theme_reset_required";
    private static final String KEY_SETTINGS_CHANGED = "settings_changed";
    private static final String KEY_PUSH_STATUS = "push_status";
    private static final String KEY_PUSH_ID = "previous_push_id";
    private static final String KEY_PUSH_MESSAGE = "previous_push_message";
    private static final String KEY_PUSH_TIME = "push_real_time";
    private static final String KEY_REGISTRATION_TIME = "registration_saved_time";
    private static final String KEY_TIME_ZONE = "registration_time_zone";
    private static final String KEY_SUBSCRIBED = "is_subscribed_user";
    private static final String KEY_MONTHLY = "is_monthly_subscribed";
    private static final String KEY_HALF_YEARLY = "is_half_yearly_subscribed";
    private static final String KEY_YEARLY = "is_yearly_subscribed";
    private static final String KEY_TEST_YEARLY = "is_test_yearly_subscribed";
    private static final String KEY_SUBSCRIPTION_DIALOG = "subscription_dialog_launched";
    private static final String KEY_SUBSCRIPTION_FROM_DRAWER = "subscription_from_drawer";
    private static final String KEY_CHARTBEAT = "chartbeat_enabled";
    private static final String KEY_COMSCORE = "comscore_enabled";
    private static final String KEY_AD_STATUS = "splash_ad_status";
    private static final String KEY_AD_START = "splash_ad_start_date";
    private static final String KEY_AD_END = "splash_ad_end_date";
    private static final String KEY_AD_DURATION = "splash_ad_duration";
    private static final String KEY_AD_FREQUENCY = "splash_ad_frequency";
    private static final String KEY_AD_IMAGE = "splash_ad_image";
    private static final String KEY_AD_LOCATION = "splash_ad_location";
    private static final String KEY_LAUNCH_COUNT = "app_launch_count";
    private static final String KEY_FIRST_LAUNCH = "app_first_launch";
    private static final String KEY_FIRST_AFTER_INSTALL = "first_launch_after_install";
    private static final String KEY_FROM_SPLASH = "is_from_splash";
    private static final String KEY_FROM_DEEPLINK = "is_from_deeplinking";
    private static final String KEY_ONBOARDING = "onboarding_completed";
    private static final String KEY_RATED = "has_rated";
    private static final String KEY_DENIED = "has_denied";
    private static final String KEY_SAVED_DATE = "interstitial_saved_date";
    private static final String KEY_INTERSTITIAL_COUNT = "interstitial_ad_count";
    private static final String KEY_APP_VERSION = "app_version_name";
    private static final String KEY_CUBE_DISMISS = "cube_dismiss";
    private static final String KEY_CUBE_FIRST_LAUNCH = "cube_first_launch";
    private static final String KEY_CUBE_FROM_INLINE = "cube_from_inline";
    private static final String KEY_CUBE_VISIBILITY = "cube_visibility";
    /**
     * Tracks whether picture-in-picture is on now; KEY_PIP_EVER_LAUNCHED below is only ever set to
     * true, by setPipLaunch.
     */
    private static final String KEY_PIP_LAUNCHED = "pip_launched";
    private static final String KEY_PIP_EVER_LAUNCHED = "pip_ever_launched";
    private static final String KEY_BOTTOM_ALERT = "bottom_alert_string_id";
    private static final String KEY_LATEST_STORY_TIME = "latest_story_prev_update_time";
    private static final String KEY_NAVIGATION_POS = "current_navigation_pos";
    private static final String KEY_OPENED_GALLERY = "opened_photo_gallery_index";
    private static final String KEY_NEWS_LIST = "news_list";
    private static final String KEY_LOG_LIST = "recently_viewed_list";
    private static final String KEY_PODCAST_LIST = "played_podcast_list";
    private static final String KEY_FAVOURITE_NEWS = "favourite_news";
    private static final String KEY_FAVOURITE_PHOTOS = "favourite_photos";
    private static final String KEY_FAVOURITE_VIDEOS = "favourite_videos";
    private static final String KEY_WIDGET_REFRESH = "widget_is_refresh";
    private static final String KEY_GAID = "advertising_id";
    private static final String KEY_GPLUS_USER = "gplus_user_name";

    /** Notification settings and categories are on until the user turns them off. */
    private static final boolean DEFAULT_NOTIFICATION_SETTING = true;
    /**
     * Returned by readFontFromPreference until a font choice is saved.
     */
    private static final int DEFAULT_FONT = 1;
    /** Background play is on when the stored choice equals this value. */
    private static final int BACKGROUND_PLAY_ON = 1;

    /**
     * Created on the first getInstance call with a non-null context and never replaced; access is
     * guarded by the class lock.
     */
    private static PreferencesManager sInstance;

    private final SharedPreferences mPrefs;
    /**
     * Gson instances are thread-safe, so this one serves every read and write.
     */
    private final Gson mGson = new Gson();

    private PreferencesManager(Context context) {
        // In Application.attachBaseContext the base context has no application context yet.
        Context appContext = context.getApplicationContext();
        // Falls back to the given context itself so preferences can be opened before an
        // application context exists.
        mPrefs = (appContext != null ? appContext : context)
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The shared instance; null only if it was never created and {@code context} is null. */
    public static synchronized PreferencesManager getInstance(Context context) {
        // Later calls ignore their context, so the first non-null context decides where the file
        // is opened.
        if (sInstance == null && context != null) {
            sInstance = new PreferencesManager(context);
        }
        return sInstance;
    }

    // ---- stored objects -------------------------------------------------------------------

    public Configuration getConfig() {
        // Null when nothing was saved or the stored JSON no longer parses as Configuration.
        return readJson(KEY_CONFIG, Configuration.class);
    }

    public void saveConfig(Configuration configuration) {
        writeJson(KEY_CONFIG, configuration);
    }

    /** The downloaded ads configuration, or null while none was fetched. */
    public AdConfigApis getAdsConfig() {
        return readJson(KEY_ADS_CONFIG, AdConfigApis.class);
    }

    public void saveAdsConfig(AdConfigApis adsConfig) {
        writeJson(KEY_ADS_CONFIG, adsConfig);
    }

    public LanguageConfigApis getLanguageConfig() {
        return readJson(KEY_LANGUAGE_CONFIG, LanguageConfigApis.class);
    }

    public void saveLanguageConfig(LanguageConfigApis languageConfig) {
        writeJson(KEY_LANGUAGE_CONFIG, languageConfig);
    }

    public float getSavedConfigVersion() {
        // 0 until a version is saved, and again after resetPreferencesOnLanguageSwitch removes it.
        return mPrefs.getFloat(KEY_CONFIG_VERSION, 0f);
    }

    public void saveConfigVersion(float version) {
        mPrefs.edit().putFloat(KEY_CONFIG_VERSION, version).apply();
    }

    public float getSavedAdsConfigVersion() {
        return mPrefs.getFloat(KEY_ADS_CONFIG_VERSION, 0f);
    }

    public void saveAdsConfigVersion(float version) {
        mPrefs.edit().putFloat(KEY_ADS_CONFIG_VERSION, version).apply();
    }

    public float getLanguageConfigVersion() {
        return mPrefs.getFloat(KEY_LANGUAGE_CONFIG_VERSION, 0f);
    }

    public void saveLanguageConfigVersion(float version) {
        mPrefs.edit().putFloat(KEY_LANGUAGE_CONFIG_VERSION, version).apply();
    }

    /** Drops what belongs to the previous language, so the next start downloads it anew. */
    public void resetPreferencesOnLanguageSwitch() {
        // One editor removes everything in a single apply. The language, theme, subscription and
        // notification keys are not touched. The last five names are literal strings and must
        // match the keys callers use for those entries, or the reset leaves them behind.
        mPrefs.edit()
                .remove(KEY_CONFIG)
                .remove(KEY_ADS_CONFIG)
                .remove(KEY_CONFIG_VERSION)
                .remove(KEY_ADS_CONFIG_VERSION)
                .remove(KEY_NEWS_LIST)
                .remove(KEY_LOG_LIST)
                .remove(KEY_LATEST_STORY_TIME)
                .remove(KEY_BOTTOM_ALERT)
                .remove(KEY_NAVIGATION_POS)
                .remove("default_selected_values")
                .remove("search_history")
                .remove("home_widget_list")
                .remove("setting_for_widget")
                .remove("title_for_widget")
                .apply();
    }

    // ---- language, theme and display ----------------------------------------------------

    /** The chosen language code ("en", "hi", ...), empty before one is chosen. */
    public String getLanguage() {
        // LocaleManager.setLocale replaces an empty value with its DEFAULT_LANGUAGE.
        return mPrefs.getString(KEY_LANGUAGE, "");
    }

    public void setLanguage(String language) {
        mPrefs.edit().putString(KEY_LANGUAGE, language).apply();
    }

    public boolean getNightModeSettings(String key) {
        // The caller supplies the key; an unset key reads false.
        return mPrefs.getBoolean(key, false);
    }

    public void setNightModeSettings(String key, boolean enabled) {
        mPrefs.edit().putBoolean(key, enabled).apply();
    }

    public boolean getIsSystemTheme(String key) {
        return mPrefs.getBoolean(key, false);
    }

    public void setIsSystemTheme(String key, boolean systemTheme) {
        mPrefs.edit().putBoolean(key, systemTheme).apply();
    }

    /** Stores the config's force-dark-mode value ("1"/"true" force it). */
    public void setForceDM(String forceDM) {
        mPrefs.edit().putString(KEY_FORCE_DM, forceDM).apply();
    }

    public boolean isForceDMEnabled() {
        // For example "1", "true" or "TRUE" enable it, while "0", "yes" or an unset key do not.
        String value = mPrefs.getString(KEY_FORCE_DM, "");
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    public boolean isThemeResetRequired() {
        return mPrefs.getBoolean(KEY_THEME_RESET, false);
    }

    public void setThemeResetRequired(boolean required) {
        mPrefs.edit().putBoolean(KEY_THEME_RESET, required).apply();
    }

    public int readFontFromPreference() {
        return mPrefs.getInt(KEY_FONT, DEFAULT_FONT);
    }

    /** Saves the font choice; false when it could not be written. */
    public boolean writeFontToPreference(int font) {
        // commit() writes to disk on the calling thread and returns whether it succeeded, unlike
        // apply().
        return mPrefs.edit().putInt(KEY_FONT, font).commit();
    }

    public int readBPFromPreference() {
        return mPrefs.getInt(KEY_BACKGROUND_PLAY, 0);
    }

    /** Saves the background-play choice; false when it could not be written. */
    public boolean writeBPToPreference(int choice) {
        return mPrefs.edit().putInt(KEY_BACKGROUND_PLAY, choice).commit();
    }

    public boolean isBackgroundPlay() {
        // For example stored 0 (the default) or 2 gives false, and only 1 gives true.
        return readBPFromPreference() == BACKGROUND_PLAY_ON;
    }

    public boolean getAutoplay() {
        // Autoplay is on until the user stores false.
        return mPrefs.getBoolean(KEY_AUTOPLAY, true);
    }

    public void setAutoplay(boolean autoplay) {
        mPrefs.edit().putBoolean(KEY_AUTOPLAY, autoplay).apply();
    }

    /** Video quality: 0 auto, 1 low, 2 medium, 3 high. */
    public int getSelectedVideoQualityPos() {
        return mPrefs.getInt(KEY_VIDEO_QUALITY, 0);
    }

    public void setSelectedVideoQualityPos(int pos) {
        mPrefs.edit().putInt(KEY_VIDEO_QUALITY, pos).apply();
    }

    /** Offline refresh interval: 0 every 3 hours, 1 every 6, 2 every 12. */
    public int getOfflineDuration() {
        return mPrefs.getInt(KEY_OFFLINE_DURATION, 0);
    }

    public void setOfflineDuration(int duration) {
        mPrefs.edit().putInt(KEY_OFFLINE_DURATION, duration).apply();
    }

    public boolean isSettingsChanged() {
        return mPrefs.getBoolean(KEY_SETTINGS_CHANGED, false);
    }

    public void setSettingsChanged(boolean changed) {
        mPrefs.edit().putBoolean(KEY_SETTINGS_CHANGED, changed).apply();
    }

    // ---- notifications --------------------------------------------------------------------

    public boolean getPushStatus() {
        // Push is on until stored false.
        return mPrefs.getBoolean(KEY_PUSH_STATUS, true);
    }

    public void setPushStatus(boolean enabled) {
        mPrefs.edit().putBoolean(KEY_PUSH_STATUS, enabled).apply();
    }

    public boolean getNotificationSettings(String key) {
        // Any key never written reads true, so a new notification category starts enabled.
        return mPrefs.getBoolean(key, DEFAULT_NOTIFICATION_SETTING);
    }

    public void setNotificationSettings(String key, boolean enabled) {
        mPrefs.edit().putBoolean(key, enabled).apply();
    }

    /** The stored map, or an empty one when nothing is stored: callers iterate it unguarded. */
    public Map<String, Boolean> getHashMap(String key) {
        // The anonymous TypeToken subclass keeps the generic types at runtime, so Gson builds a
        // map of String to Boolean.
        Type type = new TypeToken<HashMap<String, Boolean>>() { }.getType();
        Map<String, Boolean> map = readJson(key, type);
        // readJson also gives null for JSON that does not parse, so a corrupted entry comes back
        // as an empty map.
        return map != null ? map : new HashMap<>();
    }

    public void saveHashMap(Map<String, Boolean> map, String key) {
        // A null map removes the key, and the next getHashMap returns an empty map.
        writeJson(key, map);
    }

    public String getPreviosPushID() {
        // "" until a push id is saved.
        return mPrefs.getString(KEY_PUSH_ID, "");
    }

    public void setPushId(String pushId) {
        mPrefs.edit().putString(KEY_PUSH_ID, pushId).apply();
    }

    public String getPreviosPushMessage() {
        return mPrefs.getString(KEY_PUSH_MESSAGE, "");
    }

    public void setPushMessage(String message) {
        mPrefs.edit().putString(KEY_PUSH_MESSAGE, message).apply();
    }

    public void setRealTimeForCancellation(long timeMillis) {
        mPrefs.edit().putLong(KEY_PUSH_TIME, timeMillis).apply();
    }

    /** When the push token was last registered with the server, in milliseconds. */
    public long getLastSavedTime() {
        return mPrefs.getLong(KEY_REGISTRATION_TIME, 0L);
    }

    public void setLastSavedTime(long timeMillis) {
        mPrefs.edit().putLong(KEY_REGISTRATION_TIME, timeMillis).apply();
    }

    /** The time zone id sent with the last registration. */
    public String getCurrentTimeZone() {
        return mPrefs.getString(KEY_TIME_ZONE, "");
    }

    public void setCurrentTimeZone(String timeZoneId) {
        mPrefs.edit().putString(KEY_TIME_ZONE, timeZoneId).apply();
    }

    public String getBottomAlertStringId() {
        return mPrefs.getString(KEY_BOTTOM_ALERT, "");
    }

    public void setBottomAlertStringId(String id) {
        mPrefs.edit().putString(KEY_BOTTOM_ALERT, id).apply();
    }

    // ---- subscription ---------------------------------------------------------------------

    public boolean getIsSubscribedUser() {
        return mPrefs.getBoolean(KEY_SUBSCRIBED, false);
    }

    public void setIsSubscribedUser(boolean subscribed) {
        mPrefs.edit().putBoolean(KEY_SUBSCRIBED, subscribed).apply();
    }

    public boolean isMonthlySubscribed() {
        return mPrefs.getBoolean(KEY_MONTHLY, false);
    }

    public void setIsMonthlySubscribed(boolean subscribed) {
        mPrefs.edit().putBoolean(KEY_MONTHLY, subscribed).apply();
    }

    public boolean isHalfYearlySubscribed() {
        return mPrefs.getBoolean(KEY_HALF_YEARLY, false);
    }

    public void setIsHalfYearlySubscribed(boolean subscribed) {
        mPrefs.edit().putBoolean(KEY_HALF_YEARLY, subscribed).apply();
    }

    public boolean isYearlySubscribed() {
        return mPrefs.getBoolean(KEY_YEARLY, false);
    }

    public void setIsYearlySubscribed(boolean subscribed) {
        mPrefs.edit().putBoolean(KEY_YEARLY, subscribed).apply();
    }

    public boolean isTestYearlySubscribed() {
        return mPrefs.getBoolean(KEY_TEST_YEARLY, false);
    }

    public void setIsTestYearlySubscribed(boolean subscribed) {
        mPrefs.edit().putBoolean(KEY_TEST_YEARLY, subscribed).apply();
    }

    public void launchSubscriptionDialog(boolean launched) {
        mPrefs.edit().putBoolean(KEY_SUBSCRIPTION_DIALOG, launched).apply();
    }

    public boolean isSubscriptionFromDrawer() {
        return mPrefs.getBoolean(KEY_SUBSCRIPTION_FROM_DRAWER, false);
    }

    public void launchSubscriptionFromDrawer(boolean fromDrawer) {
        mPrefs.edit().putBoolean(KEY_SUBSCRIPTION_FROM_DRAWER, fromDrawer).apply();
    }

    // ---- analytics switches -----------------------------------------------------------------

    public boolean isChartBeatEnabled() {
        return mPrefs.getBoolean(KEY_CHARTBEAT, false);
    }

    public void setChartBeatEnabled(boolean enabled) {
        mPrefs.edit().putBoolean(KEY_CHARTBEAT, enabled).apply();
    }

    public boolean isComscoreEnabled() {
        return mPrefs.getBoolean(KEY_COMSCORE, false);
    }

    public void setComscoreEnabled(boolean enabled) {
        mPrefs.edit().putBoolean(KEY_COMSCORE, enabled).apply();
    }

    public String getGAID() {
        return mPrefs.getString(KEY_GAID, "");
    }

    public String getGPlusUserName() {
        return mPrefs.getString(KEY_GPLUS_USER, "");
    }

    // ---- splash ad, launches and rating ---------------------------------------------------

    public void setSplashAdData(boolean enabled, String startDate, String endDate, String duration,
                                String frequency, String image, String location) {
        // A single editor applies all seven values together, so a read after this call sees the
        // new set as a whole.
        mPrefs.edit()
                .putBoolean(KEY_AD_STATUS, enabled)
                .putString(KEY_AD_START, startDate)
                .putString(KEY_AD_END, endDate)
                .putString(KEY_AD_DURATION, duration)
                .putString(KEY_AD_FREQUENCY, frequency)
                .putString(KEY_AD_IMAGE, image)
                .putString(KEY_AD_LOCATION, location)
                .apply();
    }

    public boolean getAdStatus() {
        return mPrefs.getBoolean(KEY_AD_STATUS, false);
    }

    public String getAdStratDate() {
        return mPrefs.getString(KEY_AD_START, "");
    }

    public String getAdEndDate() {
        return mPrefs.getString(KEY_AD_END, "");
    }

    /** Seconds the splash ad stays; "0" before the config named a duration. */
    public String getAdDuration() {
        return mPrefs.getString(KEY_AD_DURATION, "0");
    }

    /** Every how many launches the splash ad shows; "1" before the config named a cap. */
    public String getAdFrequency() {
        return mPrefs.getString(KEY_AD_FREQUENCY, "1");
    }

    public String getAdImage() {
        return mPrefs.getString(KEY_AD_IMAGE, "");
    }

    public String getAdLocation() {
        return mPrefs.getString(KEY_AD_LOCATION, "");
    }

    public int getAppLaunchCount() {
        return mPrefs.getInt(KEY_LAUNCH_COUNT, 0);
    }

    public void setAppLaunchCount(int count) {
        mPrefs.edit().putInt(KEY_LAUNCH_COUNT, count).apply();
    }

    public void setAppFirstLaunch(boolean launched) {
        mPrefs.edit().putBoolean(KEY_FIRST_LAUNCH, launched).apply();
    }

    public boolean isAppLaunchFirstTimeAfterInstall() {
        // A fresh install reads true until a caller stores false.
        return mPrefs.getBoolean(KEY_FIRST_AFTER_INSTALL, true);
    }

    public void setAppLaunchFirstTimeAfterInstall(boolean first) {
        mPrefs.edit().putBoolean(KEY_FIRST_AFTER_INSTALL, first).apply();
    }

    public boolean getIsFromSplash() {
        return mPrefs.getBoolean(KEY_FROM_SPLASH, false);
    }

    public void setIsFromSplash(boolean fromSplash) {
        mPrefs.edit().putBoolean(KEY_FROM_SPLASH, fromSplash).apply();
    }

    public void setIsFromDeepLinking(boolean fromDeepLinking) {
        mPrefs.edit().putBoolean(KEY_FROM_DEEPLINK, fromDeepLinking).apply();
    }

    public boolean isOnBoardingCompleted() {
        return mPrefs.getBoolean(KEY_ONBOARDING, false);
    }

    public void setOnBoardingComplete(boolean completed) {
        mPrefs.edit().putBoolean(KEY_ONBOARDING, completed).apply();
    }

    /** The user's answer to the rating bar: "has_rated" or "has_denied". */
    public boolean getUserChoice(String key) {
        return mPrefs.getBoolean(key, false);
    }

    public void setRatingStatus(boolean rated) {
        mPrefs.edit().putBoolean(KEY_RATED, rated).apply();
    }

    public void setDeniedStatus(boolean denied) {
        mPrefs.edit().putBoolean(KEY_DENIED, denied).apply();
    }

    /** The day (as formatted by TimeUtils.getCurrentDate) the interstitial count was reset. */
    public String getSavedDate() {
        // Null before the first save, unlike most string getters here, which return "".
        return mPrefs.getString(KEY_SAVED_DATE, null);
    }

    public void saveCurrentDate(String date) {
        mPrefs.edit().putString(KEY_SAVED_DATE, date).apply();
    }

    public int getInterstitialAdCount() {
        return mPrefs.getInt(KEY_INTERSTITIAL_COUNT, 0);
    }

    public void setInterstialAdCount(int count) {
        mPrefs.edit().putInt(KEY_INTERSTITIAL_COUNT, count).apply();
    }

    public String getSavedAppVersion() {
        // Null before the first save, which tells "never saved" apart from any real version name.
        return mPrefs.getString(KEY_APP_VERSION, null);
    }

    public void saveAppVersionName(String versionName) {
        mPrefs.edit().putString(KEY_APP_VERSION, versionName).apply();
    }

    // ---- cube and picture-in-picture ---------------------------------------------------

    public boolean isCubeDismiss() {
        return mPrefs.getBoolean(KEY_CUBE_DISMISS, false);
    }

    public void setCubeDismiss(boolean dismissed) {
        mPrefs.edit().putBoolean(KEY_CUBE_DISMISS, dismissed).apply();
    }

    public boolean isCubeFirstLaunch() {
        return mPrefs.getBoolean(KEY_CUBE_FIRST_LAUNCH, false);
    }

    public void setCubeFirstLaunch(boolean launched) {
        mPrefs.edit().putBoolean(KEY_CUBE_FIRST_LAUNCH, launched).apply();
    }

    public boolean isCubeLaunchFromInline() {
        return mPrefs.getBoolean(KEY_CUBE_FROM_INLINE, false);
    }

    public void setCubeFromInline(boolean fromInline) {
        mPrefs.edit().putBoolean(KEY_CUBE_FROM_INLINE, fromInline).apply();
    }

    public boolean getCubeVisibility() {
        return mPrefs.getBoolean(KEY_CUBE_VISIBILITY, false);
    }

    public void setCubeVisibility(boolean visible) {
        mPrefs.edit().putBoolean(KEY_CUBE_VISIBILITY, visible).apply();
    }

    public boolean isPipLaunched() {
        return mPrefs.getBoolean(KEY_PIP_LAUNCHED, false);
    }

    /** Records whether picture-in-picture is on; the first launch also ends "first launch". */
    public void setPipLaunch(boolean launched) {
        // The flag and the ever-launched marker go in one edit; passing false never clears the
        // marker.
        SharedPreferences.Editor editor = mPrefs.edit().putBoolean(KEY_PIP_LAUNCHED, launched);
        if (launched) {
            editor.putBoolean(KEY_PIP_EVER_LAUNCHED, true);
        }
        editor.apply();
    }

    /** True until picture-in-picture was entered once. */
    public boolean isPipFirstLaunch() {
        // Inverted: the marker is false on a fresh install, so this reads true until
        // setPipLaunch(true) has run once.
        return !mPrefs.getBoolean(KEY_PIP_EVER_LAUNCHED, false);
    }

    // ---- navigation and screen state ------------------------------------------------------

    public void setCurrentNavigationPos(int position) {
        mPrefs.edit().putInt(KEY_NAVIGATION_POS, position).apply();
    }

    public int getOpenedPhotoGalleryIndex(String key) {
        // Reads whichever key the caller names, 0 when unset.
        return mPrefs.getInt(key, 0);
    }

    public void setOpenedPhotoGalleryIndex(int index) {
        mPrefs.edit().putInt(KEY_OPENED_GALLERY, index).apply();
    }

    public void setCurrentPhotoIndex(String key, int index) {
        mPrefs.edit().putInt(key, index).apply();
    }

    public void setCurrentAlbumPosition(String key, int position) {
        mPrefs.edit().putInt(key, position).apply();
    }

    public void setCurrentSectionName(String key, String sectionName) {
        mPrefs.edit().putString(key, sectionName).apply();
    }

    public void setIsBackFromCommentList(String key, boolean back) {
        mPrefs.edit().putBoolean(key, back).apply();
    }

    public boolean getIsExpanded(String key) {
        return mPrefs.getBoolean(key, false);
    }

    public void setIsExpanded(String key, boolean expanded) {
        mPrefs.edit().putBoolean(key, expanded).apply();
    }

    public void setIsFromNavigationDrawer(String key, boolean fromDrawer) {
        mPrefs.edit().putBoolean(key, fromDrawer).apply();
    }

    public void setIsSerachTabs(String key, boolean searchTabs) {
        mPrefs.edit().putBoolean(key, searchTabs).apply();
    }

    /** Null removes the stored position. */
    public void setSearchTabsSectionPos(String key, String position) {
        // Removing the key lets later reads fall back to their default.
        if (position == null) {
            mPrefs.edit().remove(key).apply();
        } else {
            mPrefs.edit().putString(key, position).apply();
        }
    }

    public List<SearchHistoryItems.SearchTags> getSearchHistoryList(String key) {
        // Same TypeToken reasoning as getHashMap; a missing or unreadable list comes back empty,
        // never null.
        Type type = new TypeToken<ArrayList<SearchHistoryItems.SearchTags>>() { }.getType();
        List<SearchHistoryItems.SearchTags> list = readJson(key, type);
        return list == null ? new ArrayList<>() : list;
    }

    public void saveSearchHistoryList(List<SearchHistoryItems.SearchTags> list, String key) {
        writeJson(key, list);
    }

    /** When the latest stories were last looked at, in seconds; empty before the first time. */
    public String getLatestStoryPrevUpdateTime() {
        return mPrefs.getString(KEY_LATEST_STORY_TIME, "");
    }

    public void setLatestStoryPrevUpdateTime() {
        // Whole seconds since the epoch as a string, e.g. 1234567890123 ms is stored as
        // "1234567890".
        mPrefs.edit().putString(KEY_LATEST_STORY_TIME,
                String.valueOf(System.currentTimeMillis() / 1000L)).apply();
    }

    // ---- lists and favourites ----------------------------------------------------------------

    public List<NewsItems> getNewsList() {
        // Null when none was saved, unlike loadSharedPreferencesLogList, which substitutes an
        // empty list.
        return readNewsList(KEY_NEWS_LIST);
    }

    public void saveNewsList(List<NewsItems> list) {
        writeJson(KEY_NEWS_LIST, list);
    }

    public void clearNewsList() {
        mPrefs.edit().remove(KEY_NEWS_LIST).apply();
    }

    /** The recently watched or read items; an empty list when none were saved. */
    public List<NewsItems> loadSharedPreferencesLogList() {
        List<NewsItems> list = readNewsList(KEY_LOG_LIST);
        // readNewsList gives null for a missing or unreadable entry; an empty list is returned
        // instead.
        return list == null ? new ArrayList<>() : list;
    }

    public void saveSharedPreferencesLogList(List<NewsItems> list) {
        writeJson(KEY_LOG_LIST, list);
    }

    public void savePlayedPodcastList(List<NewsItems> list) {
        // A null list removes the key; otherwise a copy of the list is serialized.
        writeJson(KEY_PODCAST_LIST, list == null ? null : new ArrayList<>(list));
    }

    public Map<String, String> loadFavoriteItems() {
        // Null when nothing is stored or the JSON is unreadable; the photo and video loaders
        // behave the same.
        return readStringMap(KEY_FAVOURITE_NEWS);
    }

    public void storeFavouriteItems(Map<String, String> items) {
        writeJson(KEY_FAVOURITE_NEWS, items);
    }

    public Map<String, String> loadFavoritePhotos() {
        return readStringMap(KEY_FAVOURITE_PHOTOS);
    }

    public void storeFavouritePhotos(Map<String, String> photos) {
        writeJson(KEY_FAVOURITE_PHOTOS, photos);
    }

    public Map<String, String> loadFavoriteVideoItems() {
        return readStringMap(KEY_FAVOURITE_VIDEOS);
    }

    public void storeFavouriteVideoItems(Map<String, String> videos) {
        writeJson(KEY_FAVOURITE_VIDEOS, videos);
    }

    // ---- home-screen widgets --------------------------------------------------------------

    public boolean isWidgetEnabled(String key) {
        return mPrefs.getBoolean(key, false);
    }

    public void setWidgetEnabled(String key, boolean enabled) {
        mPrefs.edit().putBoolean(key, enabled).apply();
    }

    /** The widget's news list as JSON; empty when none is stored. */
    public String getHomeWidgetList(String key) {
        // "" when none is stored, as with the other widget getters.
        return mPrefs.getString(key, "");
    }

    public void saveHomeWidgetList(String key, String json) {
        mPrefs.edit().putString(key, json).apply();
    }

    public void clearHomeWidgetData(String key) {
        mPrefs.edit().remove(key).apply();
    }

    public String getSelectedWidgetData(String key) {
        return mPrefs.getString(key, "");
    }

    public void setSelectedWidgetData(String key, String json) {
        mPrefs.edit().putString(key, json).apply();
    }

    public String getSelectedWidgetSection(String key) {
        return mPrefs.getString(key, "");
    }

    public void setSelectedWidgetSection(String key, String title) {
        mPrefs.edit().putString(key, title).apply();
    }

    public boolean getIsRefresh() {
        return mPrefs.getBoolean(KEY_WIDGET_REFRESH, false);
    }

    public void saveIsRefresh(boolean refresh) {
        mPrefs.edit().putBoolean(KEY_WIDGET_REFRESH, refresh).apply();
    }

    // ---- JSON helpers ------------------------------------------------------------------

    private List<NewsItems> readNewsList(String key) {
        Type type = new TypeToken<ArrayList<NewsItems>>() { }.getType();
        // Null for a missing, empty or unreadable entry.
        return readJson(key, type);
    }

    private Map<String, String> readStringMap(String key) {
        Type type = new TypeToken<HashMap<String, String>>() { }.getType();
        return readJson(key, type);
    }

    /**
     * Takes a Type rather than a Class so generic collections built with TypeToken work. An empty
     * string counts as missing. Malformed JSON throws JsonSyntaxException, a subclass of
     * JsonParseException; it is logged and read as null, so a corrupted entry never throws to
     * callers.
     */
    private <T> T readJson(String key, Type type) {
        String json = mPrefs.getString(key, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return mGson.fromJson(json, type);
        } catch (JsonParseException e) {
            LogUtils.LOGE(TAG, "Unreadable stored value for " + key + ": " + e.getMessage());
            return null;
        }
    }

    /**
     * Null removes the key instead of storing the JSON text "null", so readers fall back to their
     * default.
     */
    private void writeJson(String key, Object value) {
        if (value == null) {
            mPrefs.edit().remove(key).apply();
        } else {
            mPrefs.edit().putString(key, mGson.toJson(value)).apply();
        }
    }
}
