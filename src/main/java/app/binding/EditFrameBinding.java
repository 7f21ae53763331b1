package app.binding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/** View binding for a layout with ten views, keeping three as references. */
public final class EditFrameBinding implements ViewBinding {
  @NonNull public final FrameLayout clickableFrame;

  @NonNull public final AppCompatEditText editText;

  @NonNull public final TextView labelText;

  /**
   * Ten views are accepted, but only clickableFrame, editText and labelText are kept. The root and
   * the six text views between them are dropped.
   */
  public EditFrameBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull FrameLayout clickableFrame,
      @NonNull AppCompatTextView email,
      @NonNull AppCompatTextView errorText,
      @NonNull AppCompatTextView hint,
      @NonNull AppCompatTextView password,
      @NonNull AppCompatTextView phoneNumber,
      @NonNull AppCompatTextView status,
      @NonNull AppCompatEditText editText,
      @NonNull TextView labelText) {
    this.clickableFrame = clickableFrame;
    this.editText = editText;
    this.labelText = labelText;
  }

}
