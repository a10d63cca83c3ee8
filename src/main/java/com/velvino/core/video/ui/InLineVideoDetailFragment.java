/*
 * Shows one video inline: it reads the video's details from the fragment arguments, or downloads
 * them first when it is opened from a deep link, then plays the video. When a Cast session is
 * connected it casts the video and shows a cast screen; otherwise it adds a child VideoFragment to
 * the video container. The m-prefixed fields are the shared state: loadArguments fills them,
 * onVideoAvailable overwrites them after a download, and addVideoPlayer, getMediaInfo and
 * shareVideo read them. Playback can start from onCreate, before onCreateView has inflated the
 * layout, so it depends on the attached flag that onAttach sets earlier.
 */
package com.velvino.core.video.ui;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.velvino.core.R;
import com.velvino.core.ads.util.AdUtils;
import com.velvino.core.config.manager.ConfigManager;
import com.velvino.core.inline.io.InlineLinkManager;
import com.velvino.core.io.NewsManager;
import com.velvino.core.livetv.ui.CastScreenFragment;
import com.velvino.core.share.ShareItem;
import com.velvino.core.ui.BaseFragment;
import com.velvino.core.ui.ChromecastPlayFragment;
import com.velvino.core.ui.uiUtil.ShareUtil;
import com.velvino.core.utils.ApplicationUtils;
import com.velvino.core.utils.ChromecastUtil;
import com.velvino.core.utils.CrashlyticsHandler;
import com.velvino.core.utils.LogUtils;
import com.velvino.core.utils.UiUtil;
import com.velvino.core.utils.UrlUtils;
import com.velvino.core.video.dto.VideoItem;
import com.velvino.core.video.dto.Videos;
import com.velvino.core.video.videoplayerutil.VideoFragment;
import com.velvino.core.video.videoplayerutil.ima.player.Video;

/**
 * Implements the video-item listener so that NewsManager can pass the downloaded Videos back
 * through onVideoAvailable.
 */
public class InLineVideoDetailFragment extends ChromecastPlayFragment implements BaseFragment.OnVideoItemAvailbleListener {
    /**
     * Argument keys read by loadArguments; that method also reads literal keys such as
     * "video_channel_name" and "deep_link_url" that have no constant here.
     */
    public static final String VIDEO_PLAY_URL = "video_item_path";
    public static final String VIDEO_IMAGE = "video_item_image";
    public static final String VIDEO_TITLE = "video_item_title";
    public static final String VIDEO_DESCRIPTION = "video_item_desc";
    public static final String VIDEO_LINK = "video_item_link";
    public static final String VIDEO_ID = "video_item_id";
    public static final String VIDEO_PUBDATE = "video_item_pubdate";
    public static final String VIDEO_DURATION = "video_item_duration";
    public static final String VIDEO_SECTION = "video_section";
    public static final String VIDEO_CHANNEL_ID = "video_channel_id";
    public static final String VIDEO_CONTENT_TYPE = "video_content_type";
    public static final String VIDEO_SHOW_TYPE = "video_show_type";
    public static final String VIDEO_SHOW_ADS = "video_show_ads";
    public static final String IS_FROM_SEARCH = "is_from_search";

    /**
     * Holds the last VideoFragment built by addVideoPlayer; it is not cleared when a cast screen
     * replaces the player.
     */
    private Fragment fragment;
    /**
     * Stays null until initViews runs, which is why clearAdsContainer checks it before use.
     */
    private LinearLayout mAdsLayotContaner;
    private String mVideoPlayUrl, mVideoDescription, mVideoImage, mVideoPubDate,
            mVideoDuration, mVideoWeblink, mVideoChannelId, mVideoContentType, mVideoShowType;
    /**
     * mNodeType and mChannel1 come only from the arguments; onVideoAvailable never overwrites
     * them, so shareVideo always sees the values passed in.
     */
    public String mVideoTitle, mVideoId, mNodeType, mChannel1;
    private String mShowAds;

