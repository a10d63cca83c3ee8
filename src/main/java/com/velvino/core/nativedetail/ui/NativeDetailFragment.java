/*
 * Renders one news story natively. The story's HTML description is parsed off the main thread and
 * split into segments, which are printed into a detail container. Each iframe found in the markup
 * becomes a native player, a GIF or a WebView embed placed after its segment. Header media, title,
 * category line and byline come from the NewsItems read from the arguments in onCreate, before any
 * view work. Ads and widgets are attached from onResume or from the container callbacks of the
 * listener interfaces the fragment implements: top and mid banners, Taboola units, an affiliate
 * WebView, a trending widget and a featured video. Taps in text and WebViews are routed to native
 * stories, deep links, host-activity listeners or external apps, and embeds are only added while
 * the fragment is started.
 */
package com.velvino.core.nativedetail.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.asynclayoutinflater.view.AsyncLayoutInflater;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velvino.core.NdtvApplication;
import com.velvino.core.R;
import com.velvino.core.ads.dfp.DFPTopAds;
import com.velvino.core.ads.ui.BannerAdFragment;
import com.velvino.core.ads.util.AdUtils;
import com.velvino.core.analytics.ChartBeatAnalyticsHandler;
import com.velvino.core.analytics.GA4AnalyticsHandler;
import com.velvino.core.analytics.GAAnalyticsHandler;
import com.velvino.core.config.manager.ConfigManager;
import com.velvino.core.config.model.Albums;
import com.velvino.core.config.model.Api;
import com.velvino.core.config.model.Comments;
import com.velvino.core.config.model.MenuItem;
import com.velvino.core.config.model.NewsFeed;
import com.velvino.core.config.model.NewsItems;
import com.velvino.core.cube.ConfirmCubeClick;
import com.velvino.core.deeplinking.io.OnDeepLinkingInterface;
import com.velvino.core.deeplinking.ui.CategoryDeeplinkFragment;
import com.velvino.core.deeplinking.ui.DeeplinkingActivity;
import com.velvino.core.inline.io.InlineLinkManager;
import com.velvino.core.io.response.CommentsDownloadApi;
import com.velvino.core.io.retrofit.ApiService;
import com.velvino.core.io.retrofit.RetrofitInstance;
import com.velvino.core.livetv.ui.LiveTvActivity;
import com.velvino.core.nativedetail.dto.CategoryDeepLinkItem;
import com.velvino.core.nativedetail.dto.Domain;
import com.velvino.core.nativedetail.dto.NativeNewsItem;
import com.velvino.core.nativedetail.dto.SectionMappingitem;
import com.velvino.core.nativedetail.io.NativeVideoUtils;
import com.velvino.core.nativedetail.util.HtmlUiUtils;
import com.velvino.core.nativedetail.util.HtmlUtils;
import com.velvino.core.nativedetail.util.LiveLeakUtil;
import com.velvino.core.nativedetail.util.RighthisMinuteUtil;
import com.velvino.core.nativedetail.util.VimeoUtils;
import com.velvino.core.nativedetail.util.VineUtil;
import com.velvino.core.shimmer.ShimmerFrameLayout;
import com.velvino.core.ui.BaseActivity;
import com.velvino.core.ui.BaseFragment;
import com.velvino.core.ui.DeeplinkingNewsDetailFragment;
import com.velvino.core.ui.comments.ui.CommentsFragment;
import com.velvino.core.ui.comments.util.CommentUtil;
import com.velvino.core.utils.AppUtilsKt;
import com.velvino.core.utils.FragmentHelper;
import com.velvino.core.utils.LogUtils;
import com.velvino.core.utils.NetworkUtil;
import com.velvino.core.utils.PreferencesManager;
import com.velvino.core.utils.UiUtil;
import com.velvino.core.utils.UrlUtils;
import com.velvino.core.utils.VideoEnabledWebChromeClient;
import com.velvino.core.video.dto.Videos;
import com.velvino.core.video.manager.VideoManager;
import com.velvino.core.video.ui.VideoPlayActivity;
import com.velvino.core.video.ui.YouTubeExtractor;
import com.velvino.core.video.videoplayerutil.VideoFragment;
import com.velvino.core.video.videoplayerutil.ima.player.Video;
import com.velvino.core.views.CustomWebChromeClient;
import com.velvino.core.views.HtmlTextview;
import com.velvino.core.views.InstagramView;
import com.velvino.core.views.RoundedNetworkImageView;
import com.velvino.core.views.StyledTextView;
import com.velvino.core.views.TweetViewContainer;
import com.velvino.core.views.VideoEnabledWebview;
import com.pubmatic.sdk.openwrap.banner.POBBannerView;
import com.taboola.android.TBLClassicUnit;
import com.taboola.android.Taboola;
import com.taboola.android.listeners.TBLClassicListener;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * The fragment is the listener for many helpers. It passes itself three times to
 * HtmlUtils.printHtmlContent. It receives VideoManager's downloaded videos in onVideoAvailable.
 * The YouTube, Vimeo, RightThisMinute, LiveLeak and Vine helpers call it back with either a
 * playable URL or a source for a WebView. Several paths cast getActivity() straight to
 * BaseActivity, and others branch on DeeplinkingActivity, VideoPlayActivity or LiveTvActivity.
 */
