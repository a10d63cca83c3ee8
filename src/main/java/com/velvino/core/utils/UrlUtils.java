package com.velvino.core.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.browser.customtabs.CustomTabsIntent;

import com.velvino.core.NdtvApplication;
import com.velvino.core.R;
import com.velvino.core.config.manager.ConfigManager;
import com.velvino.core.config.model.Configs;
import com.velvino.core.config.model.LanguageConfigApis;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;

/**
 * Generates various Urls use in the App.
 */
public class UrlUtils {
    private static final String HTTP = "http://";
    private static final String HTTPS = "https://";
    private static final String DEFAULT_PAGE_NUM = "1";
    private static final String DEFAULT_PAGE_SIZE = "10";
    private static final String TABOOLA_TAG="Taboola";


    /**
     * Gets the supported domains from Configuration manager
     *
     * @return list of supported domains
     */
    public static List<String> getSupportedDomains() {
        // Returns null when the config has no "supported_domains" entry, so callers such as
        // isDomainSupported must handle null.
        String supportedDomain = ConfigManager.getInstance().getCustomApiUrl("supported_domains");
        if (supportedDomain != null)
            return parseCommaList(supportedDomain);
        return null;
    }

    /**
     * Splits the configured story types on commas. Returns null when ConfigManager or its story
     * type is null. Entries are not trimmed, and the list is fixed-size.
     */
    public static List<String> getTemplateList() {
        String articletemplateTypes = null;
        if (ConfigManager.getInstance() != null)
            articletemplateTypes = ConfigManager.getInstance().getStoryType();
        if (articletemplateTypes != null)
            return Arrays.asList(articletemplateTypes.split(","));
        return null;
    }

    public static int getDefaultPageSize() {
        // 10 is used only when ConfigManager has no instance; otherwise the configured value is
        // returned as is, even zero.
        int defaultPageSize = 10;
        if (ConfigManager.getInstance() != null) {
            defaultPageSize = ConfigManager.getInstance().getDeafaultPageSize();
        }
        return defaultPageSize;
    }

    /**
     * Parses list from comma separated String
     * @param listString - Comma separated String
     * @return -List<String>
     */
    public static List<String> parseCommaList(String listString){
        // String.split drops trailing empty entries but keeps inner ones, so "a,,b," gives [a, "",
        // b]. Spaces are kept, and null input throws NullPointerException.
        String[] t = listString.split(",");
        // Arrays.asList is fixed-size; add or remove throws UnsupportedOperationException.
        return Arrays.asList(t);
    }

    public static String get3partyConfig(Context context) {
        return context.getString(R.string.third_party_config);
    }

    /**
     * @param context context
     * @return config url
     */
    public static String getConfigUrl(Context context) {
        return context.getString(R.string.config_url);
    }

    /**
     * @param context context
     * @return config url
     */
    public static String getHomeWidgetConfigUrl(Context context) {
        return context.getString(R.string.homewidget_config_url_release);
    }

    /**
     * @param context context
     * @return fallback url
     */
    public static String getFallbackConfig(Context context) {
        LanguageConfigApis languageConfigApis = PreferencesManager.getInstance(context).getLanguageConfig();
        String selectedLanguage = PreferencesManager.getInstance(context).getLanguage();
        String langAndOS;

        if (languageConfigApis!=null && !TextUtils.isEmpty(selectedLanguage)) {
            // Per-language configs are keyed by the language plus "_test", so "hi" looks up
            // "hi_test".
            langAndOS = selectedLanguage+"_test";
            // A missing entry and a missing fallback both lead to the bundled config_fallback_url
            // resource.
            if(languageConfigApis.getConfigs().get(langAndOS)!=null && languageConfigApis.getConfigs().get(langAndOS).getFallback()!=null)
                return languageConfigApis.getConfigs().get(langAndOS).getFallback();
            else
                return context.getString(R.string.config_fallback_url);
        } else {
            return context.getString(R.string.config_fallback_url);
        }
    }

