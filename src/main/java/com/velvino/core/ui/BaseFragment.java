/*
 * Base class for the app's fragments, holding shared callback contracts and helpers for links, ads
 * and video. In onAttach it casts the host activity (or the attach context) to a set of listener
 * interfaces and stores each in a field; the link helpers, the banner ad helper and subclasses use
 * those fields later. Inline links flow from handleStoryInlineLinks or
 * handleVideoStoryInlineLinks, through a native item download, into routeInlineLink or
 * routeInlineVideoLink. From there they reach the inline listener, openInlineLink or the external
 * browser path. openInlineLink checks the network, picks a target by deeplink category, supported
 * domain, the cube URL or an external open, then pushes a screen view to the analytics handlers.
 * Because the listeners are only filled in onAttach, calls made before attach find null fields:
 * most routes then do nothing or fall back to openInlineLink.
 */
package com.velvino.core.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.android.volley.VolleyError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.snackbar.Snackbar;
import com.velvino.core.NdtvApplication;
import com.velvino.core.Photos.dto.PhotoFeed;
import com.velvino.core.ads.ui.BannerAdFragment;
import com.velvino.core.ads.util.AdUtils;
import com.velvino.core.analytics.ChartBeatAnalyticsHandler;
import com.velvino.core.analytics.GA4AnalyticsHandler;
import com.velvino.core.analytics.GAAnalyticsHandler;
import com.velvino.core.config.manager.ConfigManager;
import com.velvino.core.config.model.Albums;
import com.velvino.core.config.model.NewsItems;
import com.velvino.core.deeplinking.io.OnDeepLinkingInterface;
import com.velvino.core.inline.io.InlineLinkManager;
import com.velvino.core.livetv.dto.Program;
import com.velvino.core.nativedetail.dto.NativeNewsItem;
import com.velvino.core.nativedetail.io.NativeStoryManager;
import com.velvino.core.share.CommentApp;
import com.velvino.core.utils.ApplicationUtils;
import com.velvino.core.utils.LogUtils;
import com.velvino.core.utils.NetworkUtil;
import com.velvino.core.utils.PreferencesManager;
import com.velvino.core.utils.UrlUtils;
import com.velvino.core.video.dto.VideoItem;
import com.velvino.core.video.dto.Videos;
import com.velvino.core.video.ui.VideoPlayActivity;
import com.velvino.core.views.InstagramView;
import com.velvino.core.views.TweetViewContainer;

import java.util.List;

/**
 * Subclasses inherit the listener fields filled in onAttach and the helpers below. Each nested
 * interface is a callback contract for a host activity or a child. This class calls only
 * OnNativeInlineLinkListener, BannerAdFragment.AdListener and NativeNewsItemDownloadListener
 * itself.
 */
public class BaseFragment extends Fragment {

    /** The activity this fragment is attached to, or null once detached. */
    public FragmentActivity getLifecycleActivity() {
        return getActivity();
    }

    /**
     * Uses the runtime class, so each subclass logs under its own simple name; for example, a
     * subclass named StoryFragment logs with the tag "StoryFragment".
     */
    public final String TAG = this.getClass().getSimpleName();

    /**
     * Static, so one value is shared by every fragment in the process; a write from any instance
     * is seen by all of them.
     */
    public static boolean ISGYRO_AVILBLE = false;

    /**
     * The listener fields below are assigned in onAttach from the host. A field stays null (or
     * keeps its earlier value) when the host does not implement that interface, so callers must
     * null-check them.
     */
    public ListItemClkListener mListItemClkListner;
    public HyperLinkClickedListener mHyperLinkListener;
    public OnNativeInlineLinkListener mInlineLinkListner;
    public BannerAdFragment.AdListener mAdUpdateListener;
    public OnPhotoDetailFragmentListener mDetailSearchFragmentListener;
    protected OnAddDetailActivityListener mDetailActiivtyListner;
    protected OnDeepLinkingInterface mDeeplinkListener;
    protected OnClickOfNewsWidget mOnClickOfNewsWidget;
    protected VideoItemClickListener mVideoItemClickListener;

    /**
     * Contract for the host activity to open the various detail screens; onAttach casts the host
     * into mDetailActiivtyListner.
     */
    public interface OnAddDetailActivityListener {
        void onLaunchNewsDetail(List<NewsItems> newsItems, String url, View view, int position, int sectionPosition,
                                int pageNo, int headerRow);

        void onLaunchOnePlusTwoDetail(String url, List<NewsItems> newsItems, NewsItems selectItem, String header, View view, int position,
                                      int sectionPosition, int pageNo, boolean isLiveVideo, boolean isVideoItem,
                                      boolean isVideoFragment, int headerRow, String fragmentClassName);

        void onLaunchShortsDetail(String url, List<NewsItems> newsItems, NewsItems selectItem, String header, View view, int position,
                                  int sectionPosition, int pageNo, boolean isLiveVideo, boolean isVideoItem,
                                  boolean isVideoFragment, int headerRow);

        void onLaunchTrendingDetail(String url, List<NewsItems> newsItems, NewsItems selectItem, String header, View view, int position,
                                    int sectionPosition, int pageNo, boolean isLiveVideo, boolean isVideoItem,
                                    boolean isVideoFragment, int headerRow, List<NewsItems> trendingList, String fragmentTag);

