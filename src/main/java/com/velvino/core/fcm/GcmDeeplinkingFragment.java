/*
 * Opens the content behind a push-notification or in-app alert deep link inside this fragment's
 * child container. onCreate reads the link path, type and flags from the arguments, and
 * onActivityCreated calls handleDeeplink, which branches on the type into the news, video or photo
 * flow. The news flow downloads the item and picks a native or webkit detail screen by template,
 * the video flow asks NewsManager whether to play natively or in webkit, and the photo flow
 * downloads an album. Every launch goes through the listener built in onAttach, which adds
 * children only while attached. Swipe mode shows a custom toolbar, skips notification-tap
 * analytics and leaves the activity's back button, title and selected news alone.
 */
package com.velvino.core.fcm;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velvino.core.NdtvApplication;
import com.velvino.core.R;
import com.velvino.core.analytics.GA4AnalyticsHandler;
import com.velvino.core.analytics.GAAnalyticsHandler;
import com.velvino.core.config.manager.ConfigManager;
import com.velvino.core.config.model.Albums;
import com.velvino.core.config.model.NewsItems;
import com.velvino.core.io.NewsManager;
import com.velvino.core.nativedetail.dto.NativeNewsItem;
import com.velvino.core.nativedetail.io.NativeStoryManager;
import com.velvino.core.nativedetail.ui.CheatSheatNativeFragment;
import com.velvino.core.nativedetail.ui.NewsDetailNativeFragment;
import com.velvino.core.nativedetail.ui.OpinionBlogNativeFragment;
import com.velvino.core.ui.BaseActivity;
import com.velvino.core.ui.BaseFragment;
import com.velvino.core.ui.DeepLinkingPhotoFragment;
import com.velvino.core.ui.DeeplinkingNewsDetailFragment;
import com.velvino.core.utils.AppUtilsKt;
import com.velvino.core.utils.LogUtils;
import com.velvino.core.utils.NetworkUtil;
import com.velvino.core.utils.PreferencesManager;
import com.velvino.core.utils.UrlUtils;
import com.velvino.core.video.dto.VideoItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GcmDeeplinkingFragment extends BaseFragment {

    /**
     * Log tag used by every LogUtils.LOGD call in this class.
     */
    private static final String TAG = "DEEPLINK_NOTIFICATION";
    /**
     * Built in onAttach; each of its callbacks adds the given fragment to
     * child_fragment_container. While it is null, the news and photo flows launch nothing.
     */
    private BaseFragment.GCMDeeplinkListener mGcmDeeplinkListener;
    /**
     * The host activity cast to the video listener in onAttach; if that cast fails, it stays null
     * and native video navigation does nothing.
     */
    private BaseFragment.onGCMVideoClickListener mGCMVidoeClickListener;
    /**
     * Section position read from the "section_position" argument and passed on to native detail
     * and video screens.
     */
    private int mSecPos;
    private int mNavPos;
    /**
     * Deep link path from the "Notification Hub" argument; the item ID, section name, detail URLs
     * and analytics labels are all derived from it.
     */
    private String mNav;
    /**
     * Link type, compared case-insensitively with newshome, videohome/newvideo and
     * photohome/newphoto to choose a flow and an analytics screen name.
     */
    private String mNavType;
    private String mImageUrl;
    private String mColorCode;
    /**
     * When true, analytics go through sendGAEventsForInAppAlerts instead of trackAlertAnalytics.
     */
    private boolean bIsFromDialogue;
    /**
     * True between onAttach and onDetach; the listener callbacks check it so late download
     * callbacks add no children after detach.
     */
    private boolean bIsAttached;
    private String mNewsItemID;
    private String videoId;
    private ProgressBar mProgressBar;
    private String videoDetailUrl;
    private ImageView mShare;
    private ImageView mFavourite;
    private ImageView mBack;
    /**
     * Swipe mode: shows the custom toolbar, skips the activity back button, title and selected
     * news, and suppresses trackAlertAnalytics.
     */
    private boolean bIsFromSwipe;
    private RelativeLayout mToolBar;
    /**
     * The "" default lasts only until readArguments, which overwrites it with the argument value,
     * possibly null.
     */
    private String mPushMsg = "";
    /**
     * This and the next three fields are filled from whichever item or album response arrives
     * last, and later responses overwrite earlier ones.
     */
    private String webUrlChartBeat;
    private String title = "";
    private String category;
    private String byLineHtml;
    /**
     * Set only by the video branch in swipe mode; shareCurrentStory reads it to pick the share
     * path.
     */
    private boolean isVideo;
    /**
     * Label for in-app alert analytics: the item ID, with " - " and the item's identifier appended
     * when it has one.
     */
    private String gaItemId;

    public int getNavigationPos() {
        return this.mNavPos;
    }

    public String getItemID() {
        return this.mNewsItemID;
    }

    /**
     * Returns the raw deep link path mNav, not the type string mNavType.
     */
    public String getItemType() {
        return this.mNav;
    }

    /**
     * Shares only when the host is a BaseActivity and the network is up, and otherwise shows a
     * toast. The story to share is looked up in the activity's expandedViewContainer, not in this
     * fragment's own children.
     */
    private void shareCurrentStory(View view) {
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            if (NetworkUtil.isInternetOn(getActivity())) {
                if (isVideo) {
                    Fragment video = getChildFragmentManager().findFragmentById(R.id.child_fragment_container);
                } else {
                    Fragment newsFragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.expandedViewContainer);
                    ((BaseActivity) getActivity()).startSocialShare(newsFragment);
                }
            } else {
                Toast.makeText(getActivity(), R.string.feature_disabled_alert, Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    /**
     * Bound to the custom toolbar's favourite button in swipe mode; toggles the favourite state of
     * mNewsItemID.
     */
    private void onFavouriteClicked(View view) {

        if (getActivity() != null & getActivity() instanceof BaseActivity) {
            toggleCurrentFavourite();
        }
    }

    /**
     * Bound to the custom toolbar's back button; asks a BaseActivity host to hide its webkit
     * bottom sheet.
     */
    private void onBackClicked(View view) {

        if(getActivity() instanceof BaseActivity){
            ((BaseActivity) getActivity()).hideBottomSheetFromWebkit();
        }
    }

    /**
     * Packs every value under the keys readArguments reads back, so the two methods must use the
     * same keys. parentPos goes under "navigation_position", childPos under "section_position" and
     * the deep link path under "Notification Hub".
     */
    public static GcmDeeplinkingFragment newInstance(int parentPos,
                                                     int childPos, String nativeUrl, String type, String imageurl,
                                                     String colorCode, String msg, boolean isFromDialogue, boolean isFromSwipe) {
        GcmDeeplinkingFragment gcmDeeplinkingFragment = new GcmDeeplinkingFragment();
        Bundle args = new Bundle();
        args.putInt("navigation_position", parentPos);
        args.putInt("section_position", childPos);
        args.putString("Notification Hub", nativeUrl);
        args.putString("type", type);
        args.putString("image_notification_url", imageurl);
        args.putString("colored_notification", colorCode);
        args.putString("push_msg", msg);
        args.putBoolean("from_dialogue", isFromDialogue);
        args.putBoolean("from_swipe", isFromSwipe);
        gcmDeeplinkingFragment.setArguments(args);
        return gcmDeeplinkingFragment;
    }

    /**
     * Runs from onCreate, so the fields are ready before onCreateView checks bIsFromSwipe. The
     * item ID is parsed last because it depends on mNav.
     */
    public final void readArguments() {
        // Without arguments the fields keep their defaults, and handleDeeplink then returns early
        // on the empty mNav.
        if (getArguments() == null) return;
        mSecPos = getArguments().getInt("section_position");
        mNavPos = getArguments().getInt("navigation_position");
        mNav = getArguments().getString("Notification Hub");
        mNavType = getArguments().getString("type");
        mImageUrl = getArguments().getString("image_notification_url");
        mColorCode = getArguments().getString("colored_notification");
        mPushMsg = getArguments().getString("push_msg");
        bIsFromDialogue = getArguments().getBoolean("from_dialogue");
        bIsFromSwipe = getArguments().getBoolean("from_swipe");
        mNewsItemID = UrlUtils.getItemIDFromGCM(mNav);
    }

    /**
     * Downloads the native news item and routes it to the matching detail screen,
     * falling back to the webkit detail when it cannot be loaded.
     */
    public final void loadNativeNewsItem(final String webUrl, String newsItemUrl, final String pushMsg,
                                    String itemId) {

        // The loader is shown once here, and every exit path below hides it before routing.
        showLoader();
        final NativeStoryManager manager = NativeStoryManager.getInstance();
        // Without a manager or a native URL, the webkit detail opens with only the web URL and no
        // ad, comment or share flags.
        if (manager == null || newsItemUrl == null) {

            hideLoader();
            webUrlChartBeat = webUrl;
            openWebkitDetail(webUrl, null, null, null, pushMsg, itemId, null);
            return;
        }
        // The download is asynchronous, so the callbacks can run after the fragment has left;
        // openWebkitDetail and routeNewsItem check isAdded before sending analytics, and the
        // listener adds children only while attached.
        manager.downloadNativeNewsItem(getActivity(), newsItemUrl, new NativeNewsItemDownloadListener() {
            @Override
            public void onDownloadFailed(VolleyError error) {

                hideLoader();
                LogUtils.LOGD(TAG, error.toString());
                webUrlChartBeat = webUrl;
                openWebkitDetail(webUrl, null, null, null, pushMsg, itemId, null);
            }

            @Override
            public void onNativeNewsItmDownloaded(NativeNewsItem newsItem) {

                hideLoader();
                if (newsItem == null) {
                    webUrlChartBeat = webUrl;
                    openWebkitDetail(webUrl, null, null, null, pushMsg, itemId, null);
                } else {
                    // The downloaded entry is kept in a static field on the application before
                    // routing.
                    NdtvApplication.newsItemsTemp = newsItem.entry;
                    LogUtils.LOGD(TAG, newsItem.toString());
                    NewsItems newsItems = newsItem.entry;
                    if (newsItems != null) {
                        // Routed with the positions from the arguments; the analytics fields are
                        // then set from the same entry whatever route was taken.
                        routeNewsItem(newsItems, mNavPos, mSecPos, webUrl, pushMsg,
                                itemId);
                        webUrlChartBeat = newsItems.link;
                        title = newsItems.title;
                        category = newsItems.category;
                        byLineHtml = newsItems.getByLineHtml();
                    } else {
                        // The response carried no entry, so the webkit fallback gets null items
                        // and opens the plain web URL.
                        webUrlChartBeat = webUrl;
                        openWebkitDetail(webUrl, null, null, null, pushMsg, itemId, newsItems);
                    }
                }

            }
        });
    }

    /**
     * Chooses a detail screen by the item's template. Without a template list it opens webkit with
     * the passed URL, and for a template not in the list it opens webkit with the item's device
     * URL. Listed templates story and khabar, opinion and cheat-sheet each get their own native
     * fragment, and any other listed template opens webkit only when a device URL exists.
     */
    public final void routeNewsItem(NewsItems newsItems, int parentPos, int itemPos, String nativeUrl,
                               String msg, String itemId) {

        List<String> templateList = UrlUtils.getTemplateList();
        if (templateList != null) {
            if (templateList.contains(newsItems.template)) {

                webUrlChartBeat = newsItems.link;
                title = newsItems.title;
                category = newsItems.category;
                byLineHtml = newsItems.getByLineHtml();
                // Analytics are sent only while the fragment is added, because this can run from a
                // late download callback.
                if (isAdded()) {


                    if (bIsFromDialogue) {

                        // Example: itemId "123" and identifier "x" give gaItemId "123 - x";
                        // without an identifier it stays "123".
                        if (newsItems.identifier != null) {
                            gaItemId = itemId + " - " + newsItems.identifier;
                        } else {
                            gaItemId = itemId;
                        }
                        sendGAEventsForInAppAlerts();

                    } else {
                        trackAlertAnalytics("Story Detail");
                        normalizeNavPath("Article");
                    }

                }

                if (newsItems.template.equals("story") || newsItems.template.equals("khabar")) {
                    if (mGcmDeeplinkListener != null) {
                        // Only this branch checks the ID before setSelectedNews, which checks it
                        // again itself.
                        if (newsItems.id != null) {
                            setSelectedNews(newsItems);
                        }
                        // The positional flags and the trailing bIsFromSwipe configure the native
                        // detail fragment; the same argument list is reused for the opinion and
                        // cheat-sheet fragments below.
                        mGcmDeeplinkListener.onLaunchNativeNewsDetailFragment(
                                NewsDetailNativeFragment
                                        .newInstance(newsItems, false, parentPos, itemPos,
                                                false, false, false, false, true, null,bIsFromSwipe));
                        LogUtils.LOGD(TAG, newsItems.template);
                    }
                } else if (newsItems.template.equals("opinion")) {
                    if (mGcmDeeplinkListener != null) {
                        setSelectedNews(newsItems);
                        mGcmDeeplinkListener.onLaunchNativeNewsDetailFragment(
                                OpinionBlogNativeFragment
                                        .getInstance(newsItems, false, parentPos, itemPos,
                                                false, false, false, false, true, null,bIsFromSwipe));
                        LogUtils.LOGD(TAG, newsItems.template);
                    }
                } else if (newsItems.template.equals("cheat-sheet")) {
                    if (mGcmDeeplinkListener != null) {
                        setSelectedNews(newsItems);
                        mGcmDeeplinkListener.onLaunchNativeNewsDetailFragment(
                                CheatSheatNativeFragment
                                        .getInstance(newsItems, false, parentPos, itemPos,
                                                false, false, false, false, true, null,bIsFromSwipe));
                        LogUtils.LOGD(TAG, newsItems.template);
                    }
                } else {
                    // A listed template with no device URL launches nothing, and the loader is
                    // already hidden.
                    if (newsItems.device != null) {
                        setSelectedNews(newsItems);
                        openWebkitDetail(newsItems.device, newsItems.displayAds,
                                newsItems.enableComments, newsItems.enableShare, msg, itemId, newsItems);
                        LogUtils.LOGD(TAG, newsItems.template);
                    }
                }
            } else {
                // Template not listed: falls back to webkit with the item's own device URL and
                // flags.
                setSelectedNews(newsItems);
                openWebkitDetail(newsItems.device, newsItems.displayAds,
                        newsItems.enableComments, newsItems.enableShare, msg, itemId, newsItems);
                LogUtils.LOGD(TAG, newsItems.template);
            }
        } else {
            // No template list: the URL passed in is used instead of the item's device URL.
            setSelectedNews(newsItems);
            openWebkitDetail(nativeUrl, newsItems.displayAds, newsItems.enableComments, newsItems.enableShare, msg, itemId, newsItems);
            LogUtils.LOGD(TAG, newsItems.template);
        }
    }

    /**
     * Runs from onActivityCreated, after onCreateView has set the toolbar views this method
     * touches in swipe mode. It expects mNavType to be set whenever mNav is not empty.
     */
    public final void handleDeeplink() {
        if (TextUtils.isEmpty(mNav)) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        String[] subUrl = mNav.split("/");
        // News: builds the web and native detail URLs from the path and refreshes the favourite
        // star before the download starts.
        if (mNavType.equalsIgnoreCase("newshome")) {
            String webUrl = UrlUtils.getNewsDetailUrlFromGCM(mNav, getActivity(), false);
            final String nativeUrl = UrlUtils.getNativeNewsDeatilUrlFromGCM(mNav);
            if(bIsFromSwipe){
                updateFavouriteIcon();
            }
            loadNativeNewsItem(webUrl, nativeUrl, mPushMsg, mNewsItemID);

        } else if (mNavType.equalsIgnoreCase("videohome") || mNavType.equalsIgnoreCase("newvideo")) {

            // Video: the item ID parsed from the path serves as the video ID, and the URL is kept
            // in a field for the native video callback.
            videoId = mNewsItemID;
            LogUtils.LOGD(TAG, "Video Id:" + videoId);
            videoDetailUrl = UrlUtils.getVideoUrl(videoId, getActivity());
            loadVideoType(videoDetailUrl);

            // Swipe mode for video shows only the back button, and isVideo makes sharing take the
            // video path.
            if(bIsFromSwipe){
                mBack.setVisibility(View.VISIBLE);
                mShare.setVisibility(View.GONE);
                mFavourite.setVisibility(View.GONE);
                isVideo = true;
            }
        } else if (mNavType.equalsIgnoreCase("photohome") || mNavType.equalsIgnoreCase("newphoto") && isPhotoDetailNotShowing()) {

            String CATEGORY = UrlUtils.getSectionNameFromGCM(mNav);
            LogUtils.LOGD(TAG, "Photo id:" + mNewsItemID + "Category :" + CATEGORY);
            // Resets the stored photo index to 0 so the album opens at its first image.
            PreferencesManager.getInstance(getActivity()).setCurrentPhotoIndex("image_index", 0);
            openPhotoDetail(mNewsItemID, CATEGORY, mPushMsg);

            if(bIsFromSwipe){
                mFavourite.setVisibility(View.GONE);
            }


        }
    }

    /**
     * Marks the item as selected on a BaseActivity host, but never in swipe mode and never for a
     * null item or a null ID.
     */
    public final void setSelectedNews(NewsItems news) {

        if (!bIsFromSwipe && news != null && news.id != null) {
            if (getActivity() instanceof BaseActivity) {
                ((BaseActivity) getActivity()).setSelectedNewsId(news.id);
            }
        }
    }

    /**
     * Sends analytics first, only while added, then launches a DeeplinkingNewsDetailFragment
     * through the listener. When items is null, the analytics fields keep their earlier values and
     * gaItemId is the bare itemId.
     */
    public final void openWebkitDetail(final String nativeUrl, final String isAds,
                                  final String isComments, final String isShare,
                                  final String pushMsg, String itemId, NewsItems items) {
        if (isAdded()) {
            if (bIsFromDialogue) {
                if (items != null) {
                    webUrlChartBeat = items.link;
                    title = items.title;
                    category = items.category;
                    byLineHtml = items.getByLineHtml();
                }
                if (items != null && items.identifier != null) {
                    gaItemId = itemId + " - " + items.identifier;
                } else {
                    gaItemId = itemId;
                }
                sendGAEventsForInAppAlerts();
            } else {
                trackAlertAnalytics("Story Detail");
                normalizeNavPath("Article");
            }
        }

        if (mGcmDeeplinkListener != null) {
            // mBack comes from onCreateView, so this relies on the view having been created.
            if(bIsFromSwipe){
                mBack.setVisibility(View.VISIBLE);
            }
            // mNavPos and the fixed false and true flags are passed positionally, along with the
            // swipe flag and the item, which may be null.
            mGcmDeeplinkListener.onLaunchNewsDetailInWebkit(
                    DeeplinkingNewsDetailFragment
                            .newInstance(nativeUrl, isAds, isComments, isShare, mNavPos, false, true,
                                    pushMsg, itemId, bIsFromSwipe, items));
            LogUtils.LOGD(TAG, nativeUrl);
        }
    }

    /**
     * NewsManager decides from the video URL whether the video is native or webkit and calls back.
     * The native callback hands the stored videoDetailUrl and videoId fields, not this method's
     * parameter, to the activity listener together with this fragment's child manager.
     */
    public final void loadVideoType(String videoUrl) {
        NewsManager.getInstance().getVideoType(videoUrl, new VideoDetailNavigationListener() {
            @Override
            public void navigateToNativeVideo() {
                if (getActivity() == null) {
                    return;
                }
                if (mGCMVidoeClickListener != null) {
                    if(isAdded()){
                        mGCMVidoeClickListener
                                .onAddVideoDetail(videoDetailUrl, mNavPos, mSecPos, mPushMsg, videoId,
                                        getChildFragmentManager(),bIsFromSwipe);
                    }

                }
            }

            @Override
            public void navigateToWebKitVideo(VideoItem videoItems) {

                LogUtils.LOGD(TAG, "Template = " + videoItems.template
                        + "Device = " + videoItems.device);
                // The device URL is trimmed before the domain check and reused as the webkit or
                // external URL.
                String domainUrl = videoItems.device.trim();
                webUrlChartBeat = videoItems.link;
                title = videoItems.title;
                category = videoItems.category;
                byLineHtml = videoItems.getByLineHtml();
                if (bIsFromDialogue) {
                    sendGAEventsForInAppAlerts();
                } else {
                    trackAlertAnalytics("Video Detail");
                    normalizeNavPath("Video");
                }
                // Supported domains load inside this fragment; any other domain is handed to
                // openExternalLinks.
                if (UrlUtils.isDomainSupported(domainUrl)) {
                    showLoader();
                    // Branding is shown only outside swipe mode.
                    boolean bShowBranding = !bIsFromSwipe;
                    // The catch also hides the loader, so it does not stay visible when creating
                    // or adding the child throws.
                    try {
                        DeeplinkingNewsDetailFragment deeplinkingNewsDetailFragment = DeeplinkingNewsDetailFragment
                                .newInstance(domainUrl, new NewsItems(), true,mNavPos,bIsFromSwipe,false,false,bShowBranding);
                        addChildFragment(R.id.child_fragment_container, deeplinkingNewsDetailFragment, null);
                        hideLoader();
                    } catch (Exception e) {
                        hideLoader();
                        e.printStackTrace();
                    }
                } else {
                    openExternalLinks(domainUrl);
                }
            }
        });

    }

    /**
     * Builds the photo fragment and its arguments up front, then downloads the album. Both the
     * success and the error callback launch the same fragment instance, and the isAdded checks
     * keep it from being added twice. With no listener, nothing is downloaded or launched.
     */
    public final void openPhotoDetail(String itemId, final String CATEGORY, final String pushMsg) {

        final String photoDetailUrl = UrlUtils.getPhotoDetailUrl(itemId, getActivity());
        if (mGcmDeeplinkListener != null) {
            final DeepLinkingPhotoFragment deepLinkingPhotoFragment = new
                    DeepLinkingPhotoFragment();
            Bundle args = new Bundle();
            // Passes the positions, the deep-link flag, section name, push message, photo ID and
            // swipe flag to the photo fragment.
            args.putInt("navigation_position", mNavPos);
            args.putInt("section_position", mSecPos);
            args.putBoolean("from_top_stories_lineup", false);
            args.putBoolean("from_deeplinked_notification", true);
            args.putString("section_name", CATEGORY);
            args.putString("push_msg", pushMsg);
            args.putString("photo_id", itemId);
            args.putBoolean("from_swipe", bIsFromSwipe);
            deepLinkingPhotoFragment.setArguments(args);

            hideLoader();
            // The album URL was built from the item ID before the download started.
            ConfigManager.getInstance().downloadAlbum(getActivity(), photoDetailUrl,
                    new Response.Listener<Albums>() {
                        @Override
                        public void onResponse(Albums response) {
                            if (response != null) {
                                deepLinkingPhotoFragment.setAlbums(response);
                                if (response.getResults() != null) {
                                    webUrlChartBeat = response.getResults().getLink();
                                    title = response.getResults().getTitle();
                                }
                                if (bIsFromDialogue) {
                                    sendGAEventsForInAppAlerts();
                                } else {
                                    trackAlertAnalytics("Story Detail");
                                    normalizeNavPath("Article");
                                }

                            }
                            // The photo fragment is launched even when the album response is null,
                            // just without albums, as it is on a network error.
                            if (!deepLinkingPhotoFragment.isAdded()) {
                                mGcmDeeplinkListener.onLaunchDeeplinkedPhotoDetail(deepLinkingPhotoFragment);
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            LogUtils.LOGD(TAG, error.toString());
                            // On a network error the fragment is launched with no album set.
                            if (!deepLinkingPhotoFragment.isAdded()) {
                                mGcmDeeplinkListener.onLaunchDeeplinkedPhotoDetail(deepLinkingPhotoFragment);
                            }
                        }
                    });
        }
    }

    public final void normalizeNavPath(String title) {
        AppUtilsKt.replaceSlashWithHyphen(mNav);
    }

    /**
     * Skipped in swipe mode. Example: mPushMsg "Hi" and mNav "a/b" give screen "Story Detail - Hi
     * - a/b - Notification Tap" and tap label "Hi - a/b - Notification".
     */
    public final void trackAlertAnalytics(String screenName) {
        if(bIsFromSwipe)
            return;
        LogUtils.LOGD(TAG, "Deeplink Alert GA Photo Video");
        GAAnalyticsHandler.INSTANCE.pushScreenView(NdtvApplication.getApplication(), screenName + " - " + mPushMsg + " - " + mNav + " - Notification Tap", "");
        GAAnalyticsHandler.INSTANCE.pushTapEventAction(NdtvApplication.getApplication(), "Alerts", "Tap", mPushMsg + " - " + mNav + " - Notification", "", "", "");
    }

    /**
     * Unlike trackAlertAnalytics, this does not check swipe mode. The screen name defaults to
     * story and is replaced for video or photo types; for example, type "newvideo" with message
     * "Hi" and path "a/b" gives "Video Detail - Hi - a/b - In App Alert Tap".
     */
    public void sendGAEventsForInAppAlerts() {

        if (TextUtils.isEmpty(mNavType) || TextUtils.isEmpty(mNav)) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        String screenName = "Story Detail";
        if (mNavType.equalsIgnoreCase("videohome") || mNavType.equalsIgnoreCase("newvideo")) {
            screenName = "Video Detail";
        } else if (mNavType.equalsIgnoreCase("photohome") || mNavType.equalsIgnoreCase("newphoto")) {
            screenName = "Photo Detail";
        }
        GAAnalyticsHandler.INSTANCE.pushScreenView(NdtvApplication.getApplication(), screenName + " - " + mPushMsg + " - " + mNav + " - In App Alert Tap", "");
        GAAnalyticsHandler.INSTANCE.pushTapEventAction(NdtvApplication.getApplication(), "Alerts", "Tap", mPushMsg + " - " + mNav + " - In App Alert", "", "", "");
    }

    /**
     * Counts an interaction on a BaseActivity host, then sends the "in_app_alert_swipe" GA4 event
     * with the push message and path.
     */
    public void sendGA4SwipeEvent() {

        if(getActivity() != null){

            if(getActivity() instanceof BaseActivity){
                ((BaseActivity) getActivity()).setInteractionCount();
            }
            GA4AnalyticsHandler.INSTANCE.ga4InAppAlertEvent(getActivity(), "in_app_alert_swipe", mPushMsg, mNav);
        }
    }

    /**
     * Always true in swipe mode. Otherwise it looks in this fragment's own R.id.container for a
     * nested GcmDeeplinkingFragment and returns false only when that fragment's child container
     * holds a photo detail.
     */
    public final boolean isPhotoDetailNotShowing() {

        if(bIsFromSwipe){
            return true;
        }

        Fragment oParentFragment = getChildFragmentManager().findFragmentById(R.id.container);
        if (oParentFragment instanceof GcmDeeplinkingFragment) {
            Fragment oChildFragment = oParentFragment.getChildFragmentManager().findFragmentById(R.id.child_fragment_container);
            return !(oChildFragment instanceof DeepLinkingPhotoFragment);
        } else {
            return true;
        }
    }

    public Fragment getCurrentChildFragment() {
        return getChildFragmentManager().findFragmentById(R.id.child_fragment_container);
    }

    /**
     * mProgressBar stays null until onCreateView, so this and hideLoader do nothing before the
     * view exists.
     */
    public final void showLoader() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }


    public final void hideLoader() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }


    /**
     * The attached flag is set before the listener so that callbacks arriving right after attach
     * are accepted. All three callbacks target the same child container, return early without an
     * activity and do nothing once detached.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            bIsAttached = true;
            mGcmDeeplinkListener = new BaseFragment.GCMDeeplinkListener() {
                @Override
                public void onLaunchDeeplinkedPhotoDetail(Fragment photoFragment) {
                    if (getActivity() == null) return;
                    if (isAttached()) {
                        addChildFragment(R.id.child_fragment_container, photoFragment, null);
                    }
                }

                @Override
                public void onLaunchNativeNewsDetailFragment(Fragment nativeFragment) {

                    if (getActivity() == null) return;
                    if (isAttached()) {
                        addChildFragment(R.id.child_fragment_container, nativeFragment, null);
                    }
                }

                @Override
                public void onLaunchNewsDetailInWebkit(Fragment webkitFragment) {
                    if (getActivity() == null) return;
                    if (isAttached()) {
                        addChildFragment(R.id.child_fragment_container, webkitFragment, null);
                    }
                }
            };
            // A host that does not implement the video listener makes this cast throw; the catch
            // below keeps the fragment alive with a null video listener.
            mGCMVidoeClickListener = (BaseFragment.onGCMVideoClickListener) getActivity();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the flag makes pending download callbacks skip adding children.
        bIsAttached = false;
    }

    public final boolean isAttached() {

        return bIsAttached;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * The deep link is handled here, once the view and activity both exist, because the swipe-mode
     * branches touch the toolbar views.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        handleDeeplink();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fcm_fragment_layout, container, false);
        if (getActivity() != null & getActivity() instanceof BaseActivity) {
            // Outside swipe mode the activity's back button is enabled and its title cleared;
            // onDestroyView disables the back button again.
            if(!bIsFromSwipe){
                ((BaseActivity) getActivity()).enableBackButton(true);
                getActivity().setTitle("");
            }

        }
        mProgressBar = view.findViewById(R.id.loader);
        // Tints the indeterminate spinner with the primary colour.
        mProgressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(view.getContext(), R.color.colorPrimary), PorterDuff.Mode.SRC_IN);

        mShare = view.findViewById(R.id.menu_share);
        mFavourite = view.findViewById(R.id.menu_item_fav);
        mBack = view.findViewById(R.id.menu_back);
        mToolBar = view.findViewById(R.id.custom_toolbar);

        // The custom toolbar and its click handlers exist only in swipe mode; otherwise the
        // buttons get no handlers.
        if(bIsFromSwipe){
            mToolBar.setVisibility(View.VISIBLE);
            mShare.setOnClickListener(clickedView -> shareCurrentStory(clickedView));
            mFavourite.setOnClickListener(clickedView -> onFavouriteClicked(clickedView));
            mBack.setOnClickListener(clickedView -> onBackClicked(clickedView));
        }


        return view;
    }

    /**
     * Has an effect only in swipe mode, like showToolbar.
     */
    public void hideToolbar(){

        if(bIsFromSwipe){
            mToolBar.setVisibility(View.GONE);
        }
    }

    public void showToolbar(){
        if(bIsFromSwipe){
            mToolBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null favourites map counts as empty. The star is filled when the current item ID is a key
     * and outlined otherwise. Needs mFavourite, so it must run after onCreateView.
     */
    public final void updateFavouriteIcon() {
        final PreferencesManager preferencesManager = PreferencesManager
                .getInstance(getActivity());
        Map<String, String> favList = preferencesManager.loadFavoriteItems();

        Map<String, String> favs = favList == null ? new HashMap<String, String>() : favList;

        if (favs.containsKey(getItemID())) {
            mFavourite.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_black_24dp, null));
        } else {
            mFavourite.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_border_black_24dp, null));
        }
    }

    /**
     * Rejects an empty ID or the literal text "null" (any case) with a toast, which happens when
     * the path yields no usable ID.
     */
    public final void toggleCurrentFavourite() {
        Map<String, String> favs = PreferencesManager.getInstance(getActivity()).loadFavoriteItems();
        favs = favs == null ? new HashMap<String, String>() : favs;
        if (!TextUtils.isEmpty(mNewsItemID) && !mNewsItemID.equalsIgnoreCase("null")) {
            toggleFavourite(mNewsItemID, favs);
        } else {
            Toast.makeText(getActivity(), "Not able to add as favourite.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Removes the ID when it is present, otherwise adds it with mNav as its value, reports the
     * change to the BaseActivity host, stores the whole map and refreshes the star. Example: with
     * favs {"42": path}, ID "42" is removed and ID "7" is added.
     */
    public final void toggleFavourite(String newsItemID, Map<String, String> favs) {

        if (favs != null && favs.size() > 0 && favs.containsKey(newsItemID)) {
            favs.remove(newsItemID);
            ((BaseActivity)getActivity()).sendFavouriteEvent("remove", newsItemID);
            Toast.makeText(getActivity(), R.string.removed_from_fav, Toast.LENGTH_SHORT).show();
        } else {
            favs.put(newsItemID, mNav);
            ((BaseActivity)getActivity()).sendFavouriteEvent("add", newsItemID);
            Toast.makeText(getActivity(), R.string.added_to_fav, Toast.LENGTH_SHORT).show();
        }
        final PreferencesManager preferencesManager = PreferencesManager
                .getInstance(getActivity());
        preferencesManager.storeFavouriteItems(favs);
        updateFavouriteIcon();
    }

    /**
     * Outside swipe mode, turns off the back button that onCreateView enabled.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getActivity() != null) {

            if (getActivity() instanceof BaseActivity && !bIsFromSwipe) {
                ((BaseActivity) getActivity()).enableBackButton(false);
            }
        }
    }
}