    /**
     * @return video format required by the request for fetching details.
     */
    public static String getVideoFormat() {
        StringBuilder videoFormatBuilder = new StringBuilder();
        return videoFormatBuilder.append("mp4")
        .toString();
    }

    /**
     * Creates section feed url with provided params
     *
     * @param url      -Section Feed url template
     * @param page     - Page No
     * @param size     - Page Size
     * @param category - Parent Category
     * @return -Url after replacing params
     */
    public static String buildSectionFeedUrl(String url, int page, int size, String category) {
        if(url!=null){
            // String.replace is literal, not regex. "f?p=@page&c=@category&s=@size" with 2, 10 and
            // "india" gives "f?p=2&c=india&s=10". A null category throws NullPointerException.
            url = url.replace("@page",page+"").replace("@category",category).replace("@size",size+"");
        }
        return url;
    }

    /**
     * Creates search feed url with provided params
     *
     * @param url      -search Feed url template
     * @param page     - Page No
     * @param size     - Page Size
     * @param SearchTerm - SearchTerm
     * @return -Url after replacing params
     */
    public static String buildSectionFeedUrlForByLink(String url, int page, int size, String SearchTerm) {
        if(url!=null){
            // Same literal replacement, using @search. SearchTerm must be non-null and is inserted
            // unescaped.
            url = url.replace("@page",page+"").replace("@search",SearchTerm).replace("@size",size+"");
        }
        return url;
    }

    public static String getUrlAsPerMode(String url) {
        if (TextUtils.isEmpty(url))
            return "";
        boolean nightMode = PreferencesManager.getInstance(NdtvApplication.getApplication().
                getApplicationContext()).getNightModeSettings("NIGHT_MODE_ENABLE_v1");
        // Appends the flag with "&" when a query already exists, else with "?". "a?x=1" becomes
        // "a?x=1&dm=1", and "a" becomes "a?dm=1".
        return nightMode ? url.contains("?") ? url + "&" + "dm=1" :
                url + "?" + "dm=1" : url;
    }

    /**
     * Replaces the @page placeholder with the given number and the @size placeholder with the given value.
     *
     * @param url   url template
     * @param regEx value for @page
     * @param param value for @size
     * @return url after replacing params
     */
    public static String buildUrl(String url, int regEx, String param) {
        if(url!=null){
            // param must be non-null; regEx is converted to text for @page.
            url = url.replace("@page",regEx+"").replace("@size",param);
        }
        return url;
    }
    /**
     * Gets url for fetching Photo Gallery detail information for given id
     *
     * @param albumID
     * @param context - Android context
     * @return
     */
    public static String getPhotoDetailUrl(String albumID, Context context) {
        String url = ConfigManager.getInstance().getCustomApiUrl("photoDetailsAPI");
        return getFinalUrl(new String[]{"@albumid"}, new String[]{albumID}, url);
    }

    /**
     * Gets the video url with all placeholders replaced.
     *
     * @param videoID
     * @return
     */
    public static String getVideoUrl(String videoID, Context context) {
        if (videoID == null || context == null)
            return null;
        String url = ConfigManager.getInstance().getCustomApiUrl("videoDetailsAPI");
        // The outer getVideoEncodedUrl matters when getEncodedUrl cannot parse the URL, because it
        // then returns the URL with @video_format still in it.
        return getVideoEncodedUrl(getFinalUrl(new String[]{"@video_id"}, new String[]{videoID}, url));
    }

    /**
     * Gets the Inline Article news API url with the provided URL as replacement for the @url token
     *
     * @param currentUrl Article URL
     * @return Final inline news fetching api
     */
    public static String getInlineStoryAPI(String currentUrl) {
        String url = ConfigManager.getInstance().getCustomApiUrl("deeplink-v2");
        if (url != null) {
            url = getInlineStroyApi(new String[]{"@url"}, new String[]{currentUrl}, url);
        }
        return url;
    }

