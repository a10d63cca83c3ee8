/*
 * Shows a news story in a WebView reached from a deep link, widget, notification or inline link,
 * and sends taps on links in the page to native screens, comments, category listings or outside
 * apps. The factory methods pack the launch options into the argument bundle. onCreate calls
 * readArguments to turn them into fields and rewrite the content URL, then onViewCreated builds
 * the WebView, attaches the chrome and page clients, and loads the URL or an offline HTML
 * fallback. After each page finishes, loadStoryDetails either downloads comments for a known
 * identifier or asks the page script for story data, which returns through showRetunData and
 * parseNewsItem. The category-mapping request is held in disposable and cancelled in onStop.
 */
package com.velvino.core.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velvino.core.NdtvApplication;
import com.velvino.core.R;
import com.velvino.core.ads.util.AdUtils;
import com.velvino.core.analytics.ChartBeatAnalyticsHandler;
import com.velvino.core.analytics.GA4AnalyticsHandler;
import com.velvino.core.analytics.GAAnalyticsHandler;
import com.velvino.core.config.manager.ConfigManager;
import com.velvino.core.config.model.NewsItems;
import com.velvino.core.deeplinking.ui.CategoryDeeplinkFragment;
import com.velvino.core.deeplinking.ui.DeeplinkingActivity;
import com.velvino.core.fcm.FcmUtility;
import com.velvino.core.fcm.GcmDeeplinkingFragment;
import com.velvino.core.io.retrofit.ApiService;
import com.velvino.core.io.retrofit.RetrofitInstance;
import com.velvino.core.livetv.ui.LiveTvActivity;
import com.velvino.core.nativedetail.dto.CategoryDeepLinkItem;
import com.velvino.core.nativedetail.dto.Domain;
import com.velvino.core.nativedetail.dto.MappedSection;
import com.velvino.core.nativedetail.dto.SectionMappingitem;
import com.velvino.core.nativedetail.ui.Detailactiivity;
import com.velvino.core.ui.comments.ui.CommentsFragment;
import com.velvino.core.ui.comments.util.CommentUtil;
import com.velvino.core.utils.AppUtilsKt;
import com.velvino.core.common.util.BottomBarNavigationUtility;
import com.velvino.core.utils.FileUtils;
import com.velvino.core.utils.FragmentHelper;
import com.velvino.core.utils.LogUtils;
import com.velvino.core.utils.NetworkUtil;
import com.velvino.core.utils.PreferencesManager;
import com.velvino.core.utils.UiUtil;
import com.velvino.core.utils.UrlUtils;
import com.velvino.core.utils.VideoEnabledWebChromeClient;
import com.velvino.core.video.ui.VideoPlayActivity;
import com.velvino.core.views.HtmlTextview;
import com.velvino.core.views.VideoEnabledWebview;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.reflect.Method;
import java.util.List;

/**
 * vWebView, mContentUrl, mNewsItem, bIsFromInline, bIsFromBreakingSwipe and mInlineLinkListner are
 * not declared here, so they are inherited; this class reads and reassigns them freely.
 */
public class DeeplinkingNewsDetailFragment extends WebViewBaseFragment {
    private static final String TAG = "DeeplinkNews";
    /**
     * Index into the app navigation, used to look up the navigation title and the bottom tab.
     * handleBackPress re-reads it with -1 as the default for a missing key.
     */
    private int mNavigationPos;
    /**
     * bIsShortNews comes from the is_highlight key and, like bIsFromInline, turns off
     * pull-to-refresh. isOnPauseCalled is set in onPause only when the activity lifecycle reports
     * STARTED, and it is cleared at the end of onResume.
     */
    private boolean bIsShortNews, isOnPauseCalled;
    /**
     * Filled from the from_deeplinked_notification key, while bIsFromNotificationHub takes the
     * from_notification key.
     */
    private boolean bIsFromNotification;
    /**
     * Forced to true in readArguments when the news item has an empty id, and pushed to the
     * activity through setFromWebKitVOD in onCreate.
     */
    private boolean bIsWebkitVOD;
    /**
     * Only the two-argument factory sets this. It makes onPageFinished clear history and makes
     * links on a supported domain load in this same WebView.
     */
    private boolean bIsFromWidget;
    private boolean bIsFromNotificationHub;
    /**
     * Read from the from_breaking key. The factories here store their breaking flag under
     * from_swipe, which feeds bIsFromBreakingSwipe instead.
     */
    private boolean bIsFromBreaking;
    /**
     * Set from the configuration in readArguments and again in handleBackPress, where it becomes
     * the activity title.
     */
    public String navigationTitle = "";
    /**
     * mDisplayAds, mEnableComments and mEnableShare hold raw flags from the push factory. The
     * is...Enabled checks fall back to them only when mNewsItem cannot supply a value.
     */
    private String mDisplayAds;
    private String mEnableComments;
    private String mEnableShare;
    private boolean mIsBannerAdsDisabled;
    /**
     * Bound in onCreateView. refreshContent and loadContentOrOffline call setRefreshing on it, so
     * the view must exist before either runs.
     */
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Set by pull-to-refresh just before loadUrl so that the next onPageStarted skips the shimmer.
     * onPageStarted clears it, so later navigations show the shimmer again.
     */
    private boolean isReloadCalled;
    private String mNewsTitle;
    private String mNewsId;
    /**
     * Read from section_position, which no factory here puts, so getInt gives 0. It is passed on
     * to category fragments and to the inline link handlers.
     */
    private int mSectionPos;
    /**
     * Holds the category-mapping subscription. Each fetchCategoryMapping call overwrites it, and
     * onStop disposes it.
     */
    private Disposable disposable;
    /**
     * Volatile because onPageStarted writes it on the UI thread, while gettoken reads it on the
     * thread the WebView uses for JavaScript bridge calls.
     */
    private volatile String mPageUrl;


