package com.velvino.core.config.manager;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.velvino.core.config.model.AdConfigApis;
import com.velvino.core.config.model.Albums;
import com.velvino.core.config.model.Api;
import com.velvino.core.config.model.Configuration;
import com.velvino.core.config.model.LanguageConfigApis;
import com.velvino.core.config.model.MenuItem;
import com.velvino.core.config.model.Navigation;
import com.velvino.core.config.model.Section;
import com.velvino.core.io.GsonObjectRequest;
import com.velvino.core.io.VolleyRequestQueue;
import com.velvino.core.io.retrofit.ApiService;
import com.velvino.core.io.retrofit.RetrofitInstance;
import com.velvino.core.utils.LogUtils;
import com.velvino.core.utils.PreferencesManager;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Holds the app configuration and answers every question about it. The configuration is
 * downloaded with downloadConfig (Retrofit, JSON parsed by Gson) and kept in memory and in
 * PreferencesManager, so a later start without network still has it. The ads and language
 * configs are downloaded beside it; a navigation entry's sections are downloaded on first use
 * (Volley).
 * <p>
 * Most values live in custom APIs, looked up by their type, e.g. getCustomApiUrl("flipcube").
 */
public class ConfigManager {

    private static final String TAG = "ConfigManager";
    private static final String DEFAULT_ADS_KEY = "Default-listing-300x250";
    private static final int DEFAULT_PAGE_SIZE = 10;
    private static final int DEFAULT_LATEST_STORY_LIMIT = 25;

    private static ConfigManager sInstance;

    /** True while a video plays in picture-in-picture; inline players then stay paused. */
    public boolean isPipEnabled;
    /** Set when returning from a photo album, so the home screen keeps its page. */
    public boolean isBackFromPhotoDetail;
    /** Set when returning from a TV show's video list, so the home screen keeps its page. */
    public boolean isBackFromTvShowsVideoListing;
    /** Set while a link opens an entry that is not in the drawer. */
    public boolean isFromDeeplinkNavigation;

    private Configuration mConfiguration;
    private AdConfigApis mAdsConfig;
    private Context mAppContext;
    private String mMicroTab;
    private String mPushNewsMessageText;

    /** Reports the end of downloadConfig. */
    public interface ConfigDownloadCallbacks {
        /** The downloaded configuration; null when the server sent an empty body. */
        void onSuccessConfigDownload(Configuration config);

        /** The download failed: no connection, an HTTP error or a body that is not a config. */
        void onErrorConfigDownload(String error);
    }

    private ConfigManager() {
    }

    public static synchronized ConfigManager getInstance() {
        if (sInstance == null) {
            sInstance = new ConfigManager();
        }
        return sInstance;
    }

    /**
     * The configuration in memory; when none was downloaded in this run, the one stored by an
     * earlier run, or null.
     */
    public synchronized Configuration getConfiguration() {
        if (mConfiguration == null && mAppContext != null) {
            mConfiguration = PreferencesManager.getInstance(mAppContext).getConfig();
        }
        return mConfiguration;
    }

    public synchronized void setConfiguration(Configuration configuration) {
        mConfiguration = configuration;
    }

    // ---------------------------------------------------------------- downloads