        void onLaunchSearchNewsDetail(List<NewsItems> newsItems, String url, View view, int position, boolean isVideoItem);

        void onLaunchWebStoryDetail(String url, List<NewsItems> newsItems, NewsItems selectItem, String header, View view, int position,
                                    int sectionPosition, int pageNo, boolean isLiveVideo, boolean isVideoItem,
                                    boolean isVideoFragment, int headerRow);
    }


    /**
     * This callback is called by fragments whenever they are clicked.
     */
    public interface OnInlinelinkClickListner {

        void onDeviceLinkClicked(String deviceLink, String wap_Link, NewsItems newsItems);

        void onNativeInlineLinkClicked(NewsItems newsItems);

        void onAlbumInlineLinkClicked(Albums album);

        void onVideoInlineLinkClicked(Videos video);

        void onWapStoryLinkClicked(String wapUrl);

        void onEmbedLinkClicked(String embedUrl);

        void onDeeplinkStoryClicked(String deeplinkStoryUrl);

    }


    /**
     * This callback is called by fragments whenever they are clicked.
     */
    public interface OnNativeInlineLinkListener {

        void onAlbumInlineLinkClicked(Albums album);

        void onVideoInlineLinkClicked(Videos video);

        /**
         * Called by routeInlineLink when the downloaded item has a device link and a native
         * template.
         */
        void onLoadNativeInlineStory(NewsItems newsItems);
        /**
         * Video counterpart of onLoadNativeInlineStory, called by routeInlineVideoLink with the
         * caller's class name as tag.
         */
        void onLoadNativeInlineVideoStory(NewsItems newsItems, String fragmentTag);

        /**
         * Receives DeeplinkingNewsDetailFragment instances from loadWidgetWebkit, loadVideoWebkit,
         * loadInlineWebStory and the non-video branches of openInlineLink.
         */
        void onLoadNativeWebStory(Fragment fragment, String fragmentTag);

        /**
         * Used by openInlineLink when isVideo is true, for both the deeplink-category and the
         * supported-domain branch.
         */
        void onLoadNativeVideoWebStory(Fragment fragment, String fragmentTag);

        void onLoadTaboolaClickStory(Fragment fragment, String fragmentTag);

        /**
         * Reached through loadTaboolaClickVideoStory, which routeInlineVideoLink uses for video
         * items whose template is not native.
         */
        void onLoadTaboolaClickVideoStory(Fragment fragment, String fragmentTag);

        void onCategoryClickStory(Fragment fragment, String fragmentTag, boolean isvideoEnabled);

    }

    /**
     * This callback is called by fragments whenever there is a hyperlink clicked inside textview
     */
    public interface HyperLinkClickedListener {
        void onHyperLinkTextClicked(Fragment fragment, String tag, String url);
    }


    public interface PhotoFeedDownloadListener {
        void onPhotoFeedDownloaded(PhotoFeed photoFeed);
    }

    public interface PhotoAlbumDownloadListner {
        void onPhotoAblumDownloaded(Albums album, String subCategory);
    }

    /**
     * This callback is called by fragments whenever they are clicked.
     */
    public interface ListItemClkListener {

        void onPrimeShowsItemClicked(String category, String title, int pos, String albumSubCategory);

        void onNotificationHubShareClick(String sharedText);

    }

    public interface GCMDeeplinkListener {

        void onLaunchNewsDetailInWebkit(Fragment webFragment);

        void onLaunchNativeNewsDetailFragment(Fragment newsDetailFragment);

        void onLaunchDeeplinkedPhotoDetail(Fragment photoDetailFragment);
    }


    public interface PageSelectedNativeFragmentListener {
        void onPauseVideoOnPageChange();
        void onResumePausedVideo();
    }

    public interface OnGAEventListener {
        void onSendClickEvent(boolean isVideo);
        void onSendPreRollAdsSuccessEvent();
        void onSendPreRollAdsFailEvent();
    }


    public interface WapLinkClickedListener {
        void onWapLinkClicked(Fragment fragment, String url);
    }

    /**
     * Two-path result callback: a parsed Videos object on success, or the Volley error on failure.
     */
    public interface OnVideoItemDownloadListener {
        void onVideoItemDownloaded(Videos video);

        void onFailed(VolleyError error);
    }

    public interface OnAlbumDownloadListner {
        void onAlbumsDownloaded(Albums album);

        void onFailed(VolleyError error);
    }

    public interface OnItemClickListener {
        void onItemClick(int index, View articleImage);
    }


    /**
     * The two overloads let a caller report either a list position with a type string, or the
     * clicked view with the selected Program and its header.
     */
    public interface LiveTvItemClickListner {

        void onLiveTvItemClicked(int position, String type);

        void onLiveTvItemClicked(View sharedView, Program selectItem, String header);
    }

    public interface OnTrendingItemClickListner {

        void onTrendingItemClciked(int position, List<NewsItems> mNewsItemList);

    }

    public interface OnCategoryListItemClickListner {

        void onCategoryListItemClciked(String category, int position);

    }

