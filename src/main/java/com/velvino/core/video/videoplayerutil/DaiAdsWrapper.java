package com.velvino.core.video.videoplayerutil;

import android.content.Context;
import android.view.ViewGroup;

import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent;
import com.google.ads.interactivemedia.v3.api.CuePoint;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;
import com.google.ads.interactivemedia.v3.api.StreamDisplayContainer;
import com.google.ads.interactivemedia.v3.api.StreamManager;
import com.google.ads.interactivemedia.v3.api.StreamRequest;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;
import com.google.ads.interactivemedia.v3.api.player.VideoStreamPlayer;
import com.google.ads.interactivemedia.v3.api.player.VideoStreamPlayer.VideoStreamPlayerCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Ad wrapper for the IMA SDK
 * 1. It handles ads and content using a single player
 * 2. Disables the player controls while an ad break is playing
 * 3. Hands its own VideoStreamPlayer implementation to the SDK
 */
public class DaiAdsWrapper implements AdEvent.AdEventListener, AdErrorEvent.AdErrorListener, AdsLoader.AdsLoadedListener {

  // Player type sent to the IMA SDK and the stream type

  private static final String PLAYER_TYPE = "DAIPlayer";
  /**
   * Stream format constant; the SDK is handed the player type only, through the settings in
   * initAds.
   */
  private static final StreamFormat CONTENT_TYPE = StreamFormat.LIVE_HLS;

  private final DaiVideoPlayer videoPlayer;
  private final Context context;
  private final ImaSdkFactory sdkFactory;
  private final ViewGroup adUiContainer;

  /**
   * Callbacks the SDK registers through addCallback. Every DaiVideoPlayer event is passed to each
   * of them in the order they were added. While the list is empty, events reach no one.
   */
  private List< VideoStreamPlayerCallback > playerCallbacks;

  private final String adTag;

  private AdsLoader adsLoader;
  private StreamManager streamManager;
  private StreamDisplayContainer displayContainer;
  private Logger logger;

  public enum StreamFormat {
    LIVE_HLS, VOD_HLS, VOD_DASH;

    public static StreamFormat[] all() {
      return new StreamFormat[] { LIVE_HLS, VOD_HLS, VOD_DASH };
    }
  }

  public interface Logger {
    void log(String message);
  }

  /**
   * Creates the wrapper and sets up the ads loader
   *
   * @param context       Context
   * @param videoPlayer   Customizable video player
   * @param adUiContainer container for adding ui elements for showing ads
   * @param adTag         adTag passed on to the video player with the stream url
   */
  public DaiAdsWrapper(Context context,
                       DaiVideoPlayer videoPlayer,
                       ViewGroup adUiContainer,
                       String adTag) {
    this.videoPlayer = videoPlayer;
    this.context = context;
    this.adUiContainer = adUiContainer;
    this.adTag = adTag;

    this.sdkFactory = ImaSdkFactory.getInstance();
    this.playerCallbacks = new ArrayList<>();

    // Runs last because initAds reads sdkFactory, adUiContainer, context, videoPlayer and
    // playerCallbacks, which must already be assigned.
    initAds();
  }

  /**
   * Creates the display container and the ads loader and forwards player events to the SDK callbacks
   */
  public final void initAds() {

    // Create an AdsLoader.
    ImaSdkSettings settings = sdkFactory.createImaSdkSettings();
    // The player type has to be on the settings before they are passed to createAdsLoader below.
    settings.setPlayerType(PLAYER_TYPE);

    VideoStreamPlayer videoStreamPlayer = createStreamPlayer();

    // Binds the ad UI container to this wrapper's stream player, so the SDK drives playback and ad
    // UI through them.
    displayContainer = ImaSdkFactory.createStreamDisplayContainer(adUiContainer, videoStreamPlayer);

    videoPlayer.setSampleVideoPlayerCallback(
            new DaiVideoPlayer.SampleVideoPlayerCallback() {
              @Override
              public void onContentComplete() {
                for (VideoStreamPlayerCallback callback : playerCallbacks) {
                  callback.onContentComplete();
                }
              }

              @Override
              public void onPause() {
                for (VideoStreamPlayerCallback callback : playerCallbacks) {
                  callback.onPause();
                }
              }

              @Override
              public void onResume() {
                for (VideoStreamPlayerCallback callback : playerCallbacks) {
                  callback.onResume();
                }
              }

              @Override
              public void onSeek(int windowIndex, long positionMs) {
                // Example: a seek to 95000 ms asks for the cue point before stream time 95 s. If
                // that break starts at 60.0 s and is unplayed, the seek lands on 60000 ms, so the
                // break cannot be jumped over. With no stream manager yet, the requested position
                // is used as is.
                CuePoint previousCuePoint;
                if (streamManager != null) {
                  // Snap back to an ad break that was skipped over but not played yet
                  previousCuePoint = streamManager.getPreviousCuePointForStreamTime(positionMs / 1000);
                  if (previousCuePoint != null && !previousCuePoint.isPlayed()) {
                    positionMs = (long) (previousCuePoint.getStartTime() * 1000);
                  }
                }
                // User seeks go straight to the player and are not passed on to the SDK callbacks.
                videoPlayer.seekTo(windowIndex, positionMs);
              }

              @Override
              public void onUserTextReceived(String userText) {
                for (VideoStreamPlayerCallback callback : playerCallbacks) {
                  callback.onUserTextReceived(userText);
                }
              }

              @Override
              public void onVolumeChanged(int percentage) {
                for (VideoStreamPlayerCallback callback : playerCallbacks) {
                  callback.onVolumeChanged(percentage);
                }
              }
            });

    // Created last so the loader uses the finished settings and display container.
    adsLoader = sdkFactory.createAdsLoader(context, settings, displayContainer);
  }