    /**
     * Pull-to-refresh handler. When online it re-runs initWebViews on the same root, which
     * reapplies the settings and clients to the existing vWebView. It then reloads mContentUrl and
     * sends screen views to the analytics handlers. When offline it only stops the spinner and
     * leaves the current page as it is.
     */
    private void refreshContent(View parent) {
        // Refresh content if internet is on
        if (NetworkUtil.isInternetOn(getActivity())) {
            initWebViews(parent);
            if (vWebView != null) {
                // Must be set before loadUrl, because onPageStarted reads it to decide whether to
                // show the shimmer.
                isReloadCalled = true;
                vWebView.loadUrl(mContentUrl);
            }
            mSwipeRefreshLayout.setRefreshing(false);
            if (null != mNewsItem) {
                // The screen name joins title and identifier, so title "Budget" and identifier
                // "abc" give "Budget - abc".
                String screenName = mNewsItem.title + " - " + mNewsItem.identifier;
                GAAnalyticsHandler.INSTANCE.pushScreenView(getActivity(), screenName, "");
                sendGA4ScreenView();
                // The ChartBeat view is sent only when the configuration yields a non-empty web
                // link for the item.
                if(ConfigManager.getInstance().getConfiguration() != null && !TextUtils.isEmpty(ConfigManager.getInstance().getConfiguration().getWebLink(mNewsItem))){
                    trackChartbeatScreenView(mNewsItem);
                }

            }

        } else {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }


    /**
     * Factory for a story opened from an inline link. navigation_position and from_swipe are
     * absent, so they read as 0 and false.
     */
    public static DeeplinkingNewsDetailFragment newInstance(String url, String wapPageUrl, NewsItems iBean, boolean isFromInline) {
        DeeplinkingNewsDetailFragment newsDetailFragment = new DeeplinkingNewsDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable("news_item", iBean);
        args.putString("url_string", url);
        args.putString("wap_page_url", wapPageUrl);
        args.putBoolean("isFromInline", isFromInline);
        newsDetailFragment.setArguments(args);
        return newsDetailFragment;
    }

    /**
     * The title argument is stored as both url_string and wap_page_url, so the caller must pass
     * the URL to load here. isFromBreaking goes under from_swipe, isFromNotification under
     * from_notification, and isFromDeepLinkNotification under from_deeplinked_notification.
     */
    public static DeeplinkingNewsDetailFragment newInstance(String title,
                                                            NewsItems iBean,
                                                            boolean isWebkitHLS,
                                                            int navigationPosition,
                                                            boolean isFromBreaking,
                                                            boolean isFromInline,
                                                            boolean isFromNotification,
                                                            boolean isFromDeepLinkNotification) {
        DeeplinkingNewsDetailFragment newsDetailFragment = new DeeplinkingNewsDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable("news_item", iBean);
        args.putString("url_string", title);
        args.putString("wap_page_url", title);
        args.putBoolean("webkit_vod", isWebkitHLS);
        args.putInt("navigation_position", navigationPosition);
        args.putBoolean("from_swipe", isFromBreaking);
        args.putBoolean("isFromInline", isFromInline);
        args.putBoolean("from_notification", isFromNotification);
        args.putBoolean("from_deeplinked_notification", isFromDeepLinkNotification);
        newsDetailFragment.setArguments(args);
        return newsDetailFragment;
    }

    /**
     * Minimal factory with only the URL, the inline flag, the item and the navigation position;
     * every other flag reads as false.
     */
    public static DeeplinkingNewsDetailFragment newInstance(String title, boolean isFromInline, NewsItems iBean, int navigationPosition ) {
        DeeplinkingNewsDetailFragment newsDetailFragment = new DeeplinkingNewsDetailFragment();
        Bundle args = new Bundle();
        args.putString("url_string", title);
        args.putBoolean("isFromInline", isFromInline);
        args.putParcelable("news_item", iBean);
        args.putInt("navigation_position", navigationPosition);
        newsDetailFragment.setArguments(args);
        return newsDetailFragment;
    }

    /**
     * Push-notification factory. isFromInline is forced to false, so pull-to-refresh stays on and
     * the back-button handling in onDestroy and onDestroyView is skipped. The ads, comments and
     * share strings become fallbacks for the is...Enabled checks.
     */
    public static DeeplinkingNewsDetailFragment newInstance(String url,
                                                            String displayAds,
                                                            String enableComments,
                                                            String enableShare,
                                                            int navigationPosition,
                                                            boolean isFromNotification,
                                                            boolean isFromDeepLinkNotification,
                                                            String pushMsg, String newsId,
                                                            boolean isFromSwipe, NewsItems iBean) {
        DeeplinkingNewsDetailFragment newsDetailFragment = new DeeplinkingNewsDetailFragment();
        Bundle args = new Bundle();
        args.putString("url_string", url);
        args.putString("display_ads", displayAds);
        args.putString("enable_comments", enableComments);
        args.putString("enable_share", enableShare);
        args.putInt("navigation_position", navigationPosition);
        args.putBoolean("from_notification", isFromNotification);
        args.putBoolean("from_deeplinked_notification", isFromDeepLinkNotification);
        args.putString("push_msg", pushMsg);
        args.putString("news_id", newsId);
        args.putBoolean("isFromInline", false);
        args.putBoolean("from_swipe", isFromSwipe);
        args.putParcelable("news_item", iBean);
        newsDetailFragment.setArguments(args);
        return newsDetailFragment;
    }

    /**
     * Widget factory. It passes an empty NewsItems, whose empty id also forces bIsWebkitVOD in
     * readArguments. The inline flag disables pull-to-refresh, and IS_FROM_WIDGET keeps
     * supported-domain links inside this WebView.
     */
    public static DeeplinkingNewsDetailFragment newInstance(String deeplinkUrl, int navigationPosition) {
        DeeplinkingNewsDetailFragment newsDetailFragment = new DeeplinkingNewsDetailFragment();
        Bundle args = new Bundle();
        args.putString("url_string", deeplinkUrl);
        args.putParcelable("news_item", new NewsItems());
        args.putBoolean("IS_FROM_WIDGET", true);
        args.putInt("navigation_position", navigationPosition);
        args.putBoolean("webkit_vod", true);
        args.putBoolean("isFromInline", true);
        args.putBoolean("from_notification", false);
        args.putBoolean("from_deeplinked_notification", false);
        args.putBoolean("from_swipe", false);
        newsDetailFragment.setArguments(args);
        return newsDetailFragment;
    }

    /**
     * Rewrites a deep link into a detail URL. The configuration maps the link to a subcategory, a
     * static helper pulls out the id, and UrlUtils builds the new URL from both, replacing the old
     * one.
     */
    public final void resolveContentUrl() {
        String subCategory = ConfigManager.getInstance().getDeeplinkSubcategory(mContentUrl);
        String id =  ConfigManager.getDeeplinkingId(mContentUrl);
        mContentUrl = UrlUtils.formNewsDetailUrl(subCategory, id);
    }

    /**
     * Parses the story string from the page script: segments split on &&&, each of the form
     * key==value. Positions are fixed: 0 id, 1 title, 2 link, 3 identifier, 6 category. For
     * example, id==5&&&title==A&&&link==L&&&identifier==X&&&p==&&&q==&&&category==C gives id 5,
     * title A, link L, identifier X and category C. The literal string "null", which
     * evaluateJavascript returns for a null script result, takes the else branch.
     */
    public final void parseNewsItem(String contentData ) {
        if (!contentData.equalsIgnoreCase("null")) {
            String[] arr = contentData.split("&&&");
            // The new item replaces the one from the arguments. After this, isCommentEnabled,
            // isAdsEnabled and isShareEnabled read the new item's default fields.
            mNewsItem = new NewsItems();

            try {
                // split never yields null elements, so each ternary takes the split branch. A
                // segment without == or a string with too few segments throws
                // ArrayIndexOutOfBoundsException, which is caught. Fields assigned before the
                // failure keep their values and the rest stay null.
                mNewsItem.id = arr[0] != null ? arr[0].split("==")[1] : null;
                mNewsItem.title = arr[1] != null ? arr[1].split("==")[1] : null;
                mNewsItem.link = arr[2] != null ? arr[2].split("==")[1] : null;
                mNewsItem.identifier = arr[3] != null ? arr[3].split("==")[1] : null;
                mNewsItem.category = extractParamValue(arr[6]);

            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            } finally {
                // Runs even after a partial parse. device stores the content URL, which later
                // becomes CONTENT_URL for the comments sheet, and comments are downloaded for
                // whatever identifier was parsed.
                mNewsItem.device = mContentUrl;
                downloadComments(CommentUtil.getCommetsUrl(mNewsItem.identifier));
                if (!bIsFromBreakingSwipe) {
                    getActivity().invalidateOptionsMenu();
                }
            }

        } else {
            // With no script data, it falls back to the identifier already on the item, if one
            // exists.
            if (mNewsItem != null && !TextUtils.isEmpty(mNewsItem.identifier) && !TextUtils.isEmpty(mNewsItem.identifier)) {
                downloadComments(CommentUtil.getCommetsUrl(mNewsItem.identifier));
                if (!bIsFromBreakingSwipe) {
                    getActivity().invalidateOptionsMenu();
                }
            }
        }
    }

    /**
     * Starts the mapping request on the io scheduler and delivers the result or the error on the
     * main thread. A null URL from the configuration returns early and sends no request. The map
     * step passes each value through unchanged.
     */
    public final void fetchCategoryMapping() {
        String url = ConfigManager.getInstance().getCustomApiObj("category-section-mapping").getUrl();

        if (url == null)
            return;

        ApiService apiService = RetrofitInstance.getRetrofitInstance().create(ApiService.class);
        disposable = apiService.getSectionDeepLink(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(categoryDeepLinkItem -> categoryDeepLinkItem)
                .subscribe(this::onSectionMappingLoaded, this::onCategoryDeeplinkError);
    }


    /**
     * Called from onResume. It does nothing inside the breaking-swipe sheet or outside a
     * BaseActivity.
     */
    public final void enableActivityBackButton(){
            if (getActivity() != null && getActivity() instanceof BaseActivity) {
                if(!bIsFromBreakingSwipe) {
                    ((BaseActivity) getActivity()).enableBackButton(true);
                }
            }
    }

    /**
     * Called from onCreate, so every flag and the final mContentUrl are ready before onViewCreated
     * loads the page and onCreateView reads the layout flags.
     */
    public final void readArguments() {
        Bundle args = getArguments();
        // Subscribed users get the hide-ads parameter added to or updated in the URL.
        if(PreferencesManager.getInstance(NdtvApplication.getApplication().getApplicationContext()).getIsSubscribedUser()){
            mContentUrl = args.getString("url_string");
            if (mContentUrl != null) {
                mContentUrl = AppUtilsKt.addOrUpdateHideadsParam(mContentUrl);
            }
        } else {
            mContentUrl = args.getString("url_string");
        }
        // With autoplay off, the text &mutestart=0 is appended as is, so ".../story?id=1" becomes
        // ".../story?id=1&mutestart=0".
        if (getActivity() != null && !PreferencesManager.getInstance(getActivity()).getAutoplay() && mContentUrl != null) {
            mContentUrl = mContentUrl + "&mutestart=0";

        }

        mNewsItem = getArguments().getParcelable("news_item");
        mNavigationPos = args.getInt("navigation_position");
        // getInt returns 0 when the key is absent.
        mSectionPos = args.getInt("section_position");

        bIsShortNews = args.getBoolean("is_highlight");
        bIsFromNotificationHub = args.getBoolean("from_notification");
        bIsFromBreaking = args.getBoolean("from_breaking");
        bIsFromInline = args.getBoolean("isFromInline");
        bIsWebkitVOD = args.getBoolean("webkit_vod");
        bIsFromNotification = args.getBoolean("from_deeplinked_notification");
        bIsFromBreakingSwipe = args.getBoolean("from_swipe");
        bIsFromWidget = args.getBoolean("IS_FROM_WIDGET");
        mDisplayAds = args.getString("display_ads");
        mEnableComments = args.getString("enable_comments");
        mEnableShare = args.getString("enable_share");
        mNewsTitle = args.getString("push_msg");
        mNewsId = args.getString("news_id");

        if(!bIsFromBreakingSwipe) {
            getActivity().invalidateOptionsMenu();
        }

        // Any URL containing both the substrings category and id is treated as a deep link and
        // rewritten by resolveContentUrl. A URL with ?category=world&id=9 qualifies.
        if(!TextUtils.isEmpty(mContentUrl) && ((mContentUrl.contains("@category") && mContentUrl.contains("@id")) || (mContentUrl.contains("category") && mContentUrl.contains("id")))) {
            resolveContentUrl();
        }
        if (null != ConfigManager.getInstance() && null != ConfigManager.getInstance().getConfiguration()) {
            navigationTitle = ConfigManager.getInstance().getConfiguration().getNavTilte(mNavigationPos);
        }
        // An item without an id is treated as web-kit video content.
        if(mNewsItem != null && TextUtils.isEmpty(mNewsItem.id)){
            bIsWebkitVOD = true;
        }
        if( null != ConfigManager.getInstance() && null != ConfigManager.getInstance().getConfiguration() && !TextUtils.isEmpty(ConfigManager.getInstance().getConfiguration().getWebLink(mNewsItem))){
            trackChartbeatScreenView(mNewsItem);
        }
        LogUtils.LOGD("Title : " + navigationTitle + " : " + mNavigationPos + ":GA:", mContentUrl);
    }

    /**
     * Returns the text after the first == in a key==value segment, or null. "category==World"
     * gives "World", and "a==b==c" gives "b". split drops trailing empty strings, so "category=="
     * becomes a one-element array and returns null. Text without ==, and null input, also return
     * null.
     */
    public final String extractParamValue(String value){
        if(value!=null){
            String[] arr = value.split("==");
            if(arr.length >=2){
                LogUtils.LOGD("JDATA",arr[1]);
                return !TextUtils.isEmpty(arr[1]) ? arr[1] : null;
            }else{
                LogUtils.LOGD("JDATA","empty");
                return null;
            }
        }
        return null;
    }

    /**
     * Errors are only logged, so a failed mapping request leaves the user on the story with no
     * feedback.
     */
    public final void onCategoryDeeplinkError(Throwable throwable) {
        if (throwable.getMessage() != null){
            LogUtils.LOGD("Category deeplink failed :", throwable.getMessage());
        }
    }

    /**
     * Resolves the story's category to a native listing. The section name is taken first from an
     * identifier of exactly three dash-separated parts, using the middle one, so "story-sports-42"
     * gives "sports". Failing that, it uses the name of the first domain whose URL appears in the
     * item link. It then finds that section in the mapping list and the mapped section whose name
     * equals categoryName.
     */
    public final void onSectionMappingLoaded(CategoryDeepLinkItem categoryDeepLinkItem) {
        if (categoryDeepLinkItem != null) {
            String paramString;
            String identifier = mNewsItem.identifier;
            String sectionName = null;
            LogUtils.LOGD(TAG, "identifier = " + identifier);

            List<SectionMappingitem> sectionMappingItemList = categoryDeepLinkItem.getSectionMappingitems();
            if (!identifier.isEmpty() && identifier.contains("-")) {
                String[] identifierSplit = identifier.split("-");
                // An identifier with any other number of parts, such as "a-b-c-d", leaves
                // sectionName null and falls through to the domain lookup.
                sectionName = identifierSplit.length == 3 ? identifierSplit[1] : null;
            }

            if (sectionName == null) {
                List<Domain> domainList = categoryDeepLinkItem.getDomain();
                paramString = mNewsItem.link;
                // The first matching domain wins, so the order of the domain list decides
                // overlapping matches.
                for (int i = 0; i < domainList.size(); i++) {
                    if (paramString.contains(domainList.get(i).getUrl())) {
                        sectionName = domainList.get(i).getName();
                        break;
                    }
                }
            }

            // Stops silently when no section name is found or the mapping list is empty.
            if (sectionName == null || sectionMappingItemList.isEmpty()) {
                LogUtils.LOGD(TAG, "Vertical name not found");
                return;
            }

            //lets find section name match with vertical name from section mapping
            int sectionPosition = -1;
            for (int i = 0; i < sectionMappingItemList.size(); i++) {
                if (sectionName.equals(sectionMappingItemList.get(i).getSection())) {
                    sectionPosition = i;
                    break;
                }
            }

            if (sectionPosition == -1) {
                LogUtils.LOGD(TAG, "Section name not found");
                return;
            }

            //check for category name exist or not
            String categoryMapping = null;
            // Category names are compared with equals, so the match is case-sensitive.
            for (int i = 0; i < sectionMappingItemList.get(sectionPosition).getMappedSections().size(); i++) {
                if (mNewsItem.categoryName.equals(sectionMappingItemList.get(sectionPosition).getMappedSections().get(i).getName())) {
                    categoryMapping = sectionMappingItemList.get(sectionPosition).getMappedSections().get(i).getMapping();
                    break;
                }
            }

            //means if any mapping found
            if (categoryMapping != null && categoryMapping.contains("/")) {
                String[] mappingSplit = categoryMapping.split("/");
                String category = mappingSplit[0];
                paramString = mappingSplit.length > 1 ? mappingSplit[1] : "";
                String applink = "newsapp://category=" + category + "&subcategory=" + paramString;
                if (mappingSplit.length > 2) {
                    applink = applink + "&tab=" + mappingSplit[2];
                }

                LogUtils.LOGD(TAG, "category = " + category + " subCategory = " + paramString + " applink  = " + applink);
                //open listing page
                if (bIsFromBreakingSwipe) {
                    ((BaseActivity) getActivity()).hideBottomSheet();
                }
                ((BaseActivity) getActivity()).launchDeepLinkingListingPage(applink, category, false, false, mNavigationPos, false, true);
            } else {
                // Used when the mapping is missing or has no slash. The fragment is shown only
                // through mInlineLinkListner; without that listener nothing opens.
                String listingUrl = sectionMappingItemList.get(sectionPosition).getListingUrl();
                Fragment fragment = CategoryDeeplinkFragment.Companion.newInstance(listingUrl, mNewsItem.categoryName, mNavigationPos, mSectionPos, bIsFromBreakingSwipe, false);
                if (null != mInlineLinkListner) {
                    if (bIsFromBreakingSwipe) {
                        ((BaseActivity) getActivity()).hideBottomSheet();
                    }
                    mInlineLinkListner.onCategoryClickStory(fragment, CategoryDeeplinkFragment.class.getName(), false);

                }

            }
        }
    }

    /**
     * Applies the settings, then the chrome client, then the page client. Each step returns early
     * while vWebView is null.
     */
    public final void initWebViews(final View rootView) {
        configureWebView(rootView);
        setupVideoChromeClient(rootView);
        setupWebViewClient();
    }

    /**
     * Runs after every page finish, and only when comments are enabled. With a known identifier it
     * downloads comments directly. Otherwise it runs the page's getStoryDetails script and hands a
     * non-null result to showRetunData. A "null" string result then takes parseNewsItem's else
     * branch.
     */
    public final void loadStoryDetails() {
        if (vWebView == null)
            return;
                if (isCommentEnabled()) {
                    if (mNewsItem != null && mNewsItem.identifier != null) {
                        downloadComments(CommentUtil.getCommetsUrl(mNewsItem.identifier));
                    } else {
                        if (null != vWebView) {
                            vWebView.evaluateJavascript("javascript:getStoryDetails();", new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {
                                    if (null != value)
                                        showRetunData(value);
                                }
                            });
                        }
                    }
                }
    }

    /**
     * Stops loading, blanks the page and clears the cache, including disk files. It then drops the
     * reference, so later callbacks that check vWebView for null do nothing.
     */
    public void clearWebView() {
        if (vWebView != null) {
            vWebView.stopLoading();
            vWebView.loadUrl("about:blank");
            vWebView.reload();
            vWebView.clearCache(true);
            vWebView = null;
        }
    }

    public int getNavigationPos() {
        return mNavigationPos;
    }


    public NewsItems getNewsItem() {
        return mNewsItem;
    }

    /**
     * Loads the content url in the webview, or the title and description when offline
     */

    public final void loadContentOrOffline() {
        // When online it loads mContentUrl, or does nothing if that is null. When offline it
        // builds a small HTML page from the title and description, with null or empty values
        // replaced by "" so the page never prints the word null. A title "A" and description "B"
        // give a large bold A above B.
        if (NetworkUtil.isInternetOn(getActivity())) {
            if (mContentUrl != null)
                vWebView.loadUrl(mContentUrl);
        } else {
            String newsStr = "";

            if (mNewsItem == null) {
                mNewsItem = new NewsItems();
            }

            if (TextUtils.isEmpty(mNewsItem.title)) {
                mNewsItem.title = "";
            }

            if (TextUtils.isEmpty(mNewsItem.description)) {
                mNewsItem.description = "";
            }

            // Narrow columns make the offline text wrap to the screen width.
            vWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            if (null != vWebView) {
                newsStr = "<!DOCTYPE html><html> <head> \n<b> <big><font size=\"6\">" + mNewsItem.title +
                        "</font></big> </b>\n</head> <body><font size=\"5\">\"" + mNewsItem.description +
                            "</font></body> </html> ";
                vWebView.loadData(newsStr, "text/html", "UTF-8");
            }
        }
        // Stops the spinner in both branches, so a refresh that led here does not keep spinning.
        mSwipeRefreshLayout.setRefreshing(false);
    }


    /**
     * Opens the by-line listing for a topic link. The author name is the last path segment, so
     * ".../topic/some-topic/" gives "some-topic" because split drops trailing empty strings. The
     * new fragment replaces the current container and is added to the back stack, so Back returns
     * to this story.
     */
    public final void openByLineCategory(String url) {
        String[] urlSplits = url.split("/");
        String authorName = urlSplits[urlSplits.length-1];
        Bundle bundle = new Bundle();
        bundle.putString("title", "");
        bundle.putString("url_string", "");
        bundle.putInt("navigation_position", mNavigationPos);
        bundle.putInt("section_position", mSectionPos);
        bundle.putBoolean("from_swipe", bIsFromBreakingSwipe);
        bundle.putBoolean("from_by_line", true);
        bundle.putString("author_name", authorName);
        bundle.putBoolean("bool_frm_search", false);
        bundle.putBoolean("from_notification", bIsFromNotificationHub);
        Fragment fragment = CategoryDeeplinkFragment.Companion.newInstance(bundle);
        FragmentHelper.replaceAndAddToBackStack(getActivity(), AppUtilsKt.getFragmentContainerId(getActivity()), fragment, fragment.getTag());
    }

    /**
     * Requires a non-empty link. It builds a temporary HtmlTextview only to pull the author list
     * out of the by-line HTML.
     */
    public final void trackChartbeatScreenView(NewsItems item) {
        if (item != null && !TextUtils.isEmpty(item.link)) {
            HtmlTextview textview = new HtmlTextview(getActivity());
            ChartBeatAnalyticsHandler.INSTANCE.pushScreenView(getActivity(), item.link, item.title,item.category, textview.getAuthorList(item.getByLineHtml()));
        }
    }

    /**
     * Passes the non-video layout, the video container and a freshly inflated loading view to
     * VideoEnabledWebChromeClient, then registers a fullscreen callback that hides or restores the
     * screen elements around the video.
     */
    public final void setupVideoChromeClient(final View rootView) {
        if (vWebView == null)
            return;

        View nonVideoLayout = rootView.findViewById(R.id.non_video_view);

        ViewGroup videoLayout = (ViewGroup) rootView.findViewById(R.id.video_container);

        View loadingView = LayoutInflater.from(getActivity()).inflate(R.layout.view_loading_video, null);

        VideoEnabledWebChromeClient webChromeClient = new VideoEnabledWebChromeClient(nonVideoLayout,
                videoLayout, loadingView, vWebView)
        {

            @Override
            public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback, final FileChooserParams fileChooserParams) {
                if (getActivity() != null && getActivity() instanceof BaseActivity) {
                    return FileUtils.showFileChooser(getActivity(), filePathCallback);
                }
                return false;
            }
            @Override
            public void onPermissionRequest(PermissionRequest request) {
                Uri origin = request.getOrigin();
                if (origin != null && UrlUtils.isDomainSupported(origin.toString())) {
                    request.grant(request.getResources());
                } else {
                    request.deny();
                }
            }

            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
            }
        };
        vWebView.setWebChromeClient(webChromeClient);

