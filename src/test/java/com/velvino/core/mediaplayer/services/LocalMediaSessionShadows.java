/*
 * Routes media session traffic between MediaSession and MediaController inside the test process
 * through static state. Session's setCallback records the callback and its handler, and the
 * Controls methods post their calls onto that handler. Each Controller records itself when it
 * registers a callback, so Session's playback state and metadata updates reach it. Only the most
 * recently set callback receives controls, and transport controls do nothing until a session has
 * set a callback.
 */
package com.velvino.core.mediaplayer.services;

import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaController;
import org.robolectric.shadows.ShadowMediaSession;

/**
 * Stands in for the system's media session service, which Robolectric leaves out: a controller's
 * transport controls reach the session's callback, and the session's state and metadata reach the
 * controllers, all within the one process. Use with @Config(shadows = {Session, Controller, Controls}).
 */
public final class LocalMediaSessionShadows {

    /**
     * Shared by every shadow instance: the last setCallback wins, and a null callback makes every
     * transport control a no-op.
     */
    private static MediaSession.Callback sessionCallback;
    private static Handler sessionHandler;
    /**
     * Controllers that have registered a callback, each listed once, in registration order.
     */
    private static final List<ShadowMediaController> controllers = new ArrayList<>();

    private LocalMediaSessionShadows() {
    }

    /**
     * Reads the callback once, so a later setCallback cannot swap it between the check and the
     * post. The call then runs on the session handler after the caller returns.
     */
    private static void toSession(java.util.function.Consumer<MediaSession.Callback> call) {
        MediaSession.Callback callback = sessionCallback;
        if (callback != null) sessionHandler.post(() -> call.accept(callback));
    }

    @Implements(MediaSession.class)
    public static class Session extends ShadowMediaSession {
        @Implementation
        protected void setCallback(MediaSession.Callback callback, Handler handler) {
            sessionCallback = callback;
            // Without a handler, the callback runs on the main looper.
            sessionHandler = handler != null ? handler : new Handler(Looper.getMainLooper());
        }

        @Implementation
        protected void setPlaybackState(PlaybackState state) {
            // Iterates over a copy, so a controller registered from within a callback does not
            // disturb the loop.
            for (ShadowMediaController c : new ArrayList<>(controllers)) c.executeOnPlaybackStateChanged(state);
        }

        @Implementation
        protected void setMetadata(MediaMetadata metadata) {
            for (ShadowMediaController c : new ArrayList<>(controllers)) {
                c.setMetadata(metadata);
                // Each controller's callbacks are posted on the session handler, not on the
                // handler they registered with.
                for (MediaController.Callback callback : c.getCallbacks()) sessionHandler.post(() -> callback.onMetadataChanged(metadata));
            }
        }
    }

    @Implements(MediaController.class)
    public static class Controller extends ShadowMediaController {
        @Override
        @Implementation
        protected void registerCallback(MediaController.Callback callback, Handler handler) {
            super.registerCallback(callback, handler);
            // A controller that registers a second callback is not listed again, so it is not
            // updated twice per change.
            if (!controllers.contains(this)) controllers.add(this);
        }
    }

    @Implements(MediaController.TransportControls.class)
    public static class Controls {
        @Implementation
        protected void play() {
            toSession(MediaSession.Callback::onPlay);
        }

        @Implementation
        protected void pause() {
            toSession(MediaSession.Callback::onPause);
        }

        @Implementation
        protected void stop() {
            toSession(MediaSession.Callback::onStop);
        }

        @Implementation
        protected void seekTo(long pos) {
            toSession(c -> c.onSeekTo(pos));
        }

        @Implementation
        protected void playFromMediaId(String mediaId, Bundle extras) {
            toSession(c -> c.onPlayFromMediaId(mediaId, extras));
        }

        @Implementation
        protected void sendCustomAction(String action, Bundle args) {
            toSession(c -> c.onCustomAction(action, args));
        }
    }
}
