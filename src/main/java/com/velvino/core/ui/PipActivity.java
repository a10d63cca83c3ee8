/*
 * Keeps a video screen playing when the user leaves the app, either by binding a background play
 * service or by entering picture-in-picture (PiP) with two remote actions: play/pause and
 * mute/unmute. The player is always looked up through the fragment in play_container; a
 * LiveTvHomeFragment hands over its child player directly, while other screens hold it under
 * media_container. onCreate prepares the PiP params builder, onUserLeaveHint chooses between
 * background play and PiP, and onPictureInPictureModeChanged registers or removes the broadcast
 * receiver that carries the PiP buttons, adjusts the UI and sends analytics. onResume reads the
 * playback position back from the service, onStop releases the player, and onDestroy unbinds,
 * unregisters and releases. After a PiP window has been closed, back and finish restart or restore
 * the app instead of just closing.
 */
package com.velvino.core.ui;

import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Icon;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Rational;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.exoplayer2.Player;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastState;
import com.velvino.core.R;
import com.velvino.core.analytics.GA4AnalyticsHandler;
import com.velvino.core.analytics.GAAnalyticsHandler;
import com.velvino.core.config.manager.ConfigManager;
import com.velvino.core.deeplinking.ui.CategoryDeeplinkFragment;
import com.velvino.core.livetv.ui.LiveTvHomeFragment;
import com.velvino.core.nativedetail.ui.NewsDetailNativeFragment;
import com.velvino.core.utils.ApplicationUtils;
import com.velvino.core.utils.CrashlyticsHandler;
import com.velvino.core.utils.LogUtils;
import com.velvino.core.utils.PreferencesManager;
import com.velvino.core.utils.UiUtil;
import com.velvino.core.video.ui.VideoDetailFragment;
import com.velvino.core.video.ui.VideoPlayActivity;
import com.velvino.core.video.videoplayerutil.VideoFragment;

import java.util.ArrayList;
import java.util.Objects;

import unnamed.PipCompat;
import unnamed.PipParamsBuilderFactory;
import unnamed.PipSetup;
import unnamed.RemoteActionFactory;

/**
 * Base for video activities; the listener callbacks it implements keep the PiP play/pause button
 * in step with the player's real state.
 */
public class PipActivity extends BaseActivity implements BaseFragment.OnNativeVidoePlaybackListener {

    private static final String TAG = "PipActivity";
    private PictureInPictureParams.Builder mPictureInPictureParamsBuilder;
    private BroadcastReceiver mReceiver;
    /**
     * Both PiP buttons send this one action and differ only in the EXTRA_CONTROL_TYPE value, which
     * must be one of the four control types below.
     */
    private static final String ACTION_MEDIA_CONTROL = "media_control";
    private static final String EXTRA_CONTROL_TYPE = "control_type";
    private static final int CONTROL_TYPE_PLAY = 1;
    private static final int CONTROL_TYPE_PAUSE = 2;
    private static final int CONTROL_TYPE_MUTE = 3;
    private static final int CONTROL_TYPE_UNMUTE = 4;

    /**
     * Set only while bound, by the connection callbacks; onResume and onDestroy clear it after
     * unbinding.
     */
    private BackgroundPlayService backgroundPlayService;
    /**
     * icon1/controlType1 hold what the first PiP button shows (play or pause), and
     * icon2/controlType2 hold the second (mute or unmute). Every setPipActions call rebuilds both
     * buttons, so the one that is not changing must be passed back in from these fields.
     */
    private int icon1;
    private int icon2;
    private int controlType1;
    private int controlType2;
    public String mShowAds = "";
    public int mClickedListPos;
    public boolean isFromNotification;
    private boolean selfLaunchPipMode = false;
    public boolean isServiceBound = false;
    public boolean isInPipMode = false;