    /**
     * mSeekTime comes from "video_seek_time" and is used both for direct playback and after a
     * download; mTotaltime is read but not used here.
     */
    private long mTotaltime, mSeekTime;
    private boolean mIsViewShown;

    /**
     * Set in onCreate from the ad configuration; bannerAdsId stays null when banner ads are off.
     */
    public boolean isBannerAdsEnabled;

    public String bannerAdsId;
    protected PopupWindow window;
    /**
     * Gates addVideoPlayer, so a download that finishes after onDetach adds no player.
     */
    private boolean bIsFragmentAttached;
    private final String LIVE_STREAM = "m3u8";

    @Override
    public void onAttach(Activity activity) {
        // onAttach runs before onCreate, so the flag is already true when loadArguments may call
        // playVideo.
        super.onAttach(activity);
        bIsFragmentAttached = true;

    }

    @Override
    public void onDetach() {
        super.onDetach();
        bIsFragmentAttached = false;
        LogUtils.LOGD("Video", "Detached");
    }

    public static Fragment getInstance(String videoTitle,
                                       String videoDesc, String videoPlayUrl, String webLInkUrl) {
        // Sets only the title, description, play URL and link. With no deep-link flags,
        // loadArguments plays at once, and the seek time defaults to 0 because getLong returns 0
        // for a missing key.
        Fragment fragment = new InLineVideoDetailFragment();
        Bundle args = new Bundle();
        args.putString(VIDEO_TITLE, videoTitle);
        args.putString(VIDEO_DESCRIPTION, videoDesc);
        args.putString(VIDEO_PLAY_URL, videoPlayUrl);
        args.putString(VIDEO_LINK, webLInkUrl);
        fragment.setArguments(args);
        return fragment;
    }

