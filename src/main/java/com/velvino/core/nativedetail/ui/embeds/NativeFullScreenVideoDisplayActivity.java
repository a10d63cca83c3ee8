/*
 * Reads the URL and start position from the intent, or the position from saved state after
 * recreation, then builds an ExoPlayer in a StyledPlayerView and starts playing. mPosition is the
 * fallback position. It is updated on pause, written to saved state, and returned in the result
 * whenever the player is gone. onDestroy releases the player.
 */
package com.velvino.core.nativedetail.ui.embeds;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.StyledPlayerView;

/**
 * Plays an embedded or inline video full screen, from the position the small player had reached
 * ("play_url", "play_position"). Leaving (back, or the full-screen button) returns RESULT_OK with
 * the position reached as "saved_position", so the small player continues from there. Vertical
 * videos ("video_vertical" 1) stay in portrait; others turn to landscape.
 */
public class NativeFullScreenVideoDisplayActivity extends AppCompatActivity {

    private ExoPlayer mPlayer;
    private StyledPlayerView mPlayerView;
    private long mPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String url = intent.getStringExtra("play_url");
        // With no URL the screen closes at once and mPlayer stays null.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        // Saved state wins over the intent, so a recreated screen goes on from where it was rather
        // than from the small player's older position.
        mPosition = savedInstanceState != null ? savedInstanceState.getLong("play_position")
                : intent.getLongExtra("play_position", 0L);
        // Any value other than 1, including a missing extra (0), turns to landscape; the sensor
        // picks either landscape direction.
        setRequestedOrientation(intent.getIntExtra("video_vertical", 0) == 1
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_FULLSCREEN);

        mPlayerView = new StyledPlayerView(this);
        mPlayerView.setBackgroundColor(Color.BLACK);
        // Here the full-screen button means leave, whatever state it reports.
        mPlayerView.setFullscreenButtonClickListener(isFullScreen -> finishWithPosition());
        setContentView(mPlayerView);

        mPlayer = new ExoPlayer.Builder(this).build();
        mPlayerView.setPlayer(mPlayer);
        // Negative positions start from 0; for example, -1 plays from the beginning.
        mPlayer.setMediaItem(MediaItem.fromUri(url), Math.max(mPosition, 0L));
        mPlayer.setPlayWhenReady(true);
        mPlayer.prepare();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPlayer != null) {
            // Keeps the last position so the saved state or the result still has one if the player
            // is gone by then.
            mPosition = mPlayer.getContentPosition();
            mPlayer.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPlayerView != null) {
            // Applied again on each resume so the bars stay hidden after returning. With sticky
            // immersive, a swipe shows them briefly and they hide again.
            mPlayerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the live position while the player exists, else the last known one.
        outState.putLong("play_position", mPlayer != null ? mPlayer.getContentPosition() : mPosition);
    }

    @Override
    public void onBackPressed() {
        // Without this, a plain back would finish with RESULT_CANCELED and the caller would lose
        // the position reached.
        finishWithPosition();
    }

    private void finishWithPosition() {
        Intent result = new Intent();
        result.putExtra("saved_position", mPlayer != null ? mPlayer.getContentPosition() : mPosition);
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (mPlayer != null) {
            mPlayer.release();
            // Nulling after release makes the position reads fall back to mPosition.
            mPlayer = null;
        }
        super.onDestroy();
    }
}
