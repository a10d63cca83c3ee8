/*
 * Reads ad settings by key from ConfigManager's custom-ads entries and turns them into switches,
 * unit ids and frequencies. Every lookup goes through adsObj and re-reads the config on each call,
 * with nothing cached, so a new config or a change in subscription shows up on the next call.
 * Switches and unit ids give false or "" for a subscribed user; the frequency getters and
 * getTaboolaExtraProperties do not look at the subscription. The only mutable state is
 * isBannerAdsLoading, which BannerAdFragment writes.
 */
package com.velvino.core.ads.util;

import android.text.TextUtils;

import com.velvino.core.NdtvApplication;
import com.velvino.core.config.manager.ConfigManager;
import com.velvino.core.config.model.Api;
import com.velvino.core.config.model.Section;
import com.velvino.core.utils.PreferencesManager;

import java.util.HashMap;

/**
 * Ad switches and ad unit ids, read from the "customads" entries of the downloaded ads config
 * (ConfigManager.getCustomAdsObj). An entry is on when its status is "1". Every ad is off for a
 * subscribed user.
 */
public final class AdUtils {

    /** True while the bottom banner (BannerAdFragment) is being requested. */
    public static volatile boolean isBannerAdsLoading = false;

    /**
     * adsObj passes each key on unchanged, so each one has to match an entry name in the
     * downloaded config exactly.
     */
    static final String KEY_BANNER = "banner";
    static final String KEY_LIST_ADS = "listing_ads";
    static final String KEY_DFP_NATIVE_LIST = "dfp_native_list";
    static final String KEY_AFFILIATE = "affilatewidget";
    static final String KEY_STORY_MID = "dfp_native_newsdetailmid";
    static final String KEY_INTERACTION_INTERSTITIAL = "interaction_interstitial";
    static final String KEY_LAUNCH_INTERSTITIAL = "ads_launch_interstitial_id";
    static final String KEY_STORIES_INTERSTITIAL = "stories_interstitial";
    static final String KEY_STORIES_SWIPE = "stories_swipe_native";
    static final String KEY_LIVETV_PREROLL = "livetv_preroll";
    static final String KEY_VIDEO_PREROLL = "video_preroll";
    static final String KEY_FALLBACK = "ad_fallback";
    static final String KEY_STRIP = "strip_ads";
    static final String KEY_VIDEO_DETAIL_BANNER = "video_detail_banner";
    static final String KEY_TABOOLA_LISTING = "taboola-listing";
    static final String KEY_TABOOLA_STORY_LISTING = "taboola-story-listing";
    static final String KEY_TABOOLA_MID = "taboola-midwidget";
    static final String KEY_TABOOLA_MID2 = "taboola-midwidget2";

    private AdUtils() {
    }

    private static boolean isSubscribedUser() {
        return PreferencesManager.getInstance(NdtvApplication.getApplication()).getIsSubscribedUser();
    }

    private static Api adsObj(String key) {
        ConfigManager configManager = ConfigManager.getInstance();
        // Null when ConfigManager has no instance or the key is empty; every caller treats null as
        // off, "" or 0.
        return configManager == null || TextUtils.isEmpty(key) ? null : configManager.getCustomAdsObj(key);
    }

    private static String orEmpty(String value) {
        // Config ids are trimmed so stray whitespace cannot break a unit id, and a missing value
        // becomes "".
        return value == null ? "" : value.trim();
    }

    public static boolean isCustomAdsEnabled(String key) {
        Api api = adsObj(key);
        // Only the exact string "1" turns an entry on; "0", " 1" or a null status all leave it
        // off.
        return !isSubscribedUser() && api != null && "1".equals(api.getAdsStatus());
    }

    public static String getCustomAdsUnit(String key) {
        Api api = adsObj(key);
        return api == null || isSubscribedUser() ? "" : orEmpty(api.getUrl());
    }

    public static String getCustomAdsPubUnit(String key) {
        Api api = adsObj(key);
        return api == null || isSubscribedUser() ? "" : orEmpty(api.getPubUrl());
    }