    /**
     * Gets the raw API url with all placeholders replaced.
     *
     * @param urlParams - URL parameters
     * @param values - values for URL parameters
     * @param baseUrl - BaseUrl
     * @return url String with values replacing placeholders
     */
    public static String getInlineStroyApi(String[] urlParams, String[] values, String baseUrl) {
        // Replacement happens only if both arrays have the same length; otherwise the template is
        // still passed through getEncodedUrl. Null names or values are skipped, which leaves their
        // placeholder in the URL.
        int size = urlParams.length;
        String url = getEncodedUrl(baseUrl);
        if (size == values.length) {
            for (int i = 0; i < size; i++) {
                if (urlParams[i] != null && values[i] != null && url.contains(urlParams[i])) {
                    // currentUrl is form-encoded and inserted into the already escaped template,
                    // so its own query characters stay inside the parameter value.
                    try {
                        url = url.replace(urlParams[i], URLEncoder.encode(values[i], "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        url = url.replace(urlParams[i], values[i]);
                    }
                }
            }
        }
        return url;
    }


    /**
     * Gets the processed API url with all placeholders replaced.
     *
     * @param urlParams - URL parameters
     * @param values - values for URL parameters
     * @param baseUrl - BaseUrl
     * @param context
     * @param pageNum - pageNum to be set in the final Url
     * @return url String with values replacing placeholders
     */
    public static String getFinalUrl(String[] urlParams, String[] values, String baseUrl, Context context, String pageNum) {
        // Defaults for @page, @size and @video_format are applied before the caller's pairs, so
        // caller values for those tokens never take effect. pageNum must be non-null when the
        // template contains @page.
        String url = getFinalUrl(baseUrl, context, pageNum);
        int size = urlParams.length;
        if (size == values.length) {
            for (int i = 0; i < size; i++) {
                if (urlParams[i] != null && values[i] != null && url.contains(urlParams[i])) {
                    url = url.replace(urlParams[i], values[i]);
                }
            }
        }
        return getEncodedUrl(url);
    }

    /**
     * Gets the final API url which after processing replacing all placeholders
     * @param urlParams URL parameters
     * @param values  values for URL parameters
     * @param baseUrl BaseUrl
     * @return url
     */
    public static String getFinalUrl(String[] urlParams, String[] values, String baseUrl) {
        // getFinalUrl(baseUrl) consumes @language_id, @page and @size first, so caller pairs for
        // those tokens are never used. A null baseUrl yields "".
        String url = getFinalUrl(baseUrl);
        int size = urlParams.length;
        if (size == values.length) {
            for (int i = 0; i < size; i++) {
                if (urlParams[i] != null && values[i] != null && url.contains(urlParams[i])) {
                    url = url.replace(urlParams[i], values[i]);
                }
            }
        }
        return getEncodedUrl(url);
    }

    /**
     * Gets processed api url with default parameters replaced
     *
     */
    public static String getFinalUrl(String baseUrl) {
        String url = baseUrl;
        // Example: "list?lang=@language_id&page=@page&size=@size" becomes
        // "list?lang=2&page=1&size=10".
        String[] urlParams = new String[]{"@language_id","@page",
                "@size"};
        String[] values = new String[]{"2",
                DEFAULT_PAGE_NUM,DEFAULT_PAGE_SIZE};
        if (url != null) {
            int size = urlParams.length;
            for (int i = 0; i < size; i++) {
                if (url.contains(urlParams[i])) {
                    url = url.replace(urlParams[i], values[i]);
                }
            }
            return getEncodedUrl(url);
        }
        // A null template gives "" rather than null.
        return "";
    }

    /**
     * Gets processed api url with default parameters replaced
     *
     */
    public static String getFinalUrl(String baseUrl, Context context, String pageNum) {
        String url = baseUrl;
        String[] urlParams = new String[]{"@page", "@size",
                "@video_format"};
        String[] values = new String[]{pageNum, DEFAULT_PAGE_SIZE, getVideoFormat()};
        if (url != null) {
            int size = urlParams.length;
            for (int i = 0; i < size; i++) {
                if (url.contains(urlParams[i])) {
                    url = url.replace(urlParams[i], values[i]);
                }
            }
            return getEncodedUrl(url);
        }
        return "";
    }

    /**
     * Gets Url for fetching detailed information about news post
     *
     * @param category      category to which the article belongs
     * @param storyId       Post Id
     * @return formatted url for fetching full story of news post
     */
    public static String formNewsDetailUrl(String category, String storyId) {
        String url = ConfigManager.getInstance().getCustomApiUrl("newsDetailsAPI");
        return getFinalUrl(new String[]{"@category", "@id"},
                new String[]{category, storyId}, url);
    }

    public static String formNativeNewsUrl(String category, String storyId) {
        String url = ConfigManager.getInstance().getCustomApiUrl("newsdetail");
        return getFinalUrl(new String[]{"@category", "@story_id"},
                new String[]{category, storyId}, url);
    }


    public static String formNewsShareUrlForFcm(String category, String storyId) {
        String url = ConfigManager.getInstance().getCustomApiUrl("newsdetail");
        return getFinalUrl(new String[]{"@category", "@story_id"},
                new String[]{category, storyId}, url);
    }

    /**
     * Extract the Category from News Url 
     *
     * @param URL news post URL
     * @return category if exist
     */
    public static String getCategory(String URL) {
        if (!TextUtils.isEmpty(URL)) {
            // A leading slash makes the first segment empty, so "/world/x" gives "". "/" splits to
            // an empty array, which the length check guards.
            String[] params = URL.split("/");

            if (params.length > 0) {
                return params[0];
            }
        }
        return "";
    }

    public static String getVideoEncodedUrl(final String url) {
        if (!TextUtils.isEmpty(url) && url.contains("@video_format")) {
            return url.replace("@video_format", getVideoFormat());
        }
        return url;
    }

    public static String getEncodedUrl(String baseUrl) {
        String url = baseUrl;
        try {
            // Rebuilding through the seven-argument URI constructor percent-escapes illegal
            // characters in each component, such as spaces in the path or query.
            final URL sourceUrl = new URL(url);
            URI uri;
            uri = new URI(sourceUrl.getProtocol(), sourceUrl.getUserInfo(), sourceUrl.getHost(), sourceUrl.getPort(),
                    sourceUrl.getPath(), sourceUrl.getQuery(), sourceUrl.getRef());
            url = uri.toURL().toString();
            url = getVideoEncodedUrl(url);
        } catch (final MalformedURLException e) {
            e.printStackTrace();
        } catch (final URISyntaxException e) {
            e.printStackTrace();
        }
        return url;
    }

    public static boolean isDomainSupported(final String url) {
        final List<String> supportedDomains = getSupportedDomains();
        if (supportedDomains != null) {
            for (final String domain : supportedDomains) {
                // Prefix match on scheme plus domain ending at a host boundary, with entries compared
                // exactly as configured. url must be non-null, and no configured domains gives false.
                if (startsWithHost(url, HTTPS + domain) || startsWithHost(url, HTTP + domain)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean startsWithHost(String url, String prefix) {
        if (!url.startsWith(prefix)) return false;
        if (url.length() == prefix.length() || prefix.endsWith("/")) return true;
        char next = url.charAt(prefix.length());
        return next == '/' || next == ':' || next == '?' || next == '#';
    }

    public static boolean isLanguageOpen(String path) {
        boolean ret = false;
        String params[] = path.split("/");

        // True only for exactly two segments with "language" second, ignoring case. "/language"
        // and "x/Language" qualify, but "/a/language" does not. split drops the trailing empty
        // segment, so "/language/" also qualifies.
        if(params.length ==2 && !TextUtils.isEmpty(params[1]) && params[1].equalsIgnoreCase("language")){
            ret = true;
        }
        return ret;
    }

    public static void loadInChromeCustomTab(Context context, final String url) {
        try {
            Uri uriUrl = Uri.parse(url);
            CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
            // NEW_TASK lets a non-Activity context, such as the application context, start the
            // tab's activity.
            customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (context != null) {
                customTabsIntent.launchUrl(context, uriUrl);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public static String getNewsDetailUrlFromGCM(String addParam, Context context, boolean isShare) {
        String newsDetailURL = null;
        String storyId = null;
        String category = null;
        try {
            // Expects "x/category/storyId", so "a/world/123" gives category "world" and storyId
            // "123". With fewer segments, the caught exception leaves the missing parts null, and
            // getFinalUrl then leaves their placeholders unfilled.
            String[] params = addParam.split("/");
            category = params[1];

            if (params.length > 1) {
                storyId = params[2];
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        if (isShare) {
            newsDetailURL = formNewsShareUrlForFcm(category, storyId);
        } else {
            newsDetailURL = formNewsDetailUrl(category, storyId);
        }

        return newsDetailURL;
    }


    public static String getItemIDFromGCM(String addParam) {
        String[] params = addParam.split("/");

        // "a/b/c" gives "c" and "a/b" gives "b". A string without "/" throws
        // ArrayIndexOutOfBoundsException.
        return params.length > 2 ? params[2] : params[1];
    }

    public static String getNativeNewsDeatilUrlFromGCM(String addParam) {
        String category = null;
        String newsDetailURL = null;
        String storyId = null;
        // No exception handling here, so addParam needs at least three "/"-separated segments.
        String[] params = addParam.split("/");
        category = params[1];
        if (params.length > 1) {
            storyId = params[2];
        }
        newsDetailURL = formNativeNewsUrl(category, storyId);
        return newsDetailURL;
    }
    public static String getMatchDetailUrl(String matchID) {
        String url = ConfigManager.getInstance().getCustomApiUrl("match_detail_webkit");
        return getFinalUrl(new String[]{"@matchid"},
                new String[]{matchID}, url);
    }

    public static int getNavigationIndexFromFCM(String addParam) {
        String position = null;
        int navIndex = 0;
        String[] params = addParam.split("/");
        // The position is always the first segment. The nav index stays 0 when no configuration is
        // loaded.
        position = params[0];
        if (params.length > 1) {
            position = params[0];
        }
        if (position != null && ConfigManager.getInstance().getConfiguration() != null)
            navIndex = ConfigManager.getInstance().getConfiguration().getFCMNavIndex(position);
        return navIndex;
    }

    public static String getNavigationNameFromGCM(String addParam) {

        String streamName = "";
        String[] params = addParam.split("/");
        // Returns the first segment, or the whole string when it has no "/". "live/news" gives
        // "live".
        streamName = params[0];
        if (!addParam.contains("/")) {
            streamName = addParam;
        } else if (addParam.contains("/") && params.length > 1) {
            streamName = params[0];
        }
        return streamName;
    }

    public static String getSectionNameFromGCM(String addParam) {
        String sectionName = "";
        String[] params = addParam.split("/");

        // No "/" yields a single space, not an empty string. "a/" yields "" because split drops
        // the trailing empty segment.
        if(!addParam.contains("/")){
            return " ";
        }else if (addParam.contains("/") && params.length > 1) {
            sectionName = params[1];
        }
        return sectionName;
    }

    public static int getSectionIndexFromGCM(String addParam) {
        String[] params = addParam.split("/");
        String sectionName = "";
        String category = "";
        int sectionIndex = 0;
        // "news/india" looks up getSec("news", "india"). No "/" or no loaded configuration gives
        // 0.
        if(!addParam.contains("/")){
            return 0;
        }else if (addParam.contains("/") && params.length > 1) {
            category = params[0];
            sectionName = params[1];
            if (ConfigManager.getInstance().getConfiguration() != null)
                sectionIndex = ConfigManager.getInstance().getConfiguration().getSec(category, sectionName);
        }



        return sectionIndex;
    }


}
