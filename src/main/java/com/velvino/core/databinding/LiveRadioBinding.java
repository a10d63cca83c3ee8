/*
 * Binds the live radio layout's views to typed fields under a NestedScrollView root: a CardView,
 * an EqualizerView, a bold text view, an image button, a ProgressBar, a RecyclerView and an
 * ImageView. The inflate methods inflate the layout and pass its root to bind. bind resolves the
 * seven children by ID in a fixed order and throws, naming the first absent ID, rather than
 * returning a partly filled binding. All fields are final and set once in the constructor.
 */
package com.velvino.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvino.core.R;
import com.velvino.core.views.EqualizerView;
import com.velvino.core.views.fonts.RobotoBoldTextView;

public final class LiveRadioBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CardView cvShowImage;

  @NonNull
  public final EqualizerView equalizerView;

  @NonNull
  public final RobotoBoldTextView nowPlayingText;

  @NonNull
  public final AppCompatImageButton playPauseIv;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView showImage;

  public LiveRadioBinding(@NonNull NestedScrollView rootView, @NonNull CardView cvShowImage,
      @NonNull EqualizerView equalizerView, @NonNull RobotoBoldTextView nowPlayingText,
      @NonNull AppCompatImageButton playPauseIv, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull ImageView showImage) {
    this.rootView = rootView;
    this.cvShowImage = cvShowImage;
    this.equalizerView = equalizerView;
    this.nowPlayingText = nowPlayingText;
    this.playPauseIv = playPauseIv;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.showImage = showImage;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveRadioBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent, so no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater size the root from the parent's
    // layout params, while the flag below decides attachment.
    View root = inflater.inflate(R.layout.live_radio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveRadioBinding bind(@NonNull View rootView) {
    // A missing required child breaks out of the block to the error below.
    int id;
    // Lookups run in the declared order and each overwrites id before searching, so the first
    // failure wins. If both the progress bar and the RecyclerView were missing, only
    // R.id.progress_bar would be reported.
    missingId: {
      id = R.id.cv_show_image;
      CardView cvShowImage = ViewBindings.findChildViewById(rootView, id);
      if (cvShowImage == null) {
        break missingId;
      }

      id = R.id.equalizer_view;
      EqualizerView equalizerView = ViewBindings.findChildViewById(rootView, id);
      if (equalizerView == null) {
        break missingId;
      }

      id = R.id.now_playing_text;
      RobotoBoldTextView nowPlayingText = ViewBindings.findChildViewById(rootView, id);
      if (nowPlayingText == null) {
        break missingId;
      }

      id = R.id.play_pause_iv;
      AppCompatImageButton playPauseIv = ViewBindings.findChildViewById(rootView, id);
      if (playPauseIv == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.show_image;
      ImageView showImage = ViewBindings.findChildViewById(rootView, id);
      if (showImage == null) {
        break missingId;
      }

      // Every child has been found non-null by this point. The root cast throws ClassCastException
      // if the inflated root is not a NestedScrollView.
      return new LiveRadioBinding((NestedScrollView) rootView, cvShowImage, equalizerView,
          nowPlayingText, playPauseIv, progressBar, recyclerView, showImage);
    }
    // Converts the failing numeric ID into its resource name so the exception says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
