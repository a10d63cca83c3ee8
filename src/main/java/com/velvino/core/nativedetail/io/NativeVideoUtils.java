/*
 * Builds the views that put embedded media, polls, a trending widget and a strip top ad into
 * article detail screens. Video embeds get a container with a freshly generated view id, a tag of
 * "video_fragment" plus that id, and a VideoFragment placed into the container under that tag. Web
 * embeds get a configured VideoEnabledWebview attached to a container, a WebViewClient from
 * initWebviewListeners for the progress bar, link interception and error retries, and then a URL
 * or wrapped HTML to load. The static mWebUrl is written by addVideoPlayFragment and read by both
 * video-fragment methods. showTopAds loads a banner and calls showTopAd or hideTopAd on whichever
 * of four known fragment types it was given.
 */
package com.velvino.core.nativedetail.io;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.velvino.core.NdtvApplication;
import com.velvino.core.R;
import com.velvino.core.ads.util.AdUtils;
import com.velvino.core.ads.utility.TopAdsUtility;
import com.velvino.core.deeplinking.io.OnDeepLinkingInterface;
import com.velvino.core.nativedetail.ui.CheatSheatNativeFragment;
import com.velvino.core.nativedetail.ui.NewsDetailNativeFragment;
import com.velvino.core.nativedetail.ui.OpinionBlogNativeFragment;
import com.velvino.core.nativedetail.ui.TrendingDetailWidgetKt;
import com.velvino.core.ui.BaseFragment;
import com.velvino.core.ui.HomeActivity;
import com.velvino.core.ui.NewsDetailWebFragment;
import com.velvino.core.utils.FragmentHelper;
import com.velvino.core.utils.LogUtils;
import com.velvino.core.utils.PreferencesManager;
import com.velvino.core.utils.UiUtil;
import com.velvino.core.video.ui.YouTubeExtractor;
import com.velvino.core.video.videoplayerutil.VideoFragment;
import com.velvino.core.video.videoplayerutil.ima.player.Video;
import com.velvino.core.views.InstagramView;
import com.velvino.core.views.TweetViewContainer;
import com.velvino.core.views.VideoEnabledWebview;

import java.net.MalformedURLException;
import java.net.URL;

import static com.velvino.core.utils.LogUtils.LOGD;

public class NativeVideoUtils {


    /**
     * Log tag built once from the class; getLogTag hands it to the anonymous WebViewClient's link
     * logging.
     */
    private static final String TAG = LogUtils.makeLogTag(NativeVideoUtils.class);
    /**
     * Prefix for video fragment tags; a container with id 42 gets the tag "video_fragment42".
     */
    private static final String VIDEO_FRAGMENT = "video_fragment";
    /**
     * Shared across all calls: addVideoPlayFragment overwrites it, and addSocialEmbedFragment
     * passes on whatever value the most recent addVideoPlayFragment call stored, or null if there
     * was none yet.
     */
    private static  String mWebUrl;


    /**
     * Adding fragment for videos using fragment manager
     *
     * @param videoURl          video url
     * @param videoThumbnailUrl thumbnail url
     */