  /**
   * On an ad error the fallback url is played with controls enabled
   *
   * @param adErrorEvent
   */
  @Override
  public void onAdError(AdErrorEvent adErrorEvent) {
    // Fall back to playing content.
    videoPlayer.setStreamUrl(fallbackUrl, adTag);
    // Controls are turned back on because an ad break may have disabled them before the error.
    videoPlayer.enableControls(true);
    videoPlayer.play();
  }

  /**
   * AdsManagerLoadedevent listener helps in registering adErrorListener and adeventListener
   *
   * @param adsManagerLoadedEvent
   */
  @Override
  public void onAdsManagerLoaded(AdsManagerLoadedEvent adsManagerLoadedEvent) {
    // Keep the stream manager, listen to its events and initialize the stream.
    streamManager = adsManagerLoadedEvent.getStreamManager();
    // Listeners are attached before init so events raised during initialisation reach this
    // wrapper.
    streamManager.addAdErrorListener(this);
    streamManager.addAdEventListener(this);
    streamManager.init();


  }

  /**
   * Event listener for ad events
   *
   * @param adEvent
   */
  @Override
  public void onAdEvent(AdEvent adEvent) {
    // Every event type is currently a no-op. Control visibility is handled by onAdBreakStarted and
    // onAdBreakEnded on the stream player instead.
    switch (adEvent.getType()) {
      case LOADED:
        break;
      case ALL_ADS_COMPLETED:
        break;
      case CONTENT_PAUSE_REQUESTED:
        break;
      case CONTENT_RESUME_REQUESTED:
        break;
      case AD_BREAK_ENDED:
        break;
      case STARTED:
        break;
      case SKIPPED:
        break;
      case COMPLETED:
        break;
      case ICON_FALLBACK_IMAGE_CLOSED:
        break;
      case PAUSED:
        break;
      case TAPPED:
        break;
      default:
        break;
    }
  }



  /**
   * Requests the stream; the stream url is then handed to loadUrl of the stream player
   *
   * @param streamRequest
   */
  public void requestAndPlayAds(StreamRequest streamRequest) {
    // Listeners go on before the request so the loaded or error result comes back to this wrapper.
    adsLoader.addAdErrorListener(this);
    adsLoader.addAdsLoadedListener(this);

    adsLoader.requestStream(streamRequest);
  }

  /**
   * This method will be used for creating the version of videoStreamplayer to be sent in adsLoader
   *
   * @return VideoStreamPlayer
   */
  public final VideoStreamPlayer createStreamPlayer() {
    VideoStreamPlayer videoStreamPlayer = new VideoStreamPlayer() {
      @Override
      public VideoProgressUpdate getContentProgress() {
        // Position and duration are both passed in the player's milliseconds.
        return new VideoProgressUpdate(videoPlayer.getCurrentPositionMs(), videoPlayer.getDuration());
      }

      @Override
      public void loadUrl(String url, List<HashMap< String, String >> subtitles) {
        // The SDK supplies the ad-stitched stream URL, which is paired with adTag and played at
        // once.
        videoPlayer.setStreamUrl(url, adTag);
        videoPlayer.play();
      }

      @Override
      public void pause() {
        videoPlayer.pause();
      }

      @Override
      public void resume() {
        videoPlayer.play();
      }

      @Override
      public void seek(long timeMs) {
        // Seeks requested by the SDK skip the cue point snap-back in onSeek.
        videoPlayer.seekTo(timeMs);
      }

      @Override
      public void addCallback(VideoStreamPlayerCallback videoStreamPlayerCallback) {
        // Callbacks added here receive the player events forwarded from initAds.
        playerCallbacks.add(videoStreamPlayerCallback);
      }

      @Override
      public void removeCallback(VideoStreamPlayerCallback videoStreamPlayerCallback) {
        playerCallbacks.remove(videoStreamPlayerCallback);
      }

      @Override
      public void onAdBreakStarted() {
        // Hide the video player controls while the ad break plays.
        videoPlayer.enableControls(false);

      }

      @Override
      public void onAdBreakEnded() {
        if (videoPlayer != null) {
          videoPlayer.enableControls(true); // Show video player controls again.
        }

      }

      @Override
      public void onAdPeriodStarted() {
        // Handle for ad period granularity is not currently implemented.
      }

      @Override
      public void onAdPeriodEnded() {
        // Handle for ad period granularity is not currently implemented.
      }

      @Override
      public int getVolume() {

        // Always reports full volume (100) to the SDK, whatever the player's real volume.
        return 100;
      }
    };

    return videoStreamPlayer;
  }

  private String fallbackUrl;



  /**
   * Only onAdError reads this value. Set it before requesting the stream so an error has a URL to
   * fall back to.
   */
  public void setFallbackUrl(String fallbackUrl) {
    this.fallbackUrl = fallbackUrl;
  }

}