    private static int getCustomAdsFrequency(String key) {
        Api api = adsObj(key);
        // Negative frequencies clamp to 0, which isInterstitialEnabled treats as off.
        return api == null ? 0 : Math.max(api.getAdsFrequency(), 0);
    }

    /** An interstitial is on only with a unit id and a frequency, so callers never divide by 0. */
    private static boolean isInterstitialEnabled(String key) {
        // Example: status "1", frequency 3 and unit " /x " give on, while frequency 0 gives off
        // whatever the unit is.
        return isCustomAdsEnabled(key) && getCustomAdsFrequency(key) > 0 && !TextUtils.isEmpty(getCustomAdsUnit(key));
    }

    // Bottom banner and list ads

    public static boolean isBannerAdEnabled() {
        return isCustomAdsEnabled(KEY_BANNER);
    }

    /** "1": DFP ads inside lists, "2": bottom banner, anything else: neither. */
    public static String getBannerDfpAdsStatusOnList() {
        Api api = adsObj(KEY_LIST_ADS);
        // The status is passed on untrimmed as stored in the entry, unlike the ids, which orEmpty
        // trims.
        return api == null || isSubscribedUser() ? "" : api.getAdsStatus();
    }

    public static String getDFPListId() {
        // Plain unit getters like this one look at the subscription but not at the entry's status,
        // so an id comes back even when its entry is off.
        return getCustomAdsUnit(KEY_DFP_NATIVE_LIST);
    }

    public static boolean getAffiliateWidgetStatus() {
        return isCustomAdsEnabled(KEY_AFFILIATE);
    }

    public static boolean getDFPStoryDetailMidWidgetStatus() {
        return isCustomAdsEnabled(KEY_STORY_MID);
    }

    public static boolean isStripAdsEnabled() {
        return isCustomAdsEnabled(KEY_STRIP);
    }

    public static String getStripAdsId() {
        return getCustomAdsUnit(KEY_STRIP);
    }

    public static boolean isVideoDetailBannerAdsEnable() {
        return isCustomAdsEnabled(KEY_VIDEO_DETAIL_BANNER);
    }

    public static String getVideoDetailBannerAdsId() {
        return getCustomAdsUnit(KEY_VIDEO_DETAIL_BANNER);
    }

    public static String getNdtvAdFallbackUrl() {
        return getCustomAdsUnit(KEY_FALLBACK);
    }

    public static String getNdtvAdFallbackImageUrl() {
        Api api = adsObj(KEY_FALLBACK);
        // The fallback image comes from the entry's banner field, while getNdtvAdFallbackUrl reads
        // its url field.
        return api == null || isSubscribedUser() ? "" : orEmpty(api.getBanner());
    }

    public static String getStoriesSwipeAdsUrl() {
        return getCustomAdsUnit(KEY_STORIES_SWIPE);
    }

    // Video pre-rolls

    public static String getVideoPreRollAdId() {
        // Pre-roll ids are gated on the status as well, so an entry that is off yields "" even
        // though it has a unit.
        return isCustomAdsEnabled(KEY_VIDEO_PREROLL) ? getCustomAdsUnit(KEY_VIDEO_PREROLL) : "";
    }

    public static String getLiveTvPreRollAdId() {
        return isCustomAdsEnabled(KEY_LIVETV_PREROLL) ? getCustomAdsUnit(KEY_LIVETV_PREROLL) : "";
    }

    // Interstitials

    public static boolean isInteractionInterstitialAdsEnabled() {
        return isInterstitialEnabled(KEY_INTERACTION_INTERSTITIAL);
    }

    public static String getInteractionInterstitialUrl() {
        return getCustomAdsUnit(KEY_INTERACTION_INTERSTITIAL);
    }

    public static String getInteractionInterstitialPubUnitUrl() {
        return getCustomAdsPubUnit(KEY_INTERACTION_INTERSTITIAL);
    }

    /** Interactions between two interaction-interstitial shows. */
    public static int getInteractionInterstitialAdsFrequency() {
        return getCustomAdsFrequency(KEY_INTERACTION_INTERSTITIAL);
    }