        // Entering fullscreen hides the toolbar, bottom menu and tabs, and locks pager swipe,
        // drawer and pull-to-refresh. Leaving fullscreen restores them.
        webChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {
            @Override
            public void toggledFullscreen(boolean fullscreen) {
                if (getActivity() != null) {
                    if (fullscreen) {
                        clearFullscreenFlags();
                        disablePullToRefresh();
                        Fragment parentFrag = getParentFragment();
                        if (parentFrag instanceof HomeFragment) {
                            ((HomeFragment) parentFrag).disablePagerSwipe();
                            ((HomeFragment) parentFrag).hideTabLayout();

                        }
                        if (getActivity() != null && getActivity() instanceof BaseActivity) {
                            ((BaseActivity) getActivity()).hideBottomMenu();
                            ((BaseActivity) getActivity()).hideToolBar();
                        }
                        if (getActivity() instanceof HomeActivity) {
                            ((HomeActivity) getActivity()).lockDrawer();
                        }
                        if (parentFrag instanceof GcmDeeplinkingFragment) {
                            if (bIsFromBreakingSwipe) {
                                ((GcmDeeplinkingFragment) parentFrag).hideToolbar();
                            }
                        }

                    } else {
                        // Leaving fullscreen always forces portrait, whatever orientation the user
                        // had before.
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        // Uses the same rule as onCreateView, so short or inline stories never
                        // regain pull-to-refresh.
                        if (bIsShortNews || bIsFromInline) {
                            disablePullToRefresh();
                        } else {
                            enablePullToRefresh();
                        }
                        showActionAndStatusBar();
                        Fragment parentFrag = getParentFragment();
                        if (parentFrag instanceof HomeFragment) {
                            ((HomeFragment) parentFrag).enablePagerSwipe();
                            ((HomeFragment) parentFrag).showTabLayout();
                        }
                        if (getActivity() != null && getActivity() instanceof BaseActivity) {
                            ((BaseActivity) getActivity()).showBottomMenu();
                            ((BaseActivity) getActivity()).expandToolbar();
                            ((BaseActivity) getActivity()).showToolBar();
                        }
                        if (getActivity() instanceof HomeActivity) {
                            ((HomeActivity) getActivity()).unLockDrawer();
                        }
                        if (getActivity() instanceof HomeActivity) {
                            ((HomeActivity) getActivity()).unLockDrawer();
                        }
                        if (parentFrag instanceof GcmDeeplinkingFragment) {
                            if (bIsFromBreakingSwipe) {
                                ((GcmDeeplinkingFragment) parentFrag).showToolbar();
                            }
                        }
                    }
                }
            }
        });
    }


    /**
     * Returns true after stepping back in the WebView history. Otherwise it sends analytics for
     * inline stories, resets the title from the navigation position and returns false so the
     * caller handles Back. The WebView is looked up by id from the view rather than through
     * vWebView.
     */
    public boolean handleBackPress() {
        WebView vWebView = null;
        if (getView() != null) {
            vWebView = (WebView) getView().findViewById(R.id.item_story_content);
            if (vWebView != null && vWebView.canGoBack()) {
                vWebView.goBack();
                return true;
            }
        }

        // Inline stories with an id resend their screen view in the form "title - id - identifier"
        // when leaving.
        if (bIsFromInline && mNewsItem != null && mNewsItem.id != null) {
            String screenName = mNewsItem.title + " - " + mNewsItem.id + " - " + mNewsItem.identifier;
            GAAnalyticsHandler.INSTANCE.pushScreenView(getActivity(), screenName, "");
            trackChartbeatScreenView(mNewsItem);
        }


        if (null != ConfigManager.getInstance() && getArguments() != null) {
            // The -1 default separates a missing key from position 0. A missing key gives an empty
            // title and position 0.
            mNavigationPos = getArguments().getInt("navigation_position", -1);
            if (mNavigationPos == -1) {
                navigationTitle = "";
                mNavigationPos = 0;
            } else {
                navigationTitle = ConfigManager.getInstance().getConfiguration().getNavTilte(mNavigationPos);
            }
        }

        // The title is left alone inside the breaking-swipe sheet.
        if(!bIsFromBreakingSwipe) {
            getActivity().setTitle(navigationTitle);
        }


        return false;
    }

    /**
     * Sets listener which is called when loading request (from webview) is received, used for links opening in same app(webview)
     */
    public final void setupWebViewClient() {
        if (vWebView == null)
            return;

        vWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);
                if(getActivity() != null && getActivity() instanceof HomeActivity) {
                    hideProgressBar();
                } else {
                    hideShimmerAnimation();
                }

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                view.setVisibility(View.VISIBLE);
                view.loadUrl("javascript:ANDsetdvtk()");
                view.requestFocus();
                clearPendingState();
                if(bIsFromWidget) {
                    // For widgets, clearing history makes canGoBack false, so handleBackPress lets
                    // Back leave the fragment instead of returning to earlier pages.
                    view.clearHistory();
                }
                super.onPageFinished(view, url);
                refreshAdsIfEnabled();
                loadStoryDetails();

                if(getActivity() != null && getActivity() instanceof HomeActivity) {
                    hideProgressBar();
                } else {
                    hideShimmerAnimation();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favIcon) {
                mPageUrl = url;
                hideNoNetworkPage();

                if (getActivity() != null && getActivity() instanceof HomeActivity) {
                    showProgressBar();
                } else {
                    if (!isReloadCalled) {
                        showShimmerAnimation();
                    }
                }

                // Cleared on every start, so only the first page load after a refresh skips the
                // shimmer.
                isReloadCalled = false;
                LogUtils.LOGD("Web view Url :", url);
                super.onPageStarted(view, url, favIcon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (getActivity() != null && getActivity() instanceof HomeActivity) {
                    hideProgressBar();
                } else {
                    hideShimmerAnimation();
                }
                LogUtils.LOGD("WEBVIEW", "ON PAGE error");
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(final WebView view, WebResourceRequest req, WebResourceError rerr) {
                // Redirect to deprecated method, so you can use it in all SDK versions
                onReceivedError(view, rerr.getErrorCode(), rerr.getDescription().toString(), req.getUrl().toString());
            }

            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {


                String urlNewString = String.valueOf(request.getUrl());
                if(!TextUtils.isEmpty(urlNewString)){
                   return shouldOverrideUrlLoading(view, urlNewString);

                }

                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if(!TextUtils.isEmpty(url)){
                    url = Uri.decode(url);
                }

                LogUtils.LOGD("Taboola Ad", "Should overide url is called:" + url);

                if (view != null && view.getHitTestResult() != null && view.getHitTestResult().getType() > 0) {
                    //Here check whether we received an http link that we want to open inside our app instead of the standard Chrome
                    boolean isInternetOn = NetworkUtil.isInternetOn(view.getContext());
                    if (isInternetOn) {
                        // Topic links count as an interaction and open the by-line listing, hiding
                        // the bottom sheet first when shown from a swipe.
                        if (url.contains("https://www.newsportal.example/topic/") || url.contains("https://in.newsportal.example/topic/")) {
                            if(getActivity() != null && getActivity() instanceof BaseActivity) {
                                ((BaseActivity) getActivity()).setInteractionCount();
                            }
                            if (bIsFromBreakingSwipe) {
                                if (getActivity() != null && getActivity() instanceof BaseActivity) {
                                    ((BaseActivity) getActivity()).hideBottomSheet();
                                }
                            }
                            openByLineCategory(url);
                            return true;
                        } else if(url.contains("?from=trendingwidget") && getActivity() != null) {
                            if(getActivity() != null && getActivity() instanceof BaseActivity) {
                                ((BaseActivity) getActivity()).setInteractionCount();
                            }
                            GA4AnalyticsHandler.INSTANCE.ga4ClickEvent(getActivity(), "widget_click", "screen_name", "Story Detail",
                                    "widget_title", "trending-widget", "screen_title", url);
                            return super.shouldOverrideUrlLoading(view, url);
                        } else if (UrlUtils.isDomainSupported(url)) {

                            if (bIsFromBreakingSwipe) {
                                if (getActivity() != null && getActivity() instanceof BaseActivity) {
                                    ((BaseActivity) getActivity()).hideBottomSheet();
                                }
                            }

                            // Launch link from widget
                            if (bIsFromWidget) {
                                String screenTitle = "Inline - " + url;
                                boolean isSubscribedUser = PreferencesManager.getInstance(getActivity()).getIsSubscribedUser();
                                String stringLiteral = url;
                                if (isSubscribedUser)
                                    stringLiteral = AppUtilsKt.getPremiumUrl(url);
                                GAAnalyticsHandler.INSTANCE.pushScreenView(getActivity(), screenTitle, "");
                                GA4AnalyticsHandler.INSTANCE.pushGA4ListScreenView(getActivity(), "Article - Inline",
                                        "DeepLinkingNewsDetailFragment", url, false);
                                trackChartbeatScreenView(mNewsItem);
                                view.loadUrl(stringLiteral);
                            } else {
                                showLoader();
                                handleNativeInlineLinks(view, url, getNavigationPos(), mSectionPos);
                            }
                            return true;
                        } else if (url.startsWith("vnd.youtube:")) {
                            // substring(12) strips the 12-character prefix vnd.youtube:, so
                            // vnd.youtube:abc opens the video page for id abc in another app.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("http://www.youtube.com/v/%s", url.substring(12)))));
                            return true;
                        } else if (url.startsWith("mailto:")) {
                            // A missing mail app is caught and ignored, and the load is still
                            // cancelled.
                            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                            }
                            return true;
                        } else if (url.contains("categorylist://")) {
                            // Fetches the category mapping only inside a BaseActivity and when the
                            // item has a categoryName.
                            if(getActivity() != null && getActivity() instanceof BaseActivity && null != mNewsItem && null != mNewsItem.categoryName){
                                fetchCategoryMapping();
                            } else {
                                LogUtils.LOGD(TAG, "Activity is not instance of BaseActivity or category name is null");
                            }
                            return true;
                        } else if (url.contains("comments://newsapp") && getActivity() != null) {
                            // Inside the breaking-swipe sheet, comments open as a dialog built
                            // from mNewsItem, where device holds the content URL set by
                            // parseNewsItem. Otherwise the hosting activity launches its comments
                            // screen.
                            if (getActivity() instanceof BaseActivity) {
                                if (bIsFromBreakingSwipe) {
                                    CommentsFragment fragment = new CommentsFragment();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("CONTENT_URL", mNewsItem.device);
                                    bundle.putString("CONTENT_TITLE", mNewsItem.title);
                                    bundle.putString("NEWS_ID", mNewsItem.id);
                                    bundle.putString("NEWS_CATEGORY", mNewsItem.category);
                                    bundle.putString("IDENTIFIER", mNewsItem.identifier);
                                    bundle.putString("STORYWEB_URL", mNewsItem.link);
                                    fragment.setArguments(bundle);
                                    fragment.show(getActivity().getSupportFragmentManager(), null);
                                } else {
                                    ((BaseActivity) getActivity()).setInteractionCount();
                                    ((BaseActivity) getActivity()).launchComments();
                                }
                            } else if (getActivity() instanceof DeeplinkingActivity) {
                                ((DeeplinkingActivity) getActivity()).launchComments();
                            }
                            return true;
                        } else if (Uri.parse(url).getScheme().equals("market")) {
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(url));
                                ((Activity) view.getContext()).startActivity(intent);
                                return true;
                            } catch (ActivityNotFoundException anfe) {
                                Uri uri = Uri.parse(url);
                                String host = uri.getHost();
                                String location = uri.getQuery();
                                view.loadUrl("https://play.google.com/store/apps/" + host + "?" + location);
                            }
                            return false;
                        } else if (handleInlineDeeplinking(view, url, getNavigationPos(), mSectionPos)) {
                            return true;
                        } else {
                            return super.shouldOverrideUrlLoading(view, url);
                        }
                    } else {
                        // Offline taps show a toast and cancel the load.
                        Toast.makeText(view.getContext().getApplicationContext(), R.string.feature_disabled_alert, Toast.LENGTH_LONG).show();
                        return true;
                    }

                } else {

                    // Loads not started by a tap still send twitter.com links to an external
                    // viewer; everything else goes to the inline handler.
                    if (url.contains("twitter.com")) {
                        openExternalLinks(url);
                        return true;
                    }
                    return handleInlineDeeplinking(view, url, getNavigationPos(), mSectionPos);
                }
            }
        });
        // Applied after the clients are set, so the font scale covers every page loaded from now
        // on.
        UiUtil.applyDynamicFontSize(vWebView);
    }

    /**
     * Check for Ad display is enabled or not
     */
    public boolean isAdsEnabled() {
        // The item's own flag is used only when the item has a non-empty id; otherwise the push
        // argument decides.
        if (null != mNewsItem && !TextUtils.isEmpty(mNewsItem.id)) {
            return isAdsEnabled(mNewsItem.displayAds);
        } else {
            return isAdsEnabled(mDisplayAds);
        }
    }


    /**
     * Check for Comment display is enabled or not
     */
    public boolean isCommentEnabled() {
        // Unlike isAdsEnabled, any non-null item decides here, even one with an empty id such as
        // the widget's empty item.
        if (null != mNewsItem) {
            return isCommentEnabled(mNewsItem.enableComments);
        } else {
            return isCommentEnabled(mEnableComments);
        }
    }

    /**
     * Check for Share display is enabled or not
     */

    public boolean isShareEnabled() {
        if (null != mNewsItem) {
            return isShareEnabled(mNewsItem.enableShare);
        } else {
            return isShareEnabled(mEnableShare);
        }
    }

    public final void clearPendingState() {

    }

    /**
     * Runs after each page finish and when the fragment becomes visible.
     */
    public final void refreshAdsIfEnabled() {
        if(isAdsEnabled()){
            isViewCreated();
        }
    }

    public void loadBannerAds(){

    }

    /**
     * webview setup and other initialization
     */

    public final void configureWebView(final View rootView) {
        if (vWebView == null)
            return;
        setUpWebView(rootView);

        vWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        vWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        vWebView.getSettings().setLoadWithOverviewMode(true);
        vWebView.getSettings().setUseWideViewPort(true);
        vWebView.requestFocus();
        // Page scripts call deeplinkinterface.setResult to send story data and
        // JSInterface.gettoken to read the push registration id.
        vWebView.addJavascriptInterface(new DeeplinkJavaScriptInterface(), "deeplinkinterface");
        vWebView.addJavascriptInterface(new LiveBlogJSInterface(), "JSInterface");
        AppUtilsKt.setWebViewDarkMode(vWebView);
    }

    /**
     * Compares the active bottom tab's title with the navigation title at mNavigationPos and
     * switches tabs on a mismatch. Any exception, such as an index out of range, is only logged.
     */
    public final void updateBottomMenuIfNeeded() {
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            try {
                String menuTitle = BottomBarNavigationUtility.getNewInstance().getMenuTitleList().get(((BaseActivity) getActivity()).getActiveBottomTabPos());
                if (!menuTitle.equalsIgnoreCase(ConfigManager.getInstance().getNavigation(mNavigationPos).title)) {
                    LogUtils.LOGD("1234", "called");
                    ((BaseActivity) getActivity()).updateBottomMenu(mNavigationPos);
                }
            }catch (Exception e){
                LogUtils.LOGD(TAG,e.toString());
            }
        }
    }

    /**
     * Clears the toolbar titles: the activity title outside the swipe sheet, and the custom
     * toolbars of the video and live TV activities.
     */
    public final void updateToolbarTitle() {
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            if (!bIsFromBreakingSwipe)
                getActivity().setTitle("");
        }


        if (getActivity() instanceof VideoPlayActivity) {
            ((VideoPlayActivity) getActivity()).showToolBarView("");
        }

        if (getActivity() instanceof LiveTvActivity) {
            ((LiveTvActivity) getActivity()).showToolBarView("");
        }

    }


    /**
     * Runs on the UI thread, posted there by showRetunData.
     */
    private void handleReturnData(String result) {
        parseNewsItem(result);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (bIsFromInline && getActivity() != null && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setFromWebKitVOD(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsBannerAdsDisabled = AdUtils.isBannerAdEnabled();
        readArguments();
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setFromWebKitVOD(bIsWebkitVOD);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.news_detail_fragment, container, false);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_news_detail_container);
        if (bIsShortNews || bIsFromInline) {
            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.setEnabled(false);
        }
        if (!bIsFromBreakingSwipe) {
            setHasOptionsMenu(true);
        }
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(getActivity() != null && getActivity() instanceof BaseActivity) {
            if (!bIsFromBreakingSwipe && bIsFromInline) {
                ((BaseActivity) getActivity()).enableBackButton(true);
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearWebView();
        if(getActivity() != null && getActivity() instanceof BaseActivity) {
            if (bIsFromInline) {
                ((BaseActivity) getActivity()).enableBackButton(true);
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getActivity() != null && getActivity().getLifecycle().getCurrentState().equals(Lifecycle.State.STARTED)) {
            isOnPauseCalled = true;
        }

        Method method = null;
        try {
            Class c = Class.forName("android.webkit.WebView");
            method = c.getMethod("onPause");

            method.invoke(vWebView, (Object[]) null);

        } catch (Exception e) {
            LogUtils.LOGE("WebViewFragment", e.getMessage());

        }

    }

    @Override
    public void onResume() {
        super.onResume();

        enableActivityBackButton();

        if (!bIsFromInline && !bIsFromBreakingSwipe) {
            updateBottomMenuIfNeeded();
        }

        updateToolbarTitle();

        if (bIsFromInline) {
            if (getActivity() instanceof Detailactiivity) {
                ((Detailactiivity) getActivity()).hideIndicatorLayout();
            }
        }

        if(!bIsFromBreakingSwipe ) {
            sendGA4ScreenView();
        }
        isOnPauseCalled = false;

    }

    /**
     * Passes isOnPauseCalled so the GA4 handler can tell a return from pause apart from a first
     * view.
     */
    public void sendGA4ScreenView() {
        GA4AnalyticsHandler.INSTANCE.logGA4ScreenView(getActivity(), mNewsItem,
                "DeepLinkingNewsDetailFragment",isOnPauseCalled);
    }



    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        initWebViews(view);
        loadContentOrOffline();
        if (mNewsItem != null && !TextUtils.isEmpty(mNewsItem.id) && getActivity() != null && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setSelectedNewsId(mNewsItem.id);
        }

        // The listener keeps the root view so refreshContent can re-run initWebViews on it.
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            refreshContent(view);
        });
    }


    /**
     * Call when Fragment is brought on center in ViewPager
     */

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getActivity() != null) {
            if (vWebView != null) {
                vWebView.onResume();
            }
            if (isAdsEnabled()) {
                refreshAdsIfEnabled();
            }
        } else {
            if (vWebView != null) {
                vWebView.onPause();
            }
        }


        if (isVisibleToUser && isResumed()) {
            onResume();
        }
    }

    /**
     * gettoken returns the push registration id only while attached and while the current page URL
     * is on a supported domain; otherwise the script receives null. It reads mPageUrl once into a
     * local so that the check and the return use the same value.
     */
    public class LiveBlogJSInterface {

        @JavascriptInterface
        public String gettoken() {
            String pageUrl = mPageUrl;
            if (getActivity() != null && !TextUtils.isEmpty(pageUrl) && UrlUtils.isDomainSupported(pageUrl)) {
                return FcmUtility.getRegistrationId(getActivity());
            } else {
                return null;
            }
        }
    }

    /**
     * Drops empty results and the literal "null" before passing data on.
     */
    public class DeeplinkJavaScriptInterface {
        @JavascriptInterface
        public void setResult(String result) {
            if (!TextUtils.isEmpty(result) && !result.equalsIgnoreCase("null")) {
                showRetunData(result);
            }
        }
    }

    /**
     * Can be reached from the JavaScript bridge thread or from an evaluateJavascript callback. It
     * posts to the UI thread because parsing invalidates the options menu, and does nothing once
     * the fragment is detached.
     */
    @JavascriptInterface
    public void showRetunData(final String result) {
            LogUtils.LOGD("JDATA", "RESPONSE:" + result);
            if (getActivity() != null) {
                if (result != null) {
                    getActivity().runOnUiThread(() -> {
                        handleReturnData(result);
                    });
                }
            }
    }

}