    /**
     * Binding is asynchronous, so isServiceBound turns true only once onServiceConnected runs, not
     * when bindService returns.
     */
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            isServiceBound = true;
            BackgroundPlayService.BackgroundPlayServiceBinder binder = (BackgroundPlayService.BackgroundPlayServiceBinder) service;
            backgroundPlayService = binder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            isServiceBound = false;
            backgroundPlayService = null;
        }
    };
    /**
     * Set when the PiP window is closed or expanded; while true, finish and back restore or
     * restart the app instead of simply closing.
     */
    public boolean isPipExited = false;
    private String pendingVideoId;

    @Override
    public void onVideoPrepared(boolean isvideoMuted) {
    }

    @Override
    public void onVideoStateChanged(int state) {
    }

    /**
     * A pause reported by the player turns the first PiP button into play. The audio button is
     * rebuilt unchanged from icon2/controlType2, and the fields are updated after the call so the
     * next rebuild starts from this state.
     */
    @Override
    public void onVideoPaused() {
        LogUtils.LOGD("PIP_VIDEO", "onVideoPaused_pipactivity");
        if (ApplicationUtils.isOreoAndAbove() && getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
            setPipActions(R.drawable.ic_play_circle_filled_black_24dp, CONTROL_TYPE_PLAY, (int) System.currentTimeMillis(), icon2, controlType2);
            icon1 = R.drawable.ic_play_circle_filled_black_24dp;
            controlType1 = CONTROL_TYPE_PLAY;
        }
    }

    @Override
    public void onVideoResumed() {
        // Mirror of onVideoPaused: the first button becomes pause again and the audio button is
        // kept.
        if(ApplicationUtils.isOreoAndAbove() && getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
            removeCube(true);
            setPipActions(R.drawable.ic_pause_circle_outline_black_24dp, CONTROL_TYPE_PAUSE, (int) System.currentTimeMillis(), icon2, controlType2);
            icon1 = R.drawable.ic_pause_circle_outline_black_24dp;
            controlType1 = CONTROL_TYPE_PAUSE;
        }
    }


    // Handles the play/pause and mute/unmute actions shown in the picture-in-picture window.
    public final void registerMediaControlReceiver(Fragment fragment) {
        // A null fragment leaves mReceiver untouched, so no receiver is registered for this entry.
        if(fragment == null){
            return;
        }
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if(intent != null && ACTION_MEDIA_CONTROL.equals(intent.getAction())) {
                    // A missing extra reads as 0, which matches no control type and falls through
                    // to default, so the broadcast is ignored.
                    int requestedType = intent.getIntExtra(EXTRA_CONTROL_TYPE, 0);
                    switch(requestedType) {
                        case CONTROL_TYPE_PLAY:
                            if (((VideoFragment) fragment).getPlayer() != null) {
                                ((VideoFragment) fragment).getPlayer().play();
                            }
                            // After play the button flips to pause. A fresh request code from the
                            // clock makes the new PendingIntents distinct from the old ones, so
                            // they carry the new extras.
                            setPipActions(R.drawable.ic_pause_circle_outline_black_24dp, CONTROL_TYPE_PAUSE, (int) System.currentTimeMillis(), icon2, controlType2);
                            icon1 = R.drawable.ic_pause_circle_outline_black_24dp;
                            controlType1 = CONTROL_TYPE_PAUSE;
                            break;
                        case CONTROL_TYPE_PAUSE:
                            if (((VideoFragment) fragment).getPlayer() != null) {
                                ((VideoFragment) fragment).getPlayer().pause();
                            }
                            setPipActions(R.drawable.ic_play_circle_filled_black_24dp, CONTROL_TYPE_PLAY, (int) System.currentTimeMillis(), icon2, controlType2);
                            icon1 = R.drawable.ic_play_circle_filled_black_24dp;
                            controlType1 = CONTROL_TYPE_PLAY;
                            break;
                        case CONTROL_TYPE_MUTE:
                            // Mute goes through muteChildPlayer, which finds the current child
                            // player itself instead of using the fragment captured at
                            // registration.
                            muteChildPlayer();
                            setPipActions(icon1, controlType1, (int) System.currentTimeMillis(), R.drawable.ic_volume_off_black_24dp, CONTROL_TYPE_UNMUTE);
                            icon2 = R.drawable.ic_volume_off_black_24dp;
                            controlType2 = CONTROL_TYPE_UNMUTE;
                            break;
                        case CONTROL_TYPE_UNMUTE:
                            // Unmuting repeats muteChildPlayer's lookup with volume 1. Errors are
                            // logged, and the buttons are still switched back to mute.
                            try {
                                FragmentManager fr = getSupportFragmentManager();
                                Fragment containerFragment = fr.findFragmentById(R.id.play_container);
                                Fragment childFragment;
                                if (containerFragment != null) {
                                    if(containerFragment instanceof LiveTvHomeFragment){
                                        childFragment = ((LiveTvHomeFragment) containerFragment).getChildPlayerFragment();
                                    }else{
                                        childFragment = containerFragment.getChildFragmentManager().findFragmentById(R.id.media_container);
                                    }
                                    if (childFragment instanceof VideoFragment) {
                                        Player player = ((VideoFragment) childFragment).getPlayer();
                                        if (player != null) {
                                            player.setVolume(1f);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                CrashlyticsHandler.Companion.getInstance().logCrash(e.toString());
                            }
                            setPipActions(icon1, controlType1, (int) System.currentTimeMillis(), R.drawable.ic_volume_up_black_24dp, CONTROL_TYPE_MUTE);
                            icon2 = R.drawable.ic_volume_up_black_24dp;
                            controlType2 = CONTROL_TYPE_MUTE;
                            break;
                        default:
                            break;

                    }

                }
            }
        };
        // The receiver is not exported, so it takes the broadcasts fired by this app's own PiP
        // PendingIntents rather than ones from other apps.
        ContextCompat.registerReceiver(this, mReceiver, new IntentFilter(ACTION_MEDIA_CONTROL), ContextCompat.RECEIVER_NOT_EXPORTED);

    }
    /**
     * Chooses the service intent from the play_container fragment: a video detail screen passes
     * false as the flag and live TV passes true. Any other screen, or live TV with no background
     * item, binds nothing. BIND_AUTO_CREATE starts the service if it is not running.
     */
    public final void enterBackgroundPlayMode() {
        LogUtils.LOGD(TAG, "enterBackgroundPlayMode start");
        FragmentManager fr = getSupportFragmentManager();
        Fragment fragment = fr.findFragmentById(com.velvino.core.R.id.play_container);
        if (fragment instanceof VideoDetailFragment) {
            Intent intent = BackgroundPlayService.Companion.newIntent(this, ((VideoDetailFragment) fragment).getBackgroundVideoItem(), false);
            LogUtils.LOGD(TAG, ((VideoDetailFragment) fragment).getBackgroundVideoItem().getUrl());
            bindService(intent, connection, Context.BIND_AUTO_CREATE);
        } else if (fragment instanceof LiveTvHomeFragment) {
            if (((LiveTvHomeFragment) fragment).getBackgroundVideoItem() != null) {
                Intent intent = BackgroundPlayService.Companion.newIntent(this, ((LiveTvHomeFragment) fragment).getBackgroundVideoItem(), true);
                bindService(intent, connection, Context.BIND_AUTO_CREATE);
            }
        }
    }

    /**
     * Ratio is screen width to three quarters of it, so 1080 px gives 1080/810 (4:3). Below 250
     * px, width and height are forced to 250/200; for example, 200 px gives 5:4, and a zero width
     * cannot produce a 0/0 ratio.
     */
    public final Rational getPipAspectRatio() {
        int screenWidth = UiUtil.getScreenWidth(this);
        int height = screenWidth * 3 / 4;
        if (screenWidth < 250) {
            screenWidth = 250;
            height = 200;
        }
        return new Rational(screenWidth, height);
    }

    /**
     * The builder exists only on Oreo and above with the PiP system feature. setPipActions and
     * enterPipMode dereference it, so they depend on this having run under the same conditions.
     */
    public final void initPipParamsBuilder() {
        if (ApplicationUtils.isOreoAndAbove() && getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
            PipSetup.prepare();
            mPictureInPictureParamsBuilder = PipParamsBuilderFactory.create();
        }
    }

    /**
     * Silences the current child player by setting volume 0 rather than pausing it, so the picture
     * keeps moving. Lookup or player errors are logged and otherwise ignored.
     */
    public final void muteChildPlayer() {
        try {
            FragmentManager fr = getSupportFragmentManager();
            Fragment fragment = fr.findFragmentById(R.id.play_container);
            if (fragment != null) {
                Fragment childFragment;
                if(fragment instanceof LiveTvHomeFragment){
                    childFragment = ((LiveTvHomeFragment) fragment).getChildPlayerFragment();
                }else {
                    childFragment = fragment.getChildFragmentManager().findFragmentById(R.id.media_container);
                }
                if (childFragment instanceof VideoFragment) {
                    Player player = ((VideoFragment) childFragment).getPlayer();
                    if (player != null) {
                        player.setVolume(0);
                    }
                }
            }
        } catch (Exception e) {
            CrashlyticsHandler.Companion.getInstance().logCrash(e.toString());
        }
    }

    /**
     * Resumes the foreground player at the position reached in the background service. If live TV
     * is not playing, it calls playVideo instead and the given time is not used. Other screens
     * seek the media_container player only when one exists.
     */
    public void seekChildPlayer(long time) {

        FragmentManager fr = getSupportFragmentManager();
        Fragment fragment = fr.findFragmentById(R.id.play_container);
        if(fragment instanceof LiveTvHomeFragment){
            LiveTvHomeFragment liveTvHomeFragment = (LiveTvHomeFragment) fragment;
            if (liveTvHomeFragment.isVideoPlaying()) {
                Fragment childPlayerFragment = ((LiveTvHomeFragment) fragment).getChildPlayerFragment();
                if (childPlayerFragment instanceof VideoFragment) {
                    if (((VideoFragment) childPlayerFragment).getPlayer() != null) {

                        Player player = ((VideoFragment) childPlayerFragment).getPlayer();
                        if (player != null) {
                            player.seekTo(time);
                        }

                    }
                }

            } else {
                ((LiveTvHomeFragment) fragment).playVideo();
            }

        }else{
            Fragment childPlayerFragment = fragment != null ? fragment.getChildFragmentManager().findFragmentById(R.id.media_container) : null;
            if (childPlayerFragment instanceof VideoFragment) {
                if (((VideoFragment) childPlayerFragment).getPlayer() != null) {

                    Player player = ((VideoFragment) childPlayerFragment).getPlayer();
                    if (player != null) {
                        player.seekTo(time);
                    }

                }
            }
        }
    }
    /**
     * Only VideoDetailFragment and LiveTvHomeFragment are released; any other screen in
     * play_container is left alone.
     */
    void releaseChildPlayers(){
        FragmentManager fr = getSupportFragmentManager();
        Fragment fragment = fr.findFragmentById(R.id.play_container);
        if (fragment instanceof VideoDetailFragment) {
            ((VideoDetailFragment) fragment).releaseVideoPlayer();
        } else if (fragment instanceof LiveTvHomeFragment) {
            ((LiveTvHomeFragment) fragment).releaseVideoPlayer();
        }
    }

    /**
     * Rebuilds both PiP buttons and pushes them to the window. Android matches PendingIntents on
     * request code and action but not on extras, so each button needs its own code. The audio one
     * uses 20000 + requestCode; for example, 5000 gives 25000. Because requestCode is a truncated
     * clock value, it may be negative; the addition then still stays an int.
     */
    public final void setPipActions(@DrawableRes int firstDrawbleID, int videoControlType, int requestCode, @DrawableRes int secondDrawbleID, int audioControlType) {
        ArrayList<RemoteAction> actions = new ArrayList<>();
        Intent videoIntent = new Intent(ACTION_MEDIA_CONTROL).putExtra(EXTRA_CONTROL_TYPE, videoControlType);
        PendingIntent videoPendingIntent = PendingIntent.getBroadcast(this, requestCode, videoIntent, PendingIntent.FLAG_IMMUTABLE);
        // RemoteAction and Icon-based actions need Oreo or later; on older versions nothing is
        // built, and the params are not touched.
        if (ApplicationUtils.isOreoAndAbove()) {
            final Icon videoIcon = Icon.createWithResource(this, firstDrawbleID);
            PipCompat.prepare();
            actions.add(RemoteActionFactory.create(videoIcon, "", "", videoPendingIntent));

            PipCompat.prepare();
            final Icon audioIcon = Icon.createWithResource(this, secondDrawbleID);
            Intent audioIntent = new Intent(ACTION_MEDIA_CONTROL).putExtra(EXTRA_CONTROL_TYPE, audioControlType);
            PendingIntent audioPendingIntent = PendingIntent.getBroadcast(this, 20000 + requestCode, audioIntent, PendingIntent.FLAG_IMMUTABLE);
            actions.add(RemoteActionFactory.create(audioIcon, "", "", audioPendingIntent));
            // Requires mPictureInPictureParamsBuilder from initPipParamsBuilder.
            // setPictureInPictureParams lets the window's buttons change while it is already in
            // PiP.
            mPictureInPictureParamsBuilder.setActions(actions);
            setPictureInPictureParams(mPictureInPictureParamsBuilder.build());
        }

    }
    /**
     * Only a VideoPlayActivity not opened from a notification returns a result: code 1111 with the
     * clicked list position. A position of -1 is sent as 1.
     */
    public void applyExitTransiiton(){
        if(!isFromNotification && this instanceof VideoPlayActivity){
            Intent intent = new Intent();
            intent.putExtra("current position",mClickedListPos == -1 ? 1 : mClickedListPos);
            setResult(1111, intent);
        }
    }
    /**
     * Article and deep-link screens return early and never enter PiP. If the user has turned PiP
     * off for the app, a toast is shown and the PiP settings page opens instead.
     */
    public void enterPipMode() {
        try {
            FragmentManager fr = getSupportFragmentManager();
            Fragment fragment = fr.findFragmentById(com.velvino.core.R.id.play_container);
            if(fragment instanceof NewsDetailNativeFragment || fragment instanceof NewsDetailWebFragment || fragment instanceof DeeplinkingNewsDetailFragment || fragment instanceof CategoryDeeplinkFragment){
                return;
            }
            if (ApplicationUtils.isOreoAndAbove() && getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
                if (ApplicationUtils.canEnterPiPMode(this)) {
                    // The flag is set before entering PiP; the catch below turns it off again if
                    // any step throws.
                    ConfigManager.getInstance().isPipEnabled = true;
                    // The built params are discarded here; the aspect ratio stays on the builder,
                    // so the build inside setPipActions and the final build both carry it.
                    mPictureInPictureParamsBuilder.setAspectRatio(getPipAspectRatio()).build();
                    // PiP starts with pause and volume-up buttons; the fields are reset to match,
                    // so later single-button changes rebuild from this state.
                    setPipActions(R.drawable.ic_pause_circle_outline_black_24dp, CONTROL_TYPE_PAUSE, (int) System.currentTimeMillis(), R.drawable.ic_volume_up_black_24dp, CONTROL_TYPE_MUTE);
                    icon1 = R.drawable.ic_pause_circle_outline_black_24dp;
                    icon2 = R.drawable.ic_volume_up_black_24dp;
                    controlType1 = CONTROL_TYPE_PAUSE;
                    controlType2 = CONTROL_TYPE_MUTE;
                    enterPictureInPictureMode(mPictureInPictureParamsBuilder.build());
                } else {
                    Toast.makeText(this, getString(R.string.turn_pip_on), Toast.LENGTH_LONG).show();
                    ApplicationUtils.openPipSetting(this);
                }
            }
        } catch (Exception e) {
            ConfigManager.getInstance().isPipEnabled = false;
            CrashlyticsHandler.Companion.getInstance().logCrash(e.toString());

        }
    }

    /**
     * Once PiP has been exited, closing tries to bring the app back from the recent list. If that
     * fails, the task is removed and HomeActivity is launched as the root of a new cleared task.
     * Errors are logged, and in that case the activity is not finished.
     */
    @Override
    public void finish() {
        if (isPipExited) {
            try {
                if (!ApplicationUtils.openAppFromRecentList(this)) {
                    finishAndRemoveTask();
                    Intent mainActivity = Intent.makeRestartActivityTask(new ComponentName(this, HomeActivity.class));
                    startActivity(mainActivity);
                } else {
                    super.finish();
                }
            } catch(Exception e){
                CrashlyticsHandler.Companion.getInstance().logCrash(e.toString());
            }
        } else {
            super.finish();
        }
    }

    /**
     * Same recovery as finish, but without calling super.finish, because onBackPressed calls the
     * superclass afterwards. Without a PiP exit, it only sets the exit result.
     */
    public void handlePIPBackpress(){
        if(isPipExited) {
            try {
                if (!ApplicationUtils.openAppFromRecentList(this)) {
                    finishAndRemoveTask();
                    Intent mainActivity = Intent.makeRestartActivityTask(new ComponentName(this, HomeActivity.class));
                    startActivity(mainActivity);
                }
            } catch (Exception e) {
                CrashlyticsHandler.Companion.getInstance().logCrash(e.toString());
            }
        } else{
            applyExitTransiiton();
        }
    }

    @Override
    public void onBackPressed() {
        // Runs first so the result from applyExitTransiiton is set before the superclass's back
        // handling finishes the activity.
        handlePIPBackpress();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A failure to prepare PiP is logged so the activity still opens; without the builder,
            // PiP entry then fails and is logged in enterPipMode.
            initPipParamsBuilder();
        } catch (Exception e) {
            CrashlyticsHandler.Companion.getInstance().logCrash(e + "in catch block");
        }
    }

    /**
     * Clears the global PiP flags and the PiP-launch preference before tearing down. The receiver
     * is still registered here only if the activity is destroyed while in PiP, because leaving PiP
     * unregisters it and sets it to null.
     */
    @Override
    public void onDestroy() {
        LogUtils.LOGD("PIP_VIDEO","onDestroy_pipactivity");
        mPictureInPictureParamsBuilder = null;
        ConfigManager.getInstance().isPipEnabled = false;
        PreferencesManager.getInstance(this).setPipLaunch(false);
        try {
            if (isServiceBound) {
                unbindService(connection);
                isServiceBound = false;
                backgroundPlayService = null;
            }
            if (mReceiver != null) {
                unregisterReceiver(mReceiver);
            }
            releaseChildPlayers();
        } catch (IllegalArgumentException e) {
            CrashlyticsHandler.Companion.getInstance().logCrash(e.toString());
        } catch (Exception e) {
            CrashlyticsHandler.Companion.getInstance().logCrash(e.toString());
        }
        super.onDestroy();
    }

    /**
     * Called by the system on each PiP change. On entry it sets the global flags, adapts the
     * player and UI, registers the button receiver and logs analytics. On exit it clears the
     * flags, restores the layout margins, logs analytics and removes the receiver.
     */
    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {

        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        // isPipEnabled returns this field, so it reflects the system's PiP state rather than the
        // ConfigManager flag.
        isInPipMode = isInPictureInPictureMode;
        setInteractionCount();
        Fragment fragment = null;
        String videoTitle ="";
        String videoId = "";
        try {
            FragmentManager fr = getSupportFragmentManager();
            fragment = fr.findFragmentById(R.id.play_container);
            Fragment childPlayerFragment = null;
            if (fragment != null) {
                if(fragment instanceof LiveTvHomeFragment){
                    childPlayerFragment = ((LiveTvHomeFragment) fragment).getChildPlayerFragment();
                }else{
                    childPlayerFragment = fragment.getChildFragmentManager().findFragmentById(R.id.media_container);
                }
            }
            if (isInPictureInPictureMode) {
                PreferencesManager.getInstance(this).setPipLaunch(true);
                ConfigManager.getInstance().isPipEnabled = true;
                removeCube(true);
                // Live TV keeps its own layout: the player is either muted or played at full
                // volume, and the bottom sheet and controller are hidden so only video shows in
                // the small window.
                if (fragment instanceof LiveTvHomeFragment && childPlayerFragment instanceof VideoFragment) {
                    if(selfLaunchPipMode){
                        ((VideoFragment) childPlayerFragment).mute();
                        selfLaunchPipMode = false;
                    }else {
                        Player player = ((VideoFragment) childPlayerFragment).getPlayer();
                        if (player != null) {
                            player.setVolume(1f);
                            player.play();
                        }
                    }
                    ((LiveTvHomeFragment) fragment).dismissBottomSheet();
                    ((VideoFragment) childPlayerFragment).hideController();
                    registerMediaControlReceiver(((LiveTvHomeFragment) fragment).getChildPlayerFragment());
                    videoTitle = ((LiveTvHomeFragment) fragment).getTitleForPipGA();
                    videoId = ((LiveTvHomeFragment) fragment).getKeyForPipGA();
                    sendPipEnterGAEvent(videoTitle);
                    GA4AnalyticsHandler.INSTANCE.pipEnterLeave(this,"ON",videoId,videoTitle);
                    ((VideoFragment) childPlayerFragment).setMarginOnMediaContainer(false);
                } else if (fragment != null) {
                    // Other screens hide the action bar, bottom menu and ad container so that only
                    // the player remains visible in the PiP window.
                    if (getSupportActionBar() != null) {
                        getSupportActionBar().hide();
                    }
                    hideBottomMenu();
                    // The ad container is hidden only when the screen is a
                    // VideoDetailFragment.
                    View adContainer = findViewById(R.id.adContainer);
                    if (fragment instanceof VideoDetailFragment && adContainer != null) {
                        adContainer.setVisibility(View.GONE);
                    }
                    if (childPlayerFragment instanceof VideoFragment) {
                        ((VideoFragment) childPlayerFragment).hideController();
                        Player player = ((VideoFragment) childPlayerFragment).getPlayer();
                        // With no player this throws, and the outer catch logs it. The receiver is
                        // then not registered, and no analytics event is sent.
                        Objects.requireNonNull(player).play();
                        registerMediaControlReceiver(childPlayerFragment);
                        ((VideoFragment) childPlayerFragment).setMarginOnMediaContainer(false);
                    }
                    try {
                        if( ((VideoDetailFragment) fragment).getVideoTitle() != null){
                            videoTitle = ((VideoDetailFragment) fragment).getVideoTitle();
                        }
                        sendPipEnterGAEvent(videoTitle);
                        GA4AnalyticsHandler.INSTANCE.pipEnterLeave(this,"ON","headline_identifier",videoTitle);
                    } catch (Exception e) {
                        // ignored: the container may not be a VideoDetailFragment
                    }

                }

            } else {

                ConfigManager.getInstance().isPipEnabled = false;
                PreferencesManager.getInstance(this).setPipLaunch(false);
                // From here on, back and finish follow the recovery path for a closed or expanded
                // PiP window.
                isPipExited = true;
                if (fragment instanceof LiveTvHomeFragment && childPlayerFragment instanceof VideoFragment) {
                    Player player = ((VideoFragment) childPlayerFragment).getPlayer();
                    if (player != null) {
                        player.setVolume(1f);
                    }
                    ((VideoFragment) childPlayerFragment).sendPageViewGA(true);
                    videoTitle = ((LiveTvHomeFragment) fragment).getTitleForPipGA();
                    videoId = ((LiveTvHomeFragment) fragment).getKeyForPipGA();
                    sendPipExitGAEvent(videoTitle);
                    GA4AnalyticsHandler.INSTANCE.pipEnterLeave(this,"OFF",videoId,videoTitle);
                    ((VideoFragment) childPlayerFragment).setMarginOnMediaContainer(true);
                }
                // On exit a video detail screen only gets its media container margin back and an
                // analytics event; its volume is left as it was.
                if (fragment instanceof VideoDetailFragment && childPlayerFragment != null && childPlayerFragment instanceof VideoFragment) {
                    ((VideoFragment) childPlayerFragment).setMarginOnMediaContainer(true);
                    try {
                        if( ((VideoDetailFragment) fragment).getVideoTitle() != null){
                            videoTitle = ((VideoDetailFragment) fragment).getVideoTitle();
                        }
                        sendPipExitGAEvent(videoTitle);
                        GA4AnalyticsHandler.INSTANCE.pipEnterLeave(this,"OFF","headline_identifier",videoTitle);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                try {
                    if (mReceiver != null) {
                        unregisterReceiver(mReceiver);
                    }
                } catch (IllegalArgumentException e) {
                    CrashlyticsHandler.Companion.getInstance().logCrash(e.toString());
                } catch (Exception e) {
                    CrashlyticsHandler.Companion.getInstance().logCrash(e.toString());
                }
                // Cleared even if unregistering failed, so the next PiP entry registers a fresh
                // receiver and onDestroy does not unregister it again.
                mReceiver = null;
            }
        } catch (IllegalArgumentException e) {
            CrashlyticsHandler.Companion.getInstance().logCrash(e + "in catch block");
        } catch (Exception e) {
            CrashlyticsHandler.Companion.getInstance().logCrash(e + "in catch block");
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        try {
            // Only set after background play bound the service. The position is read before
            // unbinding, because the reference is dropped straight after.
            if (backgroundPlayService != null) {
                if (isServiceBound) {
                    seekChildPlayer(backgroundPlayService.getCurrentTime());
                    unbindService(connection);
                    isServiceBound = false;
                    backgroundPlayService = null;
                }
            }
        } catch (Exception e) {
            CrashlyticsHandler.Companion.getInstance().logException(e);
        }
    }

    /**
     * Pauses and then releases the child player each time the activity stops, so playback does not
     * continue unseen once the screen or PiP window is gone. Errors are logged before super.onStop
     * runs.
     */
    @Override
    public void onStop() {

        try {
            FragmentManager fr = getSupportFragmentManager();
            Fragment fragment = fr.findFragmentById(R.id.play_container);
            Fragment childFragment = null;
            if (fragment != null) {
                if(fragment instanceof LiveTvHomeFragment){
                    childFragment = ((LiveTvHomeFragment) fragment).getChildPlayerFragment();
                }else {
                    childFragment = fragment.getChildFragmentManager().findFragmentById(R.id.media_container);
                }

                if (childFragment instanceof VideoFragment) {
                    Player player = ((VideoFragment) childFragment).getPlayer();
                    if (player != null) {
                        player.pause();
                        player.release();
                    }
                }
            }
        } catch (Exception e) {
            CrashlyticsHandler.Companion.getInstance().logCrash(e.toString());

        }
        super.onStop();
    }

    /**
     * The system calls this when the user moves away by choice, for example with Home, and not
     * when another activity simply opens over this one.
     */
    @Override
    public void onUserLeaveHint() {

        super.onUserLeaveHint();
        // The background play preference takes priority over PiP. PiP is also skipped while a Cast
        // session is connected; without Play services there is no cast context, and so no session.
        if (PreferencesManager.getInstance(this).isBackgroundPlay()) {
            enterBackgroundPlayMode();
        } else {
            if (castContext == null || castContext.getCastState() != CastState.CONNECTED)
                enterPipMode();
        }
    }

    /**
     * Reports the activity's own PiP state, kept in isInPipMode by onPictureInPictureModeChanged.
     */
    public boolean isPipEnabled() {
        return isInPipMode;
    }

    /**
     * A null or empty title is sent as an empty string, so the event is still logged without a
     * label.
     */
    public void sendPipEnterGAEvent(String videoTitle) {
        setInteractionCount();
        if (!TextUtils.isEmpty(videoTitle)) {
            GAAnalyticsHandler.INSTANCE.pipEnterLeave(this, "Pip", "On", videoTitle);
        } else {
            GAAnalyticsHandler.INSTANCE.pipEnterLeave(this, "Pip", "On", "");
        }
    }

    /**
     * Exit twin of sendPipEnterGAEvent: same handling of null or empty titles, with "Off" instead
     * of "On".
     */
    public void sendPipExitGAEvent(String videoTitle) {
        setInteractionCount();
        if (!TextUtils.isEmpty(videoTitle)) {
            GAAnalyticsHandler.INSTANCE.pipEnterLeave(this, "Pip", "Off", videoTitle);
        } else {
            GAAnalyticsHandler.INSTANCE.pipEnterLeave(this, "Pip", "Off", "");
        }
    }

}