    /**
     * Interactions between two interstitial loads: the entry's "frequency", else one interaction
     * before each show.
     */
    public static int getAdInitializeFrequency() {
        Api api = adsObj(KEY_INTERACTION_INTERSTITIAL);
        // The string "frequency" field wins when it parses: "2" gives 2, "-1" gives 0, and "abc"
        // or blank falls through to the default.
        if (api != null && !TextUtils.isEmpty(api.getFrequency())) {
            try {
                return Math.max(Integer.parseInt(api.getFrequency().trim()), 0);
            } catch (NumberFormatException ignored) {
                // fall through to the default
            }
        }
        // Default is one less than the show frequency, floored at 0: an ads frequency of 4 gives
        // 3, and 0 gives 0.
        return Math.max(getInteractionInterstitialAdsFrequency() - 1, 0);
    }

    public static boolean isLaunchInterstitialEnabled() {
        return isCustomAdsEnabled(KEY_LAUNCH_INTERSTITIAL);
    }

    public static String getLaunchInterstitialAdsUnitId() {
        return getCustomAdsUnit(KEY_LAUNCH_INTERSTITIAL);
    }

    public static String getLaunchInterstitialPubAdsUnitId() {
        return getCustomAdsPubUnit(KEY_LAUNCH_INTERSTITIAL);
    }

    public static boolean isStoriesInterstitialAdsEnabled() {
        return isInterstitialEnabled(KEY_STORIES_INTERSTITIAL);
    }

    public static String getStoriesInterstitialUrl() {
        return getCustomAdsUnit(KEY_STORIES_INTERSTITIAL);
    }

    public static String getStoriesInterstitialPubUnitUrl() {
        return getCustomAdsPubUnit(KEY_STORIES_INTERSTITIAL);
    }

    /** Swipes between two story interstitials. */
    public static int getStoriesInterstitialAdsFrequency() {
        return getCustomAdsFrequency(KEY_STORIES_INTERSTITIAL);
    }

    // Taboola

    public static boolean isTaboolaListWidgetEnabled() {
        return isCustomAdsEnabled(KEY_TABOOLA_LISTING);
    }

    public static boolean isTaboolaStoryListWidgetEnabled() {
        return isCustomAdsEnabled(KEY_TABOOLA_STORY_LISTING);
    }

    public static boolean isTaboolaMidWidgetEnabled() {
        return isCustomAdsEnabled(KEY_TABOOLA_MID);
    }

    public static boolean isTaboolaMid2WidgetEnabled() {
        return isCustomAdsEnabled(KEY_TABOOLA_MID2);
    }

    public static boolean isTaboolaWidgetHomeEnabled(String key) {
        return isCustomAdsEnabled(key);
    }

    public static boolean isTaboolaFeedEnabled(Api api) {
        // Same rule as isCustomAdsEnabled, but for an entry the caller already holds.
        return api != null && "1".equals(api.getAdsStatus()) && !isSubscribedUser();
    }

    /**
     * The ads-config key of the Taboola feed for a section: the listing feed when it is on and
     * names this section (or names no sections), else "".
     */
    public static String getTaboolaFeedId(Section section) {
        Api api = adsObj(KEY_TABOOLA_LISTING);
        if (section == null || !isTaboolaFeedEnabled(api)) {
            return "";
        }
        String sections = api.getSections();
        // Sections are matched by substring: with sections "News,Sports", title "Sports" gives the
        // listing key and "Tech" gives ""; an empty sections value matches every section.
        if (TextUtils.isEmpty(sections) || (section.getTitle() != null && sections.contains(section.getTitle()))) {
            return KEY_TABOOLA_LISTING;
        }
        return "";
    }

    /** Extra unit properties for every Taboola widget: dark mode follows the app theme. */
    public static HashMap<String, String> getTaboolaExtraProperties() {
        HashMap<String, String> properties = new HashMap<>();
        // Read on every call, so a theme change applies to the next widget built.
        boolean darkMode = PreferencesManager.getInstance(NdtvApplication.getApplication())
                .getNightModeSettings("NIGHT_MODE_ENABLE_v1");
        // The flag is passed as the string "true" or "false".
        properties.put("darkMode", String.valueOf(darkMode));
        return properties;
    }
}
