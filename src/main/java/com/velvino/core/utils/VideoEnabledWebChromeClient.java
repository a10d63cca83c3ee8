package com.velvino.core.utils;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.velvino.core.views.VideoEnabledWebview;

/**
 * Moves the WebView's fullscreen custom view into activityVideoView and hides
 * activityNonVideoView, then restores both on hide. The fullscreen state is held in
 * isVideoFullscreen, videoViewContainer and videoViewCallback, which onHideCustomView resets.
 */
public class VideoEnabledWebChromeClient extends WebChromeClient implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    private View activityNonVideoView;
    private ViewGroup activityVideoView;
    private View loadingView;
    private VideoEnabledWebview webView;

    private boolean isVideoFullscreen;  // Indicates if the video is being displayed using a custom view (typically full-screen)
    private FrameLayout videoViewContainer;
    private CustomViewCallback videoViewCallback;

    private ToggledFullscreenCallback toggledFullscreenCallback;
    private Context context;

/**
 * Never use this constructor alone.
 * This constructor allows this class to be defined as an inline inner class in which the user can override methods
 */
public VideoEnabledWebChromeClient() {

}

/**
 * Builds a video enabled WebChromeClient.
 *  @param activityNonVideoView A View in the activity's layout that contains every other view that should be hidden when the video goes full-screen.
 * @param activityVideoView    A ViewGroup in the activity's layout that will display the video. Typically you would like this to fill the whole layout.
 */
public VideoEnabledWebChromeClient(View activityNonVideoView, ViewGroup activityVideoView) {
    this.activityNonVideoView = activityNonVideoView;
    this.activityVideoView = activityVideoView;
    this.loadingView = null;
    this.webView = null;
    this.isVideoFullscreen = false;
}


/**
 * Builds a video enabled WebChromeClient.
 *  @param activityNonVideoView A View in the activity's layout that contains every other view that should be hidden when the video goes full-screen.
 * @param activityVideoView    A ViewGroup in the activity's layout that will display the video. Typically you would like this to fill the whole layout.
 * @param loadingView          A View to be shown while the video is loading (typically a progress bar). Will be shown only when the video is loading (before buffering).
 */
public VideoEnabledWebChromeClient(View activityNonVideoView, ViewGroup activityVideoView, View loadingView) {
    this.activityNonVideoView = activityNonVideoView;
    this.activityVideoView = activityVideoView;
    this.loadingView = loadingView;
    this.webView = null;
    this.isVideoFullscreen = false;
}

/**
 * Builds a video enabled WebChromeClient.
 *  @param activityNonVideoView A View in the activity's layout that contains every other view that should be hidden when the video goes full-screen.
 * @param activityVideoView    A ViewGroup in the activity's layout that will display the video. Typically you would like this to fill the whole layout.
 * @param loadingView          A View to be shown while the video is loading (typically a progress bar). Will be shown only when the video is loading (before buffering).
 * @param webView              The owner VideoEnabledWebview, used to detect the end of HTML5 videos through javascript.
 */
public VideoEnabledWebChromeClient(View activityNonVideoView, ViewGroup activityVideoView, View loadingView, VideoEnabledWebview webView) {
    this.activityNonVideoView = activityNonVideoView;
    this.activityVideoView = activityVideoView;
    this.loadingView = loadingView;
    this.webView = webView;
    this.isVideoFullscreen = false;
}


/**
 * Indicates if the video is being displayed using a custom view (typically full-screen)
 *
 * @return true it the video is being displayed using a custom view (typically full-screen)
 */
public boolean isVideoFullscreen(){
    return isVideoFullscreen;
}


@Override
public View getVideoLoadingProgressView(){
        // Made visible each time the WebView asks for a progress view. Only onPrepared hides it,
        // and that listener is set only when the fullscreen child is a VideoView.
        if (loadingView != null){
        loadingView.setVisibility(View.VISIBLE);
        return loadingView;


        }
        else {
        return super.getVideoLoadingProgressView();
        }
        }

/**
 * Notifies the class that the back key has been pressed by the user.
 * This must be called from the Activity's onBackPressed(), and if it returns false, the activity itself should handle it. Otherwise don't do anything.
 *
 * @return Returns true if the event was handled, and false if was not (video view is not visible)
 */
public boolean onBackPressed(){
        if (isVideoFullscreen){
        onHideCustomView();
        return true;
        }
        else {
            // Outside fullscreen, any VideoView kept from an earlier fullscreen session is stopped
            // before the activity handles back.
            stopPlayBack();
            return false;
           }
           }

public void stopPlayBack(){
        // videoView is assigned only in onShowCustomView and is not cleared on hide, so it may
        // still point to the last fullscreen VideoView.
        if(videoView!=null)
    videoView.stopPlayback();
}

