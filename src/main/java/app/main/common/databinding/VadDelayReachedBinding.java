/*
 * Holds the views of activity_vad_delay_reached under a ConstraintLayout root: an inner layout, a
 * timer image, a close image and several text views. The constructor stores them as given, and
 * getRoot returns the root.
 */
package app.main.common.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** View binding of activity_vad_delay_reached. */
public final class VadDelayReachedBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;
  /**
   * A second ConstraintLayout besides the root; both are public and of the same type, so callers
   * must pick the right one by name.
   */
  @NonNull public final ConstraintLayout layout;
  /**
   * Typed as AppCompatImageView, while imageViewClose is a plain ImageView.
   */
  @NonNull public final AppCompatImageView imageTimer;
  @NonNull public final ImageView imageViewClose;
  @NonNull public final TextView textViewActionWithDetail;
  @NonNull public final TextView textViewDelay;
  @NonNull public final TextView textViewTimer;
  @NonNull public final TextView textViewTxCancelled;

  public VadDelayReachedBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layout,
      @NonNull AppCompatImageView imageTimer,
      @NonNull ImageView imageViewClose,
      @NonNull TextView textViewActionWithDetail,
      @NonNull TextView textViewDelay,
      @NonNull TextView textViewTimer,
      @NonNull TextView textViewTxCancelled) {
    this.rootView = rootView;
    this.layout = layout;
    this.imageTimer = imageTimer;
    this.imageViewClose = imageViewClose;
    this.textViewActionWithDetail = textViewActionWithDetail;
    this.textViewDelay = textViewDelay;
    this.textViewTimer = textViewTimer;
    this.textViewTxCancelled = textViewTxCancelled;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