    public interface HighlightTitleListener {
        void saveSectionTitle(String sectionTitle);

    }

    /**
     * the callback listener to indicate login item clicked
     */
    public interface onLoginItemClickListner {
        void onLoginItemClicked(View view, CommentApp commentApp);
    }


    /**
     * the callback listener to indicate other apps item clicked
     */
    public interface onOtherAppsItemClickedListener {
        void onOtherAppsItemClicked(int itemId);
    }

    /**
     * The listener to check whether signed out or not
     */
    public interface onSingedOutListener {
        void onUserSingedOut();
    }

    /**
     * Listener to pass the google share instance to upper fragment
     */
    public interface GoogleShareListener {
        void onLaunchGoogleAccountLogin(CommentApp commentApp);
    }

    /**
     * the callback listener to indicate vine item and show vine video
     */
    public interface VineUrlTaskListner {

        void onShowVineEmbed(String mContentUrl, int startTime, String thumbnailUrl, FrameLayout embedContainer);

        void onShowVineInWebview(String mContentUrl, FrameLayout embedContainer, String website);
    }

    /**
     * Extends the playback listener, so an implementer must handle the four playback state
     * callbacks as well as the full-screen button.
     */
    public interface OnEmbedPlayBackListner extends OnNativeVidoePlaybackListener {

        void onFullScreenBtnClicked();

    }

    public interface OnNativeVidoePlaybackListener {

        void onVideoStateChanged(int state);

        void onVideoResumed();

        void onVideoPaused();

        void onVideoPrepared(boolean isvideoMuted);

    }

    /**
     * Lets an owner forward its own lifecycle events to content that does not observe the
     * lifecycle itself.
     */
    public interface FragmentLifecycleListener {

        void onResumeCalled();

        void onPauseCalled();

        void onDestroyCalled();

        void onReloadCalled();

        void onStopCalled();
    }

    public interface LiveLeakTaskListner {

        void onShowLiveLeakEmbed(String mContentUrl, int startTime, String thumbnailUrl, FrameLayout embedContainer);

        void onShowLiveLeakInWebview(String mContentUrl, FrameLayout embedContainer, String website);
    }

    public interface VimeoUrltaskListner {

        void onShowVimeoEmbed(String mContentUrl, int startTime, String thumbnailUrl, FrameLayout embedContainer);

        void onShowVimeoinWebview(String mContentUrl, FrameLayout embedContainer, String website);
    }

    /**
     * This callback is called on playing m3u8 video
     */
    public interface OnM3u8VideoItemAvailbleListener {
        void onM3u8VideoAvailable(String url, boolean isPlayedPreRollAd, FrameLayout mVideoPlayContainer);
    }

    /**
     * Hands each freshly created container (ad slot with its progress bar, trending, separator,
     * firework, tweet, poll, social video) to the implementer, which fills it.
     */
    public interface HtmlParserListner {

        void onDFPContainerCreated(FrameLayout container, ProgressBar progress, int index);

        void onTrendingContainerCreated(FrameLayout container);

        void createDynamicSeperatorView(LinearLayout desctiptionLayout);

        void onFireworkContainerCreated(FrameLayout fireworkContainer);

        void showTweetsInWebview(String tweetEmbed, TweetViewContainer tweetWebView);

        void onTaboolaContainerCreated(FrameLayout container, ProgressBar progress);

        void addFacebookVideo(String videoUrl, int maxWidth, LinearLayout desctiptionLayout);

        void addInstagramVideo(String videoUrl, String videoType, int maxWidth, LinearLayout desctiptionLayout);

        void showInstagraminWebview(String instragramItem, InstagramView instagramEmbedView, boolean isshowVideo);

        void showPollsEmbedinWebview(String pollUrl, FrameLayout container);
    }

    public interface OnVideoItemAvailbleListener {
        void onVideoAvailable(Videos video, boolean isPlayedPreRollAd, FrameLayout mVideoPlayContainer);
    }

    public interface SettingsFragmentListener {
        void onSettingsResult(Fragment fragment);
    }

    public interface OnExoPlayerErrorListener {
        void onError();
    }

    public interface VideoItemClickListener {
        void onVideoItemClicked(NewsItems item);

        void nowPlayingVideo(String title, String desc);

        void onNowPlayingItemClick(Program selectItem);
    }

    public interface OnPhotoDetailFragmentListener {
        void onAddPhotoDetailFragment(Fragment fragment, String tag);
    }

    public interface InlineLiveTVHeadlineClickListener {
        void onInlineHeadlineClicked(String articleId);
    }

    public interface RightThisMinUrlTaskListner {
        void onShowRightThisMinuteEmbed(String mContentUrl, int startTime, String thumbnailUrl, FrameLayout embedContainer);

    }

    public interface onGCMVideoClickListener {
        void onAddVideoDetail(String type, int categoryPosition, int listPostion, String title, String videoCategory, FragmentManager supportFragmentManager, boolean isFromPush);
    }

    public interface FacebookTokenListener {
        void onTokenDecrypted(String token);

        void onTokenDecryptFailed(String error);
    }

    public interface GCMListener {
        void registerGCM();

        void unregisterGCM();
    }