    public static void addSocialEmbedFragment(String videoURl, int index, String videoThumbnailUrl, FragmentActivity mActivity,
                                        FragmentManager fragmentManager, LinearLayout mContainer, LinearLayout linearLayoutSocial) {

        System.out.println("addSocialEmbedFragment Insta Images :" + videoURl + "thumnailurl :" + videoThumbnailUrl);

        // Missing activity, URL or fragment manager means nothing is added; mContainer is
        // dereferenced only when linearLayoutSocial is null, so it must be non-null in that case.
        if (mActivity == null || videoURl == null || fragmentManager == null) {
            return;
        }

        String linkReplace = videoURl.replaceAll("\\\\", "");
        String updatedThumb = null;
        if (videoThumbnailUrl != null) {
            updatedThumb = videoThumbnailUrl.replaceAll("\\\\", "");
        }

        // With no layout supplied, a placeholder-backed one is created and appended to the end of
        // mContainer.
        if (linearLayoutSocial == null) {
            linearLayoutSocial = new LinearLayout(mActivity);
            linearLayoutSocial.setLayoutParams(UiUtil.getLinearLayoutParams());
            linearLayoutSocial.setBackgroundResource(R.drawable.ic_grey_placeholder);
            mContainer.addView(linearLayoutSocial);

        }
        // A new id is generated even for a layout passed in, so any earlier id on it is replaced
        // and the fragment tag built below is new on every call.
        assignLayoutId(linearLayoutSocial);

        // Overrides the params set at creation, so the layout always spans the parent's width and
        // wraps its height.
        linearLayoutSocial.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        String relatedProperty = "";
        Video.VideoType videoType = Video.VideoType.MP4;
        // The fragment's video id is the container's view id as text, so each embed has a distinct
        // id.
        String videoId = "" + linearLayoutSocial.getId();


        VideoFragment mVideoFragment = VideoFragment.newInstance(linkReplace, relatedProperty, videoType, "", relatedProperty, videoId, "", "",
                "", updatedThumb, 0L, false, "", false, "Video Detail", true, true, false, false, "", "", "Video Embed", "", 0, mWebUrl);

        // The tag goes on the view, to UiUtil and into the fragment transaction, so all three
        // agree on which fragment sits in this container.
        String fragmentCount = VIDEO_FRAGMENT + linearLayoutSocial.getId();
        linearLayoutSocial.setTag(fragmentCount);
        UiUtil.setCurrentVideoFragmentTag(fragmentCount);
        FragmentHelper.replaceInFragment(linearLayoutSocial.getId(), fragmentManager, mVideoFragment, fragmentCount);

    }

    /**
     * Same flow as addSocialEmbedFragment but with a FrameLayout container and its own placeholder
     * params. The VideoFragment call differs in one boolean argument only, and this method is the
     * one that sets the shared mWebUrl.
     */
    public static void addVideoPlayFragment(String videoURl, int index, String videoThumbnailUrl, FragmentActivity mActivity,
                                            FragmentManager fragmentManager, LinearLayout mContainer, FrameLayout frameLayout, String mWebUrl) {

        System.out.println("EMbed addVideoPlayFragment :" + videoURl + "   :  thumnailurl :" + videoThumbnailUrl);
        // The static is written before the null checks, so a call that returns early still changes
        // the page URL later used by addSocialEmbedFragment.
        NativeVideoUtils.mWebUrl = mWebUrl;
        if (mActivity == null || videoURl == null || fragmentManager == null) {
            return;
        }
        String linkReplace = videoURl.replaceAll("\\\\", "");
        String updatedThumb = null;
        if (videoThumbnailUrl != null) {
            updatedThumb = videoThumbnailUrl.replaceAll("\\\\", "");
        }
        // A new FrameLayout is appended to mContainer only when none is supplied; a supplied one
        // is reused and only gets a new id.
        if (frameLayout == null) {
            frameLayout = new FrameLayout(mActivity);
            frameLayout.setLayoutParams(UiUtil.getFrameLayoutParams());
            frameLayout.setBackgroundResource(R.drawable.ic_grey_placeholder);
            mContainer.addView(frameLayout);

        }
        // Fresh id each call, so the tag "video_fragment"+id never repeats across calls.
        setContainerId(frameLayout);


        String relatedProperty = "";
        Video.VideoType videoType = Video.VideoType.MP4;
        String videoId = "" + frameLayout.getId();


        // Reads the static just assigned above, so it equals this call's mWebUrl argument.
        VideoFragment mVideoFragment = VideoFragment.newInstance(linkReplace, relatedProperty, videoType, "", relatedProperty, videoId, "", "",
                "", updatedThumb, 0L, false, "", false, "Video Detail", true, false, false, false, "", "", "Video Embed", "", 0, NativeVideoUtils.mWebUrl);

        // Container id and tag come from the same generated id, keeping the view and its fragment
        // paired.
        String fragmentCount = VIDEO_FRAGMENT + frameLayout.getId();


        frameLayout.setTag(fragmentCount);
        UiUtil.setCurrentVideoFragmentTag(fragmentCount);
        FragmentHelper.replaceInFragment(frameLayout.getId(), fragmentManager, mVideoFragment, fragmentCount);
    }

    /**
     * Appends the small spinner to mContainer; with a null activity nothing is added and null is
     * returned, and with a non-null activity mContainer must be non-null.
     */
    public static ProgressBar addProgressBar(Activity mActivity, LinearLayout mContainer) {
        ProgressBar progressBar = createProgressBar(mActivity);
        if (progressBar != null) {
            mContainer.addView(progressBar);
        }
        return progressBar;
    }

