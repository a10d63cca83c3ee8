/*
 * Abstract base fragment that ties a screen to the Cast session lifecycle: on creation it gets the
 * shared session manager and registers a listener, which is removed again in onDestroy. When a
 * session starts, the listener stores the session and its remote media client and loads the
 * subclass's media through playVideoRemote. It then asks a live-TV home or video detail fragment
 * in the host activity to add its cast screen. When a session ends, a live-TV or video-play host
 * activity is finished. Subclasses supply getMediaInfo and addCastScreen and may override
 * getSeekPosition.
 */
package com.velvino.core.ui;

import android.os.Bundle;
import android.widget.Toast;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.velvino.core.livetv.ui.LiveTvActivity;
import com.velvino.core.livetv.ui.LiveTvHomeFragment;
import com.velvino.core.utils.CrashlyticsHandler;
import com.velvino.core.utils.LogUtils;
import com.velvino.core.video.ui.VideoDetailFragment;
import com.velvino.core.video.ui.VideoPlayActivity;

/**
 * Provides a common interface for all the fragments that support chromecast. Following things to be done to implement a chromecast supported video screen
 *
 * 1) Extend this Fragment in parent fragment to get some videoURI
 * 2) Implement getMediaInfo and return null if no videos to play
 * 3) addCastScreen to add fragment that shows video controls
 * 4) Optionally If seek position to be specified Override getSeekPosition()
 */
public abstract class ChromecastPlayFragment extends ChromeCastFragment {

    /**
     * Null when Play Services are unavailable or the shared cast context could not be obtained;
     * getRemoteClient and onDestroy check it before use.
     */
    private SessionManager mCastSessionManager;
    /**
     * Created in onCreate only after the session manager was obtained, and unregistered in
     * onDestroy with this same instance.
     */
    private SessionManagerListener<CastSession> mCastSessionManagerListener;
    /**
     * Last media returned by getMediaInfo in playVideoRemote; null when there was nothing to play.
     */
    protected MediaInfo mSelectedMedia;
    /**
     * Set on session start or resume; playVideoRemote falls back to the current session's client
     * while this is still null.
     */
    private RemoteMediaClient mRemoteMediaClient;
    public CastSession castSession;
    /**
     * Taken from the session while it is starting, set true after start or resume and false after
     * the session ends.
     */
    public boolean castConnected;