    public interface PostCommentLikeListener {
        void onPostCommentLikeComplete();
        void onPostCommentLikeFailed();
    }

    public interface PostCommentDisLikeListener {
        void onPostCommentDisLikeComplete();
        void onPostCommentDisLikeFailed();
    }

    /**
     * Implemented anonymously in both handle*InlineLinks methods. Success with a non-null entry
     * leads to native routing, while failure or an empty result falls back to the wap link.
     */
    public interface NativeNewsItemDownloadListener {
        void onNativeNewsItmDownloaded(NativeNewsItem nativeItem);

        void onDownloadFailed(VolleyError error);
    }

    public interface CommentsLikeDislikeClickListener {
        void onLikeClick(int pos);
        void onDisLikeClick(int pos);
        void onReportClick(int pos);

        void onChildLikeClick(int pos, int parentCommentPos);
        void onChildDisLikeClick(int pos, int parentCommentPos);
        void onChildReportClick(int pos, int parentCommentPos);
    }

    public interface NativeAdListener {
        void onAdLoadSuccess(NativeAd nativeAd);
    }

    public interface OnFullPhotoViewFragmentListener {
        void onClickOfPhoto(String photoUrl);
    }

    public interface VideoDetailNavigationListener {
        void navigateToNativeVideo();

        void navigateToWebKitVideo(VideoItem videoItem);
    }

    public interface OnDownloadFailedListner {
        void onDownloadFailed(VolleyError error);
    }

    /**
     * The host activity receives widget taps here; onAttach casts the activity into
     * mOnClickOfNewsWidget.
     */
    public interface OnClickOfNewsWidget {

        void onClickOfShortsVideoWidget(String shortsTitle, List<NewsItems> widgetNewsItems, NewsItems newsItems, String sectionTitle, View articleImage, int headerRow);
        void onClickOfWebStoryWidget(String shortsTitle, List<NewsItems> widgetNewsItems, NewsItems newsItems, String sectionTitle, View articleImage, int headerRow);
        void onClickOfOnePlusTwo(String shortsTitle, List<NewsItems> widgetNewsItems, NewsItems newsItems, String sectionTitle, View articleImage, int headerRow, String fragmentTag);
        void onClickOfNewsTrending(String shortsTitle, List<NewsItems> widgetNewsItems, NewsItems newsItems, String sectionTitle, View articleImage, int headerRow, List<NewsItems> trendingList, String fragmentTag);
        void onClickOfNewsThreeImage(String shortsTitle, List<NewsItems> widgetNewsItems, NewsItems newsItems, String sectionTitle, View articleImage, int headerRow, String fragmentTag);
        void onClickDismiss();

    }

    /**
     * Adds a child fragment to this fragment's child fragment manager.
     *
     * @param containerViewId View ID for container
     * @param f               Fragment to be added
     * @param tag             String used to tag fragment
     */
    public void addChildFragment(int containerViewId, Fragment f, String tag) {
        // Uses the child fragment manager, so the added fragment is tied to this fragment's
        // lifecycle rather than to the activity's.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft = getChildFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // commitAllowingStateLoss does not throw if the host state was already saved. However, the
        // add can then be missing after the activity is restored from that saved state.
        ft.add(containerViewId, f, tag).commitAllowingStateLoss();
    }

    /**
     * convert object to listener
     *
     * @return typecasted listener
     */
    public ListItemClkListener castToListClkListner() {
        // A detached fragment gets a null activity, and casting null succeeds, so this returns
        // null rather than throwing in that case.
        try {
            return (ListItemClkListener) getActivity();
        } catch (ClassCastException e) {
            // Rethrows with a message naming both the host class and the required interface, so
            // the failing activity is easy to identify.
            throw new ClassCastException(getActivity().getClass().getName() + " must implement " + ListItemClkListener.class.getName());
        }
    }