    /**
     * Small-style indeterminate spinner, already visible; the WebViewClient from
     * initWebviewListeners hides it when a page finishes.
     */
    public static ProgressBar createProgressBar(Activity mActivity) {
        if (mActivity != null) {

            ProgressBar progressBar = new ProgressBar(mActivity, null, android.R.attr.progressBarStyleSmall);
            progressBar.setVisibility(View.VISIBLE);
            return progressBar;
        }
        return null;
    }

    /**
     * Returns null unless both activity and container are present; otherwise the new frame is
     * already attached and carries a generated id.
     */
    public static FrameLayout createVideoContainer(Activity mActivity, LinearLayout mContainer) {
        if (mActivity != null && mContainer != null) {
            FrameLayout linearLayoutSocial = new FrameLayout(mActivity);
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // These margins are raw pixel values: 40 below, 20 at start and end, not scaled by
            // screen density.
            linearLayoutParams.bottomMargin = 40;
            linearLayoutParams.setMarginStart((int) 20);
            linearLayoutParams.setMarginEnd((int) 20);
            linearLayoutSocial.setLayoutParams(linearLayoutParams);
            setContainerId(linearLayoutSocial);
            mContainer.addView(linearLayoutSocial);
            return linearLayoutSocial;
        }
        return null;
    }