@Override
public void onShowCustomView(View view, CustomViewCallback callback) {
        // Views that are not FrameLayouts are ignored, so no state is saved and the fullscreen
        // callback is not fired.
        if (view instanceof FrameLayout) {
        // A video wants to be shown
        FrameLayout frameLayout = (FrameLayout) view;
        // The focused child is read before the container is reparented into activityVideoView.
        View focusedChild = frameLayout.getFocusedChild();

        // Save video related variables
        this.isVideoFullscreen = true;
        this.videoViewContainer = frameLayout;
        this.videoViewCallback = callback;

        frameLayout.setBackgroundColor(Color.BLACK);
        // Hide the non-video view, add the video view, and show it
        activityNonVideoView.setVisibility(View.INVISIBLE);
        // A view can have only one parent, so onHideCustomView must remove the container before it
        // can be added again.
        activityVideoView.addView(videoViewContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        activityVideoView.setBackgroundColor(Color.BLACK);
        activityVideoView.setVisibility(View.VISIBLE);

        AppUtilsKt.setMarginOnMediaContainer(true, isVideoFullscreen(), videoViewContainer,context);
        if (focusedChild instanceof VideoView) {
        // android.widget.VideoView
        videoView = (VideoView) focusedChild;
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);
        }
        else {
        // Handle HTML5 video ended event only if the class is a SurfaceView
        if (webView !=null && webView.getSettings().getJavaScriptEnabled() && focusedChild instanceof SurfaceView) {
        // Run javascript code that detects the video end and notifies the Javascript interface
        String js = "javascript:";
        // Redeclaring with var keeps the earlier value, so the ended listener is attached once per
        // video element even if fullscreen is entered repeatedly. Only the first video element in
        // the page is watched.
        js += "var _ytrp_html5_video_last;";
        js += "var _ytrp_html5_video = document.getElementsByTagName('video')[0];";
        js += "if (_ytrp_html5_video != undefined && _ytrp_html5_video != _ytrp_html5_video_last) {";
        {
        js += "_ytrp_html5_video_last = _ytrp_html5_video;";
        js += "function _ytrp_html5_video_ended() {";
        {
        js += "_VideoEnabledWebView.notifyVideoEnd();"; // Must match Javascript interface name and method of VideoEnableWebView
        }
        js += "}";
        js += "_ytrp_html5_video.addEventListener('ended', _ytrp_html5_video_ended);";
        }
        js += "}";
        webView.loadUrl(js);
        }
        }

        if (this.toggledFullscreenCallback != null) {
        this.toggledFullscreenCallback.toggledFullscreen(true);
        }
        }
        }

@Override
public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
        // requestedOrientation is ignored.
        onShowCustomView(view, callback);
        }

@Override
public void onHideCustomView() {
    // Because of this guard, repeated hides, such as onCompletion followed by back, do nothing
    // after the first.
    if (isVideoFullscreen) {
    // Hide the video view, remove it, and show the non-video view
    activityVideoView.setVisibility(View.INVISIBLE);
    activityVideoView.removeView(videoViewContainer);
    activityNonVideoView.setVisibility(View.VISIBLE);

    // Must run before the reset below, because it still needs videoViewContainer.
    AppUtilsKt.setMarginOnMediaContainer(false, isVideoFullscreen(), videoViewContainer,context);
    // videoViewCallback can be null; chromium callbacks are not notified
    if (videoViewCallback != null && !videoViewCallback.getClass().getName().contains(".chromium.")) {
    videoViewCallback.onCustomViewHidden();
    }

    // Reset video related variables
    isVideoFullscreen = false;
    videoViewContainer = null;
    videoViewCallback = null;

        if (this.toggledFullscreenCallback != null)
            this.toggledFullscreenCallback.toggledFullscreen(false);
    }
}

/**
 * Hides the loading view once the video is prepared.
 */
@Override
public void onPrepared(MediaPlayer mp){
        if (loadingView != null ){
        loadingView.setVisibility(View.GONE);
        }
        }


    @Override
    public void onCompletion(MediaPlayer mp) {
        // When a VideoView finishes playing, fullscreen is left.
        onHideCustomView();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        LogUtils.LOGD("video","Error"+what+","+extra);
        // Returning false marks the error as not handled here; it is only logged.
        return false;
    }
    VideoView videoView;

/**
 * Toggle Fullscreen Call Back setter
 */
public void setOnToggledFullscreen(ToggledFullscreenCallback callback) {
        this.toggledFullscreenCallback = callback;
        }

/**
 * Video View Context
 */
public Context getContext() {
        return context;
        }

public void setContext(Context context) {
        // Passed to setMarginOnMediaContainer on show and hide, and stays null unless set.
        this.context = context;
        }

public interface ToggledFullscreenCallback{
    /**
     * Called when full screen is toggled
     * @param fullscreen - full screen true/false
     */
    public void toggledFullscreen(boolean fullscreen);
}
}
