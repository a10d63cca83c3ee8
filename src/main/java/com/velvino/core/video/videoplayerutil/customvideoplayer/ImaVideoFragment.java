/*
 * Hosts an IMA-backed video player inside a frame container, with an optional tap-to-play poster
 * and a mute toggle. newInstance packs the playback settings into arguments, and onCreate copies
 * them back into fields. onViewCreated then wires the views and calls createImaPlayer, which
 * builds the ImaPlayer with or without DAI settings and registers this fragment as its fullscreen,
 * native-playback, GA and error listener. Lifecycle callbacks seek, resume, pause and release the
 * player; the pause, stop and release paths first capture position and duration and call
 * saveWatchHistory. That method keeps a continue-watching list in preferences for the "Video -
 * Detail" context only.
 */
package com.velvino.core.video.videoplayerutil.customvideoplayer;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.libraries.mediaframework.exoplayerextensions.Video;
import com.google.android.libraries.mediaframework.layeredvideo.ImaPlaybackController;
import com.velvino.core.NdtvApplication;
import com.velvino.core.R;
import com.velvino.core.analytics.GAAnalyticsHandler;
import com.velvino.core.config.manager.ConfigManager;
import com.velvino.core.config.model.NewsItems;
import com.velvino.core.livetv.ui.LiveTvPlayFragment;
import com.velvino.core.ui.BackgroundVideoItem;
import com.velvino.core.ui.BaseFragment;
import com.velvino.core.utils.ApplicationUtils;
import com.velvino.core.utils.LogUtils;
import com.velvino.core.utils.PreferencesManager;
import com.velvino.core.utils.UiUtil;

import java.util.List;
import java.util.Objects;