    /**
     * Downloads the configuration from url. On success it becomes the current one and is stored,
     * then callbacks hears onSuccessConfigDownload; any failure goes to onErrorConfigDownload.
     */
    public void downloadConfig(Context context, final String url, final ConfigDownloadCallbacks callbacks) {
        remember(context);
        Call<Configuration> call = api().getConfig(url);
        call.enqueue(new Callback<Configuration>() {
            @Override
            public void onResponse(Call<Configuration> call, retrofit2.Response<Configuration> response) {
                if (!response.isSuccessful()) {
                    callbacks.onErrorConfigDownload("HTTP " + response.code() + " " + response.message() + " for " + url);
                    return;
                }
                Configuration config = response.body();
                if (config != null) {
                    setConfiguration(config);
                    if (mAppContext != null) {
                        PreferencesManager.getInstance(mAppContext).saveConfig(config);
                    }
                }
                callbacks.onSuccessConfigDownload(config);
            }

            @Override
            public void onFailure(Call<Configuration> call, Throwable t) {
                LogUtils.LOGE(TAG, "config download failed: " + t);
                callbacks.onErrorConfigDownload(String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Downloads the language list and stores it with the "appurls" version it belongs to, so it
     * is fetched again only when that version grows.
     */
    public void downloadLanguageConfig(Context context, String url) {
        remember(context);
        api().getLanguageConfig(url).enqueue(new Callback<LanguageConfigApis>() {
            @Override
            public void onResponse(Call<LanguageConfigApis> call, retrofit2.Response<LanguageConfigApis> response) {
                if (response.isSuccessful() && response.body() != null && mAppContext != null) {
                    PreferencesManager preferences = PreferencesManager.getInstance(mAppContext);
                    preferences.saveLanguageConfig(response.body());
                    Api appUrls = getCustomApiObj("appurls");
                    if (appUrls != null) {
                        preferences.saveLanguageConfigVersion(appUrls.getAdsVersionFloat());
                    }
                } else {
                    LogUtils.LOGE(TAG, "language config: HTTP " + response.code());
                }
            }

            @Override
            public void onFailure(Call<LanguageConfigApis> call, Throwable t) {
                LogUtils.LOGE(TAG, "language config download failed: " + t);
            }
        });
    }

    /** Downloads the ads config (ad units, frequencies, timeouts) and stores it. */
    public void downloadAdsConfig(Context context, String url) {
        remember(context);
        Call<AdConfigApis> call = api().getAdsConfig(url);
        if (call == null) {
            return;
        }
        call.enqueue(new Callback<AdConfigApis>() {
            @Override
            public void onResponse(Call<AdConfigApis> call, retrofit2.Response<AdConfigApis> response) {
                if (response.isSuccessful() && response.body() != null) {
                    synchronized (ConfigManager.this) {
                        mAdsConfig = response.body();
                    }
                    if (mAppContext != null) {
                        PreferencesManager.getInstance(mAppContext).saveAdsConfig(response.body());
                    }
                } else {
                    LogUtils.LOGE(TAG, "ads config: HTTP " + response.code());
                }
            }

            @Override
            public void onFailure(Call<AdConfigApis> call, Throwable t) {
                LogUtils.LOGE(TAG, "ads config download failed: " + t);
            }
        });
    }

    /** Downloads the section list of a navigation entry (its list url). */
    public void downloadSection(String url, Response.Listener<Navigation> listener, Response.ErrorListener errorListener) {
        VolleyRequestQueue.getInstance(mAppContext).addToRequestQueue(
                new GsonObjectRequest<>(Request.Method.GET, url, Navigation.class, false, listener, errorListener));
    }

    /** Downloads one photo album. */
    public void downloadAlbum(Context context, String url, Response.Listener<Albums> listener, Response.ErrorListener errorListener) {
        remember(context);
        VolleyRequestQueue.getInstance(mAppContext).addToRequestQueue(
                new GsonObjectRequest<>(Request.Method.GET, url, Albums.class, true, listener, errorListener));
    }

    /**
     * Puts downloaded sections into the entry at navPos and stores the configuration, so the
     * list is not downloaded again.
     */
    public void updateConfigLocally(Context context, int navPos, Navigation navigation) {
        remember(context);
        Navigation current = getNavigation(navPos);
        if (current == null || navigation == null) {
            return;
        }
        current.section = navigation.getSections();
        store();
    }

    /**
     * Keeps an entry opened from a link that is not in the drawer, for the home screen to show.
     * navPos is the drawer position it is shown under.
     */
    public void updateConfigForItemLocally(Context context, int navPos, Navigation navigation) {
        remember(context);
        Configuration config = getConfiguration();
        if (config != null && navigation != null) {
            config.deeplinkNavigation = navigation;
            LogUtils.LOGD(TAG, "entry " + navigation.title + " shown at position " + navPos);
        }
    }

    // ---------------------------------------------------------------- navigation and sections

    public Navigation getNavigation(int navPos) {
        Configuration config = getConfiguration();
        if (config == null || config.getNavigation() == null || navPos < 0 || navPos >= config.getNavigation().size()) {
            return null;
        }
        return config.getNavigation().get(navPos);
    }

    /** As getNavigation(int), reading the stored configuration through context when needed. */
    public Navigation getNavigation(int navPos, Context context) {
        remember(context);
        return getNavigation(navPos);
    }

    public Section getSection(int secPos, int navPos) {
        Navigation nav = getNavigation(navPos);
        if (nav == null || nav.getSections() == null || secPos < 0 || secPos >= nav.getSections().size()) {
            return null;
        }
        return nav.getSections().get(secPos);
    }

    /** Drawer position of the entry with this title (any case), -1 when there is none. */
    public int getNavigationIndexBasedOntitle(String title) {
        Configuration config = getConfiguration();
        return config == null ? -1 : config.getNavIndex(title);
    }

    /** Drawer position of the first entry of this type, e.g. "player"; -1 when there is none. */
    public int getNavigationIndexBasedOnType(String type) {
        Configuration config = getConfiguration();
        if (config == null || config.getNavigation() == null || type == null) {
            return -1;
        }
        List<Navigation> navigations = config.getNavigation();
        for (int i = 0; i < navigations.size(); i++) {
            if (type.equalsIgnoreCase(navigations.get(i).type)) {
                return i;
            }
        }
        return -1;
    }

    public String getNavigationTypeBasedOnIndex(int navPos) {
        Navigation nav = getNavigation(navPos);
        return nav == null || nav.type == null ? "" : nav.type;
    }

    /** The link-only entry ("navigation_items") with this title, or null. */
    public Navigation getNavigationBasedOnNavigationItemList(String title) {
        Configuration config = getConfiguration();
        if (config == null || config.getNavigationItems() == null || title == null) {
            return null;
        }
        for (Navigation nav : config.getNavigationItems()) {
            if (title.equalsIgnoreCase(nav.title)) {
                return nav;
            }
        }
        return null;
    }

    /** Position of the section with this title (any case) in the entry at navPos, or -1. */
    public int getSectionPositionBasedOntitle(Context context, String title, int navPos) {
        Navigation nav = getNavigation(navPos, context);
        if (nav == null || nav.getSections() == null || title == null) {
            return -1;
        }
        for (int i = 0; i < nav.getSections().size(); i++) {
            if (title.equalsIgnoreCase(nav.getSections().get(i).title)) {
                return i;
            }
        }
        return -1;
    }

    /** Position of the entry marked "default", else 0. */
    public int getDefaultNavPos() {
        Configuration config = getConfiguration();
        if (config != null && config.getNavigation() != null) {
            for (int i = 0; i < config.getNavigation().size(); i++) {
                if (config.getNavigation().get(i).isDefault()) {
                    return i;
                }
            }
        }
        return 0;
    }

    /** "Entry/First section" of the default entry, as the listing screens name a page. */
    public String getDefaultNav() {
        Navigation nav = getNavigation(getDefaultNavPos());
        if (nav == null) {
            return "";
        }
        Section first = getSection(0, getDefaultNavPos());
        return nav.title + "/" + (first == null ? "" : first.title);
    }

    /** Web page of the default entry, "" when it names none. */
    public String getDefaultWebUrl() {
        Configuration config = getConfiguration();
        return config == null ? "" : config.getWebUrl(getDefaultNavPos());
    }

    /** Items per page of a feed ("pagesize" text), 10 when not configured. */
    public int getDeafaultPageSize() {
        return parseInt(text(getCustomApiObj("pagesize")), DEFAULT_PAGE_SIZE);
    }

    /** Ads unit key of a section: its own, else its entry's, else the default listing unit. */
    public String getDfpAdsKey(int navPos, Section section) {
        if (section != null && !TextUtils.isEmpty(section.getDfpAdsChildId())) {
            return section.getDfpAdsChildId();
        }
        Navigation nav = getNavigation(navPos);
        if (nav != null && !TextUtils.isEmpty(nav.getDfpAdsParentId())) {
            return nav.getDfpAdsParentId();
        }
        return DEFAULT_ADS_KEY;
    }

    // ---------------------------------------------------------------- custom APIs

    /** The custom API of this type, or null. */
    public Api getCustomApiObj(String type) {
        Configuration config = getConfiguration();
        return config == null ? null : config.getCustomApi(type);
    }

    /** The url of the custom API of this type, "" when there is no such API or it has no url. */
    public String getCustomApiUrl(String type) {
        Api api = getCustomApiObj(type);
        return api == null || api.getUrl() == null ? "" : api.getUrl();
    }

    /** A custom API named by number, e.g. 105 looks up the API of type "105". */
    public String getCustomApiUrl(int type) {
        return getCustomApiUrl(String.valueOf(type));
    }

    /** The url a subscribed reader gets (purl), the normal url when there is none. */
    public String getCustomApiUrlForPremiumUser(String type) {
        Api api = getCustomApiObj(type);
        if (api == null || TextUtils.isEmpty(api.getPurl())) {
            return getCustomApiUrl(type);
        }
        return api.getPurl();
    }

    /** The status of the custom API of this type ("1" = on), null when there is no such API. */
    public String getCustomApiStatus(String type) {
        Api api = getCustomApiObj(type);
        return api == null ? null : api.getStatus();
    }

    /** The sections value (a comma-separated list) of the custom API of this type, or null. */
    public String getCustomApiSections(String type) {
        Api api = getCustomApiObj(type);
        return api == null ? null : api.getSections();
    }

    /** The items of the custom API of this type, e.g. the bottom bar tabs of "bottom_nav". */
    public List<MenuItem> getCustomApiMenuItem(String type) {
        Api api = getCustomApiObj(type);
        return api == null ? null : api.getMenuItems();
    }

    // ---------------------------------------------------------------- ads config

    /** The ads config entry of this type (ad unit, status, frequency), or null. */
    public synchronized Api getCustomAdsObj(String type) {
        if (mAdsConfig == null && mAppContext != null) {
            mAdsConfig = PreferencesManager.getInstance(mAppContext).getAdsConfig();
        }
        if (mAdsConfig == null || mAdsConfig.getCustomapis() == null || mAdsConfig.getCustomapis().getApi() == null || type == null) {
            return null;
        }
        for (Api api : mAdsConfig.getCustomapis().getApi()) {
            if (api != null && type.equalsIgnoreCase(api.getType())) {
                return api;
            }
        }
        return null;
    }

    /** How often the ad of this type may show, or null when not configured. */
    public String getCustomAdsApiFrequency(String type) {
        Api api = getCustomAdsObj(type);
        return api == null || TextUtils.isEmpty(api.getFrequency()) ? null : api.getFrequency();
    }

    /**
     * Milliseconds to wait for the ad of this type. The ads config gives seconds in the entry's
     * text; defaultSeconds applies when it gives none or no number.
     */
    public int getCustomAdsApiTimeout(String type, String defaultSeconds) {
        int seconds = parseInt(text(getCustomAdsObj(type)), parseInt(defaultSeconds, 0));
        return seconds * 1000;
    }

    /** Ad units of the ads inside a story ("storydetail_ads" sections, comma-separated). */
    public String[] getDfpAdUnitIdsForStoryDetail() {
        return split(sections(getCustomAdsObj("storydetail_ads")));
    }

    /** Bidding units matching getDfpAdUnitIdsForStoryDetail, position by position. */
    public String[] getPubMaticAdUnitsForStoryDetail() {
        return split(sections(getCustomAdsObj("storydetail_pubmatic")));
    }

    // ---------------------------------------------------------------- splash ad

    /**
     * One value of the splash ad, whose entries have the key as type: the value is the entry's
     * url, or its status for flags such as "ads_status". Null when not configured.
     */
    public String getSplashAdsData(String key) {
        Api api = getCustomAdsObj(key);
        if (api == null) {
            return null;
        }
        return TextUtils.isEmpty(api.getUrl()) ? api.getStatus() : api.getUrl();
    }

    /** Dark-mode image of a splash entry, its normal value when there is none. */
    public String getSplashAdsDMUrl(String key) {
        Api api = getCustomAdsObj(key);
        if (api == null) {
            return null;
        }
        return TextUtils.isEmpty(api.getDmurl()) ? getSplashAdsData(key) : api.getDmurl();
    }

    /** Where the splash entry is shown, or null. */
    public String getSplashAdLocation(String key) {
        Api api = getCustomAdsObj(key);
        return api == null ? null : api.getLocation();
    }

    // ---------------------------------------------------------------- story and listing switches

    /** Story templates shown as opinion pieces, comma-separated ("storytype" sections). */
    public String getStoryType() {
        String types = getCustomApiSections("storytype");
        return types == null ? "" : types;
    }

    /** A story's own switch: "0" or "false" turns ads off, anything else leaves them on. */
    public boolean isAdsEnabled(String flag) {
        return isOn(flag);
    }

    /** A story's own switch for comments, read like isAdsEnabled. */
    public boolean isCommentsEnabled(String flag) {
        return isOn(flag);
    }

    /** A story's own switch for sharing, read like isAdsEnabled. */
    public boolean isShareEnabled(String flag) {
        return isOn(flag);
    }

    /** The "forcedarkmode" status: "1" forces dark mode, "0" forbids it, null leaves it. */
    public String isForceDarkModeEnabled() {
        return getCustomApiStatus("forcedarkmode");
    }

    public boolean isFFeaturedVideoEnabled() {
        return "1".equals(getCustomApiStatus("featuredvideo"));
    }

    public String getFeaturedVideoTitle() {
        Api api = getCustomApiObj("featuredvideo");
        return api == null || api.getTitle() == null ? "" : api.getTitle();
    }

    /** Featured videos by story type: type is matched in the story link, value is the feed. */
    public List<MenuItem> getFeaturedVideoItems() {
        return getCustomApiMenuItem("featuredvideo");
    }

    /** Drawer titles whose screens hide the search field ("hidesearch" sections). */
    public String[] getHideSearchTags() {
        return split(getCustomApiSections("hidesearch"));
    }

    /** Favourites feed of a content type, e.g. "photo" reads the "favourites_photo" API. */
    public String getFavouritesUrl(String type) {
        return getCustomApiUrl("favourites_" + type);
    }

    public String getLatestStoryApiUrl() {
        return getCustomApiUrl("latestStoriesWidget");
    }

    /** Milliseconds between latest-story checks; the API gives seconds in refresh, 0 = never. */
    public long getLatestStoryApiRefreshInterval() {
        Api api = getCustomApiObj("latestStoriesWidget");
        try {
            return api == null ? 0L : api.getRefreshRate() * 1000L;
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public int getLatestStoryMaxLimit() {
        Api api = getCustomApiObj("latestStoriesWidget");
        try {
            return api == null ? DEFAULT_LATEST_STORY_LIMIT : api.getMaxLimit();
        } catch (NumberFormatException e) {
            return DEFAULT_LATEST_STORY_LIMIT;
        }
    }

    public String getLatestStoryTitle() {
        Api api = getCustomApiObj("latestStoriesWidget");
        return api == null ? "" : api.getTitle();
    }

    /** Ads unit key of the latest-stories widget, null when it shows no ad. */
    public String getLatestStoryDfpAdKey() {
        Api api = getCustomApiObj("latestStoriesWidget");
        return api == null || TextUtils.isEmpty(api.getDfpAdsId()) ? null : api.getDfpAdsId();
    }

    /** Feed of the notification topics a reader can choose. */
    public String getNotificationSettingsUrl() {
        return getCustomApiUrl("notification_settings");
    }

    /** Topic ids chosen for a new reader, comma-separated. */
    public String getPreselectedValue(Context context) {
        remember(context);
        return getCustomApiSections("notification_settings");
    }

    /** Tab ids of the micro page a push asked for. */
    public String getMicroTab() {
        return mMicroTab;
    }

    public void setMicroTab(String microTab) {
        mMicroTab = microTab;
    }

    /** The text of the push message being shown. */
    public void setPushNewsMessageText(String text) {
        mPushNewsMessageText = text;
        LogUtils.LOGD(TAG, "push message: " + mPushNewsMessageText);
    }

    // ---------------------------------------------------------------- links

    /** The id of a link "scheme://category=c&subcategory=s&id=i", or null. */
    public static String getDeeplinkingId(String link) {
        return linkParam(link, "id");
    }

    public String getDeeplinkCategory(String link) {
        return linkParam(link, "category");
    }

    public String getDeeplinkSubcategory(String link) {
        return linkParam(link, "subcategory");
    }

    /** The section of a link to a micro page ("...&subcategory=s&tab=t"). */
    public String getDeeplinkMicroSubcategory(String link) {
        return linkParam(link, "subcategory");
    }

    /** The tab of a link to a micro page. */
    public String getDeeplinkMicroTab(String link) {
        return linkParam(link, "tab");
    }

    private static String linkParam(String link, String key) {
        if (TextUtils.isEmpty(link)) {
            return null;
        }
        String query = link.contains("://") ? link.substring(link.indexOf("://") + 3) : link;
        int questionMark = query.indexOf('?');
        if (questionMark >= 0) {
            query = query.substring(questionMark + 1);
        }
        for (String pair : query.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0 && pair.substring(0, equals).trim().equalsIgnoreCase(key)) {
                return pair.substring(equals + 1).trim();
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- helpers

    private ApiService api() {
        return RetrofitInstance.getRetrofitInstance().create(ApiService.class);
    }

    private synchronized void remember(Context context) {
        if (context != null && mAppContext == null) {
            mAppContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    private void store() {
        Configuration config = getConfiguration();
        if (config != null && mAppContext != null) {
            PreferencesManager.getInstance(mAppContext).saveConfig(config);
        }
    }

    private static boolean isOn(String flag) {
        return !"0".equals(flag) && !"false".equalsIgnoreCase(flag);
    }

    private static String text(Api api) {
        return api == null ? null : api.getText();
    }

    private static String sections(Api api) {
        return api == null ? null : api.getSections();
    }

    private static String[] split(String value) {
        if (TextUtils.isEmpty(value)) {
            return new String[0];
        }
        String[] parts = value.split(",");
        for (int i = 0; i < parts.length; i++) {
            parts[i] = parts[i].trim();
        }
        return parts;
    }

    private static int parseInt(String value, int fallback) {
        try {
            return TextUtils.isEmpty(value) ? fallback : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