public class NativeDetailFragment extends BaseFragment implements BaseFragment.OnVideoItemAvailbleListener,
        BaseFragment.HtmlParserListner, BaseFragment.OnInlinelinkClickListner,
        YouTubeExtractor.YouTubeExtractorListener, BaseFragment.VimeoUrltaskListner,
        BaseFragment.RightThisMinUrlTaskListner, BaseFragment.LiveLeakTaskListner, BaseFragment.VineUrlTaskListner,
        BaseFragment.PageSelectedNativeFragmentListener,
    BaseFragment.OnNativeInlineLinkListener
    {
        private static final String TAG = LogUtils.makeLogTag(NativeDetailFragment.class);
        /**
         * The story being shown. It is set from the "news_item" argument in readArguments and
         * replaced by loadInlineStory when an inline story downloads, so methods read whichever
         * item was set last. Most methods assume it is non-null.
         */
        protected NewsItems mNewsItem;
        protected RoundedNetworkImageView mAuthorImage;
        protected StyledTextView mStoryTitleView;
        private HtmlTextview mStoryPublishedBy;
        protected HtmlTextview mStoryImgCopyRightView;
        protected HtmlTextview mStoryImgCaptionView;
        private StyledTextView mStoryCategoryName;
        protected HtmlTextview mStoryExcerptView;
        protected StyledTextView mOpinionTitleView;
        protected FrameLayout mBottomVideoContainer;
        private FrameLayout mHeaderContainer;
        private POBBannerView pobBannerMid;
        /**
         * Web link of the story. It is assigned in sendChartBeatScreenView on every resume and
         * handed to every VideoFragment and video-play fragment built here, so it is null until
         * the first resume.
         */
        protected String mWebUrl;
        /**
         * Copy of the story's video_id, taken in readArguments and passed to inline VideoFragments
         * as their video id.
         */
        protected String mVideoId;
        /**
         * Taken from the item's isHideHeroImage. When set, setStoryImageHeaderData skips the hero
         * image and caption and tightens the byline and body margins.
         */
        public boolean hideHeroImage;
        /**
         * Listeners registered through setFragmentLifecycleListener, kept without duplicates.
         */
        public List<FragmentLifecycleListener> mWebviewListners = new ArrayList<FragmentLifecycleListener>();
        /**
         * Header layout inflated, unattached, in initStoryImageHeaderViews. It stays null when the
         * story has a video id but no usable portrait image, and addHeroImage then returns early.
         */
        private RelativeLayout mStoryImageVideoContainer;
        private FrameLayout mStoryImageVideoContainerPort;
        protected BannerAdFragment.AdListener mAdUpdateListener;
        /**
         * The host's WAP and inline-link listeners are set in onAttach only for BaseActivity
         * hosts. mInLineLinkInterface is cast from the host in onCreate with no type check.
         */
        private BaseFragment.WapLinkClickedListener mWapLinkListener;
        private BaseFragment.OnNativeInlineLinkListener mNativeInlineListner;
        private BaseFragment.OnNativeInlineLinkListener mInLineLinkInterface;
        /**
         * mNavPos and mSecPos come from the arguments and are passed on when category, author and
         * trending pages open. mNavigationPos and mSectionPos are only read in this class, on deep
         * link and WAP link clicks.
         */
        private int mNavPos;
        protected int mNavigationPos;
        protected int mSectionPos;
        private int mSecPos;
        protected boolean bIsFromInline;
        protected boolean bIsFromNotificationHub;
        protected boolean bIsSocialDeeplink;
        protected LinearLayout mDetailContainer;
        protected LinearLayout mTopAdLayout;
        private POBBannerView mDfpTopWidget;
        protected TBLClassicUnit mTaboolaBottomWidget;
        protected LinearLayout mStoryTopAdLayout;
        /**
         * Cleared in onActivityCreated and set by loadStoryBody. For non-subscribers onResume
         * loads the body only while this is false, so the body is built once per activity
         * creation.
         */
        private boolean isLoaded;
        /**
         * Holds the section deep link subscription; it is disposed in onStop.
         */
        private Disposable disposable;
        /**
         * Handle of the featured-video fetch started in fetchFeaturedVideoList; onStop disposes it
         * together with the section request.
         */
        private Disposable featuredVideoDisposable;
        /**
         * Built in onCreate over a ConfirmCubeClick listener. forwardTouchToGesture feeds it the
         * touches of the affiliate WebView.
         */
        private GestureDetector mGestureDetector;
        protected boolean bIsFromTopStory;
        protected boolean bIsShortNews;
        protected boolean bIsFromBreaking;
        protected boolean bIsFromDeeplink;
        protected boolean bIsFromNotification; //True: if opened through a deeplinked notification
        private AppCompatTextView mFeaturedVideoTitle;
        private AppCompatTextView mFeaturedVideoCaption;
        private ConstraintLayout mDfpTopLayout;
        private FrameLayout mFeaturedVideo;
        private LinearLayout mFeaturedVideoContainer;
        public ProgressBar mTaboolaProgressBar;
        /**
         * True once addAffiliateWidget has loaded a non-empty URL. createStoryMidWidget then
         * numbers the DFP slots one lower, because the affiliate took slot 1.
         */
        private boolean isAffiliateEnabled = false;
        protected LinearLayout mStoryCaptionLayout;
        private ShimmerFrameLayout shimmerLayout;
        private AppCompatButton btnComments;
        protected String mScheme;
        /**
         * mLoader is the horizontal progress bar bound in initViews. mWidgetLoader is the loader
         * handed in with the Taboola mid slot.
         */
        private ProgressBar mLoader,mWidgetLoader;
        /**
         * Deep link listener taken from a BaseActivity host in onAttach. It is passed to the
         * trending widget and used by onDeeplinkStoryClicked.
         */
        private OnDeepLinkingInterface mDeeplinkListner;
        /**
         * Set when the story is shown in swipe mode. Comments then open as a dialog, and category
         * and author pages hide the bottom sheet first. Title clearing, back-button enabling and
         * the GA4 view on resume are skipped.
         */
        private boolean bIsFromSwipe;

        /**
         * Parallel arrays for the iframes of the current description, in document order: the src,
         * the id NativeVideoUtils extracts from it, and the iframe markup. doInBackground sizes
         * and fills them, and onPostExecute reads them by the same index as the printed segments.
         */
        private String[] mIframeSrc;
        private String[] mIframeId;
        private String[] mIframe;

        private String feedUrl;
        private String mLanguagePackageName;
        private String mLanguageAppPath;
        private HashMap<String, String> mLanguageMap;
        private static final String VIDEO_FRAGMENT = "video_fragment";
        /**
         * Slot for the Taboola mid unit, stored by setTaboolaMidContainer; createTaboolaMidWidget
         * clears and refills it.
         */
        private FrameLayout mWidgetContainer;

        /**
         * mIsViewShown is true from a resume that finds a view until the next pause.
         * isOnPauseCalled records a pause seen while the host activity reported STARTED; it is
         * handed to GA4 and reset at the end of onResume.
         */
        private boolean isOnPauseCalled, mIsViewShown;
        private boolean bIsFragmntStarted; //Set in onStart, cleared in onStop

        /**
         * Counts an interaction on BaseActivity hosts, then opens ImageDisplayActivity with the
         * tapped image URL in the "IMG_URL" extra.
         */
        private void openImageViewer(String url, View v) {
            if (getActivity() != null && getActivity() instanceof  BaseActivity)
                ((BaseActivity)getActivity()).setInteractionCount();
            Intent intent = new Intent(v.getContext(), ImageDisplayActivity.class);
            intent.putExtra("IMG_URL",url);
            startActivity(intent);
        }

        /**
         * Returns false in every case so the WebView still handles the touch itself. The event is
         * copied to the cube gesture detector only when the affiliate URL is neither empty nor the
         * "-" placeholder.
         */
        private boolean forwardTouchToGesture(String finalAffUrl, View v, MotionEvent event) {
            if (!TextUtils.isEmpty(finalAffUrl) && !finalAffUrl.equalsIgnoreCase("-") && mGestureDetector != null)
                mGestureDetector.onTouchEvent(event);
            return false;
        }

       /**
        * Runs in AsyncLayoutInflater's callback on the main thread with the inflated
        * dfp_mid_widget root. It reveals the mid layout and starts a DFPTopAds request into the
        * PubMatic banner with the aps_ron_300x250_btf offer string; the top banner uses the _atf
        * one. The root is added to the slot even when the banner view is not found, in which case
        * only a log line marks it. Only the latest banner is kept in pobBannerMid, and onDestroy
        * destroys it.
        */
       private void attachMidDfpWidget(String dfpAdUnitId, String pubMaticAdUnitId, FrameLayout embedContainer,  View view, int resid, ViewGroup parent){
           View adLayout = view.findViewById(R.id.mid_dfp_main);
           RelativeLayout dfpMidMain = (RelativeLayout)adLayout;
           LinearLayout dfpMidLayout = (LinearLayout) dfpMidMain.findViewById(R.id.dfp_mid_layout);
           dfpMidLayout.setVisibility(View.VISIBLE);
           pobBannerMid = adLayout.findViewById(R.id.pobBannerMid);
           if(pobBannerMid != null && getActivity() != null) {
               String apsOfferId = getActivity().getResources().getString(R.string.aps_ron_300x250_btf);
               DFPTopAds dfpMidAds = new DFPTopAds(getActivity(), pobBannerMid, 0, 0, dfpAdUnitId, pubMaticAdUnitId, 1, apsOfferId);
               dfpMidAds.loadAd();
           } else {
               LogUtils.LOGD("DFP TSDK", "Mid widget container is null");
           }
           embedContainer.addView(dfpMidMain);
       }

       /**
        * Extracts the video id from an embed URL and builds the playback URL for that id. It
        * downloads with loadAd true, so onVideoAvailable treats the result as an inline embed for
        * the given container.
        */
       private void playNdtvVideoFromUrl(String embedUrl, FrameLayout relativeLayout) {
           String videoId = NativeVideoUtils.getNdtvVideoIdFromUrl(embedUrl);
           embedUrl = UrlUtils.getVideoUrl(videoId, getActivity());
           downloadVideo(embedUrl, true, relativeLayout);
       }

        /**
         * Resolves where a tap on the category name leads. It needs a "category-section-mapping"
         * custom API with a URL in config and otherwise does nothing. The request runs on an IO
         * thread and its result reaches onSectionDeepLinkLoaded or onSectionDeepLinkError on the
         * main thread.
         */
        public final void fetchSectionDeepLink() {
            Api sectionApi = ConfigManager.getInstance().getCustomApiObj("category-section-mapping");
            if (sectionApi == null) return;
            String sectionUrl = sectionApi.getUrl();
            if (sectionUrl == null) return;
            ApiService apiService = RetrofitInstance.getRetrofitInstance().create(ApiService.class);
            disposable= apiService.getSectionDeepLink(sectionUrl)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(item -> passThroughDeepLinkItem(item))
                    .subscribe(
                            this::onSectionDeepLinkLoaded,
                            this::onSectionDeepLinkError);
        }

        /**
         * Identity step in the Rx chain; the item reaches the subscriber unchanged.
         */
        private CategoryDeepLinkItem passThroughDeepLinkItem(CategoryDeepLinkItem categoryDeepLinkItem) {
            return categoryDeepLinkItem;
        }

        /**
         * Maps the story to a section, then to a listing page. The section comes from the
         * identifier, or failing that from the first domain entry whose URL occurs in the story
         * link. The section's mapped entry for the story's categoryName picks the target. A
         * mapping that contains a slash becomes a listing deep link. Anything else opens the
         * section's listing URL in a CategoryDeeplinkFragment.
         */
        public final void onSectionDeepLinkLoaded(CategoryDeepLinkItem categoryDeepLinkItem) {
            if (categoryDeepLinkItem == null) return;
            String mIdentifier = mNewsItem.identifier;
            LogUtils.LOGD(TAG, "identifier = " + mIdentifier);
            List<SectionMappingitem> sectionMappingitems = categoryDeepLinkItem.getSectionMappingitems();
            String sectionName = null;
            if (!mIdentifier.isEmpty() && mIdentifier.contains("-")) {
                // identifier is expected as three dash-separated parts, the middle one being the section
                String[] split = mIdentifier.split("-");
                // For "news-sports-4521" the split gives three parts and sectionName becomes
                // "sports". Both "news-4521" and "a-b-c-d" leave it null, and the domain lookup
                // below runs instead.
                if (split.length == 3) {
                    sectionName = split[1];
                }
            }
            if (sectionName == null) {
                // fall back to the section of the matching domain
                List<Domain> domain = categoryDeepLinkItem.getDomain();
                String link = mNewsItem.link;
                // The first domain whose URL occurs anywhere in the link wins, so a broad entry
                // listed early shadows a more specific one listed later.
                for (int i = 0; i < domain.size(); i++) {
                    if (link.contains(domain.get(i).getUrl())) {
                        sectionName = domain.get(i).getName();
                        break;
                    }
                }
            }
            // Stops when neither lookup found a section or the mapping list is empty; the tap then
            // only logs.
            if (sectionName == null || sectionMappingitems.isEmpty()) {
                LogUtils.LOGD(TAG,"Vertical name not found");
                return;
            }
            int index = -1;
            // Exact, case-sensitive match of the section name against each mapping item; the first
            // match is used.
            for (int i = 0; i < sectionMappingitems.size(); i++) {
                if (sectionName.equals(sectionMappingitems.get(i).getSection())) {
                    index = i;
                    break;
                }
            }
            if (index == -1) {
                LogUtils.LOGD(TAG,"Section name not found");
                return;
            }

            String mapping = null;
            // Looks within the matched section for the entry whose name equals the story's
            // categoryName exactly. mapping stays null when no entry matches.
            for (int i = 0; i < sectionMappingitems.get(index).getMappedSections().size(); i++) {
                if (mNewsItem.categoryName.equals(sectionMappingitems.get(index).getMappedSections().get(i).getName())) {
                    mapping = sectionMappingitems.get(index).getMappedSections().get(i).getMapping();
                    break;
                }
            }

            // A mapping of "cricket/league/fixtures" gives category "cricket", subcategory
            // "league" and a tab parameter "fixtures". "cricket/" splits to just "cricket" because
            // String.split drops trailing empty parts, so the subcategory stays empty and no tab
            // is added.
            if (mapping != null && mapping.contains("/")) {
                String[] urls = mapping.split("/");
                String category = urls[0];
                String subCategory = "";
                if (urls.length > 1) subCategory = urls[1];
                String deeplink = "ndtv://category=" + category + "&subcategory=" + subCategory;
                if (urls.length > 2) deeplink += "&tab=" + urls[2];
                LogUtils.LOGD(TAG, "category = " + category + " subCategory = " + subCategory + " applink  = " + deeplink);
                // In swipe mode the bottom sheet is hidden before the listing page is launched.
                if (bIsFromSwipe) {
                    ((BaseActivity) getActivity()).hideBottomSheet();
                }
                ((BaseActivity) getActivity()).launchDeepLinkingListingPage(deeplink,category, false, false, mNavPos, false,true);
                return;
            }
            // Used when there is no mapping or the mapping has no slash. Nothing opens when the
            // inherited mInlineLinkListner is null.
            String listingUrl = sectionMappingitems.get(index).getListingUrl();
            Fragment categoryDeeplinkFragment = CategoryDeeplinkFragment.Companion.newInstance(listingUrl, mNewsItem.categoryName, mNavPos, mSecPos, bIsFromSwipe,false);
            if (mInlineLinkListner != null) {
                if (bIsFromSwipe) {
                    ((BaseActivity) getActivity()).hideBottomSheet();
                }
                // Any playing embedded video is paused before the listing page is handed over.
                pauseVideoIfPlaying();
                mInlineLinkListner.onCategoryClickStory(categoryDeeplinkFragment, CategoryDeeplinkFragment.class.getName(), false);
            }
        }

        /**
         * Failures are only logged, and the category tap then has no visible effect.
         */
        public final void onSectionDeepLinkError(Throwable throwable) {
            if (throwable.getMessage() != null) {
                LogUtils.LOGD("Category deeplink failed :", throwable.getMessage());
            }
        }

        /**
         * Fetches the feed chosen in loadFeaturedVideo on an IO thread and delivers it to
         * onFeaturedVideoLoaded or onFeaturedVideoError on the main thread.
         */
        public final void fetchFeaturedVideoList(String url) {
            ApiService apiService = RetrofitInstance.getRetrofitInstance().create(ApiService.class);
            featuredVideoDisposable = apiService.getFeaturedVideoList(url)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(newsFeed -> passThroughFeed(newsFeed))
                    .subscribe(this::onFeaturedVideoLoaded, this::onFeaturedVideoError);
        }

        private NewsFeed passThroughFeed(NewsFeed newsFeed) {
            return newsFeed;
        }

        /**
         * Glide load tied to the activity, with detail_default1 shown until the image arrives;
         * nothing happens once the fragment is detached.
         */
        public final void loadImageWithPlaceholder(ImageView imageView, String novelUrl) {
            if (getActivity() != null) {
                Glide.with(getActivity())
                        .load(novelUrl)
                        .apply(new RequestOptions().placeholder(ContextCompat.getDrawable(getActivity(), R.drawable.detail_default1))).into(imageView);
            }
        }

        /**
         * Facebook and Instagram embeds are added only while the fragment is started, so callbacks
         * that arrive after onStop are dropped.
         */
        @Override
        public void addFacebookVideo(String url, int startTime, LinearLayout layout) {
            if (getActivity() != null && url != null&&bIsFragmntStarted) {
                NativeVideoUtils.addSocialEmbedFragment(url, startTime, null, getActivity(), getChildFragmentManager(), mDetailContainer, layout);
            }
        }

        @Override
        public void addInstagramVideo(String url, String thumbnailUrl, int startTime, LinearLayout layout) {
            if (getActivity() != null && url != null && bIsFragmntStarted) {
                NativeVideoUtils.addSocialEmbedFragment(url, startTime, thumbnailUrl, getActivity(), getChildFragmentManager(), mDetailContainer, layout);
            }
        }


        /**
         * Native player for a direct video URL from an extractor callback. It takes the same
         * started check, and the story's web link goes along to the player.
         */
        public void addVideoPlayFragment(String videoUrl, int startTime, String thumnailUrl, FrameLayout relativeLayout) {
            if (getActivity() != null && videoUrl != null && bIsFragmntStarted) {
                NativeVideoUtils.addVideoPlayFragment(videoUrl, startTime, thumnailUrl, getActivity(), getChildFragmentManager(), mDetailContainer, relativeLayout, mWebUrl);
            }
        }

        /**
         * Short-news stories prefer full_title and fall back to title when it is empty; other
         * stories always use title. Short news with full_title "" and title "Rain alert" shows
         * "Rain alert".
         */
        public final String getDisplayTitle() {
            return bIsShortNews ? !TextUtils.isEmpty(mNewsItem.full_title) ? mNewsItem.full_title : mNewsItem.title : mNewsItem.title;
        }

        /**
         * Asks NativeVideoUtils for a new video container tied to the detail container. It is
         * called while segments are printed, so each embed gets its own container at that point.
         * It returns null when detached or when the detail container is not bound yet.
         */
        public final FrameLayout getEmbedContainerView() {
            if (getActivity() != null && mDetailContainer != null) {
                return NativeVideoUtils.createVideoContainer(getActivity(), mDetailContainer);
            }
            return null;
        }

        /**
         * Binds the header text views and applies the dynamic font size. The story header is
         * inflated in two cases: a portrait image that is not the "-" placeholder, or no video id.
         * The header is inflated without attaching; addHeroImage is what adds it to
         * mHeaderContainer.
         */
        public void initStoryImageHeaderViews(View view) {
            mStoryExcerptView = (HtmlTextview) view.findViewById(R.id.story_image_excerpt);
            mStoryImgCaptionView = (HtmlTextview) view.findViewById(R.id.story_image_caption);
            mStoryImgCopyRightView = (HtmlTextview) view.findViewById(R.id.textCopyRight);
            mStoryCaptionLayout = view.findViewById(R.id.story_caption_layout);
            mStoryTitleView = (StyledTextView) view.findViewById(R.id.story_title);
            mStoryTitleView.setTextIsSelectable(true);
            mStoryCategoryName = (StyledTextView) view.findViewById(R.id.pub_category_name);
            mStoryPublishedBy = (HtmlTextview) view.findViewById(R.id.pub_by);
            // Byline link taps are reported to this fragment as an OnNativeInlineLinkListener.
            mStoryPublishedBy.setOnNativeInlineLinkListener(this);
            HtmlUiUtils.applyDynamicFontSize(mStoryExcerptView, mStoryImgCaptionView, mStoryImgCopyRightView, mStoryCategoryName, mStoryPublishedBy);
            mHeaderContainer = (FrameLayout) view.findViewById(R.id.story_image_video_container);


            if (null != mNewsItem) {
                if (!TextUtils.isEmpty(mNewsItem.port_image) && !mNewsItem.port_image.equalsIgnoreCase("-") && getActivity() != null) {
                    mStoryImageVideoContainer = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.native_view_header, mHeaderContainer, false).findViewById(R.id.native_story_header);
                    mStoryTopAdLayout = (LinearLayout) mStoryImageVideoContainer.findViewById(R.id.top_ads_layout);
                } else if (TextUtils.isEmpty(mNewsItem.video_id) && getActivity() != null) {
                    mStoryImageVideoContainer = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.native_view_header, mHeaderContainer, false).findViewById(R.id.native_story_header);
                    mStoryTopAdLayout = (LinearLayout) mStoryImageVideoContainer.findViewById(R.id.top_ads_layout);
                }
            }
        }

        /**
         * Binds the body, ad and widget views. It has to run before onResume, which reads
         * mDfpTopWidget, and before loadStoryBody, which clears mDetailContainer. The top DFP
         * layout is shown only when the "dfp_native_newsdetailtop" custom ad is enabled.
         */
        public void initViews(View view) {
            shimmerLayout = (ShimmerFrameLayout) view.findViewById(R.id.shimmer_view_container);
            mLoader = (ProgressBar) view.findViewById(R.id.horizontal_loader);
            // Tints the indeterminate loader with the accent color.
            mLoader.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(view.getContext(), R.color.colorAccent), PorterDuff.Mode.SRC_IN);
            mTopAdLayout = (LinearLayout) view.findViewById(R.id.top_ads_layout);
            mDetailContainer = (LinearLayout) view.findViewById(R.id.detail_container);
            mBottomVideoContainer = (FrameLayout) view.findViewById(R.id.bottom_video_container);
            mBottomVideoContainer.setVisibility(View.GONE);
            mDfpTopLayout = (ConstraintLayout) view.findViewById(R.id.dfp_top_layout);
            mDfpTopWidget = (POBBannerView) view.findViewById(R.id.pobTopRectBanner);
            mTaboolaBottomWidget = (TBLClassicUnit) view.findViewById(R.id.taboola_bottom_view);
            mFeaturedVideoContainer = (LinearLayout) view.findViewById(R.id.featured_video_container);
            mFeaturedVideo = (FrameLayout) view.findViewById(R.id.featured_video);
            mFeaturedVideoTitle = (AppCompatTextView) view.findViewById(R.id.featured_video_title);
            mFeaturedVideoCaption = (AppCompatTextView) view.findViewById(R.id.featured_video_caption);
            btnComments = (AppCompatButton) view.findViewById(R.id.btnComments);
            LinearLayout readInContainer = (LinearLayout) view.findViewById(R.id.readIn_linear_Container);
            RecyclerView languageRecyclerView = (RecyclerView) view.findViewById(R.id.languageRecyclerView);
            if (AdUtils.isCustomAdsEnabled("dfp_native_newsdetailtop")) {
                mDfpTopLayout.setVisibility(View.VISIBLE);
            } else {
                mDfpTopLayout.setVisibility(View.GONE);
            }
            btnComments.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() != null) {
                        // The current item is published in NdtvApplication.newsItemsTemp before
                        // either path opens comments.
                        NdtvApplication.newsItemsTemp = mNewsItem;
                        // In swipe mode comments open as a dialog fragment on the activity's
                        // manager. It carries the story's device URL, title, id, category,
                        // identifier and link. Other hosts get launchComments on the activity
                        // instead.
                        if (bIsFromSwipe && getActivity() != null) {
                            CommentsFragment commentsFragment = new CommentsFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("CONTENT_URL", mNewsItem.device);
                            bundle.putString("CONTENT_TITLE", mNewsItem.title);
                            bundle.putString("NEWS_ID", mNewsItem.id);
                            bundle.putString("NEWS_CATEGORY", mNewsItem.category);
                            bundle.putString("IDENTIFIER", mNewsItem.identifier);
                            bundle.putString("STORYWEB_URL", mNewsItem.link);
                            commentsFragment.setArguments(bundle);
                            commentsFragment.show(getActivity().getSupportFragmentManager(), null);
                            return;
                        }
                        if (getActivity() instanceof BaseActivity) {
                            ((BaseActivity) getActivity()).launchComments();
                            ((BaseActivity) getActivity()).setInteractionCount();
                        } else if (getActivity() instanceof DeeplinkingActivity) {
                            ((DeeplinkingActivity) getActivity()).launchComments();
                        }
                    }
                }
            });
            // The read-in language section starts hidden.
            readInContainer.setVisibility(View.GONE);
            TrendingDetailWidgetHelper trendingHelper = TrendingDetailWidgetHelper.INSTANCE;
            // Placement of the trending widget. For top it goes right after the top ad layout, and
            // for bottom right after the comments button; both indexes are taken in the button's
            // parent. If that view sits at index 7, the widget is inserted at index 8. A view not
            // found in that parent, or any other placement, gives -1 and nothing is added.
            if (trendingHelper.isEnabled()) {
                int indexOfChild;
                if (trendingHelper.isTop()) {
                    indexOfChild = ((ViewGroup) btnComments.getParent()).indexOfChild(mTopAdLayout);
                } else if (trendingHelper.isBottom()) {
                    indexOfChild = ((ViewGroup) btnComments.getParent()).indexOfChild(btnComments);
                } else {
                    indexOfChild = -1;
                }
                if (indexOfChild > -1) {
                    ViewGroup parent = (ViewGroup) btnComments.getParent();
                    TrendingDetailWidgetKt.addTrendingWidget(parent, indexOfChild + 1, mNewsItem.device, mNewsItem.id, this,
                            mDeeplinkListner, mNavPos, mSecPos);
                }
            }
        }

        /**
         * Subscribed users get the body and the comment count here; everyone else gets them in
         * onResume. isLoaded is cleared first, so a recreated activity builds the body again.
         */
        @Override
        public void onActivityCreated(@Nullable Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            LogUtils.LOGD("ReadStatus", "onActivityCreated");
            if (bIsFromInline && getActivity() != null && getActivity() instanceof BaseActivity) {
                ((BaseActivity) getActivity()).getToolbarTitle();
            }
            isLoaded = false;
            if (PreferencesManager.getInstance(NdtvApplication.getApplication().getApplicationContext()).getIsSubscribedUser()) {
                loadStoryBody();
                downloadComments();
            }
            hideLoader();
            // Before the first resume with a view, a social deep link hides the
            // DeeplinkingActivity loader.
            if (!mIsViewShown) {
                if (!bIsSocialDeeplink) {
                    if (isFromEntryPoint()) {
                        getActivity();
                    }
                } else if (getActivity() != null && getActivity() instanceof DeeplinkingActivity) {
                    ((DeeplinkingActivity) getActivity()).hideLoader();
                }
            }
        }

        /**
         * Forwards activity results to every child VideoFragment, so players started from embeds
         * receive them.
         */
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            List<Fragment> fragments = getChildFragmentManager().getFragments();
            if (fragments != null) {
                for (Fragment fragment : fragments) {
                    if (fragment instanceof VideoFragment) {
                        fragment.onActivityResult(requestCode, resultCode, data);
                    }
                }
            }
        }

        /**
         * The ChartBeat view runs first because it assigns mWebUrl, which VideoFragments built
         * later read. With a view present, the method marks the view shown and loads the body once
         * for non-subscribers. It loads the top banner only when it has no children and schedules
         * the bottom Taboola unit. It then adjusts host toolbars and sends GA4 unless in swipe
         * mode.
         */
        @Override
        public void onResume() {
            super.onResume();
            sendChartBeatScreenView();
	        // Stories opened from an entry point clear the activity title outside swipe mode.
	        if (isFromEntryPoint() && getActivity() != null && getActivity() instanceof BaseActivity) {
                //to hide app name from the action bar
                if(!bIsFromSwipe)
                getActivity().setTitle("");
            }
            if (getView() != null) {
                mIsViewShown = true;
                if (!PreferencesManager.getInstance(NdtvApplication.getApplication().getApplicationContext()).getIsSubscribedUser() && !isLoaded) {
                    loadStoryBody();
                    downloadComments();
                }

                if (!bIsSocialDeeplink) {
                    if (bIsFromDeeplink) {
                        getActivity();
                    }
                } else {
                    if (getActivity() != null && getActivity() instanceof DeeplinkingActivity)
                        ((DeeplinkingActivity) getActivity()).hideLoader();
                }

                // A banner that already has child views is kept, so returning to the story does
                // not request a new top ad.
                if (mDfpTopWidget.getChildCount() == 0) {
                    loadDfpTopWidget();
                    LogUtils.LOGD("DFP TOP", "DFP Top Load Initiated");
                } else {
                    LogUtils.LOGD("DFP TOP", "DFP Top Already Loaded");
                }
                // Scheduled on every resume; loadTaboolaBottomWidget skips a unit that is already
                // laid out.
                scheduleTaboolaBottomWidget();
            } else {
                mIsViewShown = false;

            }

            // Video and live TV hosts show their toolbar with an empty title, and inline stories
            // in the detail activity hide its indicator layout.
            if (getActivity() instanceof VideoPlayActivity) {
                VideoPlayActivity activity = (VideoPlayActivity) getActivity();
                activity.showToolBarView("");
            }
            if (getActivity() instanceof LiveTvActivity) {
                LiveTvActivity activity = (LiveTvActivity) getActivity();
                activity.showToolBarView("");
            }
            if (bIsFromInline && getActivity() instanceof Detailactiivity) {
                Detailactiivity activity = (Detailactiivity) getActivity();
                activity.hideIndicatorLayout();
            }
            if (!bIsFromSwipe) {
                sendGA4ScreenView();
            }
            // Cleared after GA4 has received the value, so only the first resume after a
            // qualifying pause reports it.
            isOnPauseCalled = false;
        }

        /**
         * Marks the view hidden and records whether the pause came while the host activity's
         * lifecycle reported STARTED.
         */
        @Override
        public void onPause() {
            super.onPause();
            mIsViewShown = false;
            if (getActivity() != null && getActivity().getLifecycle().getCurrentState().equals(Lifecycle.State.STARTED)) {
                isOnPauseCalled = true;
            }
        }

        /**
         * Embed methods check bIsFragmntStarted, so embeds are only added between onStart and
         * onStop.
         */
        @Override
        public void onStart() {
            super.onStart();
            bIsFragmntStarted = true;
        }

        @Override
        public void onStop() {
            super.onStop();
            bIsFragmntStarted = false;
            // fetchSectionDeepLink and fetchFeaturedVideoList each hold their own handle, and both
            // are disposed here.
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
            if (featuredVideoDisposable != null && !featuredVideoDisposable.isDisposed()) {
                featuredVideoDisposable.dispose();
            }
        }

        /**
         * Requests video metadata through VideoManager with this fragment as the video listener.
         * Success arrives in onVideoAvailable with the same loadAd flag and container. Skipped
         * when detached or finishing, and errors reach an empty listener, leaving the container
         * untouched.
         */
        public final void downloadVideo(String url, boolean loadAd, FrameLayout container) {
            if (getActivity() != null && !getActivity().isFinishing()) {
                VideoManager.getInstance().downloadVideoItem(getActivity(), url, this, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }, loadAd, container);
            }
        }


        /**
         * Host listeners are taken only from BaseActivity hosts. With any other host they stay
         * null, and the album, video, WAP, native and device link callbacks and
         * onDeeplinkStoryClicked do nothing.
         */
        @Override
        public void onAttach(Context activity) {
            LogUtils.LOGD(TAG, "on attach - NativeDetailFragment");
            super.onAttach(activity);
            if (getActivity() != null && getActivity() instanceof BaseActivity) {
                mWapLinkListener = (WapLinkClickedListener) getActivity();
                mNativeInlineListner = (OnNativeInlineLinkListener) getActivity();
                mAdUpdateListener = (BannerAdFragment.AdListener) getActivity();
                mDeeplinkListner = (OnDeepLinkingInterface) getActivity();
            }
        }

        /**
         * Acts only on byline (author) taps that have the inherited mInlineLinkListner to hand
         * them to. It logs a GA "Author Byline" tap and builds an author CategoryDeeplinkFragment
         * with this fragment's positions and entry flags. It pauses video before the page is
         * handed over.
         */
        @Override
        public void onCategoryClickStory(@Nullable Fragment fragment, String authorName, boolean isFromByLine) {
            if (isFromByLine && mInlineLinkListner != null) {
                if (bIsFromSwipe) {
                    ((BaseActivity) getActivity()).hideBottomSheet();
                }
                if (NdtvApplication.getApplication() != null) {
                    GAAnalyticsHandler.INSTANCE.pushTapEventAction(NdtvApplication.getApplication(), "Author Byline", "tap", authorName, "", "", "");
                }
                Bundle bundle = new Bundle();
                bundle.putString("title", "");
                bundle.putString("url_string", "");
                bundle.putInt("navigation_position", mNavPos);
                bundle.putInt("section_position", mSecPos);
                bundle.putBoolean("from_swipe", bIsFromSwipe);
                bundle.putBoolean("from_by_line", true);
                bundle.putString("author_name", authorName);
                bundle.putBoolean("bool_frm_search", false);
                bundle.putBoolean("from_notification", bIsFromNotificationHub);
                Fragment authorFragment = CategoryDeeplinkFragment.Companion.newInstance(bundle);
                pauseVideoIfPlaying();
                mInlineLinkListner.onCategoryClickStory(authorFragment, CategoryDeeplinkFragment.class.getName(), true);
            }
        }

        /**
         * The bottom Taboola unit is destroyed and nulled before super. A delayed
         * loadTaboolaBottomWidget that fires afterwards then only hides the loader. The mid DFP
         * banner in pobBannerMid is destroyed last.
         */
        @Override
        public void onDestroy() {
            LogUtils.LOGD(TAG, "onDestroy");
            if (mTaboolaBottomWidget != null) {
                mTaboolaBottomWidget.onDestroy();
                mTaboolaBottomWidget = null;
                LogUtils.LOGD(TAG,  " Taboola Bottom Destroyed - NativeDetailFragment");
            }
            super.onDestroy();
            if(pobBannerMid!=null){
                pobBannerMid.destroy();
            }
        }


        /**
         * Arguments are read first because mNewsItem and the entry flags are used by every later
         * step. mInLineLinkInterface is cast without a type check, so the host must implement
         * OnNativeInlineLinkListener for this to succeed.
         */
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            readArguments();
            mInLineLinkInterface = (OnNativeInlineLinkListener) getActivity();
            mGestureDetector = new GestureDetector(getActivity(),new ConfirmCubeClick(getActivity()));
            LogUtils.LOGD(TAG, "onCreate - NativeDetailFragment");
        }

        /**
         * Enables the toolbar back button (except in swipe mode) and locks the host to portrait.
         */
        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            enableBackButton(true);
            lockPortraitOrientation();
	    }

        /**
         * Each argument key fills one field; absent booleans and ints read as false and 0.
         * mVideoId and hideHeroImage are taken only when a news item is present.
         */
        public final void readArguments() {
            if (getArguments() != null) {
                mNewsItem = getArguments().getParcelable("news_item");
                mNavPos = getArguments().getInt("navigation_position");
                mSecPos = getArguments().getInt("section_position");
                bIsFromDeeplink = getArguments().getBoolean("from_deeplink");
                bIsFromTopStory = getArguments().getBoolean("is_top_stories");
                bIsShortNews = getArguments().getBoolean("from_highlight");
                bIsFromBreaking = getArguments().getBoolean("from_breaking");
                bIsFromInline = getArguments().getBoolean("isFromInline");
                bIsFromNotificationHub = getArguments().getBoolean("from_notification");
                bIsFromNotification = getArguments().getBoolean("from_deeplinked_notification");
                mScheme = getArguments().getString("scheme");
                bIsFromSwipe = getArguments().getBoolean("from_swipe");
                if (mNewsItem != null) {
                    mVideoId = mNewsItem.video_id;
                    hideHeroImage = mNewsItem.isHideHeroImage();
                }
            }
        }
        /**
         * Clears the detail container before the parse starts, so a reload does not duplicate
         * segments. isLoaded is set when the parse is started, not when it finishes.
         */
        public final void loadStoryBody() {
            mDetailContainer.removeAllViews();
            loadStoryContent();
            isLoaded = true;
        }

        /**
         * Needs an activity, a network connection and the "taboola_bottom_widget" flag. The load
         * is posted 1500 ms later on a Handler for the calling thread's looper, so it can fire
         * after the user has left. loadTaboolaBottomWidget's null check covers a destroyed
         * fragment.
         */
        public final void scheduleTaboolaBottomWidget() {
            if (getActivity() == null ||  !NetworkUtil.isInternetOn(getActivity()) || !AdUtils.isTaboolaWidgetHomeEnabled("taboola_bottom_widget")) {
                return;
            }
            new android.os.Handler().postDelayed(() -> loadTaboolaBottomWidget(), 1500);
        }

        /**
         * Sets up the bottom unit only when it exists, is not laid out yet and a story is loaded.
         * The "taboola_bottom_widget" config supplies page type, placement and mode; the page is
         * keyed by the story link and the unit by the story id. The loader is hidden and the unit
         * shown right after fetchContent, without waiting for the SDK. A failed fetch hides the
         * unit again and logs a GA fail event.
         */
        public final void loadTaboolaBottomWidget() {
            if (mTaboolaBottomWidget != null && !mTaboolaBottomWidget.isLaidOut() && mNewsItem != null) {
                LogUtils.LOGD(TAG, "Taboola Bottom Widget called");
                Api taboolaBottomsCustomConfig = null;
                taboolaBottomsCustomConfig = ConfigManager.getInstance().getCustomAdsObj("taboola_bottom_widget");
                LogUtils.LOGD("Taboola Bottom pagetype : ", taboolaBottomsCustomConfig.getPagetype());
                LogUtils.LOGD("Taboola Bottom mode :", taboolaBottomsCustomConfig.getMode());
                LogUtils.LOGD("Taboola Bottom placement :", taboolaBottomsCustomConfig.getTaboolaplacement());

                String publisherName = getString(R.string.publisher);
                mTaboolaBottomWidget.setPublisherName(publisherName)
                        .setPageId(mNewsItem.id);

                // "useOnlineTemplate" is put first, so an entry with the same key from
                // AdUtils.getTaboolaExtraProperties replaces it.
                HashMap<String, String> extraProperties = new HashMap<>();
                extraProperties.put("useOnlineTemplate", "true");
                extraProperties.putAll(AdUtils.getTaboolaExtraProperties());
                mTaboolaBottomWidget.setUnitExtraProperties(extraProperties);

                TBLClassicListener taboolaListener = new TBLClassicListener() {
                    @Override
                    public void onAdReceiveFail(String error) {
                        Log.d(TAG, "taboolaDidFailAd() called with: taboolaBottomWidget" + ", reason = [" + error + "]");
                        GAAnalyticsHandler.INSTANCE.taboolaInitSuccessFailEvents(getActivity(),"adfail","adfail - TaboolaBottom","TaboolaBottom");
                        hideBottomWidgetLoader(true);
                        hideTaboolaWidget(mTaboolaBottomWidget);
                    }


                    @Override
                    public boolean onItemClick(String placementName, String itemId, String clickUrl, boolean isOrganic, String customData) {
                        GAAnalyticsHandler.INSTANCE.pushTapEventAction(getActivity(),"TaboolaBottom","click","","","","");
                        // When isOrganic is true, the URL in clickUrl is opened inside the app and false tells
                        // the SDK not to open it itself. Otherwise true leaves the click to the
                        // SDK.
                        if (isOrganic) {
                            showInAppContent(clickUrl);
                            return false;
                        }
                        return true;
                    }
                };



                Taboola.getClassicPage(mNewsItem.link, taboolaBottomsCustomConfig.getPagetype())
                        .addUnitToPage(mTaboolaBottomWidget, taboolaBottomsCustomConfig.getTaboolaplacement(), taboolaBottomsCustomConfig.getMode(), 2, taboolaListener);
                mTaboolaBottomWidget.setInterceptScroll(true);
                mTaboolaBottomWidget.fetchContent();
                hideBottomWidgetLoader(true);
                showTaboolaUnit(mTaboolaBottomWidget);

                LogUtils.LOGD(TAG, "Taboola Bottom Widget Created "+mNewsItem.title);
            } else {
                hideBottomWidgetLoader(true);
            }
        }
        /**
         * Fills the mid-story Taboola slot stored by setTaboolaMidContainer with a unit driven by
         * the "taboola-midwidget" config and target type mix. Without a stored slot it builds a
         * new FrameLayout that nothing here attaches. The slot is cleared first, so a repeated
         * call replaces the earlier unit. Organic clicks open in the app; others are left to the
         * SDK.
         */
        public void createTaboolaMidWidget() {
            if (getActivity() == null) return;
            if(mWidgetContainer==null)
                mWidgetContainer=new FrameLayout(getActivity());
            if (mWidgetContainer != null && getActivity() != null) {
                mWidgetContainer.removeAllViews();
                LayoutInflater vi = (LayoutInflater) getActivity()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View convertView = vi.inflate(R.layout.taboola_native_mid_widget, mWidgetContainer, false);

                TBLClassicUnit taboolaWidget = convertView.findViewById(R.id.taboola_midwidget);
                taboolaWidget.setVisibility(View.VISIBLE);
                Api taboolaMidCustomConfig = ConfigManager.getInstance().getCustomAdsObj("taboola-midwidget");

                String publisherName = getString(R.string.publisher);

                taboolaWidget.setPublisherName(publisherName)
                        .setTargetType("mix")
                        .setPageId(mNewsItem.id);

                HashMap<String, String> extraProperties = new HashMap<>();
                extraProperties.put("useOnlineTemplate", "true");
                extraProperties.putAll(AdUtils.getTaboolaExtraProperties());
                taboolaWidget.setUnitExtraProperties(extraProperties);



                /**
                 * Listener for fetching the taboola widget content.
                 */
                 TBLClassicListener taboolaListener = new TBLClassicListener() {
                    @Override
                    public void onAdReceiveFail(String error) {
                        Log.d(TAG, "taboolaDidFailAd() called with: taboolaMidWidget" + " , reason = [" + error + "]");
                        GAAnalyticsHandler.INSTANCE.taboolaInitSuccessFailEvents(getActivity(),"adfail","adfail - TaboolaMid","TaboolaMid");
                    }

                    @Override
                    public void onAdReceiveSuccess() {
                        Log.d(TAG, "taboolaDidReceiveAd() called with: taboolaMidWidget");
                    }

                    @Override
                    public boolean onItemClick(String placementName, String itemId, String clickUrl, boolean isOrganic, String customData) {
                        GAAnalyticsHandler.INSTANCE.pushTapEventAction(getActivity(),"TaboolaMid","clickTaboolaMid","","","","");
                        if (isOrganic) {
                            showInAppContent(clickUrl);
                            return false;
                        }
                        return true;
                    }
                };



                Taboola.getClassicPage(mNewsItem.link, taboolaMidCustomConfig.getPagetype())
                        .addUnitToPage(taboolaWidget, taboolaMidCustomConfig.getTaboolaplacement(), taboolaMidCustomConfig.getMode(), 0, taboolaListener);

                taboolaWidget.fetchContent();

                mWidgetContainer.addView(convertView);
            } else {
                LogUtils.LOGD("TSDK", "widget container is null");
            }
        }



        /**
         * Same steps as the mid unit, but with the "taboola-midwidget2" config, filled into the
         * slot that createStoryMidWidget passes for slot 1. A null slot is replaced by a new
         * FrameLayout that nothing here attaches. The slot is cleared before the unit goes in.
         */
        public void createTaboolaMid2Widget(@Nullable FrameLayout bottomsContainer) {
            if (getActivity() == null) return;
            if(bottomsContainer==null)
                bottomsContainer=new FrameLayout(getActivity());
            if (getActivity() != null) {
                bottomsContainer.removeAllViews();
                LayoutInflater vi = (LayoutInflater) getActivity()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View convertView = vi.inflate(R.layout.taboola_native_mid_widget, bottomsContainer, false);

                TBLClassicUnit taboolaWidget = convertView.findViewById(R.id.taboola_midwidget);
                taboolaWidget.setVisibility(View.VISIBLE);
                Api taboolaMid2CustomConfig = ConfigManager.getInstance().getCustomAdsObj("taboola-midwidget2");

                String publisherName = getString(R.string.publisher);

                taboolaWidget.setPublisherName(publisherName)
                        .setTargetType("mix")
                        .setPageId(mNewsItem.id);

                HashMap<String, String> extraProperties = new HashMap<>();
                extraProperties.put("useOnlineTemplate", "true");
                extraProperties.putAll(AdUtils.getTaboolaExtraProperties());
                taboolaWidget.setUnitExtraProperties(extraProperties);



                /**
                 * Listener for fetching the taboola widget content.
                 */
                TBLClassicListener taboolaListener = new TBLClassicListener() {
                    @Override
                    public void onAdReceiveFail(String error) {
                        Log.d(TAG, "taboolaDidFailAd() called with: taboolaMidWidget" + " , reason = [" + error + "]");
                        GAAnalyticsHandler.INSTANCE.taboolaInitSuccessFailEvents(getActivity(),"adfail","adfail - TaboolaMid","TaboolaMid");
                    }

                    @Override
                    public boolean onItemClick(String placementName, String itemId, String clickUrl, boolean isOrganic, String customData) {
                        GAAnalyticsHandler.INSTANCE.pushTapEventAction(getActivity(),"TaboolaMid","clickTaboolaMid","","","","");
                        if (isOrganic) {
                            showInAppContent(clickUrl);
                            return false;
                        }
                        return true;
                    }
                };



                Taboola.getClassicPage(mNewsItem.link, taboolaMid2CustomConfig.getPagetype())
                        .addUnitToPage(taboolaWidget, taboolaMid2CustomConfig.getTaboolaplacement(), taboolaMid2CustomConfig.getMode(), 0, taboolaListener);

                taboolaWidget.fetchContent();

                bottomsContainer.addView(convertView);
            } else {
                LogUtils.LOGD("TSDK", "widget container is null");
            }
        }

        /**
         * Places a VideoFragment for url. bIsPortrait carries onVideoAvailable's loadAd flag.
         * Inline embeds (true) get the placeholder background, have their container removed from
         * the detail container and play in mBottomVideoContainer. The header video (false) plays
         * in its own container on black. Container and UiUtil's current tag are both set to url,
         * so pauseVideoIfPlaying finds this fragment by that tag.
         */
        public final void addVideoFragment(String url, FrameLayout videoContainer, String imageUrl, boolean bIsPortrait, String category, int vertical) {
            if (getActivity() == null || url == null ) return;
            if (bIsPortrait)
                videoContainer.setBackgroundResource(R.drawable.ic_place_holder);
            else
                videoContainer.setBackgroundColor(Color.BLACK);
            String adTagUrl = AdUtils.getVideoPreRollAdId();
            VideoFragment videoFragment = VideoFragment.newInstance(url, adTagUrl, Video.VideoType.MP4, getDisplayTitle(), getDisplayTitle(), mVideoId, "", "", "", imageUrl, 0, false, "", false, "Video Embed",
                    true, bIsPortrait,bIsFromSwipe,false, mNewsItem.link,"","Video Embed", category, vertical, mWebUrl);
            videoContainer.setTag(url);
            UiUtil.setCurrentVideoFragmentTag(url);
            LogUtils.LOGD(TAG, "EMbed addNdtvVideoPlayFragment :" + url+"  :  thumnailurl :"+imageUrl+" :  video ID :"+ mVideoId);
            if (bIsPortrait) {
                mBottomVideoContainer.setVisibility(View.VISIBLE);
                mBottomVideoContainer.setTag(url);
                    mDetailContainer.removeView(videoContainer);
                FragmentHelper.replaceInFragment(mBottomVideoContainer.getId(), getChildFragmentManager(), videoFragment, url);
               } else {
                FragmentHelper.replaceInFragment(videoContainer.getId(), getChildFragmentManager(), videoFragment, url);
            }
        }

        /**
         * Appends a full-width image view at the current end of the detail container and lets
         * Glide load the GIF into it. Called during printing, it lands after the segment just
         * printed.
         */
        public final void addGifImage(@Nullable String gifImageUrl) {
            if (gifImageUrl == null || getActivity() == null) return;
            ImageView gifImageView = new ImageView(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            gifImageView.setLayoutParams(params);
            mDetailContainer.addView(gifImageView);
            Glide.with(getActivity()).load(Uri.parse(gifImageUrl)).apply(new RequestOptions().placeholder(ContextCompat.getDrawable(getActivity(), R.drawable.ic_place_holder))).into(gifImageView);
        }

        /**
         * Adds a click-to-enlarge hero image to the header layout, then the header layout to
         * mHeaderContainer. A view can have only one parent, so this must run at most once per
         * header layout. It returns early when the header was never inflated.
         */
        public final void addHeroImage(String heroImgUrl, RelativeLayout mStoryHeaderLayout) {
            if (heroImgUrl == null || mStoryHeaderLayout == null || getActivity() == null) return;
            ImageView imageView = new ImageView(getActivity());
            imageView.setScaleType(ImageView.ScaleType.MATRIX);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.setMargins(0, 0, 0, 0);
            imageView.setLayoutParams(params);
            loadImageWithPlaceholder(imageView, heroImgUrl);
            imageView.setOnClickListener(v -> openImageViewer(heroImgUrl, v));
            mStoryHeaderLayout.addView(imageView);
            mHeaderContainer.addView(mStoryHeaderLayout);
        }

       /**
        * Shows the affiliate WebView when the "affilatewidget" config has status "1". The slot is
        * cleared before the widget goes in, and the background follows the night-mode preference.
        * isAffiliateEnabled records whether a non-empty URL was loaded, which later shifts DFP
        * slot numbering. Any exception, such as a missing status, is printed and leaves the slot
        * as far as it got.
        */
       public final void addAffiliateWidget(FrameLayout embedContainer){
           if (getActivity() != null){
               Api affliateConfig;
                affliateConfig = ConfigManager.getInstance().getCustomAdsObj("affilatewidget");
                if (affliateConfig != null) {
                    try {
                        if (affliateConfig.getStatus().equalsIgnoreCase("1")) {
                            String affUrl = affliateConfig.getUrl();
                            GAAnalyticsHandler.INSTANCE.pushTapEventAction(getActivity(),"Affiliate-NativeDetail", "Call","","","","");
                            LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View affWidget = vi.inflate(R.layout.layout_affiliate_widget, null);
                            embedContainer.removeAllViews();
                            embedContainer.addView(affWidget);
                            LinearLayout affView = (LinearLayout)affWidget.findViewById(R.id.affiliate_layout);
                            VideoEnabledWebview mAffiliateWebview = (VideoEnabledWebview)affView.findViewById(R.id.affiliateWebView);
                            AppUtilsKt.setWebViewDarkMode(mAffiliateWebview);
                            configureWebView(mAffiliateWebview,affUrl);
                            if (PreferencesManager.getInstance(NdtvApplication.getApplication().getApplicationContext()).getNightModeSettings("NIGHT_MODE_ENABLE_v1")) {
                                mAffiliateWebview.setBackgroundColor(getActivity().getResources().getColor(R.color.webview_night_bg));
                            } else {
                                mAffiliateWebview.setBackgroundColor(getActivity().getResources().getColor(R.color.webview_day_bg));
                            }
                            if (TextUtils.isEmpty(affUrl)) {
                                isAffiliateEnabled = false;

                            }else{
                                isAffiliateEnabled = true;

                                mAffiliateWebview.loadUrl(affUrl);
                            }
                            mAffiliateWebview.setOnTouchListener((view, motionEvent) -> forwardTouchToGesture(affUrl, view, motionEvent));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }

        /**
         * Sets the chrome client and a routing client that steers link taps out of the affiliate
         * WebView. It then applies the settings: JavaScript and DOM storage on, no caching, cache
         * and history cleared, mixed content allowed, zoom and wide viewport.
         */
        public final void configureWebView(VideoEnabledWebview webView, String url){

            webView.setWebChromeClient(new VideoEnabledWebChromeClient());
            webView.setWebViewClient(new WebViewClient() {
                // API 24+ callback. A request that has a URL goes to the string overload, so both
                // callbacks share one routing path.
                @TargetApi(Build.VERSION_CODES.N)
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    String redirectUrl = String.valueOf(request.getUrl());
                    if (!TextUtils.isEmpty(redirectUrl)) {
                        return shouldOverrideUrlLoading(view, redirectUrl);
                    } else {
                        return super.shouldOverrideUrlLoading(view, request);
                    }
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    LogUtils.LOGD(TAG, "ShouldOverrideUrlLoading called URL :"+url);
                    // A hit-test type above 0 (WebView's unknown type) means the user touched a
                    // link or element. Only then are taps routed, and only with a network
                    // connection. Loads with no hit, such as redirects, go to external handling
                    // for twitter.com or to handleInlineDeeplinking.
                    if (view != null && view.getHitTestResult() != null && view.getHitTestResult().getType() > 0) {
                        if (NetworkUtil.isInternetOn(view.getContext())) {
                            // Supported domains open as native inline stories, and the tap is
                            // consumed by the return at the end.
                            if (UrlUtils.isDomainSupported(url)) {
                                handleNativeInlineLinks(view, url, 0, 0);
                            } else {
                                Uri uri = Uri.parse(url);
                                if (uri.getScheme().equals("market")) {
                                    try {
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setData(Uri.parse(url));
                                        ((Activity) view.getContext()).startActivity(intent);
                                        return true;
                                    } catch (ActivityNotFoundException e) {
                                        uri = Uri.parse(url);
                                        view.loadUrl("https://play.google.com/store/apps/"
                                                + uri.getHost() + "?" + uri.getQuery());
                                        return false;
                                    }
                                } else {
                                    if (handleInlineDeeplinking(view, url, 0, 0)) {
                                        LogUtils.LOGD("WevView:", "Handled:" + url);
                                        return true;
                                    } else {
                                        return super.shouldOverrideUrlLoading(view, url);
                                    }
                                }
                            }
                        } else {
                            // Offline taps show a toast and are consumed, so the WebView does not
                            // navigate.
                            UiUtil.showToastS(view.getContext().getResources().getString(R.string.feature_disabled_alert));
                        }
                    }else if (url.contains("twitter.com")) {
                        openExternalLinks(url);
                        return true;
                    } else {
                        return handleInlineDeeplinking(view, url, 0, 0);
                    }
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }
            });
            webView.getSettings().setJavaScriptEnabled(true);
            webView.clearCache(true);
            webView.clearHistory();
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.getSettings().setAllowContentAccess(true);
            webView.getSettings().setDatabaseEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.setVerticalScrollBarEnabled(false);
        }

        @Override
        public void showInstagraminWebview(String url, InstagramView igView, boolean isPortrait) {
            if (getActivity() != null && url != null&&bIsFragmntStarted) {
                if (isPortrait)
                    NativeVideoUtils.showInstagramEmbedInWebView(url, getActivity(), mDetailContainer, this);
                else
                    NativeVideoUtils.showInstagraminWebview(url, igView, getActivity(), mDetailContainer, this);
            }
        }

        @Override
        public void showTweetsInWebview(String url, TweetViewContainer twitterLayout) {
            if (getActivity() != null && url != null) {
                NativeVideoUtils.showTweetsinWebview(url, twitterLayout, mDetailContainer, this, getActivity(), this);
            }
        }

        /**
         * Builds or reuses a slot and adds a new VideoEnabledWebview for url, only while attached
         * and started. For "polls" the URL is loaded directly; other sites load an HTML template
         * that wraps url in an iframe. A passed slot is hidden and shown again; with none, a new
         * one comes from NativeVideoUtils. The progress bar goes into the detail container, not
         * the slot, and the slot is tagged with url.
         */
        public final void showEmbedInWebview(String url, FrameLayout embedContainer, String website) {
            if (getActivity() != null && url != null&&bIsFragmntStarted) {
                String iframe = "";
                // The YouTube template sizes the frame with padding-top 50%, so the box is half as
                // tall as it is wide: 360 px wide gives 180 px.
                if (website.equalsIgnoreCase("youtube")) {
                    iframe = "<div style=\"position:relative;padding-top:50%;\">\n" +
                            "  <iframe src=" + url + "?enablejsapi=1&origin=http://youtube.com " +
                            "frameborder=\"0\" allowfullscreen\n" +
                            "    style=\"position:absolute;top:0;left:0;width:100%;height:100%;\"></iframe>\n" +
                            "</div>";
                } else {
                    // The template's script computes ratio = ww / 480 for windows narrower than
                    // 480; a 360-pixel window gives 0.75 as the viewport scale.
                    iframe = "<!DOCTYPE html><html> <head> <meta charset=\"UTF-8\"><meta id=\"Viewport\" name=\"viewport\" width=\"initial-scale=1, maximum-scale=1, minimum-scale=1, user-scalable=no,  content=\"target-densitydpi=device-dpi\">\n" +
                            "\n" +
                            "<script type=\"text/javascript\">\n" +
                            "$(function(){\n" +
                            "if( /Android|webOS|iPhone|iPad|iPod|BlackBerry/i.test(navigator.userAgent) ) {\n" +
                            "  var ww = ( $(window).width() < window.screen.width ) ? $(window).width() : window.screen.width; //get proper width\n" +
                            "  var mw = 480; // min width of site\n" +
                            "  var ratio =  ww / mw; //calculate ratio\n" +
                            "  if( ww < mw){ //smaller than minimum size\n" +
                            "   $('#Viewport').attr('content', 'initial-scale=' + ratio + ', maximum-scale=' + ratio + ', minimum-scale=' + ratio + ', user-scalable=yes, width=' + ww);\n" +
                            "  }else{ //regular size\n" +
                            "   $('#Viewport').attr('content', 'initial-scale=1.0, maximum-scale=2, minimum-scale=1.0, user-scalable=yes, width=' + ww);\n" +
                            "  }\n" +
                            "}\n" +
                            "});\n" +
                            "</script></head>"
                            + " <body style=\"background:dark;margin:0 0 0 0; padding:0 0 0 0;\"> <iframe style=\"background:dark;\" width=' 100%' height='300%' src=\"" + url + "\" allowfullscreen frameborder=\"0\"></iframe> </body> </html> ";

                }

                if (embedContainer != null) {
                    embedContainer.setVisibility(View.GONE);
                }
                if (embedContainer == null) {
                    embedContainer = NativeVideoUtils.createVideoContainer(getActivity(), mDetailContainer);
                }
                embedContainer.setVisibility(View.VISIBLE);
                VideoEnabledWebview webview = new VideoEnabledWebview(getActivity());
                webview.initLifeCycleListner(this, webview);
                webview.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                NativeVideoUtils.setWebViewId(webview);
                NativeVideoUtils.setupWebview(webview);
                webview.setWebChromeClient(new CustomWebChromeClient(getActivity()));
                ProgressBar mProgressBar = NativeVideoUtils.createProgressBar(getActivity());
                if (mProgressBar != null) {
                    mDetailContainer.addView(mProgressBar);
                }
                NativeVideoUtils.initWebviewListeners(webview, null, mProgressBar, getActivity());
                webview.getSettings().setLoadWithOverviewMode(true);
                webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                // An empty url leaves the new WebView blank but still adds it to the slot.
                if (!TextUtils.isEmpty(url)) {
                    if (website.equals("polls")) {
                        webview.loadUrl(url);
                    } else
                        webview.loadData(iframe, "text/html", "UTF-8");
                }
                embedContainer.setTag(url);
                embedContainer.addView(webview);
            }
        }

        /**
         * Social embeds: a slot is created when none is passed, then NativeVideoUtils builds the
         * WebView into it.
         */
        public void showSocialEmbedsinWebview(String url, FrameLayout embedContainer) {
            if (getActivity() != null && url != null) {
                if(embedContainer==null)
                    embedContainer=NativeVideoUtils.createVideoContainer(getActivity(),mDetailContainer);
                NativeVideoUtils.showFacebookEmbedinWebview(url, mDetailContainer, embedContainer, this, getActivity(), this);
            }
        }

        /**
         * @param url       Poll URL
         * @param container Container view where embedded will be loaded
         */
        @Override
        public void showPollsEmbedinWebview(String url, FrameLayout container) {
            // Same pattern for polls: create a slot if needed and let NativeVideoUtils fill it.
            if (getActivity() != null && url != null) {
                if(container==null)
                    container=NativeVideoUtils.createVideoContainer(getActivity(),mDetailContainer);
                NativeVideoUtils.showPollsEmbedinWebview(url, container, mDetailContainer, this, getActivity(), this);
            }
        }



        /**
         * Result of YouTube extraction. With both a video URI and a thumbnail the native player is
         * used, starting at 0. Otherwise, including a null result, the iframe source falls back to
         * the WebView template. Ignored unless attached and started.
         */
        @Override
        public void onSuccess(YouTubeExtractor.YouTubeExtractorResult result, int startTime, String iframe, FrameLayout videoContainer) {
            if (getActivity() != null && bIsFragmntStarted) {
                if (result != null) {
                    if (result.getVideoUri() != null && NativeVideoUtils.getThumbnailUri(result) != null) {
                        LogUtils.LOGD("YouTube", result.toString());
                        addVideoPlayFragment(result.getVideoUri().toString(), 0, NativeVideoUtils.getThumbnailUri(result).toString(), videoContainer);
                    } else if (getActivity() != null && bIsFragmntStarted && iframe != null)
                        showEmbedInWebview(iframe, videoContainer, "youtube");
                } else if (getActivity() != null && bIsFragmntStarted && iframe != null)
                    showEmbedInWebview(iframe, videoContainer, "youtube");
            }
        }

        /**
         * Parses the description on AsyncTask's background thread and prints it on the main
         * thread, with the shimmer shown meanwhile. The description travels as the task parameter.
         * The fragment's mIframe arrays carry the iframe data from doInBackground to
         * onPostExecute.
         */
        public final void loadStoryContent() {
            AsyncTask<String, Object, List<String>> htmlParser = new AsyncTask<String, Object, List<String>>() {
                String htmlTxt = null;
                Document doc = null;

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    showShimmerAnimation();
                }

                @Override
                protected List<String> doInBackground(String... params) {
                    // An empty description skips parsing; doInBackground returns null and the
                    // fallback branch of onPostExecute runs.
                    if (!TextUtils.isEmpty(params[0])) {

                        // Place "Mumbai" turns the first "<p>Heavy rain" into "<p><b>Mumbai</b>:
                        // Heavy rain". Only the first <p> changes, and a description without "<p>"
                        // is left as it is.
                        if (!TextUtils.isEmpty(mNewsItem.place)) {
                            params[0] = params[0].replaceFirst("<p>", "<p><b>" + mNewsItem.place + "</b>: ");
                        }
                        doc = Jsoup.parse(params[0]);
                        // Iframes are collected before prepareStoryHtml runs, so the arrays
                        // describe the markup with the place prefix, in document order.
                        Elements elements = doc.select("iframe");
                        int iframeSize = elements.size();
                        mIframeSrc = new String[iframeSize];
                        mIframeId = new String[iframeSize];
                        mIframe = new String[iframeSize];
                        int count = 0;
                        for (Element element : elements) {
                            mIframeSrc[count] = element.getElementsByTag("iframe").attr("src");
                            mIframeId[count] = NativeVideoUtils.extractVideoContentUrlTask(mIframeSrc[count]);
                            mIframe[count] = String.valueOf(element.getElementsByTag("iframe"));
                            LogUtils.LOGD(TAG, "iframe src " + mIframeSrc[count] + "iframeId  " + mIframeId[count] + "iframe  " + mIframe[count]);
                            count++;
                        }

                        // The cleaned and tagged HTML is split by HtmlUtils.getDescriptionList
                        // into the segments that onPostExecute prints.
                        htmlTxt = prepareStoryHtml(params[0]);
                        LogUtils.LOGD(TAG, htmlTxt);
                        List<String> mComps = new ArrayList<>();
                        mComps = HtmlUtils.getDescriptionList(htmlTxt);
                        LogUtils.LOGD(TAG, mComps.toString());
                        return mComps;

                    }
                    return null;
                }

                @Override
                protected void onPostExecute(List<String> list) {
                    super.onPostExecute(list);
                    // Segment i is printed first, then iframe i, when there is one, is embedded
                    // after it. A story with 3 segments and 2 iframes gets embeds after segments 0
                    // and 1 only. Host checks run top to bottom and the first substring match
                    // wins; a "youtube.com" source that also contains "poll" goes to
                    // YouTubeExtractor. Matching uses a lowercase copy, while the source is passed
                    // on as it is.
                    if (list != null && list.size() > 0 && getActivity() != null) {
                        for (int i = 0; i < list.size(); i++) {
                            HtmlUtils.printHtmlContent(getActivity(), mDetailContainer, list.get(i), UiUtil.getColorWrapper(getActivity(), R.color.native_story_text), NativeDetailFragment.this, NativeDetailFragment.this, NativeDetailFragment.this);
                            if (i <= (list.size() - 1) && i<mIframeSrc.length) {
                                if (mIframeSrc[i].toLowerCase().contains("youtube.com")) {
                                    new YouTubeExtractor(mIframeId[i], i + 1, mIframeSrc[i], getEmbedContainerView()).startExtracting(NativeDetailFragment.this);
                                } else if (mIframeSrc[i].toLowerCase().contains("giphy.com")) {
                                    String gifUrl = NativeVideoUtils.getGiphyUrl(mIframeSrc[i]);
                                    addGifImage(gifUrl);
                                } else if (mIframeSrc[i].toLowerCase().contains("vimeo.com")) {
                                    VimeoUtils.extractVimeoEmbed(mIframeSrc[i], i + 1, getEmbedContainerView(), NativeDetailFragment.this, getActivity());
                                } else if (mIframeSrc[i].toLowerCase().contains("rightthisminute.com")) {
                                    RighthisMinuteUtil.extractRightThisEmbed(mIframeSrc[i], i + 1, getEmbedContainerView(), NativeDetailFragment.this);
                                } else if (mIframeSrc[i].toLowerCase().contains("liveleak.com")) {
                                    LiveLeakUtil.extractLiveLeakEmbed(mIframeSrc[i], i + 1, getEmbedContainerView(), NativeDetailFragment.this);
                                } else if (mIframeSrc[i].toLowerCase().contains("vine.co")) {
                                    VineUtil.extractVineEmbed(mIframeSrc[i], i + 1, getEmbedContainerView(), NativeDetailFragment.this);
                                } else if (mIframeSrc[i].toLowerCase().contains("gifs.com")) {
                                    String gifUrl = NativeVideoUtils.getGifUrl(mIframeSrc[i]);
                                    addGifImage(gifUrl);
                                } else if (mIframeSrc[i].toLowerCase().contains("poll")) {
                                    showEmbedInWebview(mIframeSrc[i], null, "polls");
                                } else if (mIframeSrc[i].toLowerCase().contains("velvino.com")) {
                                    loadVideoEmbed(mIframeSrc[i], true, getEmbedContainerView());
                                } else if (mIframeSrc[i].toLowerCase().contains("ndtv.in")) {
                                    loadVideoEmbed(mIframeSrc[i], true, getEmbedContainerView());
                                } else if (mIframeSrc[i].toLowerCase().contains("facebook.com")) {
                                    showSocialEmbedsinWebview(mIframeSrc[i], null);
                                } else if (mIframeSrc[i].toLowerCase().contains("kooapp.com")) {
                                    showSocialEmbedsinWebview(mIframeSrc[i], null);
                                } else if (mIframeSrc[i].toLowerCase().contains("soundcloud.com")) {
                                    showEmbedInWebview(mIframeSrc[i], null, "soundcloud");
                                } else if (mIframeSrc[i].startsWith("//")) {
                                    String otherFrameUrl = "http:" + mIframeSrc[i];
                                    showEmbedInWebview(otherFrameUrl, null, "others");
                                } else {
                                    showEmbedInWebview(mIframeSrc[i], null, "others");
                                }
                            }
                        }
                      // The comments button appears after printing when config enables comments
                      // for the story.
                      if(isCommentEnabled()){
                          btnComments.setVisibility(View.VISIBLE);
                      }
                    } else {
                        // With no segments, the whole prepared HTML is printed in one call.
                        if (getActivity() != null) {
                            HtmlUtils.printHtmlContent(getActivity(), mDetailContainer, htmlTxt, UiUtil.getColorWrapper(getActivity(), R.color.native_story_text), NativeDetailFragment.this, NativeDetailFragment.this, NativeDetailFragment.this);
                            if(isCommentEnabled()){
                                btnComments.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    // The shimmer is hidden whichever branch ran.
                    hideShimmerAnimation();
                }
            };
            // AsyncTask.execute runs tasks one at a time on its shared serial executor.
            htmlParser.execute(mNewsItem.description);
        }


        /**
         * Strips scripts, style tags and image divs in that order. It then adds ad tag markers
         * when the ad condition below holds, and a trending marker when the trending helper is set
         * to the middle position.
         */
        public final String prepareStoryHtml(String textHtml) {
            textHtml = HtmlUtils.getHtmlWithoutScript(textHtml);
            textHtml = HtmlUtils.removeStyleTags(textHtml);
            textHtml = HtmlUtils.removeImgDivs(textHtml);

            if (getActivity() != null && NetworkUtil.isInternetOn(getActivity()) && isAdsEnabled() && AdUtils.isTaboolaMidWidgetEnabled() || AdUtils.getDFPStoryDetailMidWidgetStatus() || AdUtils.getAffiliateWidgetStatus() || AdUtils.isTaboolaMid2WidgetEnabled()) {
                textHtml = HtmlUtils.addTaboolaTags(textHtml);
            }

            if (TrendingDetailWidgetHelper.INSTANCE.isMiddle()) {
                textHtml = TrendingDetailWidgetKt.addTrendingWidget(textHtml);
            }

            return textHtml;
        }

       /**
        * Uniform index from 0 to size - 1. Random.nextInt throws for a size of 0, so callers check
        * for an empty list first.
        */
       public final int pickRandomIndex(List<NewsItems> listItems) {
            return  new Random().nextInt(listItems.size());
        }

        /**
         * The extractor callbacks come in pairs: a playable URL goes to the native player through
         * addVideoPlayFragment, and anything else goes to showEmbedInWebview with the website name
         * the helper supplied.
         */
        @Override
        public void onShowVimeoEmbed(String mContentUrl, int startTime, String thumbnailUrl, FrameLayout embedContainer) {
            LogUtils.LOGD(TAG, "Playing Vimeo Embed " + mContentUrl);
            addVideoPlayFragment(mContentUrl, startTime, null, embedContainer);
        }

        @Override
        public void onShowVimeoinWebview(String mContentUrl, FrameLayout embedContainer, String website) {
            LogUtils.LOGD(TAG, "Playing vimeo Embed in Webview" + mContentUrl);
            showEmbedInWebview(mContentUrl, embedContainer, website);

        }

        @Override
        public void onShowRightThisMinuteEmbed(String mContentUrl, int startTime, String thumbnailUrl, FrameLayout embedContainer) {
            // The content id found in the URL is extracted again as a YouTube video; the result
            // arrives in onSuccess or onFailure.
            new YouTubeExtractor(NativeVideoUtils.extractVideoContentUrlTask(mContentUrl), startTime, thumbnailUrl, embedContainer).startExtracting(this);
        }

        @Override
        public void onShowLiveLeakEmbed(String mContentUrl, int startTime, String thumbnailUrl, FrameLayout embedContainer) {
            LogUtils.LOGD(TAG, "Playing Liveleak Embed " + mContentUrl);
            addVideoPlayFragment(mContentUrl, startTime, null, embedContainer);

        }

        @Override
        public void onShowLiveLeakInWebview(String mContentUrl, FrameLayout embedContainer, String website) {
            LogUtils.LOGD(TAG, "Playing Liveleak Embed in Webview" + mContentUrl);
            showEmbedInWebview(mContentUrl, embedContainer, website);
        }

        @Override
        public void onShowVineEmbed(String mContentUrl, int startTime, String thumbnailUrl, FrameLayout embedContainer) {
            LogUtils.LOGD(TAG, "Playing Vine Embed " + mContentUrl);
            addVideoPlayFragment(mContentUrl, startTime, thumbnailUrl, embedContainer);
        }

        @Override
        public void onShowVineInWebview(String mContentUrl, FrameLayout embedContainer, String website) {
            LogUtils.LOGD(TAG, "Playing Vine Embed " + mContentUrl);
            showEmbedInWebview(mContentUrl, embedContainer, website);
        }




        /**
         * When YouTube extraction fails, the iframe source falls back to the WebView template, if
         * one is available and the fragment is started.
         */
        @Override
        public void onFailure(Error error, String iframe, FrameLayout videoContainer, String website) {
            if (getActivity() != null && bIsFragmntStarted && iframe != null) {
                LogUtils.LOGD("YouTube Video  Error " + website, error.toString());
                showEmbedInWebview(iframe, videoContainer, "youtube");
            }

        }


        /**
         * Fetches only the comment count, keyed by the story identifier, and sets the comments
         * button text. A count of 1 gives "1 " plus the singular title, and 5 gives "5 " plus the
         * plural header. A count of 0 or below, a missing pager or a failure shows the header
         * alone. Updates are dropped once detached.
         */
        public final void downloadComments() {
            LogUtils.LOGD(TAG, "NativeDetailsFragment downloadComments ");
	        if (mNewsItem != null && !TextUtils.isEmpty(mNewsItem.identifier)){
                String commentUrl = CommentUtil.getCommetsUrl(mNewsItem.identifier);
                CommentsDownloadApi api = new CommentsDownloadApi();
		        api.getCommentsCount(commentUrl, new CommentsDownloadApi.CommentsDownloadListener() {
                    @Override
                    public void onDownloadComplete(@Nullable Comments topArticleNewsFeed) {
                        if (topArticleNewsFeed != null && getActivity() != null) {
                            if (topArticleNewsFeed.getPager() != null) {
                                int count = topArticleNewsFeed.getPager().count_with_replies;
                                if (count == 1) {
                                    btnComments.setText(count + " " + getString(R.string.title_comment));
                                } else if (count > 1) {
                                    btnComments.setText(count + " " + getString(R.string.comments_header_text));
                                } else {
                                    btnComments.setText(getString(R.string.comments_header_text));
                                }
                            } else {
                                btnComments.setText(getString(R.string.comments_header_text));
                            }
                        }
                    }

                    @Override
                    public void onDownloadFailed() {
                        if (getActivity() != null) {
                            btnComments.setText(getString(R.string.comments_header_text));
                        }
                    }
                });
            }
        }

        /**
         * Inline album, video and native story links are handed to the BaseActivity host; with
         * other hosts they do nothing.
         */
        @Override
        public void onAlbumInlineLinkClicked(Albums album) {
            LogUtils.LOGD(TAG, "Album link Clcked : ");
            if (mNativeInlineListner != null)
                mNativeInlineListner.onAlbumInlineLinkClicked(album);
        }

        @Override
        public void onVideoInlineLinkClicked(Videos videos) {
            LogUtils.LOGD(TAG, "Inline link of the Video Clicked");
            if (mNativeInlineListner != null)
                mNativeInlineListner.onVideoInlineLinkClicked(videos);
        }

        /**
         * A web story link opens as a DeeplinkingNewsDetailFragment that carries the current item,
         * handed to the host's WAP link listener.
         */
        @Override
        public void onWapStoryLinkClicked(String url) {
            LogUtils.LOGD(TAG, "Native Page link ClickedWeb url:" + url);
            if (mWapLinkListener != null) {
                Fragment fragment = DeeplinkingNewsDetailFragment.newInstance(url, true, mNewsItem, mNavigationPos);
                mWapLinkListener.onWapLinkClicked(fragment, this.getClass().getName());
            }
        }

        @Override
        public void onNativeInlineLinkClicked(NewsItems newsItem) {
            LogUtils.LOGD(TAG, "Native Page link Clicked" + newsItem.title);
            if (mNativeInlineListner != null) {
                mNativeInlineListner.onLoadNativeInlineStory(newsItem);
            }
        }

        /**
         * Device links open a DeeplinkingNewsDetailFragment for the device and web URLs through
         * the host.
         */
        @Override
        public void onDeviceLinkClicked(String device, String webUrl, NewsItems newsItems) {
            LogUtils.LOGD(TAG, "Native Page link Clicked" + "device:" + device + "Web url:" + webUrl);
            if (mNativeInlineListner != null) {
                Fragment fragment = DeeplinkingNewsDetailFragment.newInstance(device, webUrl, newsItems, true);
                mNativeInlineListner.onLoadNativeWebStory(fragment, this.getClass().getName());
            }
        }

        /**
         * Embed links leave the app through openExternalLinks.
         */
        @Override
        public void onEmbedLinkClicked(String embedUrl) {
            LogUtils.LOGD(TAG, "Inline link of the Embed Clicked");
            openExternalLinks(embedUrl);
        }

        public int getNavigationPos() {
            return mNavigationPos;
        }

        public void showLoader() {
            if (mLoader != null) {
                mLoader.setVisibility(View.VISIBLE);
            }
        }

        public void hideLoader() {
            if (mLoader != null) {
                mLoader.setVisibility(View.GONE);
            }
        }

        /**
         * Shows or hides mTaboolaProgressBar; nothing happens while it is null.
         */
        public void hideBottomWidgetLoader(boolean isHide) {
            if (mTaboolaProgressBar != null) {
                if (isHide) {
                    mTaboolaProgressBar.setVisibility(View.GONE);
                } else {
                    mTaboolaProgressBar.setVisibility(View.VISIBLE);
                }
            }
        }


        /**
         * Fills the header in priority order. A video id plays in the header. Otherwise a GIF
         * video URL becomes the hero image. Otherwise, with no story image, the thumbnail is used
         * if present; with a story image, that image is used. These last two need hideHeroImage
         * false, and if none applies the header is hidden. Text fields follow, and a non-empty
         * category becomes a link resolved through fetchSectionDeepLink.
         */
        public void setStoryImageHeaderData() {
            if (!TextUtils.isEmpty(mNewsItem.video_id)) {
                // loadAd false makes loadVideoEmbed use video_id directly as the id, and
                // onVideoAvailable places the player in mHeaderContainer.
                loadVideoEmbed(mNewsItem.video_id, false, null);
            } else if (!TextUtils.isEmpty(mNewsItem.videourl) && !mNewsItem.videourl.equalsIgnoreCase("-") && mNewsItem.videourl.contains(".gif")) {
                addHeroImage(mNewsItem.videourl, mStoryImageVideoContainer);
            } else if (TextUtils.isEmpty(mNewsItem.story_image) && !hideHeroImage) {
                if (!TextUtils.isEmpty(mNewsItem.thumb_image))
                    addHeroImage(mNewsItem.thumb_image, mStoryImageVideoContainer);
            } else if (!TextUtils.isEmpty(mNewsItem.story_image) && !hideHeroImage) {
                addHeroImage(mNewsItem.story_image, mStoryImageVideoContainer);
            } else {
                mStoryImageVideoContainer.setVisibility(View.GONE);
            }


            if (!TextUtils.isEmpty(mNewsItem.image_caption) && !hideHeroImage) {
                mStoryImgCaptionView.setHtmlFromString(mNewsItem.image_caption, getActivity());
                if (!TextUtils.isEmpty(mNewsItem.imageCredit)) {
                    mStoryImgCopyRightView.setVisibility(View.VISIBLE);
                    mStoryImgCopyRightView.setText(getString(R.string.copyright) + mNewsItem.imageCredit);
                }
            } else {
                mStoryImgCaptionView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(mNewsItem.excerpt)) {
                mStoryExcerptView.setHtmlFromString(mNewsItem.excerpt, getActivity());
            } else {
                mStoryExcerptView.setVisibility(View.GONE);
            }
            // Title prefers full_title over title, both read as HTML.
            if (!TextUtils.isEmpty(mNewsItem.full_title)) {
                mStoryTitleView.setText(UiUtil.getFromHtml(mNewsItem.full_title));
            } else if (!TextUtils.isEmpty(mNewsItem.getTitle())) {
                mStoryTitleView.setText(UiUtil.getFromHtml(mNewsItem.getTitle()));
            }
            // Category line cases. Only updatedAt gives the "updated" string plus the time, and
            // only categoryName gives the name. Both give "India | " followed by the updated text,
            // with empty_char spacing. Neither hides the view.
            if (TextUtils.isEmpty(mNewsItem.categoryName) && !TextUtils.isEmpty(mNewsItem.updatedAt)) {
                mStoryCategoryName.setText(UiUtil.getFromHtml(getResources().getString(R.string.story_updated) + getString(R.string.empty_char) + mNewsItem.updatedAt));
            } else if (!TextUtils.isEmpty(mNewsItem.categoryName) && TextUtils.isEmpty(mNewsItem.updatedAt)) {
                mStoryCategoryName.setText(UiUtil.getFromHtml(mNewsItem.categoryName));
            } else if (!TextUtils.isEmpty(mNewsItem.categoryName) && !TextUtils.isEmpty(mNewsItem.updatedAt)) {
                mStoryCategoryName.setText(UiUtil.getFromHtml(mNewsItem.categoryName + getString(R.string.empty_char) + " | " + getResources().getString(R.string.story_updated) + getString(R.string.empty_char) + mNewsItem.updatedAt));
            }  else {
                mStoryCategoryName.setVisibility(View.GONE);
            }
            // The byline view is hidden when the item has no byline HTML; otherwise it renders the
            // byline links.
            if (TextUtils.isEmpty(mNewsItem.getByLineHtml())) {
                mStoryPublishedBy.setVisibility(View.GONE);
            } else {
                mStoryPublishedBy.setHtmlFromStringFromByLink(mNewsItem.getByLineHtml(), getActivity());
            }
            if (mNewsItem.categoryName == null || TextUtils.isEmpty(mNewsItem.categoryName)) {
                mStoryCategoryName.setOnClickListener(null);
            } else {
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View textView) {
                        // A category tap counts as an interaction and resolves the section deep
                        // link asynchronously; hosts other than BaseActivity only log.
                        if (getActivity() != null && getActivity() instanceof BaseActivity) {
                            ((BaseActivity)getActivity()).setInteractionCount();
                            fetchSectionDeepLink();
                        } else {
                            LogUtils.LOGD(TAG,"Activity is not instance of BaseActivity");
                        }
                    }
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        if (getActivity()!=null) {
                            ds.setColor(ContextCompat.getColor(getActivity(),R.color.hyper_link_color));
                        }
                        mStoryCategoryName.invalidate();
                        ds.setUnderlineText(false);
                    }
                };
                // The span covers the first categoryName.length() characters. Both category cases
                // start the line with the category, so for "India | Updated …" the span is 0..5.
                SpannableString ss = new SpannableString(mStoryCategoryName.getText().toString());
                ss.setSpan(clickableSpan, 0, mNewsItem.categoryName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mStoryCategoryName.setText(ss);
                mStoryCategoryName.setMovementMethod(LinkMovementMethod.getInstance());
                mStoryCategoryName.setHighlightColor(Color.TRANSPARENT);
            }

            // Without a hero image the byline gets padding_2 below it, and the body gets padding_2
            // above and margin_10 below.
            if (hideHeroImage && getActivity() != null) {
               LinearLayout.LayoutParams publishedByLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                publishedByLayoutParams.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.padding_2));
                mStoryPublishedBy.setLayoutParams(publishedByLayoutParams);
                LinearLayout.LayoutParams detailContainerLayoutParams = (LinearLayout.LayoutParams) mDetailContainer.getLayoutParams();
                detailContainerLayoutParams.setMargins(0, (int) getResources().getDimension(R.dimen.padding_2), 0, (int)getResources().getDimension(R.dimen.margin_10));
                mDetailContainer.setLayoutParams(detailContainerLayoutParams);
            }
            if (mStoryCaptionLayout != null) {
                if (mStoryImgCaptionView != null && mStoryImgCopyRightView != null) {
                    if (mStoryImgCaptionView.getVisibility() == View.GONE && mStoryImgCopyRightView.getVisibility() == View.GONE) {
                        mStoryCaptionLayout.setVisibility(View.GONE);
                    }
                }
            }

        }

        /**
         * Top banner. With an activity, a network connection and "dfp_native_newsdetailtop"
         * enabled, the banner view is cleared, shown and loaded with that config's DFP and
         * PubMatic units and the _atf APS offer string; hideBannerIf runs first. When the flag is
         * off, both layout and banner are hidden. Offline with the flag on, nothing changes.
         */
        public final void loadDfpTopWidget() {
            if (getActivity() != null && NetworkUtil.isInternetOn(getActivity()) && AdUtils.isCustomAdsEnabled("dfp_native_newsdetailtop")) {
                LogUtils.LOGD("DFP TOP", "DFP Top Widget called");
                if (mDfpTopWidget != null) {
                    mDfpTopWidget.removeAllViews();
                    mDfpTopWidget.setVisibility(View.VISIBLE);
                    hideBannerIf();
                    String apsOfferId = getActivity().getResources().getString(R.string.aps_ron_300x250_atf);
                    DFPTopAds dfpTopAds = new DFPTopAds(getActivity(), mDfpTopWidget, 0, 0, AdUtils.getCustomAdsUnit("dfp_native_newsdetailtop"), AdUtils.getCustomAdsPubUnit("dfp_native_newsdetailtop"), 1, apsOfferId);
                    dfpTopAds.loadAd();
                } else {
                    LogUtils.LOGD("DFP TOP", "Top widget container is null");
                }
            } else if (!AdUtils.isCustomAdsEnabled("dfp_native_newsdetailtop")) {
                mDfpTopLayout.setVisibility(View.GONE);
                mDfpTopWidget.setVisibility(View.GONE);
            }
        }

        /**
         * Callback with a Taboola mid slot and its loader; setTaboolaMidContainer stores and fills
         * them.
         */
        @Override
        public void onTaboolaContainerCreated(final FrameLayout adContainer, final ProgressBar progressBar) {
            setTaboolaMidContainer(adContainer,progressBar);
        }

        @Override
        public void onResumePausedVideo() {

        }

        /**
         * A page change pauses the current embedded video.
         */
        @Override
        public void onPauseVideoOnPageChange() {
            pauseVideoIfPlaying();
        }

        /**
         * Callback for a mid-story ad slot; widgetPosition picks the widget or ad unit that goes
         * in.
         */
        @Override
        public void onDFPContainerCreated(FrameLayout dfpContainer, ProgressBar progressBar, int widgetPosition) {
            createStoryMidWidget(dfpContainer,progressBar,widgetPosition);
        }

        @Override
        public void onFireworkContainerCreated(FrameLayout fireworkContainer) {

        }

        /**
         * Adds the trending WebView to the detail container with the story's device URL and id and
         * the host's deep link listener.
         */
        @Override
        public void onTrendingContainerCreated(FrameLayout trendingContainer) {
            NativeVideoUtils.showTrendingWebView(getActivity(),mDetailContainer,this,mNewsItem.device,mNewsItem.id,mDeeplinkListner,mNavPos,mSecPos);
        }

        /**
         * Slot 1 goes to Taboola mid2 when enabled, otherwise to the affiliate widget when that is
         * enabled. Other slots, or slot 1 with neither, get a mid DFP banner when enabled. The
         * slot number is first lowered by one if the affiliate loaded, then mapped to an ad unit
         * index. With 3 units: slot 2 uses index 1, slot 3 index 2, slot 4 gives 4 % 3 - 1 = 0,
         * slot 5 gives 1, slot 6 gives 0 after clamping -1. Slot 0 or below uses index 0.
         */
        public final void createStoryMidWidget(FrameLayout embedContainer, @Nullable ProgressBar progressBar, int widgetPosition) {
            LogUtils.LOGE(TAG, "createStoryMidDFPWidget called Count = " + widgetPosition);
            if (widgetPosition == 1 && (AdUtils.isTaboolaMid2WidgetEnabled() || AdUtils.getAffiliateWidgetStatus())) {
                if(AdUtils.isTaboolaMid2WidgetEnabled()){
                    LogUtils.LOGE(TAG, "Taboola Mid2 widget");
                    createTaboolaMid2Widget(embedContainer);

                }else{
                    LogUtils.LOGE(TAG, "Affiliate Widget ");
                    addAffiliateWidget(embedContainer);
                }
            }else if(AdUtils.getDFPStoryDetailMidWidgetStatus()) {
                if (isAffiliateEnabled) widgetPosition--;
                String[] dfp_adUnits = ConfigManager.getInstance().getDfpAdUnitIdsForStoryDetail();
                String[] pubMatic_adUnits = ConfigManager.getInstance().getPubMaticAdUnitsForStoryDetail();
                String dfpAdUnitId = "", pubMaticAdUnitId = "";
                if (dfp_adUnits != null && dfp_adUnits.length > 0) {
                    if (widgetPosition > dfp_adUnits.length) {
                        widgetPosition %= dfp_adUnits.length;
                        widgetPosition--;
                        int adIndex = widgetPosition < 0 ? 0 : widgetPosition;
                        dfpAdUnitId = dfp_adUnits[adIndex];
                        // The PubMatic array is read at the same index as the DFP array, so it
                        // must be at least as long.
                        pubMaticAdUnitId = pubMatic_adUnits[adIndex];
                    } else if (widgetPosition > 0) {
                        widgetPosition--;
                        dfpAdUnitId = dfp_adUnits[widgetPosition];
                        pubMaticAdUnitId = pubMatic_adUnits[widgetPosition];
                    } else {
                        dfpAdUnitId = dfp_adUnits[0];
                        pubMaticAdUnitId = pubMatic_adUnits[0];
                    }
                }
                LogUtils.LOGE(TAG, "DFP Ads Count "+widgetPosition + " :  Mid DFP ID Is :" + dfpAdUnitId);
                LogUtils.LOGE(TAG, "PubMatic Ads Count "+widgetPosition + " :  Mid PUB MATIC ID Is :" + pubMaticAdUnitId);
                if (getActivity() != null) {
                    String finalDfpAdUnitId = dfpAdUnitId;
                    String finalPubMaticAdUnitId = pubMaticAdUnitId;
                    // The banner layout is inflated off the main thread, and attachMidDfpWidget
                    // adds it to the slot in the callback.
                    new AsyncLayoutInflater(getActivity()).inflate(R.layout.dfp_mid_widget, null, (view, resid, parent) -> {
                        attachMidDfpWidget(finalDfpAdUnitId, finalPubMaticAdUnitId, embedContainer,view, resid, parent);
                    });
                }
            }
        }

        /**
         * For inline stories it re-sends the GA screen view labelled "title - id - identifier",
         * e.g. "Budget - 12 - budget-12". It also sends a ChartBeat view for the story's web link
         * when there is one. It returns false in every case, so the caller keeps handling back.
         */
        public boolean handelBackPress() {
                    if (bIsFromInline)
                {
                    String label = mNewsItem.title + " - " + mNewsItem.id + " - " + mNewsItem.identifier;
                    String action = mNewsItem.identifier;
                    GAAnalyticsHandler.INSTANCE.pushScreenView(getActivity(), label, "");
                    if (ConfigManager.getInstance().getConfiguration() != null && mNewsItem != null) {
                        String mWapUrl = ConfigManager.getInstance().getConfiguration().getWebLink(mNewsItem);
                        if(!TextUtils.isEmpty(mWapUrl))
                        {
                            ChartBeatAnalyticsHandler.INSTANCE.pushScreenView(getActivity(),mWapUrl,label);
                        }
                    }
                }
            return false;
        }

        /**
         * Returns true on every path, so a WebView caller treats the URL as consumed. mailto: and
         * tel: open mail and dialer intents. URLs with a deep-link category go to the inherited
         * mDeeplinkListener, a different field from this class's mDeeplinkListner.
         */
        public boolean handleInlineDeeplinking(WebView view, String url, int navigationPos, int secPos) {
            LogUtils.LOGD(TAG, "HandleInline wap page is loading" + url);
            if (url.startsWith("mailto:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                view.getContext().startActivity(intent);
                return true;
            }
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                view.getContext().startActivity(intent);
                return true;
            }
            // Without a category: supported domains load in the same WebView, with the hideads
            // parameter for subscribers. Other URLs open externally, except the launch-cube URL,
            // which stores the cube preferences and launches the cube on a BaseActivity context.
            if (ConfigManager.getInstance().getDeeplinkCategory(url) == null) {
                if (UrlUtils.isDomainSupported(url)) {
                    if (!PreferencesManager.getInstance(NdtvApplication.getApplication().getApplicationContext()).getIsSubscribedUser()) {
                        view.loadUrl(url);
                    } else {
                        view.loadUrl(AppUtilsKt.addOrUpdateHideadsParam(url));
                    }
                } else {
                    if (!url.equalsIgnoreCase("ndtv://launchcube")) {
                        if (UrlUtils.isDomainSupported(url)) {
                            if (!PreferencesManager.getInstance(NdtvApplication.getApplication().getApplicationContext()).getIsSubscribedUser()) {
                                view.loadUrl(url);
                            } else {
                                view.loadUrl(AppUtilsKt.addOrUpdateHideadsParam(url));
                            }
                        } else {
                            openExternalLinks(url);
                        }
                        return true;
                    }
                    // cube launch requested from an inline link
                    if (PreferencesManager.getInstance(view.getContext()) != null) {
                        PreferencesManager.getInstance(view.getContext()).setCubeVisibility(true);
                        PreferencesManager.getInstance(view.getContext()).setCubeDismiss(false);
                        PreferencesManager.getInstance(view.getContext()).setCubeFromInline(true);
                    }
                    ((BaseActivity) view.getContext()).launchCube();
                }
            } else {
                if (mDeeplinkListener != null) {
                    mDeeplinkListener.onHandleDeepLink(null, url, navigationPos, secPos, false, false, true, -1, null, -1, false, false,
                            false, null, null);
                }
            }
            return true;
        }

        /**
         * loadAd true (inline embeds) waits 2000 ms on a Handler and then extracts the id from the
         * embed URL. loadAd false (header video) treats url as the id and downloads at once.
         * onVideoAvailable receives the same flag either way.
         */
        public final void loadVideoEmbed(final String url, boolean loadAd, FrameLayout embedContainer) {
            if (loadAd) {
                new Handler().postDelayed(() -> playNdtvVideoFromUrl(url, embedContainer), 2000);
            } else {
                String embedUrl = UrlUtils.getVideoUrl(url, getActivity());
                downloadVideo(embedUrl, false, embedContainer);
            }
        }

        /**
         * Items with a device URL are native stories opened through the host; others fall back to
         * handleInlineDeeplinking with the web URL.
         */
        public final void loadInlineStoryItem(String wapUrl, WebView webView, NewsItems newsitems, int mNavPos, int secPos) {
            if (!TextUtils.isEmpty(newsitems.device)) {//NativeStory
                AppUtilsKt.setWebViewDarkMode(webView);
                LogUtils.LOGD(TAG, "Calling onLoadNativeInlineStory");
               mInLineLinkInterface.onLoadNativeInlineStory(newsitems);
               LogUtils.LOGD(TAG, "LoadInlineStory Native inline link Clicked :" + newsitems.device);
            } else {
                handleInlineDeeplinking(webView, wapUrl, mNavPos, secPos);
                LogUtils.LOGD("loadInlineStory", "Wap link is cliked");
            }
        }

        /**
         * Empty listener callbacks. The fragment registers itself with the byline view, but opens
         * inline stories through the host listeners in loadInlineStoryItem and the link callbacks.
         */
        @Override
        public void onLoadNativeInlineStory(NewsItems newsItem) {

        }

        @Override
        public void onLoadNativeInlineVideoStory(NewsItems newsItem, String tag) {

        }

        @Override
        public void onLoadNativeVideoWebStory(Fragment fragment, String tag) {

        }

        @Override
        public void onLoadNativeWebStory(Fragment fragment, String tag) {

        }

        @Override
        public void onLoadTaboolaClickStory(Fragment fragment, String tag) {

        }

        @Override
        public void onLoadTaboolaClickVideoStory(Fragment fragment, String tag) {

        }

        /**
         * Taboola organic clicks. Supported domains open as inline stories through
         * handleStoryInlineLinks, with the story API derived from the URL and a "TABOOLA OC TAP "
         * label. Other URLs leave the app.
         */
        public final void showInAppContent(String url) {
            LogUtils.LOGD(TAG, mNavigationPos + ": NativeDetailFragment showInAppContent :" + url);
            if (UrlUtils.isDomainSupported(url)) {
                String storyAPI = UrlUtils.getInlineStoryAPI(url);
                LogUtils.LOGD(TAG, url + " : showInAppContent :" + storyAPI);
                handleStoryInlineLinks(url, storyAPI, "TABOOLA OC TAP ");
            } else {
                openExternalLinks(url);
            }
        }

        /**
         * Subscribers get the hideads parameter added before the story API is derived, so both the
         * API and the URL that is loaded carry it. A URL with no story API goes to
         * handleInlineDeeplinking.
         */
        public void handleNativeInlineLinks(WebView view, String url, int mNavPos, int secPos) {
            String storyAPI;
            if (!PreferencesManager.getInstance(NdtvApplication.getApplication().getApplicationContext()).getIsSubscribedUser()) {
                 storyAPI = UrlUtils.getInlineStoryAPI(url);
            } else if (url != null) {
                url = AppUtilsKt.addOrUpdateHideadsParam(url);
                storyAPI = UrlUtils.getInlineStoryAPI(url);
            } else {
                storyAPI = null;
            }
            String storyUrl = url;
            if (storyAPI != null) {
                if (storyUrl.contains("/photo/") || storyUrl.contains("/photos/") || storyUrl.contains("/video/") || storyUrl.contains("/videos/")) {
                    LogUtils.LOGD(TAG, "Inline Album / VIDEO");
                } else {
                    LogUtils.LOGD(TAG, "Inline Story");
                    loadInlineStory(view, storyUrl, storyAPI, mNavPos, secPos);
                }
            } else {
                handleInlineDeeplinking(view, storyUrl, mNavPos, secPos);
            }
        }

        /**
         * The WebView's tag must hold an Integer, since it is unboxed before the request. On
         * success the downloaded entry replaces mNewsItem and NdtvApplication.newsItemsTemp, so
         * later calls here see the inline story. A missing entry or a failed download falls back
         * to deep link handling of the web URL. Nothing happens when InlineLinkManager has no
         * instance.
         */
        public final void loadInlineStory(WebView webView, final String wapUrl, String storyApi, final int navigationPos, final int secPos) {
            final int pos = (int) webView.getTag();
            if (InlineLinkManager.getNewsInstance() != null) {
                InlineLinkManager.getNewsInstance().getInlineLinkItem(storyApi, new NativeNewsItemDownloadListener() {
                    @Override
                    public void onNativeNewsItmDownloaded(NativeNewsItem newsItem) {
                        if (newsItem != null && newsItem.entry != null) {
                            LogUtils.LOGD(TAG, "onNativeNewsItemDownload is loading" + newsItem.entry);
                            mNewsItem=newsItem.entry;
                            NdtvApplication.newsItemsTemp = mNewsItem;
                            loadInlineStoryItem(wapUrl, webView, mNewsItem, navigationPos, secPos);
                        } else {
                            LogUtils.LOGD(TAG, "wap page is loading" + storyApi+ "wap url" + wapUrl);
                            handleInlineDeeplinking(webView, wapUrl, navigationPos, secPos);
                        }
                    }

                    @Override
                    public void onDownloadFailed(VolleyError error) {
                        LogUtils.LOGD(TAG, "wap page is loading" + error.toString() + storyApi + "wap url" + wapUrl);
                        handleInlineDeeplinking(webView, wapUrl, navigationPos, secPos);
                    }
                });
            }
        }

        /**
         * Sets the featured title and picks the feed URL. The first item whose type occurs in the
         * story link wins: a link containing "/sports/" matches type "sports". With no match the
         * last item is used. An empty choice fetches nothing.
         */
        public final void loadFeaturedVideo() {
            mFeaturedVideoTitle.setText(UiUtil.getFromHtml(ConfigManager.getInstance().getFeaturedVideoTitle()));
            String filteredFeaturedVideoUrl = "";
            List<MenuItem> featuredVideoItems = ConfigManager.getInstance().getFeaturedVideoItems();
            if(featuredVideoItems!=null && !featuredVideoItems.isEmpty()) {
                for (MenuItem item : featuredVideoItems) {
                    if (!TextUtils.isEmpty(item.getType()) && !TextUtils.isEmpty(mNewsItem.link) && mNewsItem.link.contains(item.getType())) {
                        filteredFeaturedVideoUrl = item.getValue();
                        break;
                    }
                }
                if (TextUtils.isEmpty(filteredFeaturedVideoUrl)) {
                    MenuItem item = featuredVideoItems.get(featuredVideoItems.size() - 1);
                    if (item != null)
                        filteredFeaturedVideoUrl = item.getValue();
                }
            }
            if (!TextUtils.isEmpty(filteredFeaturedVideoUrl)) {
                fetchFeaturedVideoList(filteredFeaturedVideoUrl);
            }
        }

        /**
         * Picks one result at random and plays it in the featured slot when it has a media file;
         * the slot is shown only then. The slot and UiUtil's current tag are set to the media path
         * so pauseVideoIfPlaying can find it. Null or empty results leave the slot as it is.
         */
        public final void onFeaturedVideoLoaded(NewsFeed newsfeed) {

            if (newsfeed == null || newsfeed.getResults() == null || newsfeed.getResults().size() <= 0)
                return;
            int randomNo = pickRandomIndex(newsfeed.getResults());
            NewsItems newsItems = newsfeed.getResults().get(randomNo);
            if (newsItems != null && !TextUtils.isEmpty(newsItems.mediaFilePath) && mFeaturedVideoContainer != null) {
                mFeaturedVideoContainer.setVisibility(View.VISIBLE);
                mFeaturedVideoCaption.setText(UiUtil.getFromHtml(newsItems.getTitle()));
                String adTagUrl = AdUtils.getVideoPreRollAdId();
                VideoFragment videoFragment = VideoFragment.newInstance(newsItems.mediaFilePath, adTagUrl, Video.VideoType.MP4, getDisplayTitle(), getDisplayTitle(), mNewsItem.video_id, "", "", "", newsItems.getMediaThumbnail(), 0,
                        false, "", false, "Video Embed", true, false,bIsFromSwipe,false,  newsItems.link,"", "Video Embed", newsItems.media_category, newsItems.vertical, mWebUrl);
                mFeaturedVideo.setTag(newsItems.mediaFilePath);
                UiUtil.setCurrentVideoFragmentTag(newsItems.mediaFilePath);
                FragmentHelper.replaceInFragment(mFeaturedVideo.getId(), getChildFragmentManager(), videoFragment, newsItems.mediaFilePath);
            }
        }

        public final void onFeaturedVideoError(Throwable throwable) {
            LogUtils.LOGD(TAG, "Featured video data fetch failed.");
        }

        /**
         * The featured video is loaded only when config enables it and the story has no video id
         * of its own; otherwise its container is hidden.
         */
        public void hideShowFeaturedVideoContainer() {
            if (ConfigManager.getInstance() == null || mNewsItem == null) {
                return;
            }

            if (ConfigManager.getInstance().isFFeaturedVideoEnabled() &&
                    TextUtils.isEmpty(mNewsItem.video_id)) loadFeaturedVideo();
            else
                if (mFeaturedVideoContainer != null)mFeaturedVideoContainer.setVisibility(View.GONE);
        }

        /**
         * Visibility helpers for Taboola units; a null unit is ignored.
         */
        public void hideTaboolaWidget(final TBLClassicUnit taboolaWidget) {
            if (taboolaWidget != null) {
                taboolaWidget.setVisibility(View.GONE);
            }
        }

        public final void showTaboolaUnit(TBLClassicUnit taboolaWidget) {
            if (taboolaWidget != null) {
                taboolaWidget.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void createDynamicSeperatorView(LinearLayout linearLayout) {
        }

        public NewsItems getNewsItem() {
            return mNewsItem;
        }

        /**
         * These getters read mNewsItem without a check, so they need a loaded story.
         */
        public String getNewsItemIdentifier() {
            return mNewsItem.identifier;
        }

        public String getNewsItemTitle() {
            return mNewsItem.title;
        }

        public String getNewsItemLink() {
            return mNewsItem.link;
        }

        public String getNewsItemCategory() {
            return mNewsItem.category;
        }

        public String getNewsItemId() {
            return mNewsItem.id;
        }

        public void hideViews(View view) {
            if (view != null)
                view.setVisibility(View.GONE);
        }

        public void hideWidgetLoader() {
            if (mWidgetLoader != null) {
                mWidgetLoader.setVisibility(View.GONE);
            }
        }

        public void showWidgetLoader() {
            if (mWidgetLoader != null) {
                mWidgetLoader.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Stores the slot and loader reported for the Taboola mid unit. It fills the slot only
         * when ads are on for this story and the mid widget is enabled, with the loader shown
         * while it does.
         */
        public final void setTaboolaMidContainer(FrameLayout taboolaMidContainer, final ProgressBar progressBar) {
            this.mWidgetContainer = taboolaMidContainer;
            this.mWidgetLoader = progressBar;
            LogUtils.LOGD("TSDK", "widget container created :" + mNewsItem.title);
            hideWidgetLoader();
            if (this.isAdsEnabled() && AdUtils.isTaboolaMidWidgetEnabled()) {
                showWidgetLoader();
                createTaboolaMidWidget();
                LogUtils.LOGD("TaboolaWidget ******", "Called from setUservisibleHint:");
            }
        }

        /**
         * Subscribers never get ads; otherwise ConfigManager checks the story's displayAds value.
         * No ConfigManager or no item means no ads.
         */
        public boolean isAdsEnabled() {
            if (PreferencesManager.getInstance(NdtvApplication.getApplication().getApplicationContext()).getIsSubscribedUser()) {
                return  false;
            }else if (ConfigManager.getInstance() != null && this.mNewsItem != null) {
                return ConfigManager.getInstance().isAdsEnabled(this.mNewsItem.displayAds);
            }
            return false;
        }

        /**
         * With no item it returns true, and with an item but no ConfigManager, false. Otherwise
         * config checks the story's enableComments value. isShareEnabled follows the same rules
         * with enableShare.
         */
        public boolean isCommentEnabled() {
            if (this.mNewsItem != null) {
                if (ConfigManager.getInstance() != null) {
                    return ConfigManager.getInstance().isCommentsEnabled(this.mNewsItem.enableComments);
                }
            } else {
                return true;
            }
            return false;
        }

        public boolean isShareEnabled() {
            if (this.mNewsItem != null) {
                if (ConfigManager.getInstance() != null) {
                    return ConfigManager.getInstance().isShareEnabled(this.mNewsItem.enableShare);
                }
            } else {
                return true;
            }
            return false;
        }


        /**
         * Uses only the first video of the list, so the list must be non-empty. loadAd true
         * (inline embed) prefers the full image, then the thumbnail, and places the player in the
         * given slot. loadAd false (header video) prefers the story image, then the full image,
         * then the thumbnail, and uses mHeaderContainer whatever slot was passed.
         */
        @Override
        public void onVideoAvailable(Videos videos, boolean loadAd, FrameLayout container) {
            if (videos != null && videos.getVideoList() != null) {
                LogUtils.LOGD(TAG, "Ndtv Video url" + videos.getVideoList().get(0).mediaFilePath);
                LogUtils.LOGD(TAG, "Ndtv Video thumbnail image" + videos.getVideoList().get(0).media_thumbnail);
                if (loadAd) {
                    String imageUrl = "";
                    if (!TextUtils.isEmpty(videos.getVideoList().get(0).media_fullImage)) {
                        imageUrl = videos.getVideoList().get(0).media_fullImage;
                        LogUtils.LOGD(TAG, "Full Image" + videos.getVideoList().get(0).media_fullImage);
                    } else {
                        imageUrl = videos.getVideoList().get(0).media_thumbnail;
                        LogUtils.LOGD(TAG, "Thumb Image" + videos.getVideoList().get(0).media_thumbnail);
                    }
                    addVideoFragment(videos.getVideoList().get(0).mediaFilePath, container, imageUrl, loadAd, videos.getVideoList().get(0).getMediaCategory(), videos.getVideoList().get(0).vertical);
                } else {
                    String imageUrl = "";
                    if (!TextUtils.isEmpty(mNewsItem.story_image)) {
                        imageUrl = mNewsItem.story_image;
                        LogUtils.LOGD(TAG, "Story Image" + mNewsItem.story_image);
                    } else if (!TextUtils.isEmpty(videos.getVideoList().get(0).media_fullImage)) {
                        imageUrl = videos.getVideoList().get(0).media_fullImage;
                        LogUtils.LOGD(TAG, "Full Image" + videos.getVideoList().get(0).media_fullImage);
                    } else {
                        imageUrl = videos.getVideoList().get(0).media_thumbnail;
                        LogUtils.LOGD(TAG, "Thumb Image" + videos.getVideoList().get(0).media_thumbnail);
                    }
                    addVideoFragment(videos.getVideoList().get(0).mediaFilePath, mHeaderContainer, imageUrl, loadAd, videos.getVideoList().get(0).getMediaCategory(), videos.getVideoList().get(0).vertical);

                }
            }
        }

        /**
         * Enables the host's back button only on BaseActivity hosts and never in swipe mode.
         */
        public final void enableBackButton(boolean isEnable){
            if (getActivity() != null && getActivity() instanceof BaseActivity) {
                    if(!bIsFromSwipe)
                    ((BaseActivity) getActivity()).enableBackButton(isEnable);
            }
        }

        /**
         * True when any of the six entry flags from the arguments is set; onResume then clears the
         * activity title outside swipe mode.
         */
        public final boolean isFromEntryPoint() {
            return bIsShortNews || bIsFromDeeplink || bIsFromBreaking || bIsFromInline || bIsFromNotificationHub || bIsFromNotification;
        }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            super.onConfigurationChanged(newConfig);
        }

        /**
         * Pauses only the fragment registered under UiUtil's current video tag, which the latest
         * addVideoFragment or featured video set. isAdded is checked first because
         * getChildFragmentManager throws on a detached fragment.
         */
        public final void pauseVideoIfPlaying() {
            LogUtils.LOGD(TAG, "Pause Video");
            String currentVideoFragmentTag = UiUtil.getCurrentVideoFragmentTag();
            if (!isAdded()){
                return;
            }
            Fragment fragment = getChildFragmentManager().findFragmentByTag(currentVideoFragmentTag);
            if (fragment instanceof VideoFragment) {
                VideoFragment videoFragment = (VideoFragment) fragment;
                videoFragment.pause();
            }
        }

        /**
         * Adds each listener once; registering the same listener again is ignored.
         */
        public void setFragmentLifecycleListener(FragmentLifecycleListener mWebviewListner) {
            if (this.mWebviewListners != null) {
                if (!this.mWebviewListners.contains(mWebviewListner)) {
                    this.mWebviewListners.add(mWebviewListner);
                }
                LogUtils.LOGD(TAG, mWebviewListner.toString());
            }
        }

        public final void showShimmerAnimation(){
            if (shimmerLayout != null){
                shimmerLayout.startShimmer();
                shimmerLayout.setVisibility(View.VISIBLE);
            }
        }

        public final void hideShimmerAnimation(){
            if(shimmerLayout != null){
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
            }
        }

        /**
         * Called from onViewCreated, where the host activity is present.
         */
        public final void lockPortraitOrientation(){
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        /**
         * A deep-linked story tap goes to the host's deep link listener from onAttach, with
         * mNavigationPos and mSectionPos.
         */
        @Override
        public void onDeeplinkStoryClicked(String url) {
            LogUtils.LOGD(TAG, "Inline link of the Deeplinked story Clicked");
            if (mDeeplinkListner != null)
                mDeeplinkListner.onHandleDeepLink(null, url, mNavigationPos, mSectionPos, false, false, true, -1, null, -1, false, false, false, null,null);
        }

        /**
         * Assigns mWebUrl from config for the current story. It reports a ChartBeat view with the
         * title, the category and the authors that a temporary HtmlTextview extracts from the
         * byline. Nothing is sent when the link is empty.
         */
        public final void sendChartBeatScreenView() {
            if (mNewsItem != null && ConfigManager.getInstance().getConfiguration() != null) {
                HtmlTextview htmlTextview=new HtmlTextview(getActivity());
                mWebUrl = ConfigManager.getInstance().getConfiguration().getWebLink(mNewsItem);
                if (!TextUtils.isEmpty(mWebUrl)) {
                    ChartBeatAnalyticsHandler.INSTANCE.pushScreenView(getActivity(), mWebUrl, mNewsItem.getTitle(), mNewsItem.category,htmlTextview.getAuthorList(mNewsItem.getByLineHtml()));
                    Log.d(TAG, "link    "+ mNewsItem.link);
                }
            }
        }

        /**
         * GA4 screen view for the current story. isOnPauseCalled tells the handler whether this
         * resume follows a pause seen while the host was STARTED.
         */
        public void sendGA4ScreenView() {
            GA4AnalyticsHandler.INSTANCE.logGA4ScreenView(getActivity(), mNewsItem, "NativeDetailFragment", isOnPauseCalled);
        }
    }
