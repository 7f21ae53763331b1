/*
 * Holds the views of fragment_vad_confirmation_cancel: a confirm button, a deny text, a
 * description, a reason title, a Lottie animation and a wrapping FrameLayout. It is built through
 * its constructor, which stores each reference as given, and getRoot returns the ConstraintLayout
 * root.
 */
package app.main.common.databinding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;

/** View binding of fragment_vad_confirmation_cancel. */
public final class VadConfirmationCancelBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;
  @NonNull public final Button buttonConfirmCancelVad;
  @NonNull public final FrameLayout globalConfirmationCancelLayout;
  @NonNull public final LottieAnimationView lottieCancelConfirmation;
  @NonNull public final TextView textViewDenyCancelVad;
  @NonNull public final TextView textViewDescriptionCancel;
  @NonNull public final TextView textViewReasonTitleCancel;

  /**
   * Does no lookup and no null check, so the caller must pass views taken from the same inflated
   * layout.
   */
  public VadConfirmationCancelBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull Button buttonConfirmCancelVad,
      @NonNull FrameLayout globalConfirmationCancelLayout,
      @NonNull LottieAnimationView lottieCancelConfirmation,
      @NonNull TextView textViewDenyCancelVad,
      @NonNull TextView textViewDescriptionCancel,
      @NonNull TextView textViewReasonTitleCancel) {
    this.rootView = rootView;
    this.buttonConfirmCancelVad = buttonConfirmCancelVad;
    this.globalConfirmationCancelLayout = globalConfirmationCancelLayout;
    this.lottieCancelConfirmation = lottieCancelConfirmation;
    this.textViewDenyCancelVad = textViewDenyCancelVad;
    this.textViewDescriptionCancel = textViewDescriptionCancel;
    this.textViewReasonTitleCancel = textViewReasonTitleCancel;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    // Same object as the public rootView field.
    return rootView;
  }
}