public class ImaVideoFragment extends Fragment implements ImaPlaybackController.FullscreenCallback,
        BaseFragment.OnGAEventListener,
        BaseFragment.OnExoPlayerErrorListener,
        BaseFragment.OnNativeVidoePlaybackListener,
        View.OnClickListener,
        ImaPlaybackController.InlineFullscreenCallback {

    /**
     * Set to true when saveWatchHistory drops a fully watched entry; being static, it is shared by
     * every instance and is never reset in this class.
     */
    public static boolean isDeleted;
    /**
     * Id of the last video that saveWatchHistory removed for being fully watched; written together
     * with isDeleted.
     */
    public static String sVideoId = "";
    public ImaPlayer mImaPlayer;
    public FrameLayout mVideoContainer;
    public ProgressBar mProgressIndicator;
    public String mAdUrl;
    public String mVideoUrl;
    public Video.VideoType mType;
    /**
     * Start position taken from the "seektime" argument; onResume seeks to it once when it is
     * above zero, then zeroes it so later resumes don't jump back.
     */
    public long mSeekTime;
    public boolean mIsAlreadyTagged;
    public String mChannelName;
    public String mVideoTitle;
    public String mVideoId;
    public String mVideoChannelId;
    public String mVideoContentType;
    public String mVideoShowType;
    public String mVideoImage;
    /**
     * Changed only through setUserPaused; while true, handleFragmentResume skips resuming
     * playback.
     */
    public boolean bIsUserPaused;
    public boolean bIsVideoPaused;
    /**
     * Passed to the player together with isDaiEnabled only when it is non-empty, the user is not
     * subscribed and the type is not mp4; otherwise createImaPlayer passes false and an empty key.
     */
    public String mDaiAssestKEy;
    public boolean isDaiEnabled;
    public boolean isPipMenuClicked;
    public boolean isFanEnabled;
    public ImageButton mUnmuteBtn;
    public boolean mShowMuteUnMute;
    public FrameLayout mTempImageLAyout;
    /**
     * Names the playback context and is compared case-insensitively with "Embed", "Live TV",
     * "Video - Detail" and "Inline Detail" to pick the autoplay, mute-button and history
     * behaviour; onCreate replaces this empty default with the argument value.
     */
    public String mGAVideoTAGKey = "";

    // Variable to hold current & total duration of individual video
    public long mCurrentDuration, mTotalDuration;

    /**
     * bundle the arguments and create instance of fragment
     *
     * @param mAdUrl          Advertising url defined to load AD before load content video.
     * @param mVideoUrl       Url the mp4 or DASH/HLS to play in ExoPlayer.
     * @param lastSeekTime    Seektime to seek content video on create video player from last saved time
     * @return ImaVideoFragment instance
     */
    public static ImaVideoFragment newInstance(String mVideoUrl, String mAdUrl, Video.VideoType videoType,
                                               String channelName, String mVideoTitle,
                                               String mVideoId, String mVideoCHannelId,
                                               final String videoContenetType, String videoQuality,
                                               String videoImage, long lastSeekTime, boolean isDaiCallBackEnabled,
                                               String daiAssetkey, boolean isPipMenuClicked, boolean isFanEnabled, boolean isShowMuteUnMute, String GA_TAG_NAME) {
        // Each key written here must match the key onCreate reads; videoQuality goes under
        // "video_show_type" and comes back as mVideoShowType. Because these are fragment
        // arguments, the values are available again when the system recreates the fragment.
        Bundle bundle = new Bundle();
        bundle.putString("play_url", mVideoUrl);
        bundle.putString("pre_roll_ad_id", mAdUrl);
        bundle.putSerializable("Type", videoType);
        bundle.putString("video_title", mVideoTitle);
        bundle.putString("video_id", mVideoId);
        bundle.putString(LiveTvPlayFragment.LIVETV_CHANNEL_NAME, channelName);
        bundle.putString("video_channel_id", mVideoCHannelId);
        bundle.putString("video_content_type", videoContenetType);
        bundle.putString("video_show_type", videoQuality);
        bundle.putString("video_image", videoImage);
        bundle.putBoolean("isDai_enabled", isDaiCallBackEnabled);
        bundle.putLong("seektime", lastSeekTime);
        bundle.putBoolean("pipMenuClick", isPipMenuClicked);
        bundle.putString("daiAssest_Key", daiAssetkey);
        bundle.putBoolean("isFan_enabled", isFanEnabled);
        bundle.putBoolean("SHOW_MUTE_UNMUTE", isShowMuteUnMute);
        bundle.putString("GA_VIDEO_TAG", GA_TAG_NAME);
        ImaVideoFragment mImaVideoFragment = new ImaVideoFragment();
        mImaVideoFragment.setArguments(bundle);
        return mImaVideoFragment;
    }

    /**
     * Forwards to the player and does nothing before createImaPlayer has run.
     */
    public void toggleOrientation(boolean shouldEnterFullscreen, boolean isConfigChange) {
        if (mImaPlayer != null) {
            mImaPlayer.toggleOrientation(shouldEnterFullscreen, isConfigChange);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onClick(View view) {
        // The poster's play button hides the poster and resumes playback. In the Embed context
        // with autoplay off, the user started playback explicitly, so the videos are unmuted and
        // the mute button stays hidden; with autoplay on, the mute button is shown instead.
        switch (view.getId()) {
            case R.id.video_btn:
                mTempImageLAyout.setVisibility(View.GONE);
                mImaPlayer.resume();
                if (mGAVideoTAGKey.equalsIgnoreCase("Embed") && !PreferencesManager.getInstance(getActivity()).getAutoplay()) {
                    mUnmuteBtn.setVisibility(View.GONE);
                    ApplicationUtils.unmuteVideos(getContext(), mImaPlayer.getSimpleVideoPlayer(), mImaPlayer.getSimpleVideoAdPlayer());
                } else if (mGAVideoTAGKey.equalsIgnoreCase("Embed") && PreferencesManager.getInstance(getActivity()).getAutoplay()) {
                    mUnmuteBtn.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.id_ib_unmute:
                System.out.println("Mute Unmute  ..  . . .. . ");
                // The button's tag holds the drawable id it currently shows. onViewCreated sets
                // the image without a tag, so the first tap reads 0 and unmutes; for example, tap
                // one shows the volume-up icon and unmutes, and tap two finds volume-up and mutes
                // again.
                int resID = (mUnmuteBtn.getTag() != null) ? (Integer) mUnmuteBtn.getTag() : 0;
                if (resID != R.drawable.ic_volume_up_black_24dp) {
                    mUnmuteBtn.setImageResource(R.drawable.ic_volume_up_black_24dp);
                    mUnmuteBtn.setTag(R.drawable.ic_volume_up_black_24dp);
                    ApplicationUtils.unmuteVideos(getContext(), mImaPlayer.getSimpleVideoPlayer(), mImaPlayer.getSimpleVideoAdPlayer());
                } else {
                    mUnmuteBtn.setImageResource(R.drawable.ic_volume_off_black_24dp);
                    mUnmuteBtn.setTag(R.drawable.ic_volume_off_black_24dp);
                    ApplicationUtils.muteVideos(getContext(), mImaPlayer.getSimpleVideoPlayer(), mImaPlayer.getSimpleVideoAdPlayer());
                }
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Retriving Bundle Agrument
        mAdUrl = getArguments().getString("pre_roll_ad_id");
        mVideoUrl = getArguments().getString("play_url");
        mType = (Video.VideoType) getArguments().getSerializable("Type");
        mChannelName = getArguments().getString(LiveTvPlayFragment.LIVETV_CHANNEL_NAME);
        mVideoTitle = getArguments().getString("video_title");
        mVideoId = getArguments().getString("video_id");
        mVideoChannelId = getArguments().getString("video_channel_id");
        mVideoContentType = getArguments().getString("video_content_type");
        mVideoShowType = getArguments().getString("video_show_type");
        mVideoImage = getArguments().getString("video_image");
        isDaiEnabled = getArguments().getBoolean("isDai_enabled");
        isFanEnabled = getArguments().getBoolean("isFan_enabled");
        mSeekTime = getArguments().getLong("seektime");
        mDaiAssestKEy = getArguments().getString("daiAssest_Key");
        isPipMenuClicked = getArguments().getBoolean("pipMenuClick");
        mShowMuteUnMute = getArguments().getBoolean("SHOW_MUTE_UNMUTE");
        mGAVideoTAGKey = getArguments().getString("GA_VIDEO_TAG");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_ima_video, null, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Saves history and releases the player before the quit event is sent. Subscribed users
        // get a " - Premium" suffix on the category, so "Embed" becomes "Embed - Premium", and the
        // label joins id and title with " - ".
        releaseVideoPlayer();
        String categoryName = mGAVideoTAGKey;
        if (PreferencesManager.getInstance(getActivity()).getIsSubscribedUser()) {
            categoryName = mGAVideoTAGKey + " - Premium";
        }
        GAAnalyticsHandler.INSTANCE.playPauseVideoEvents(getActivity(), categoryName, "Quit", mVideoId + " - " + mVideoTitle, "quit");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Saving and releasing here happens before the player's views go away with the fragment
        // view; onDestroy calls releaseVideoPlayer again afterwards.
        releaseVideoPlayer();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releases the player again on detach if an instance is still referenced.
        if (mImaPlayer != null)
            mImaPlayer.release();
    }


    @Override
    public void onError() {
        // On a player error the player is rebuilt for the same URL with autoPlay false, replacing
        // and releasing the failed instance.
        createImaPlayer(false, mVideoUrl);
    }

    @Override
    public void onPause() {
        super.onPause();
        // When picture-in-picture is enabled in config, playback continues through onPause;
        // otherwise the position is saved and the player paused.
        if (!ConfigManager.getInstance().isPipEnabled) {
            pauseAndSave();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers this fragment's tag as the current video fragment in UiUtil each time it
        // resumes.
        UiUtil.setCurrentVideoFragmentTag(this.getTag());
        if (mImaPlayer != null) {
            // A pending seek takes priority: the player seeks and the stored time is cleared,
            // without calling resume in that branch. Otherwise playback resumes only for Live TV,
            // Video - Detail and Inline Detail, or when the autoplay preference is on.
            if (mSeekTime > 0) {
                mImaPlayer.seekTo(mSeekTime);
                mSeekTime = 0;
            } else if (mGAVideoTAGKey.equalsIgnoreCase("Live TV") || mGAVideoTAGKey.equalsIgnoreCase("Video - Detail") || mGAVideoTAGKey.equalsIgnoreCase("Inline Detail") || PreferencesManager.getInstance(getActivity()).getAutoplay())
                mImaPlayer.resume();
            bIsVideoPaused = false;
        }
    }

    /**
     * Reads position and duration before pausing, then saves history, pauses, gives up audio focus
     * and marks the video paused; without a content player only the pause part runs.
     */
    private void pauseAndSave() {
        if (mImaPlayer != null) {
            if (mImaPlayer.contentPlayer != null) {
                mCurrentDuration = mImaPlayer.contentPlayer.getCurrentPosition();
                mTotalDuration = mImaPlayer.contentPlayer.getDuration();
                saveWatchHistory();
            }
        }

        if (mImaPlayer != null) {
            mImaPlayer.pause();
            mImaPlayer.releaseAudioFocus();
            bIsVideoPaused = true;
        }
    }

    //Saving watch history in Shared Prefernce
    private void saveWatchHistory() {
        // Only the "Video - Detail" context records or removes continue-watching entries; all
        // other contexts leave preferences untouched.
        if (mGAVideoTAGKey.equalsIgnoreCase("Video - Detail")) {
            List<NewsItems> newsItemsList = PreferencesManager.getInstance(getActivity()).loadSharedPreferencesLogList();
            System.out.println("***** Pref size - ---" + newsItemsList.size());

            // Trims the oldest entry once the list holds ten or more. This happens before the
            // existence check, so even updating a video already in the list drops the head entry.
            if (newsItemsList.size() >= 10) {
                newsItemsList.remove(0);
            }
            // Ids that are empty or "-" are never added or updated.
            if (!TextUtils.isEmpty(mVideoId) && !mVideoId.equalsIgnoreCase("-")) {
                if (newsItemsList.size() > 0) {
                    boolean isVideoExist = false;
                    // Scans for an entry whose videoIdCW matches case-insensitively; with a known
                    // position it refreshes position, duration, metadata and timestamp, writes the
                    // list back and stops at the first match.
                    for (int i = 0; i < newsItemsList.size(); i++) {
                        NewsItems item = newsItemsList.get(i);
                        if (item.videoIdCW.equalsIgnoreCase(mVideoId)) {
                            if (mCurrentDuration != -1) {
                                if (mImaPlayer != null && mImaPlayer.contentPlayer != null) {
                                    item.setSeekPosition(mImaPlayer.contentPlayer.getCurrentPosition());
                                    item.setTotalVideoTime(mImaPlayer.contentPlayer.getDuration());
                                    item.type = "video";
                                    item.id = mVideoId;
                                    item.media_fullImage = mVideoImage;
                                    item.title = mVideoTitle;
                                    item.applink = "ndtv://category=videos&subcategory=featured&id=" + mVideoId;
                                    item.continueWatchingExpiryTime = System.currentTimeMillis();
                                    isVideoExist = true;
                                    newsItemsList.set(i, item);
                                    PreferencesManager.getInstance(getActivity()).saveSharedPreferencesLogList(newsItemsList);
                                    break;
                                }
                            }
                        }
                    }
                    // A new entry is added only when the position is known and is not exactly the
                    // duration. For example, 30000 of 120000 ms is added, while 120000 of 120000
                    // ms is skipped.
                    if (!isVideoExist) {
                        if (mCurrentDuration != -1 && mCurrentDuration != mTotalDuration) {
                            if (mImaPlayer != null && mImaPlayer.contentPlayer != null) {
                                NewsItems item = new NewsItems();
                                item.type = "video";
                                item.id = mVideoId;
                                item.setVideoId(mVideoId);
                                item.setSeekPosition(mImaPlayer.contentPlayer.getCurrentPosition());
                                item.setTotalVideoTime(mImaPlayer.contentPlayer.getDuration());
                                item.media_fullImage = mVideoImage;
                                item.title = mVideoTitle;
                                item.applink = "ndtv://category=videos&subcategory=featured&id=" + mVideoId;
                                item.continueWatchingExpiryTime = System.currentTimeMillis();
                                newsItemsList.add(item);
                                PreferencesManager.getInstance(getActivity()).saveSharedPreferencesLogList(newsItemsList);
                            }
                        }
                    }
                } else {
                    // An empty list follows the same add rule as above, so the first entry is
                    // created only for a partly watched video.
                    if (mCurrentDuration != -1 && mCurrentDuration != mTotalDuration) {
                        if (mImaPlayer != null && mImaPlayer.contentPlayer != null) {
                            NewsItems item = new NewsItems();
                            item.id = mVideoId;
                            item.setVideoId(mVideoId);
                            item.setSeekPosition(mImaPlayer.contentPlayer.getCurrentPosition());
                            item.setTotalVideoTime(mImaPlayer.contentPlayer.getDuration());
                            item.media_fullImage = mVideoImage;
                            item.title = mVideoTitle;
                            item.type = "video";
                            item.applink = "ndtv://category=videos&subcategory=featured&id=" + mVideoId;
                            item.continueWatchingExpiryTime = System.currentTimeMillis();
                            newsItemsList.add(item);
                            PreferencesManager.getInstance(getActivity()).saveSharedPreferencesLogList(newsItemsList);
                        }
                    }
                }
            }

            // Counts the video as finished when position reaches duration and the duration is
            // positive, e.g. 120000 >= 120000 with 120000 > 0. It then removes the first entry
            // whose id matches, records it in the static fields and saves the list even if nothing
            // matched.
            if (!TextUtils.isEmpty(mVideoId) && !mVideoId.equalsIgnoreCase("-") && mCurrentDuration >= mTotalDuration && mTotalDuration > 0) {
                /*For removing the last watched/played if it's completely watched*/
                for (int i = 0; i < newsItemsList.size(); i++) {
                    NewsItems item = newsItemsList.get(i);
                    if (mVideoId.equalsIgnoreCase(item.id)) {
                        newsItemsList.remove(item);
                        isDeleted = true;
                        sVideoId = mVideoId;
                        break;
                    }
                }
                PreferencesManager.getInstance(getActivity()).saveSharedPreferencesLogList(newsItemsList);
            }

        }
    }

    @Override
    public void onSendClickEvent(boolean isPreRoll) {
        if (getActivity() != null) {
            // Only writes a debug log: a preroll label built from the GA tag, or "Video Play-"
            // with title and id, followed by the activity.
            LogUtils.LOGD("GA", (isPreRoll ? mGAVideoTAGKey + "Preroll" : "Video Play-" + mVideoTitle + " - " + mVideoId) + "," + getActivity().toString());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Captures position and duration, pauses, then saves history; this runs whether or not
        // picture-in-picture kept playback going through onPause.
        if (mImaPlayer != null) {
            if (mImaPlayer.contentPlayer != null) {
                mCurrentDuration = mImaPlayer.contentPlayer.getCurrentPosition();
                mTotalDuration = mImaPlayer.contentPlayer.getDuration();
                mImaPlayer.pause();
                saveWatchHistory();
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mVideoContainer = (FrameLayout) view.findViewById(R.id.video_frame);
        mUnmuteBtn = (ImageButton) view.findViewById(R.id.id_ib_unmute);
        // Starts visible with the muted icon and no tag, then is hidden for the Live TV, Video -
        // Detail and Inline Detail contexts.
        mUnmuteBtn.setVisibility(View.VISIBLE);
        Drawable resImg = getResources().getDrawable(R.drawable.ic_volume_off_black_24dp);
        mUnmuteBtn.setImageDrawable(resImg);

        if (mGAVideoTAGKey.equalsIgnoreCase("Live TV") || mGAVideoTAGKey.equalsIgnoreCase("Video - Detail") || mGAVideoTAGKey.equalsIgnoreCase("Inline Detail")) {
            mUnmuteBtn.setVisibility(View.GONE);
        }
        mUnmuteBtn.setOnClickListener(this);
        mProgressIndicator = (ProgressBar) view.findViewById(R.id.loading_indicator);
        // Tints the indeterminate spinner opaque red using SRC_IN.
        mProgressIndicator.getIndeterminateDrawable().setColorFilter(0xFFFF0000, PorterDuff.Mode.SRC_IN);
        mTempImageLAyout = (FrameLayout) view.findViewById(R.id.tempImgae_layout);
        View tempPlayBtn = view.findViewById(R.id.video_btn);
        tempPlayBtn.setOnClickListener(this);
        ImageView div = (ImageView) mTempImageLAyout.findViewById(R.id.img_temp_frame);
        mTempImageLAyout.setOnClickListener(this);
        // In the Embed context with autoplay off, a poster loaded by Glide (with a placeholder and
        // a corner radius of 1) covers the player, and playback waits for the play button. In
        // every other case the poster is hidden.
        if (mGAVideoTAGKey.equalsIgnoreCase("Embed")) {
            if (!PreferencesManager.getInstance(getActivity()).getAutoplay()) {
                mUnmuteBtn.setVisibility(View.GONE);
                mTempImageLAyout.setVisibility(View.VISIBLE);
                div.setVisibility(View.VISIBLE);
                NdtvApplication.getApplication().startMapSdkEvent(mVideoImage);
                Glide.with(getActivity()).load(mVideoImage)
                        .apply(new RequestOptions().placeholder(ContextCompat.getDrawable(getActivity(), R.drawable.ic_place_holder)))
                        .apply(new RequestOptions().transforms(new RoundedCorners(1)))
                        .into(div);
            } else {
                mTempImageLAyout.setVisibility(View.GONE);
                div.setVisibility(View.GONE);
                mUnmuteBtn.setVisibility(View.VISIBLE);
            }
        } else {
            mTempImageLAyout.setVisibility(View.GONE);
            div.setVisibility(View.GONE);
        }
        // The player is created only after the views are bound, because createImaPlayer reads
        // mVideoContainer and mProgressIndicator.
        createImaPlayer(true, mVideoUrl);
    }

    public void createImaPlayer(boolean autoPlay, String url) {
        // Releases any previous player and clears the container, so each call leaves a single
        // player in the frame; this requires onViewCreated to have set mVideoContainer.
        if (mImaPlayer != null)
            mImaPlayer.release();
        mVideoContainer.removeAllViews();
        System.out.println("Assest key :" + mDaiAssestKEy);
        // mType must be non-null here because its name is compared with "mp4".
        if (!TextUtils.isEmpty(mDaiAssestKEy) && !PreferencesManager.getInstance(NdtvApplication.getApplication().getApplicationContext()).getIsSubscribedUser() && !mType.toString().equalsIgnoreCase("mp4")) {
            mImaPlayer = new ImaPlayer(getActivity(), mVideoContainer, new Video(url, mType), null, mAdUrl, mProgressIndicator, autoPlay, this, false, isDaiEnabled, mDaiAssestKEy, isPipMenuClicked, isFanEnabled, mGAVideoTAGKey);
        } else {
            mImaPlayer = new ImaPlayer(getActivity(), mVideoContainer, new Video(url, mType), null, mAdUrl, mProgressIndicator, autoPlay, this, false, false, "", isPipMenuClicked, isFanEnabled, mGAVideoTAGKey);
        }
        // When opened from the picture-in-picture menu, content and ad players start muted.
        if (isPipMenuClicked) {
            ApplicationUtils.muteVideos(getContext(), mImaPlayer.contentPlayer, mImaPlayer.adPlayer);
        }
        LogUtils.LOGD("isPipMenuClicked", isPipMenuClicked + "pip");
        mImaPlayer.setFullscreenCallback(this);
        mImaPlayer.setNativeVideoCallbackListner(this);
        // Only the Inline Detail context registers for inline fullscreen events; every other
        // context passes null, so returnFromFullscreen is reached through this registration only
        // for that context.
        if (mGAVideoTAGKey.equalsIgnoreCase("Inline Detail")) {
            mImaPlayer.setInLineFullscreenCallback(this);
        } else {
            mImaPlayer.setInLineFullscreenCallback(null);
        }
        // GA events and player errors are routed back to this fragment's onSend*, onVideo* and
        // onError methods.
        mImaPlayer.setGAEventListner(this);
        mImaPlayer.setExpPlayerErrorListener(this);
    }

    private void trackGAEvent(String action, String label) {

    }

    @Override
    public void gotoFullscreen() {
        LogUtils.LOGD("ImaVideoFragment", "InLineVideo gotoFullscreen");
    }

    @Override
    public void returnFromFullscreen() {
        LogUtils.LOGD("ImaVideoFragment", "InLineVideo returnFromFullscreen");
        // Leaving inline fullscreen finishes the hosting activity; requireNonNull throws if the
        // fragment is already detached.
        Objects.requireNonNull(getActivity()).finish();
    }

    /**
     * Lets the host pause this player: it records the tag as the paused video fragment, then saves
     * and pauses whatever the picture-in-picture setting is.
     */
    public void handleFragmentPause() {
        UiUtil.setCurrentPAusedVideoFragmentTag(this.getTag());
        pauseAndSave();
    }

    public boolean isUserPaused() {
        return bIsUserPaused;
    }

    public void setUserPaused(boolean pause) {
        bIsUserPaused = pause;
    }

    /**
     * Re-runs onResume, including tag registration and the seek or resume rules, unless the user
     * paused the video.
     */
    public void handleFragmentResume() {
        if (!isUserPaused()) {
            onResume();
        }
    }

    /**
     * Builds a snapshot for background playback with the title stripped of HTML markup; the
     * position stays 0 when no content player exists.
     */
    public BackgroundVideoItem getBackgroundVideoItem() {
        long currentTime = 0;
        String videoId = mVideoId;
        String videoTitle = Html.fromHtml(mVideoTitle).toString();
        String videoUrl = mVideoUrl;
        String videoImage = mVideoImage;
        if (mImaPlayer != null && mImaPlayer.contentPlayer != null) {
            currentTime = mImaPlayer.contentPlayer.getCurrentPosition();
        }
        BackgroundVideoItem item = new BackgroundVideoItem(videoId, videoTitle, videoUrl, videoImage, currentTime);
        return item;
    }

    /**
     * Saves history from the current position before releasing, so a later onDestroy or onDetach
     * no longer has to provide it.
     */
    public void releaseVideoPlayer() {
        if (mImaPlayer != null) {
            if (mImaPlayer.contentPlayer != null) {
                mCurrentDuration = mImaPlayer.contentPlayer.getCurrentPosition();
                mTotalDuration = mImaPlayer.contentPlayer.getDuration();
                saveWatchHistory();
            }
        }
        if (mImaPlayer != null) {
            mImaPlayer.release();
        }
    }

    @Override
    public void onVideoPrepared(boolean isvideoMuted) {
    }

    @Override
    public void onGoToFullscreen() {

    }

    @Override
    public void onReturnFromFullscreen() {

    }

    @Override
    public void onSendPreRollAdsSuccessEvent() {
        // Analytics calls need an attached activity, so events are dropped once the fragment is
        // detached.
        if (getActivity() == null) return;
        trackGAEvent(mGAVideoTAGKey + " Preroll", "adsuccess");
    }

    @Override
    public void onSendPreRollAdsFailEvent() {
        if (getActivity() == null) return;
        // Reports an empty string as the ad URL when mAdUrl is empty or null.
        GAAnalyticsHandler.INSTANCE.prerollAdFailEvents(getActivity(), "adfail", mGAVideoTAGKey + " -  Preroll", !TextUtils.isEmpty(mAdUrl) ? mAdUrl : "", "pre_roll_ad_fail");
        trackGAEvent(mGAVideoTAGKey + " Preroll", "adfail");
    }

    @Override
    public void onVideoPaused() {
        if (getActivity() == null) return;
        // Adds the same " - Premium" suffix for subscribed users as onDestroy before sending the
        // pause event.
        String categoryName = mGAVideoTAGKey;
        if (PreferencesManager.getInstance(getActivity()).getIsSubscribedUser()) {
            categoryName = mGAVideoTAGKey + " - Premium";
        }
        GAAnalyticsHandler.INSTANCE.playPauseVideoEvents(getActivity(), categoryName, "Pause ", mVideoId + " - " + mVideoTitle, "pause");
        trackGAEvent("Pause ", mGAVideoTAGKey);
    }

    @Override
    public void onVideoResumed() {
        if (getActivity() == null) return;
        // Mirrors onVideoPaused, but sends the "Play" action and "play" label.
        String categoryName = mGAVideoTAGKey;
        if (PreferencesManager.getInstance(getActivity()).getIsSubscribedUser()) {
            categoryName = mGAVideoTAGKey + " - Premium";
        }
        GAAnalyticsHandler.INSTANCE.playPauseVideoEvents(getActivity(), categoryName, "Play", mVideoId + " - " + mVideoTitle, "play");
        trackGAEvent("Play", mGAVideoTAGKey);
    }

    @Override
    public void onVideoStateChanged(int state) {

    }

    /**
     * Gives the host direct access to the current player, which is null before onViewCreated and
     * replaced on each createImaPlayer call.
     */
    public ImaPlayer getmImaPlayer() {
        return mImaPlayer;
    }

    public void sendPageViewGA(boolean sendFbAppEvents) {
        // Pushes a screen view named "id - title" only when the flag is true; otherwise it does
        // nothing.
        if (sendFbAppEvents) {
            String screenName = mVideoId + " - " + mVideoTitle;
            GAAnalyticsHandler.INSTANCE.pushScreenView(getActivity(), screenName, "");
        }
    }

    public boolean isFullScreen() {
        // Assumes createImaPlayer has already run, because mImaPlayer is used here without a null
        // check.
        return mImaPlayer.isFullScreen();
    }
}