    /**
     * Each getter in the chain is checked before use, so a missing manager, session or device
     * yields an empty string instead of a device name.
     */
    public String getRemoteClient() {
        if (mCastSessionManager != null && mCastSessionManager.getCurrentCastSession() != null &&
                mCastSessionManager.getCurrentCastSession().getCastDevice() != null) {
            CastDevice remoteClient = mCastSessionManager.getCurrentCastSession().getCastDevice();

            return remoteClient.getFriendlyName();
        } else {
            return "";
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning early leaves the manager and listener null, so this fragment receives no cast
        // events.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getActivity().getApplicationContext()) != ConnectionResult.SUCCESS) {
            // Google Play Services недоступен
            return;
        }
        try {
            // Any exception here is reported through the crash handler and setup stops, so the
            // listener is never registered.
            mCastSessionManager = CastContext.getSharedInstance(getActivity()).getSessionManager();

        } catch (Exception e) {
            CrashlyticsHandler.Companion.getInstance().logCrash(e+"in Catch block");
            return;

        }

        mCastSessionManagerListener = new SessionManagerListener<CastSession>() {
            @Override
            public void onSessionStarting(CastSession session) {

                castConnected = session.isConnected();
            }

            @Override
            public void onSessionStarted(CastSession session, String sessionId) {
                LogUtils.LOGD("Chromecast", "onApplicationLaunched() is reached");
                castSession = session;
                mRemoteMediaClient = session.getRemoteMediaClient();
                // Media is loaded before the cast screen is added below, so playback starts even
                // when the host has no matching fragment.
                playVideoRemote();

                castConnected = true;
                // Scans the activity's fragments in order and stops at the first
                // LiveTvHomeFragment, so at most one gets addChromeCastFragment.
                if (getActivity() instanceof LiveTvActivity && getActivity().getSupportFragmentManager().getFragments().size() > 0)


                    for (int i = 0; i < getActivity().getSupportFragmentManager().getFragments().size(); i++) {
                        if (getActivity().getSupportFragmentManager().getFragments().get(i) instanceof LiveTvHomeFragment) {


                            ((LiveTvHomeFragment) getActivity().getSupportFragmentManager().getFragments().get(i)).addChromeCastFragment();
                            break;
                        }
                    }

                // Same scan for a video-play host: only the first VideoDetailFragment receives
                // addCastScreenFragment.
                if (getActivity() instanceof VideoPlayActivity && getActivity().getSupportFragmentManager().getFragments().size() > 0)


                    for (int i = 0; i < getActivity().getSupportFragmentManager().getFragments().size(); i++) {
                        if (getActivity().getSupportFragmentManager().getFragments().get(i) instanceof VideoDetailFragment) {


                            ((VideoDetailFragment) getActivity().getSupportFragmentManager().getFragments().get(i)).addCastScreenFragment();

                            break;
                        }
                    }
            }

            @Override
            public void onSessionStartFailed(CastSession session, int error) {


            }

            @Override
            public void onSessionEnding(CastSession session) {

            }

            @Override
            public void onSessionEnded(CastSession session, int error) {
                castConnected = false;

                // The fragment may be detached when the session ends, hence the null check; only a
                // live-TV or video-play host is closed.
                if (getActivity() != null) {
                    if (getActivity() instanceof LiveTvActivity)
                        getActivity().finish();

                    if (getActivity() instanceof VideoPlayActivity)
                        getActivity().finish();
                }

                LogUtils.LOGD("ChromecastPlay", "onApplicationDisconnected() is reached with errorCode: " + error);
            }

            @Override
            public void onSessionResuming(CastSession session, String sessionId) {

            }

            // Resuming rebinds the session and client but does not call playVideoRemote, so no new
            // media is loaded.
            @Override
            public void onSessionResumed(CastSession session, boolean wasSuspended) {
                castSession = session;
                mRemoteMediaClient = session.getRemoteMediaClient();
                castConnected = true;
            }

            @Override
            public void onSessionResumeFailed(CastSession session, int error) {
            }

            @Override
            public void onSessionSuspended(CastSession session, int reason) {
            }

        };
        // The listener is registered for CastSession only, matching the removal in onDestroy.
        mCastSessionManager.addSessionManagerListener(
                mCastSessionManagerListener, CastSession.class);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // When setup returned early the manager is null and removal is skipped.
        if (mCastSessionManager != null)
            mCastSessionManager.removeSessionManagerListener(
                    mCastSessionManagerListener, CastSession.class);
    }

    //add cast screen fragment
    public abstract void addCastScreen();


    //Override this to start playback from a seek position
    public int getSeekPosition() {
        // The default starts playback at the beginning; the value is passed to load as the start
        // position.
        return 0;
    }

    /**
     * Set by the session listener, and reset to false when the session ends.
     */
    public boolean isCastConnected() {
        return castConnected;
    }

    public void playVideoRemote() {

        try {
            // With no media the method stops here and the remote client is not looked up.
            mSelectedMedia = getMediaInfo();
            if (mSelectedMedia == null) {
                return;
            }
            if (mRemoteMediaClient == null) {
                // Falls back to the current session of the shared context; with no session the
                // chained call throws and the catch below handles it.
                mRemoteMediaClient = CastContext.
                        getSharedInstance(getActivity().getApplicationContext()).
                        getSessionManager().getCurrentCastSession().
                        getRemoteMediaClient();

            }
            // The true flag makes the receiver start playing right after loading, from
            // getSeekPosition().
            mRemoteMediaClient.load(mSelectedMedia, true, getSeekPosition());
        } catch (Exception e) {
            // Any failure in the lookup or the load is logged and shown as a short toast instead
            // of propagating to the caller.
            LogUtils.LOGE("Chromecast", "exception " + e);
            Toast.makeText(getActivity(), "Exception", Toast.LENGTH_SHORT).show();
        }
    }

    //Must be overridden by child classes to return info about video to be played
    public abstract MediaInfo getMediaInfo();
}