    // Extracts the video id from a YouTube embed or watch URL
    public static String getYoutubeVideoId(String embedHtml) {
        String id = null;
        try {
            // The URL is parsed before either branch, so input with no valid protocol throws
            // MalformedURLException and the method returns null even for the embed form.
            URL youtubeURL = new URL(embedHtml);
            String youtubeQueryString = youtubeURL.getQuery();
            if (embedHtml.toLowerCase().contains("embed")) {

                if(embedHtml.split("/")[embedHtml.split("/").length - 1].contains("?")){
                    id = embedHtml.split("/")[embedHtml.split("/").length - 1].split("\\?")[0];
                }else{
                    id = embedHtml.split("/")[embedHtml.split("/").length - 1];
                }
            } else if (youtubeQueryString != null) {

                // Non-embed URLs without a query string give null, and every pair named v must
                // have a value. Only MalformedURLException is caught, so a bare "v" throws. With
                // "watch?v=abc123&t=5" the id is "abc123"; if v repeats, the last one wins.
                String[] param = youtubeQueryString.split("&");
                for (String row : param) {
                    String[] param1 = row.split("=");
                    if (param1[0].equals("v")) {
                        id = param1[1];
                    }
                }

            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        return id;
    }

    /**
     * Null whenever strip ads are turned off; otherwise whatever id AdUtils supplies, which may
     * itself be null.
     */
    public static String getStripAdsId() {
        String adId = null;
        boolean ENABLE_STRIP_ADS = isStripAdEnabled();
        if (ENABLE_STRIP_ADS) {
            adId = AdUtils.getStripAdsId();
        }
        return adId;
    }

    public static String extractVideoContentUrlTask(String innerHtml) {

        if (innerHtml.toLowerCase().contains("www.youtube.com")) {
            return getYoutubeVideoId(innerHtml);
        }
        return null;
    }


    /**
     * Hides the top ad slot on the four fragment types that have one; a null fragment is ignored,
     * and any other type only logs.
     */
    public static void onStripAdFailed(Fragment fragment) {
        if (fragment != null) {
            LOGD("StripAd", "Ad Failed");
            if (fragment instanceof NewsDetailNativeFragment) {
                ((NewsDetailNativeFragment) fragment).hideTopAd();
            } else if (fragment instanceof OpinionBlogNativeFragment) {
                ((OpinionBlogNativeFragment) fragment).hideTopAd();
            } else if (fragment instanceof CheatSheatNativeFragment) {
                ((CheatSheatNativeFragment) fragment).hideTopAd();
            } else if (fragment instanceof NewsDetailWebFragment) {
                ((NewsDetailWebFragment) fragment).hideTopAd();
            }
        }
    }

    /**
     * Order matters: the lifecycle listener is tied to the fragment first, then params, a
     * generated id and the shared settings. No WebViewClient is set here; callers add one through
     * initWebviewListeners if they need it.
     */
    public static VideoEnabledWebview createEmbedWebview(Activity mActivity, Fragment newsDetailNativeFragment) {
        VideoEnabledWebview videoEnabledWebview = new VideoEnabledWebview(mActivity);
        videoEnabledWebview.initLifeCycleListner(newsDetailNativeFragment, videoEnabledWebview);
        videoEnabledWebview.setLayoutParams(UiUtil.getLayoutParams());
        setWebViewId(videoEnabledWebview);
        setupWebview(videoEnabledWebview);
        return videoEnabledWebview;
    }

    public static String getGifUrl(String embedHtml) {
        // Backslashes are removed before splitting, and trailing empty segments are dropped, so
        // "a/b/" still yields "b".
        String tempArray[] = embedHtml.replaceAll("\\\\", "").split("/");
        if(tempArray[tempArray.length - 1].contains("?")){
            return "http://j.gifs.com/" + tempArray[tempArray.length - 1].split("\\?")[0] + ".gif";
        }else{
            return "http://j.gifs.com/" + tempArray[tempArray.length - 1] + ".gif";
        }
    }

    public static String getGiphyUrl(String embedHtml) {
        String tempArray[] = embedHtml.replaceAll("\\\\", "").split("/");
        if(tempArray[tempArray.length - 1].contains("?")){
            return "http://i.giphy.com/" + tempArray[tempArray.length - 1].split("\\?")[0] + ".gif";
        }else
        return "http://i.giphy.com/" + tempArray[tempArray.length - 1] + ".gif";
    }


    /**
     * Null input, a URL with neither pattern, or a malformed match gives null. Any "id=" counts,
     * so "?vid=7" yields "7" because indexOf finds the first occurrence.
     */
    public static String getNdtvVideoIdFromUrl(String videoEmbedUrl) {
        if (videoEmbedUrl != null) {
            try {
                // The id= form runs to the next "&" or the end. "?id=12345&autoplay=1" and
                // "?id=12345" both give "12345".
                if (videoEmbedUrl.contains("id=")) {
                    int beginIndex = videoEmbedUrl.indexOf("id=");
                    int endIndex = videoEmbedUrl.indexOf("&", beginIndex);
                    return videoEmbedUrl.substring(beginIndex + 3, endIndex == -1 ? videoEmbedUrl.length() : endIndex).trim();
                } else if (videoEmbedUrl.contains("id/")) {
                    // The path form takes the segment after "id/": "/video/id/98765/title" gives
                    // "98765". "x/id/" splits into one element, so index 1 throws and the catch
                    // turns it into null.
                    return videoEmbedUrl.split("id/")[1].split("/")[0];
                }
            } catch (StringIndexOutOfBoundsException | ArrayIndexOutOfBoundsException e) {

            }
        }
        return null;
    }

    /**
     * Tries the standard, default, medium and high thumbnails in that order; the high one is
     * returned even when null, so callers may get null. The result object itself must be non-null.
     */
    public static Uri getThumbnailUri(YouTubeExtractor.YouTubeExtractorResult youTubeExtractorResult) {
        if (youTubeExtractorResult.getStandardThumbUri() != null) {
            return youTubeExtractorResult.getStandardThumbUri();
        } else if (youTubeExtractorResult.getDefaultThumbUri() != null) {
            return youTubeExtractorResult.getDefaultThumbUri();
        } else if (youTubeExtractorResult.getMediumThumbUri() != null) {
            return youTubeExtractorResult.getMediumThumbUri();
        } else {
            return youTubeExtractorResult.getHighThumbUri();
        }
    }


    /**
     * Each call generates a new id through View.generateViewId, which does not clash with ids from
     * resources.
     */
    public static int assignLayoutId(LinearLayout linearLayoutSocial) {
        int scoialEmbedId = View.generateViewId();
        // The view gets the generated id, and the method returns that same id; callers here read
        // getId() instead.
        linearLayoutSocial.setId(scoialEmbedId);
        return scoialEmbedId;
    }

    /**
     * Replaces any id the frame already had, so a container reused across calls gets a new id and
     * tag each time.
     */
    public static int setContainerId(FrameLayout linearLayoutSocial) {
        int scoialEmbedId = View.generateViewId();
        // Same scheme: the FrameLayout gets the generated id, and the return value is that id.
        linearLayoutSocial.setId(scoialEmbedId);
        return scoialEmbedId;
    }


    /**
     * Gives each embed WebView its own id so several can sit in one hierarchy.
     */
    public static void setWebViewId(WebView webView) {
        int video_view_container_id = View.generateViewId();
        webView.setId(video_view_container_id);
    }


    /**
     * Applies the settings shared by every embed WebView: JavaScript and DOM storage on, no HTTP
     * cache, hardware layer, script-opened windows allowed, and a theme background.
     */
    public static void setupWebview(WebView videoWebview) {
        videoWebview.getSettings().setJavaScriptEnabled(true); // enable javascript
        videoWebview.getSettings().setDomStorageEnabled(true); // enable localStorage
        // No caching, so every load and every retry reload fetches from the network.
        videoWebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // http resources also load inside https embed pages.
        videoWebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW); // http/https
        videoWebview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        videoWebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        videoWebview.getSettings().setPluginState(WebSettings.PluginState.ON);

        // The background follows the night-mode preference under "NIGHT_MODE_ENABLE_v1", read
        // through the application context, so it works whichever activity owns the view.
        if (PreferencesManager.getInstance(NdtvApplication.getApplication().getApplicationContext()).getNightModeSettings("NIGHT_MODE_ENABLE_v1")) {
            videoWebview.setBackgroundColor(NdtvApplication.getApplication().getApplicationContext().getResources().getColor(R.color.webview_night_bg));
        } else{
        videoWebview.setBackgroundColor(NdtvApplication.getApplication().getApplicationContext().getResources().getColor(R.color.webview_day_bg));
    }
        // CookieManager is a process-wide singleton, so this turns cookie acceptance on for every
        // WebView in the app, not just this one.
        CookieManager.getInstance().setAcceptCookie(true);
        UiUtil.applyDynamicFontSize(videoWebview);



    }


    /**
     * The WebView goes into linearLayoutContainer while the spinner goes into linearLayoutSocial,
     * so linearLayoutSocial must be non-null. This is the only embed path that records the URL on
     * the view with setWebUrl.
     */
    public static void showFacebookEmbedinWebview(String videoURl, LinearLayout linearLayoutSocial, FrameLayout linearLayoutContainer, BaseFragment.OnInlinelinkClickListner onFrameLayoutWebviewTouch, Activity mActivity, Fragment newsDetailNativeFragment) {
        if (mActivity != null && linearLayoutContainer != null && newsDetailNativeFragment != null && videoURl != null) {
            VideoEnabledWebview videoEnabledWebview = new VideoEnabledWebview(mActivity);
            videoEnabledWebview.initLifeCycleListner(newsDetailNativeFragment, videoEnabledWebview);
            videoEnabledWebview.setLayoutParams(UiUtil.getLayoutParams());
            setWebViewId(videoEnabledWebview);
            setupWebview(videoEnabledWebview);
            // The view is attached and given listeners before loading, so the first page's
            // progress and errors are already handled.
            linearLayoutContainer.addView(videoEnabledWebview);

            initWebviewListeners(videoEnabledWebview, onFrameLayoutWebviewTouch, addProgressBar(mActivity, linearLayoutSocial), mActivity);

            // For an empty URL the blank WebView stays attached and the spinner keeps showing,
            // since no page load starts.
            if (!TextUtils.isEmpty(videoURl)) {
                videoEnabledWebview.setWebUrl(videoURl);
                videoEnabledWebview.loadUrl(videoURl);
            }
        }
    }


    /**
     * Here videoURl holds embed markup, not an address: it is wrapped in an HTML page that loads
     * the Instagram embed script, with "instagram.com" as base URL. No WebViewClient is set, so
     * there is no progress bar, link interception or retry.
     */
    public static void showInstagramEmbedInWebView(String videoURl, Activity mActivity, LinearLayout linearLayoutContainer, Fragment fragment) {
        if (mActivity != null && linearLayoutContainer != null && fragment != null && videoURl != null) {
            LinearLayout linearLayoutInstaEmbed = new LinearLayout(mActivity);
            linearLayoutInstaEmbed.setLayoutParams(UiUtil.getLinearLayoutParams());
            // Left padding uses the left margin dimension; right and bottom both use the right
            // margin dimension.
            linearLayoutInstaEmbed.setPadding((int) mActivity.getResources().getDimension(R.dimen.native_desc_margin_left), 0, (int) mActivity.getResources().getDimension(R.dimen.native_desc_margin_right), (int) mActivity.getResources().getDimension(R.dimen.native_desc_margin_right));

            VideoEnabledWebview videoEnabledWebview = createEmbedWebview(mActivity, fragment);
            linearLayoutInstaEmbed.addView(videoEnabledWebview);
            linearLayoutContainer.addView(linearLayoutInstaEmbed);

            if (!TextUtils.isEmpty(videoURl)) {
                StringBuilder data = new StringBuilder();
                data.append("<!DOCTYPE html>");
                data.append("<html>" +
                        " <head> \n\n" + videoURl + "<script async src =\"https://instagram.com/embed.js\" \n" +
                        "charset=\"utf-8\"></script></html></head>");
                // Empty MIME type and encoding strings leave both to the WebView's defaults.
                videoEnabledWebview.loadDataWithBaseURL("instagram.com", data.toString(), "", "", "");
            }
        }
    }

    /**
     * Unlike showInstagramEmbedInWebView, this loads videoURl as an address. A supplied
     * InstagramView is reused; otherwise a new one is appended to mContainer.
     */
    public static void showInstagraminWebview(String videoURl, InstagramView linearLayoutContainer, Activity mActivity, LinearLayout mContainer,
                                              Fragment fragment) {
        if (mActivity != null && mContainer != null && fragment != null && videoURl != null) {
            System.out.println("showInstagraminWebview Insta Images :" + videoURl);
            if (linearLayoutContainer == null) {
                linearLayoutContainer = new InstagramView(mActivity);
                mContainer.addView(linearLayoutContainer);
            }
            VideoEnabledWebview videoEnabledWebview = createEmbedWebview(mActivity, fragment);
            linearLayoutContainer.addView(videoEnabledWebview);
            // Passing null as the listener means Twitter and Koo links are not intercepted; the
            // spinner goes into mContainer rather than into the InstagramView.
            initWebviewListeners(videoEnabledWebview, null, addProgressBar(mActivity, mContainer), mActivity);

            if (!TextUtils.isEmpty(videoURl)) {
                videoEnabledWebview.loadUrl(videoURl);
            }

        }
    }

    /**
     * Only the activity, linearLayoutSocial and the URL are checked, so linearLayoutContainer must
     * be non-null; links inside the poll are not intercepted because null is passed as the
     * listener.
     */
    public static void showPollsEmbedinWebview(String pollsURl, FrameLayout linearLayoutContainer, LinearLayout linearLayoutSocial, BaseFragment.OnInlinelinkClickListner onInlinelinkClickListner, Activity mActivity, Fragment fragment) {
        if (mActivity != null && linearLayoutSocial != null && pollsURl != null) {
            VideoEnabledWebview videoEnabledWebview = createEmbedWebview(mActivity, fragment);
            linearLayoutContainer.addView(videoEnabledWebview);
            initWebviewListeners(videoEnabledWebview, null, addProgressBar(mActivity, linearLayoutSocial), mActivity);
            if (!TextUtils.isEmpty(pollsURl)) {
                videoEnabledWebview.loadUrl(pollsURl);
            }

        }
    }


    public static void showTopAds(Context mActivity, Fragment fragment, boolean shouldShowStripAd, String iuCode) {

        // A HomeActivity locked to landscape returns here with no callback, so the ad slot is
        // neither shown nor hidden.
        if (mActivity instanceof HomeActivity) {
            if (((HomeActivity) mActivity).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                return;
            }
        }

        // A disabled feature, a caller opting out or a missing ad id all route to onStripAdFailed,
        // so the slot is hidden rather than left empty.
        if (isStripAdEnabled() && shouldShowStripAd) {
            if (getStripAdsId() != null) {
                // The loaded AdManagerAdView goes to showTopAd on the same four fragment types
                // that onStripAdFailed handles; any other fragment type drops it.
                TopAdsUtility.loadIMBannerAd(getStripAdsId(), "StripAd", iuCode,new TopAdsUtility.AdListener() {
                                @Override
                                public void loadBannerAd(AdManagerAdView publisherAdView) {
                                    if (fragment != null) {
                                        LOGD("StripAd", "Ad loaded");
                                        if (fragment instanceof NewsDetailNativeFragment) {
                                            ((NewsDetailNativeFragment) fragment).showTopAd(publisherAdView);
                                        } else if (fragment instanceof OpinionBlogNativeFragment) {
                                            ((OpinionBlogNativeFragment) fragment).showTopAd(publisherAdView);
                                        } else if (fragment instanceof CheatSheatNativeFragment) {
                                            ((CheatSheatNativeFragment) fragment).showTopAd(publisherAdView);
                                        } else if (fragment instanceof NewsDetailWebFragment) {
                                            ((NewsDetailWebFragment) fragment).showTopAd(publisherAdView);
                                        }
                                    }
                                }

                                @Override
                                public void loadBannerAdFailed() {
                                    // Failure goes through notifyStripAdFailed, which only
                                    // forwards to onStripAdFailed.
                                    notifyStripAdFailed(fragment);
                                }
                            },
                        mActivity);

            } else {
                onStripAdFailed(fragment);
            }

        } else {
            onStripAdFailed(fragment);
        }
    }

    /**
     * The widget is built into a padded wrapper first and the wrapper is appended last, so it
     * lands at the current end of the container; with any of the first three arguments null,
     * nothing is added.
     */
    public static void showTrendingWebView(Activity mActivity, LinearLayout linearLayoutContainer, BaseFragment baseFragment,String trending,String module, OnDeepLinkingInterface odli, final int nPosition, final int nDetailPosition) {
        if (mActivity != null && linearLayoutContainer != null && baseFragment != null) {
            LinearLayout linearLayout = new LinearLayout(mActivity);
            linearLayout.setLayoutParams(UiUtil.getLinearLayoutParams());
            linearLayout.setPadding((int) mActivity.getResources().getDimension(R.dimen.native_desc_margin_left), 0, (int) mActivity.getResources().getDimension(R.dimen.native_desc_margin_right), (int) mActivity.getResources().getDimension(R.dimen.trending_bottom_margin));
            TrendingDetailWidgetKt.addTrendingWidget(linearLayout, -1, trending, module, baseFragment,odli, nPosition, nDetailPosition);
            linearLayoutContainer.addView(linearLayout);
        }
    }

    /**
     * The tweet markup is wrapped in an HTML page that loads the Twitter widgets script, with
     * "twitter.com" as base URL; no spinner is used.
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void showTweetsinWebview(String tweetsURl, TweetViewContainer linearLayoutContainer, LinearLayout linearLayoutSocial, BaseFragment.OnInlinelinkClickListner onInlinelinkClickListner, Activity mActivity, Fragment fragment) {
        if (mActivity != null && linearLayoutSocial != null && fragment != null && tweetsURl != null) {
            // A supplied TweetViewContainer is reused; a new one is appended to
            // linearLayoutSocial.
            if (linearLayoutContainer == null) {
                linearLayoutContainer = new TweetViewContainer(mActivity);
                linearLayoutSocial.addView(linearLayoutContainer);
            }
            // The WebView is created even for an empty tweetsURl, but it is attached only when
            // there is markup to load.
            VideoEnabledWebview videoEnabledWebview = createEmbedWebview(mActivity, fragment);

            if (!TextUtils.isEmpty(tweetsURl)) {

                StringBuilder data = new StringBuilder();
                data.append("<!DOCTYPE html>");
                data.append("<html>" +
                        " <head> \n\n" + tweetsURl + "<script async src =\"https://platform.twitter.com/widgets.js\" \n" +
                        "charset=\"utf-8\"></script></html></head>");
                // Listeners go on before loading so that taps on Twitter or Koo links in the
                // rendered widget go to the supplied listener instead of navigating.
                initWebviewListeners(videoEnabledWebview, onInlinelinkClickListner, null, mActivity);
                videoEnabledWebview.loadDataWithBaseURL("twitter.com", data.toString(), "", "", "");
                linearLayoutContainer.addView(videoEnabledWebview);
                // The container is tagged with the embed markup, so the markup can later be read
                // back from the view.
                linearLayoutContainer.setTag(tweetsURl);
            }
        }

    }

    @SuppressWarnings("rawtypes")
    public static void showYouTubeNative(String videoURl, FragmentActivity mActivity, FragmentManager fragmentManager, LinearLayout mContainer, FrameLayout frameLayout) {
        System.out.println("showFacebookNative Youtube :" + videoURl);
        if (mActivity == null || videoURl == null || fragmentManager == null) {
            return;
        }
        // A placeholder frame is appended only when none is supplied; either way it gets a new id
        // and the matching "video_fragment" tag.
        if (frameLayout == null) {
            frameLayout = new FrameLayout(mActivity);
            frameLayout.setLayoutParams(UiUtil.getFrameLayoutParams());
            frameLayout.setBackgroundResource(R.drawable.ic_place_holder);
            mContainer.addView(frameLayout);
        }
        setContainerId(frameLayout);

        String fragmentCount = VIDEO_FRAGMENT + frameLayout.getId();
        frameLayout.setTag(fragmentCount);

    }


    /**
     * Lets the anonymous WebViewClient log under this class's tag.
     */
    public static String getLogTag() {
        return TAG;
    }

    public static void notifyStripAdFailed(Fragment newsDetailNativeFragment) {
        onStripAdFailed(newsDetailNativeFragment);
    }

    /**
     * Thin wrapper over AdUtils, so both getStripAdsId and showTopAds read the same switch.
     */
    public static boolean isStripAdEnabled() {
        return AdUtils.isStripAdsEnabled();
    }

    /**
     * Nothing happens without both an activity and a WebView. progressBar and the listener may
     * each be null; their handling is then skipped.
     */
    public static void initWebviewListeners(VideoEnabledWebview videoEnabledWebview, BaseFragment.OnInlinelinkClickListner onInlinelinkClickListner, ProgressBar progressBar, Activity mActivity) {

        if (mActivity != null && videoEnabledWebview != null) {
            videoEnabledWebview.setWebViewClient(new WebViewClient() {
                // Hides the spinner once a page finishes; retry reloads pass through here and
                // onPageStarted again.
                public void onPageFinished(WebView view, String url) {
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                    super.onPageFinished(view, url);
                }

                // Shows the spinner again when a new load begins, including reloads after errors.
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    if (progressBar != null) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    super.onPageStarted(view, url, favicon);
                }

                // From API 24 the platform calls this request-based overload; the String overload
                // below holds the same rule for older versions.
                @TargetApi(Build.VERSION_CODES.N)
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    String url = String.valueOf(request.getUrl());


                    // Substring match anywhere in the URL, for Twitter and Koo hosts with or
                    // without "www". Returning true stops the WebView from navigating and hands
                    // the URL to the listener.
                    if ((onInlinelinkClickListner != null) && (url.contains("https://www.twitter.com") || url.contains("https://twitter.com")
                            || url.contains("https://www.kooapp.com") || url.contains("https://kooapp.com"))) {
                        LOGD(getLogTag(), "Inline linkClicked");
                        onInlinelinkClickListner.onEmbedLinkClicked(url);
                        return true;
                    }

                    // Every other URL, and every URL when no listener was given, loads inside the
                    // WebView itself.
                    return false;

                }

                // Reloads the page on error, up to three times
                @Override
                public void onReceivedError(WebView webView, int errorCode,
                                            String description, String failingUrl) {
                    super.onReceivedError(webView, errorCode, description, failingUrl);
                    LOGD("Webview Error", "Reload Webview");

                    // The retry count lives on the VideoEnabledWebview, so it persists across
                    // reloads: after three reloads further errors only log. A plain WebView is
                    // never reloaded.
                    if (webView != null && webView instanceof VideoEnabledWebview) {
                        if ((((VideoEnabledWebview) webView)).getRefreshCount() < 3) {
                            (((VideoEnabledWebview) webView)).incrementRefreshCount();
                            webView.reload();
                        } else {
                            LOGD("Webview Error", "End of max retries");
                        }

                    }

                }


                // Pre-API-24 path with the same matching and return rule as the request-based
                // overload above.
                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                    if ((onInlinelinkClickListner != null)  && (url.contains("https://www.twitter.com") || url.contains("https://twitter.com")
                            || url.contains("https://www.kooapp.com") || url.contains("https://kooapp.com"))) {
                        LOGD(getLogTag(), "Inline linkClicked");
                        onInlinelinkClickListner.onEmbedLinkClicked(url);
                        return true;
                    }
                    return false;
                }

                // From API 23 this overload also fires for failed subresources, not only the main
                // page, and each call counts toward the three reloads.
                @TargetApi(Build.VERSION_CODES.M)
                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

                    // Forwards to this client's String-based overload, not to super, so both error
                    // paths share one retry counter.
                    onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());

                }
            });

        }
    }

}
