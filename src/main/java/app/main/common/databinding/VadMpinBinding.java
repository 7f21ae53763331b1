/*
 * Holds the views of fragment_vad_mpin under a ConstraintLayout root: FormCustomCode,
 * FormRandomKeypad and TimerView widgets, a fingerprint layout, a title, a timeout text and an
 * inner layout. The constructor keeps the references as given, and getRoot returns that root.
 */
package app.main.common.databinding;

import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import fr.fensavo.macarte.presentation.form_ui.FormCustomCode;
import fr.fensavo.macarte.presentation.form_ui.FormRandomKeypad;
import fr.fensavo.macarte.presentation.vad.timer.TimerView;

/** View binding of fragment_vad_mpin. */
public final class VadMpinBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;
  @NonNull public final LinearLayoutCompat fingerprintLayout;
  @NonNull public final FormCustomCode formCustomCode;
  @NonNull public final FormRandomKeypad formRandomKeypad;
  @NonNull public final ConstraintLayout layout;
  @NonNull public final TextView textViewCodeTitle;
  @NonNull public final TextView textViewPmpTimeOut;
  @NonNull public final TimerView timer;

  /**
   * Takes the app's own widget types, so views of another class cannot be passed here without a
   * cast by the caller.
   */
  public VadMpinBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat fingerprintLayout,
      @NonNull FormCustomCode formCustomCode,
      @NonNull FormRandomKeypad formRandomKeypad,
      @NonNull ConstraintLayout layout,
      @NonNull TextView textViewCodeTitle,
      @NonNull TextView textViewPmpTimeOut,
      @NonNull TimerView timer) {
    this.rootView = rootView;
    this.fingerprintLayout = fingerprintLayout;
    this.formCustomCode = formCustomCode;
    this.formRandomKeypad = formRandomKeypad;
    this.layout = layout;
    this.textViewCodeTitle = textViewCodeTitle;
    this.textViewPmpTimeOut = textViewPmpTimeOut;
    this.timer = timer;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    // Returns the same object as the public rootView field, not the inner layout.
    return rootView;
  }
}