    public static Fragment getInstance(Bundle args) {
        // The bundle is used as given, so the caller must supply the keys that loadArguments
        // reads.
        Fragment fragment = new InLineVideoDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void addCastScreen() {

    }

    @Override
    public void hideCastOptionFromOptionMenu() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the ad settings first because loadArguments may start playback in this same call.
        isBannerAdsEnabled = AdUtils.isVideoDetailBannerAdsEnable();
        if (isBannerAdsEnabled) {
            bannerAdsId = AdUtils.getVideoDetailBannerAdsId();
        }
        loadArguments();
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Reads the video details from the arguments, then either fetches the video item or starts playback.
     */
    public final void loadArguments() {
        final Bundle bundle = getArguments();
        // With no arguments, every field stays null and nothing is played or downloaded.
        if (bundle == null) {
            return;
        }
        mChannel1 = bundle.getString("video_channel_name");
        mNodeType = bundle.getString("video_node_type");
        mVideoTitle = bundle.getString(VIDEO_TITLE);
        mVideoDescription = bundle.getString(VIDEO_DESCRIPTION);
        mVideoPlayUrl = bundle.getString(VIDEO_PLAY_URL);
        mVideoImage = bundle.getString(VIDEO_IMAGE);
        mVideoWeblink = bundle.getString(VIDEO_LINK);
        mVideoId = bundle.getString(VIDEO_ID);
        mVideoPubDate = bundle.getString(VIDEO_PUBDATE);
        mVideoDuration = bundle.getString(VIDEO_DURATION);
        bundle.getString(VIDEO_SECTION);
        mVideoChannelId = bundle.getString(VIDEO_CHANNEL_ID);
        mVideoContentType = bundle.getString(VIDEO_CONTENT_TYPE);
        mVideoShowType = bundle.getString(VIDEO_SHOW_TYPE);
        mShowAds = bundle.getString(VIDEO_SHOW_ADS);
        // A missing key yields 0, so playback then starts from the beginning.
        mTotaltime = bundle.getLong("video_total_time");
        mSeekTime = bundle.getLong("video_seek_time");

        boolean isDeeplinkURl = bundle.getBoolean("is_deeplink_url");

        // There are three paths. With "is_deeplink_url" set, the item is fetched from
        // "deep_link_url". With "from_deeplink" set, a URL is built from the video id. Otherwise
        // playback starts directly from the argument fields.
        if (isDeeplinkURl) {
            downloadVideoItemData(getArguments().getString("deep_link_url"));
        } else {
            if (bundle.getBoolean("from_deeplink")) {
                downloadVideoItemData(UrlUtils.getVideoUrl(mVideoId, getActivity()));
            } else {
                playVideo(mSeekTime);
            }
        }

    }

    public final void downloadVideoItemData(String videoNewsUrl) {
        // A successful response reaches onVideoAvailable, because this fragment is passed as the
        // listener.
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (error != null && error.networkResponse != null) {

                    int statusCode = error.networkResponse.statusCode;

                    // Follow the redirect target when the server answers with a redirect
                    if (InlineLinkManager.getNewsInstance().isUrlRedirected(statusCode)) {
                        String newURL = error.networkResponse.headers.get("Location");
                        LogUtils.LOGD(TAG, "Location: " + newURL);
                        downloadVideoItemData(newURL);
                    } else {
                        // This failure branch shows the toast without checking the activity,
                        // unlike the branch below.
                        UiUtil.showToastS("Not able to fetch video.");
                    }

                } else {
                    // Errors without a network response, such as timeouts, show a toast only while
                    // an activity is present.
                    if (getActivity() != null) {
                        UiUtil.showToastS("Not able to fetch video.");
                    }
                }

            }
        };
        NewsManager.getInstance().downloadVideoItem(getActivity(), videoNewsUrl, this, errorListener, false, null);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_video_inline_detail, container, false);
        // Only looks up the ad container; the player is added to R.id.video_container by
        // addVideoPlayer, not here.
        initViews(v);
        return v;
    }

    public void initViews(View view) {
        FrameLayout videoContainerLayout = view.findViewById(R.id.media_container);
        mAdsLayotContaner = view.findViewById(R.id.top_ads_layout);

    }

    public final void addVideoPlayer(long seekTime) {
        // Does nothing when detached. playVideo has already checked that mVideoPlayUrl is not
        // empty before calling this.
        if (bIsFragmentAttached) {
            LogUtils.LOGE("Video", "attached");
            String videoAdURL = AdUtils.getVideoPreRollAdId();
            FragmentManager fragmentManager = getChildFragmentManager();
            // Adds a player only when the container is empty, so repeated playVideo calls do not
            // stack players.
            if (fragmentManager.findFragmentById(R.id.video_container) == null) {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                String defaultWebCheckUrls = ConfigManager.getInstance().getDefaultWebUrl();
                // A URL containing "m3u8" anywhere is treated as a live HLS stream, and the
                // boolean after seekTime is then true. Any other URL is played as MP4 with false.
                if (mVideoPlayUrl.contains(LIVE_STREAM)) {
                    // mShowAds equal to "0" passes an empty ad URL, which suppresses the pre-roll.
                    // Null, empty or any other value, such as "1", passes the configured pre-roll
                    // id.
                    if (!TextUtils.isEmpty(mShowAds) && mShowAds.equals("0")) {
                        fragment = VideoFragment.newInstance(mVideoPlayUrl, "", Video.VideoType.HLS,
                                mVideoTitle,
                                mVideoTitle, mVideoId, mVideoChannelId, mVideoContentType, mVideoShowType,
                                mVideoImage, seekTime, true, "", false, "Inline Detail", false,
                                false, false, false,
                                "", "", "Inline Player", "",
                                0, defaultWebCheckUrls);
                    } else {
                        fragment = VideoFragment.newInstance(mVideoPlayUrl, videoAdURL, Video.VideoType.HLS,
                                mVideoTitle,
                                mVideoTitle, mVideoId, mVideoChannelId, mVideoContentType, mVideoShowType,
                                mVideoImage, seekTime, true, "", false, "Inline Detail", false,
                                false, false, false,
                                "", "", "Inline Player", "",
                                0, defaultWebCheckUrls);
                    }

                } else {
                    if (!TextUtils.isEmpty(mShowAds) && mShowAds.equals("0")) {
                        fragment = VideoFragment.newInstance(mVideoPlayUrl, "", Video.VideoType.MP4,
                                mVideoTitle,
                                mVideoTitle, mVideoId, mVideoChannelId, mVideoContentType, mVideoShowType,
                                mVideoImage, seekTime, false, "", false, "Inline Detail", false,
                                false, false, false,
                                "", "", "Inline Player", "",
                                0, defaultWebCheckUrls);
                    } else {
                        fragment = VideoFragment.newInstance(mVideoPlayUrl, videoAdURL, Video.VideoType.MP4,
                                mVideoTitle,
                                mVideoTitle, mVideoId, mVideoChannelId, mVideoContentType, mVideoShowType,
                                mVideoImage, seekTime, false, "", false, "Inline Detail", false,
                                false, false, false,
                                "", "", "Inline Player", "",
                                0, defaultWebCheckUrls);
                    }

                }
                fragmentTransaction.add(R.id.video_container, fragment);
                // Allows state loss, so a call made after the state is saved does not throw.
                fragmentTransaction.commitAllowingStateLoss();
            }
        }

    }

    @Override
    public void onVideoAvailable(Videos videos, boolean isFeedFromCache, FrameLayout videoCardlayout) {
        // Only the first item is used. A null or empty list leaves the fields unchanged and shows
        // no error.
        if (videos != null && videos.getVideoList() != null && !videos.getVideoList().isEmpty()) {
            VideoItem mVideoItem = videos.getVideoList().get(0);
            mVideoPlayUrl = mVideoItem.mediaFilePath;
            mVideoTitle = mVideoItem.getVideoTitle();
            mVideoDescription = mVideoItem.getVideoDescription();
            mVideoWeblink = mVideoItem.link;
            mVideoPubDate = mVideoItem.pubDate;
            mVideoDuration = mVideoItem.media_duration;
            mVideoId = mVideoItem.id;
            mVideoChannelId = mVideoItem.getMediaChannel();
            mVideoContentType = mVideoItem.getMediaContentType();
            mVideoShowType = mVideoItem.getMediaShow();
            mVideoImage = mVideoItem.media_fullImage;
            // Uses the seek time from the arguments, not a position reported by a player.
            playVideo(mSeekTime);
        }
    }

    public final void playVideo(long seekTime) {
        try {

            // An empty play URL makes this a no-op, for example when a download has not yet
            // returned.
            if (!TextUtils.isEmpty(mVideoPlayUrl)) {
                boolean isAppConnectedtoChromecast = isAppConnectedToCastDevice();
                if (isAppConnectedtoChromecast) {
                    // When casting, playback is sent to the remote device and the container gets a
                    // cast screen instead of a local player.
                    playVideoRemote();
                    addCastScreenFragment();
                } else {
                    addVideoPlayer(seekTime);
                }
            }

        } catch (Exception e) {

            // Any exception from either path is logged and swallowed, so the caller never sees it.
            CrashlyticsHandler.Companion.getInstance().logCrash(e + "in Catch block");
        }
    }

    public void releaseVideoPlayer() {
        FragmentManager fragmentManager = getChildFragmentManager();
        Fragment videoFragment = fragmentManager.findFragmentById(R.id.video_container);
        // Only a VideoFragment is released; a cast screen in the container is left alone.
        if (videoFragment != null && videoFragment instanceof VideoFragment) {
            ((VideoFragment) videoFragment).releasePlayer();
        }
    }

    public void setScreenName() {

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.detail_menu_video, menu);

        // Each item is null-checked before it is toggled, so the menu resource may omit any of
        // them. Only share ends up visible.
        if (menu.findItem(R.id.menu_quality) != null)
            menu.findItem(R.id.menu_quality).setVisible(false);
        if (menu.findItem(R.id.pip) != null)
            menu.findItem(R.id.pip).setVisible(false);
        if (menu.findItem(R.id.live_tv_menu_share) != null)
            menu.findItem(R.id.live_tv_menu_share).setVisible(true);

        if (menu.findItem(R.id.menu_item_video_fav) != null)
            menu.findItem(R.id.menu_item_video_fav).setVisible(false);

        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    public MediaInfo getMediaInfo() {
        // The image URL is passed for both image arguments.
        return ChromecastUtil.createMediaInfo(mVideoPlayUrl, mVideoTitle, mVideoDescription, mVideoImage, mVideoImage);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    /** True while a Cast session is connected; false when the Cast framework is unavailable. */
    private boolean isAppConnectedToCastDevice() {
        try {
            // requireContext throws when the fragment is detached; the catch below turns that into
            // false as well.
            CastSession session = CastContext.getSharedInstance(requireContext().getApplicationContext())
                    .getSessionManager().getCurrentCastSession();
            return session != null && session.isConnected();
        } catch (Exception e) {
            return false;
        }
    }

    public final void addCastScreenFragment() {

        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Uses replace rather than add so that any local player already in the container is
        // removed, with the video image shown instead.
        fragmentTransaction.replace(R.id.video_container, CastScreenFragment.Companion.newInstance(mVideoImage));
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();

    }


    public String getVideoTitle() {
        return mVideoTitle;
    }

    public final String getVideoPathUrl() {
        return mVideoWeblink;
    }

    public final String getVideoDescription() {
        return mVideoDescription;
    }


    @Override
    public void onPause() {
        super.onPause();
        // The ad container is cleared only when picture-in-picture is enabled; otherwise the ads
        // stay in place.
        if (getActivity() != null) {
            if (ApplicationUtils.pipEnabled(getActivity())) {

                clearAdsContainer();
                mIsViewShown = false;
            }
        }

    }

    public final void clearAdsContainer() {
        // Removing the views and hiding the container leaves no empty space behind.
        if (mAdsLayotContaner != null) {
            mAdsLayotContaner.removeAllViews();
            mAdsLayotContaner.setVisibility(View.GONE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Records whether a view exists rather than the visibility value passed in.
        mIsViewShown = (getView() != null);
    }

    @Override
    public int getSeekPosition() {
        // Always reports 0 regardless of playback progress.
        return 0;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        switch (item.getItemId()) {

            case R.id.pip:
                // The picture-in-picture item is consumed without any action; it is also hidden in
                // onCreateOptionsMenu.
                return true;

            case R.id.live_tv_menu_share:
                shareVideo();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    public final void shareVideo() {
        // The share link is decoded and then stripped of HTML, and the title is stripped of HTML.
        // Empty values are left unset on the ShareItem.
        ShareItem shareItem = new ShareItem();
        String newsTit = getVideoTitle();
        String newsLink = getVideoPathUrl();
        String itemDesc = getVideoDescription();

        if (!TextUtils.isEmpty(newsLink))
            shareItem.link = Html.fromHtml(ApplicationUtils.decodeString(newsLink)).toString();
        if (!TextUtils.isEmpty(newsTit))
            shareItem.title = Html.fromHtml(newsTit).toString();
        /*Scenario for Live TV banner/Row*/
        if (!TextUtils.isEmpty(mVideoPlayUrl) && mVideoPlayUrl.contains("m3u8") && !TextUtils.isEmpty(mNodeType) && !mNodeType.equals("-")) {
            // For an "m3u8" URL with a node type other than "-", itemType is "player" only when
            // the node type contains "livetv". For example, "livetv_row" gives "player", while
            // "news" leaves itemType unset. Any other case gets "video".
            if (mNodeType.contains("livetv")) {
                shareItem.itemType = "player";
            }
        } else {
            shareItem.itemType = "video";
        }
        shareItem.desc = itemDesc;
        shareItem.itemID = getVideoId();
        /*Scenario for Live TV banner/Row*/
        if (!TextUtils.isEmpty(mVideoPlayUrl) && mVideoPlayUrl.contains("m3u8") && !TextUtils.isEmpty(mChannel1)) {
            shareItem.category = mChannel1;
        } else {
            shareItem.category = "video";
        }
        ShareUtil.shareVideoPLayItem(getActivity(), shareItem);
    }

    /**
     * Returns the id from the arguments, or the downloaded item's id once onVideoAvailable has
     * run.
     */
    public String getVideoId() {
        return mVideoId;
    }

}