    public boolean getUiVisibleHint() {
        // Returns false without a view, a host, or while the host is finishing. This also keeps
        // getViewLifecycleOwner from being reached when there is no view, where it would throw.
        if (getView() == null || getActivity() == null || getActivity().isFinishing()) {
            return false;
        }
        // Holds from view creation until view destruction, whether or not the fragment is on
        // screen; getFragmentUiVisibleHint below is the stricter test.
        return this.getViewLifecycleOwner().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED);
    }

    public boolean getFragmentUiVisibleHint() {
        if (getView() == null || getActivity() == null || getActivity().isFinishing()) {
            return false;
        }
        // True only while the view lifecycle is RESUMED, so it turns false as soon as the fragment
        // pauses.
        return this.getViewLifecycleOwner().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
    }

    public CharSequence getToolbarTitle() {
        // Remains null when the host is missing or is not a BaseActivity.
        CharSequence toolbarTitle = null;

        if (getActivity() != null && (getActivity() instanceof BaseActivity)) {
            BaseActivity baseActivity = (BaseActivity) getActivity();
            if (baseActivity != null) {
                toolbarTitle = baseActivity.getToolbarTitle();
            }
        }

        return toolbarTitle;
    }

    /**
     * Loads banner ad
     *
     * @param width    parent screen's width
     * @param height   parent screen's height
     * @param adUnitId adunit id based on section
     */
    public void loadBannerAd(int width, int height, String adUnitId, boolean isOutofScreen, int position, boolean isStickyEnabled, boolean isTopAlignedEnabled, boolean isForceRefresh) {
        // A global ad switch overrides every argument; when banners are disabled, no listener call
        // is made at all.
        if (!AdUtils.isBannerAdEnabled()) {
            return;
        }
        // Lazy cast in case onAttach did not set the field. A host that does not implement
        // AdListener throws ClassCastException here, while a null activity leaves the field null.
        if (mAdUpdateListener == null) {
            mAdUpdateListener = (BannerAdFragment.AdListener) getActivity();
        }
        if (mAdUpdateListener != null) {
            // Hides the current banner before asking for a new one; every argument is passed
            // through unchanged.
            mAdUpdateListener.hideIMBannerAd();
            mAdUpdateListener.loadBannerAd(width, height, adUnitId, isOutofScreen, position, isStickyEnabled, isTopAlignedEnabled, isForceRefresh);
        }
    }

    public void hideBannerIf() {
        if (mAdUpdateListener != null) {
            mAdUpdateListener.hideIMBannerAd();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Opens the URL in a custom tab with default styling, adding FLAG_ACTIVITY_NEW_TASK to the
     * launch intent. When detached nothing is launched, and any exception from parsing or
     * launching is logged at debug level and dropped.
     */
    private void launchCustomTab(final String url) {
        try {
            Uri uriUrl = Uri.parse(url);

            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            CustomTabsIntent customTabsIntent = builder.build();
            customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (getActivity() != null) {
                customTabsIntent.launchUrl(getActivity(), uriUrl);
            }
        } catch (Exception ex) {
            Log.d(TAG, "error_message " + ex.getMessage());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Empty hook; subclasses override it to reload their content.
     */
    public void refresh() {

    }

    /**
     * startActivity throws when no app handles the URL or the fragment is not attached; both cases
     * only produce a debug log line.
     */
    private void launchViewIntent(String webUrl) {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(webUrl));
            startActivity(i);
        } catch (Exception e) {
            Log.d(TAG, "error_message " + e.getMessage());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Every attach expands the host toolbar, provided the host is a BaseActivity.
        if (getActivity() != null && (getActivity() instanceof BaseActivity)) {
            BaseActivity baseActivity = (BaseActivity) getActivity();
            if (baseActivity != null) {
                baseActivity.expandToolbar();
            }
        }

        // Each cast has its own try, so a host missing one interface still gets the others
        // assigned. A failed cast leaves its field unchanged, which is null on first attach.
        try {
            mDetailActiivtyListner = (OnAddDetailActivityListener) getActivity();
        } catch (ClassCastException e) {
            LogUtils.LOGD(this.getClass().getName(), e.getMessage());
        }
        try {
            mDeeplinkListener = (OnDeepLinkingInterface) getActivity();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }

        try {
            mOnClickOfNewsWidget = (OnClickOfNewsWidget) getActivity();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }

        try {
            mDetailSearchFragmentListener = (OnPhotoDetailFragmentListener) getActivity();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        try {
            mListItemClkListner = (ListItemClkListener) getActivity();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }

        // These three share one try, so if the context is not a HyperLinkClickedListener, the
        // inline and ad listeners are not assigned either. The first two are cast from the attach
        // context, the third from getActivity().
        try {
            mHyperLinkListener = (HyperLinkClickedListener) context;
            mInlineLinkListner = (OnNativeInlineLinkListener) context;
            mAdUpdateListener = (BannerAdFragment.AdListener) getActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            mVideoItemClickListener = (VideoItemClickListener) getActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Open links. Give preference to internal browser
     *
     * @param links https/umt/http url links
     */
    public void openExternalLinks(String links) {
        // Null or empty input is ignored. Otherwise the link opens in a custom tab when the device
        // supports one, else through a plain VIEW intent.
        if (!TextUtils.isEmpty(links)){
            if(ApplicationUtils.isChromeTabSupported(getActivity())) {
                launchCustomTab(links);
            } else {
                launchViewIntent(links);
            }
        }
    }

    /**
     * Offline calls do nothing. A trimmed URL on a supported domain goes to the inline listener as
     * a web story and returns; an unsupported domain, or a missing listener, falls through to
     * openExternalLinks.
     */
    public void loadWidgetWebkit(final String url, final int position) {
        if (NetworkUtil.isInternetOn(getContext())) {
            final String mUrl = url.trim();
            if (UrlUtils.isDomainSupported(mUrl)) {
                if (mInlineLinkListner != null) {
                    mInlineLinkListner.onLoadNativeWebStory(
                            DeeplinkingNewsDetailFragment.newInstance(mUrl,
                                    position), getClass().getName());
                    return;
                }
            }

            openExternalLinks(mUrl);
        }
    }

    /**
     * Same routing as loadWidgetWebkit, but the detail fragment is built with an empty NewsItems
     * and the column count and video, live TV and live flags.
     */
    public void loadVideoWebkit(final String url, final int numcolumns, final boolean isVideoFragment, final boolean isLiveTV, final boolean isLive) {
        if (NetworkUtil.isInternetOn(getContext())) {
            final String mUrl = url.trim();
            if (UrlUtils.isDomainSupported(mUrl)) {
                if (mInlineLinkListner != null) {
                    mInlineLinkListner.onLoadNativeWebStory(
                            DeeplinkingNewsDetailFragment.newInstance(mUrl,
                                    new NewsItems(), true, numcolumns, false, isVideoFragment, isLiveTV, isLive), getClass().getName());
                    return;
                }
            }
            openExternalLinks(mUrl);
        }
    }

    /**
     * Copies the fields of the item at playListPosition into a Bundle and starts
     * VideoPlayActivity. A null or empty list launches nothing.
     */
    public void openVideoDetail(List<NewsItems> videoNewsItems, int playListPosition, int videoCatPosition, int gcmIntentPos) {
        try {
            if (videoNewsItems != null && videoNewsItems.size() > 0) {
                // A playListPosition outside the list throws here; the outer catch swallows it, so
                // nothing launches.
                NewsItems currentVideoItem = videoNewsItems.get(playListPosition);
                if (currentVideoItem != null) {

                    Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("video_item_title", currentVideoItem.getTitle());
                    bundle.putString("video_item_desc", currentVideoItem.description);
                    bundle.putString("video_item_path", currentVideoItem.mediaFilePath);
                    bundle.putString("video_item_image", currentVideoItem.media_fullImage);
                    bundle.putString("video_item_link", currentVideoItem.link);
                    bundle.putString("video_item_id", currentVideoItem.id);
                    bundle.putString("video_item_pubdate", currentVideoItem.pubDate);
                    bundle.putString("video_item_duration", currentVideoItem.media_duration);
                    bundle.putInt("navigation_position", gcmIntentPos);
                    bundle.putInt("section_position", videoCatPosition);
                    bundle.putString("video_show_ads", currentVideoItem.media_ads);
                    bundle.putString("video_content_type", currentVideoItem.contentType);
                    bundle.putString("video_show_type", currentVideoItem.getMediaShow());
                    bundle.putString("video_media_category", currentVideoItem.media_category);
                    bundle.putInt("video_vertical", currentVideoItem.vertical);

                    // Always false on this path.
                    bundle.putBoolean("homewidget", false);

                    if (getActivity() != null && (getActivity() instanceof BaseActivity)) {
                        BaseActivity baseActivity = (BaseActivity) getActivity();
                        // Only a BaseActivity host adds the bottom tab position; for other hosts
                        // the key is absent from the bundle.
                        bundle.putInt("selected_bottom_nav_pos", baseActivity.getActiveBottomTabPos());
                    }

                    intent.putExtras(bundle);
                    // Started from the activity, so the result arrives in the host activity's
                    // onActivityResult with request code 5000, not in this fragment.
                    getActivity().startActivityForResult(intent, 5000);
                }
            }
        } catch (Exception e) {

        }

    }

    /**
     * opens video items in inline webview
     *
     * @param url
     */
    public final void loadTaboolaClickVideoStory(final NewsItems newsItems, String api_url, final String url) {

        LogUtils.LOGD("Inline", "showInAppContent detail 7 wap page is loading" + ":" + "wap url:" + api_url + "device Link :" + url);
        // With a listener, the host receives a detail fragment built from the device URL, the api
        // URL and the item.
        if (mInlineLinkListner != null) {
            mInlineLinkListner.onLoadTaboolaClickVideoStory(DeeplinkingNewsDetailFragment.newInstance(url, api_url, newsItems, false), getClass().getName());
        } else {
            // Without a listener, the method falls back to openInlineLink, preferring api_url when
            // it is non-empty. Since the listener is still null there, only the cube URL or an
            // external URL opens anything, though the analytics screen view is still sent.
            if (!TextUtils.isEmpty(api_url)) {
                openInlineLink(api_url, "",true);
            } else {
                openInlineLink(url, "",true);
            }
        }
    }


    /**
     * opens story items in inline webview
     *
     * @param url
     */
    private void loadInlineWebStory(final NewsItems newsItems, String api_url, final String url) {

        LogUtils.LOGD("Inline", "showInAppContent detail 7 wap page is loading" + ":" + "wap url:" + api_url + "device Link :" + url);
        // Non-video twin of loadTaboolaClickVideoStory. The fallback calls openInlineLink with
        // isVideo false, using api_url first and the device URL when api_url is empty.
        if (mInlineLinkListner != null) {
            mInlineLinkListner.onLoadNativeWebStory(
                    DeeplinkingNewsDetailFragment.newInstance(url, api_url, newsItems, false), getClass().getName());
        } else {
            if (!TextUtils.isEmpty(api_url)) {
                openInlineLink(api_url, "",false);
            } else {
                openInlineLink(url, "", false);
            }
        }

    }

    /**
     * opens native story items in inline native viewpager
     *
     * @param newsItems
     */
    private void loadNativeInlineStory(NewsItems newsItems) {

        // Without the inline listener, a native story click has no effect.
        if (mInlineLinkListner != null) {
            mInlineLinkListner.onLoadNativeInlineStory(newsItems);
        }
    }

    public final void openInlineLink(final String url, String screenName, boolean isVideo) {

        // Returns before the analytics block, so offline taps record no screen view.
        if (!NetworkUtil.isInternetOn(getContext())) {
            return;
        }

        String mUrl = url.trim();

        // Checked first, so a URL matching a deeplink category never reaches the domain test. Both
        // branches build the same fragment, using mUrl as both URLs together with an empty
        // NewsItems.
        if (ConfigManager.getInstance().getDeeplinkCategory(mUrl) != null) {
            if (mInlineLinkListner != null) {

                // isVideo only selects which listener callback receives the fragment; the fragment
                // itself is built the same way.
                if(isVideo) {
                    mInlineLinkListner.onLoadNativeVideoWebStory(DeeplinkingNewsDetailFragment.newInstance(mUrl, mUrl, new NewsItems(), true), getClass().getName());
                } else {
                    mInlineLinkListner.onLoadNativeWebStory(DeeplinkingNewsDetailFragment.newInstance(mUrl, mUrl, new NewsItems(), true), getClass().getName());
                }
            }
        } else if (UrlUtils.isDomainSupported(mUrl)) {
            if (mInlineLinkListner != null) {
                if(isVideo) {
                    mInlineLinkListner.onLoadNativeVideoWebStory(DeeplinkingNewsDetailFragment.newInstance(mUrl, mUrl, new NewsItems(), true), getClass().getName());
                } else {
                    mInlineLinkListner.onLoadNativeWebStory(DeeplinkingNewsDetailFragment.newInstance(mUrl, mUrl, new NewsItems(), true), getClass().getName());
                }
            }
        } else if (mUrl.equalsIgnoreCase("ndtv://launchcube")) {
            if (PreferencesManager.getInstance(getContext()) != null) {
                PreferencesManager.getInstance(getContext()).setCubeVisibility(true);
                PreferencesManager.getInstance(getContext()).setCubeDismiss(false);
                PreferencesManager.getInstance(getContext()).setCubeFromInline(true);
            }
            ((BaseActivity)getContext()).launchCube();
        } else {
            // Any other URL, including one on an unknown domain, leaves the app through
            // openExternalLinks.
            openExternalLinks(mUrl);
        }

        // For example, with mUrl "abc" and screenName " - Home", the name becomes "Inline Link -
        // abc - Home".
        String inlineLinkScreenName = "Inline Link - " + mUrl + screenName;

        // Sent to all three handlers on every online call, whichever branch ran, including when no
        // listener was set and nothing opened.
        GA4AnalyticsHandler.INSTANCE.pushGA4ListScreenView(NdtvApplication.getApplication(), inlineLinkScreenName, "BaseFragment", "Inline Link", false);
        GAAnalyticsHandler.INSTANCE.pushScreenView(NdtvApplication.getApplication(), inlineLinkScreenName, "");
        ChartBeatAnalyticsHandler.INSTANCE.pushScreenView(NdtvApplication.getApplication(), inlineLinkScreenName, "");

    }


    /**
     * Downloads the native item for a story inline link and opens it, falling back to the wap link.
     *
     * @param wap_link    wap url of the story
     * @param device_link device url used to fetch the native item
     * @param screenName  screen name appended for analytics
     */
    public void handleStoryInlineLinks(final String wap_link, final String device_link, final String screenName) {

        // If no manager instance exists, nothing happens at all: no download, no fallback and no
        // analytics.
        if(InlineLinkManager.getNewsInstance() != null) {
            InlineLinkManager.getNewsInstance().getInlineLinkItem(device_link, new NativeNewsItemDownloadListener() {

                @Override
                public void onDownloadFailed(VolleyError error) {
                    LogUtils.LOGD(TAG, "**** showInAppContent detail " + "3 Story wap page is loading:" + error.toString() + device_link + "wap url:" + wap_link);
                    // A failed download degrades to opening the wap link as a non-video inline
                    // link.
                    openInlineLink(wap_link, screenName, false);
                }

                @Override
                public void onNativeNewsItmDownloaded(NativeNewsItem nativeNewsItem) {
                    // An item with an entry is routed natively, with the wap link passed as the
                    // api URL; a null item or a null entry takes the wap fallback below.
                    if (nativeNewsItem != null && nativeNewsItem.entry != null) {
                        LogUtils.LOGD(TAG, "**** showInAppContent detail " + "1Story inline link is loading:" + device_link + " : wap url:" + wap_link);
                        routeInlineLink(wap_link, nativeNewsItem.entry);
                        // A static field shared app-wide; each successful inline download
                        // overwrites the previous entry.
                        NdtvApplication.newsItemsTemp = nativeNewsItem.entry;

                        // For example, title "T", identifier "42" and screenName "Home" give "T -
                        // 42 - Home". When routeInlineLink itself fell back to openInlineLink, one
                        // tap records two screen views.
                        String gaInlineLinkScreenName = String.format("%s - %s - %s", nativeNewsItem.entry.title, nativeNewsItem.entry.identifier, screenName);
                        GAAnalyticsHandler.INSTANCE.pushScreenView(NdtvApplication.getApplication(), gaInlineLinkScreenName, "");
                        ChartBeatAnalyticsHandler.INSTANCE.pushScreenView(NdtvApplication.getApplication(), gaInlineLinkScreenName, "");

                    } else {
                        LogUtils.LOGD(TAG, "**** showInAppContent detail " + "2 Story wap page is loading:" + device_link + "wap url:" + wap_link);
                        openInlineLink(wap_link, screenName, false);
                    }
                }
            });

        }
    }

    /**
     * Downloads the native item for a video story inline link and opens it, falling back to the wap link.
     *
     * @param wap_link    wap url of the story
     * @param device_link device url used to fetch the native item
     * @param screenName  screen name appended for analytics
     */
    public void handleVideoStoryInlineLinks(final String wap_link, final String device_link, final String screenName) {

        // Video counterpart of handleStoryInlineLinks. It uses the same download flow but calls
        // routeInlineVideoLink and passes isVideo true to every openInlineLink fallback.
        if(InlineLinkManager.getNewsInstance() != null) {
            InlineLinkManager.getNewsInstance().getInlineLinkItem(device_link, new NativeNewsItemDownloadListener() {

                @Override
                public void onDownloadFailed(VolleyError error) {
                    LogUtils.LOGD(TAG, "**** showInAppContent detail " + "3 Story wap page is loading:" + error.toString() + device_link + "wap url:" + wap_link);
                    openInlineLink(wap_link, screenName, true);
                }

                @Override
                public void onNativeNewsItmDownloaded(NativeNewsItem nativeNewsItem) {
                    if (nativeNewsItem != null && nativeNewsItem.entry != null) {
                        LogUtils.LOGD(TAG, "**** showInAppContent detail " + "1Story inline link is loading:" + device_link + " : wap url:" + wap_link);
                        routeInlineVideoLink(wap_link, nativeNewsItem.entry);
                        NdtvApplication.newsItemsTemp = nativeNewsItem.entry;

                        String gaInlineLinkScreenName = String.format("%s - %s - %s", nativeNewsItem.entry.title, nativeNewsItem.entry.identifier, screenName);
                        GAAnalyticsHandler.INSTANCE.pushScreenView(NdtvApplication.getApplication(), gaInlineLinkScreenName, "");
                        ChartBeatAnalyticsHandler.INSTANCE.pushScreenView(NdtvApplication.getApplication(), gaInlineLinkScreenName, "");

                    } else {
                        LogUtils.LOGD(TAG, "**** showInAppContent detail " + "2 Story wap page is loading:" + device_link + "wap url:" + wap_link);
                        openInlineLink(wap_link, screenName, true);
                    }
                }
            });

        }
    }


    /**
     * Routes a downloaded item. A native template goes to the native pager, other items with a
     * device link open as inline web stories, and items without one open their wap link.
     */
    private void routeInlineLink(String api_url, NewsItems item) {

        //NonEmpty means Device url exists
        if (!TextUtils.isEmpty(item.device)) {
            // The template test is skipped when NativeStoryManager has no instance, so the item
            // then opens as a web story rather than natively.
            if (NativeStoryManager.getInstance() != null && (NativeStoryManager.getInstance().isNativeStory(item.template))) {
                loadNativeInlineStory(item);
                LogUtils.LOGD(TAG, "showInAppContent detail" + " 4 Native inline link Clicked");
            } else {//means inline web
                loadInlineWebStory(item, api_url, item.device);
                LogUtils.LOGD(TAG, "showInAppContent detail" + " 5 device link is cliked");
            }
        } else {
            // Passes an empty screen name, so the resulting screen view is "Inline Link - "
            // followed only by the URL.
            openInlineLink(api_url, "",false);
            LogUtils.LOGD(TAG, "showInAppContent detail" + " 6 Wap link is cliked");
        }
    }

    /**
     * Same decision tree as routeInlineLink. Native items go straight to
     * onLoadNativeInlineVideoStory, and other items with a device link go through
     * loadTaboolaClickVideoStory.
     */
    public final void routeInlineVideoLink(String api_url, NewsItems item) {

        //NonEmpty means Device url exists
        if (!TextUtils.isEmpty(item.device)) {
            if (NativeStoryManager.getInstance() != null && (NativeStoryManager.getInstance().isNativeStory(item.template))) {
                // Without the inline listener, a native video item is only logged and nothing
                // opens.
                if (mInlineLinkListner != null) {
                    mInlineLinkListner.onLoadNativeInlineVideoStory(item, getClass().getName());
                }
                LogUtils.LOGD(TAG, "showInAppContent detail" + " 4 Native inline link Clicked");
            } else {//means inline web
                loadTaboolaClickVideoStory(item, api_url, item.device);
                LogUtils.LOGD(TAG, "showInAppContent detail" + " 5 device link is cliked");
            }
        } else {
            openInlineLink(api_url, "",true);
            LogUtils.LOGD(TAG, "showInAppContent detail" + " 6 Wap link is cliked");
        }
    }

    public void showSnackbar(final ViewGroup container, final String message) {

        // Snackbar.make walks up from container to find a suitable parent, so the container must
        // already be attached to a view hierarchy.
        Snackbar.make(container, message, Snackbar.LENGTH_LONG).show();
    }
}
