/*
 * Holds the views of the remote purchase's outcome panel. The constructor sets each view once and
 * they never change after that. getRoot returns the outer ConstraintLayout that the panel is shown
 * in.
 */
package app.main.common.databinding;

import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;

/** View binding of fragment_vad_payment. */
public final class VadPaymentBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;
  /**
   * PaymentEventObserver picks this view's animation file for the outcome, and
   * PaymentStateObserver plays it once the step is PAYMENT.
   */
  @NonNull public final LottieAnimationView animationVadPaymentOK;
  @NonNull public final ConstraintLayout layout;
  @NonNull public final TextView textViewActionWithDetail;

  public VadPaymentBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animationVadPaymentOK,
      @NonNull ConstraintLayout layout,
      @NonNull TextView textViewActionWithDetail) {
    this.rootView = rootView;
    this.animationVadPaymentOK = animationVadPaymentOK;
    this.layout = layout;
    this.textViewActionWithDetail = textViewActionWithDetail;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
