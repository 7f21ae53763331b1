/*
 * Holds the views of a numeric keypad layout: a ConstraintLayout root, ten digit keys as
 * TextKeypadButton, erase and fingerprint keys as ImageKeypadButton, a FeedbackView and a
 * LinearLayout row. There is no inflate or bind method, so the caller must look up every view and
 * pass it to the constructor, which only stores it. Callers then reach the child views through
 * public final fields, for example to set click listeners. getRoot hands back the stored root, as
 * the ViewBinding contract requires, so the owner can attach or return it.
 */
package app.binding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import fr.fensavo.macarte.presentation.FeedbackView;
import fr.fensavo.macarte.presentation.form_ui.ImageKeypadButton;
import fr.fensavo.macarte.presentation.form_ui.TextKeypadButton;

/** View binding of form_numeric_keypad: ten digit keys, erase and fingerprint keys, feedback and PIN row. */
public final class FormNumericKeypadBinding implements ViewBinding {
  /**
   * The root is private and reached only through getRoot, while every child view is a public
   * field.
   */
  @NonNull private final ConstraintLayout rootView;

  /**
   * Each digit has its own field rather than an array slot, so code that maps a digit to its key
   * must pick the field; buttonZero to buttonNine match the digits 0 to 9 by name only.
   */
  @NonNull public final TextKeypadButton buttonZero;
  @NonNull public final TextKeypadButton buttonOne;
  @NonNull public final TextKeypadButton buttonTwo;
  @NonNull public final TextKeypadButton buttonThree;
  @NonNull public final TextKeypadButton buttonFour;
  @NonNull public final TextKeypadButton buttonFive;
  @NonNull public final TextKeypadButton buttonSix;
  @NonNull public final TextKeypadButton buttonSeven;
  @NonNull public final TextKeypadButton buttonEight;
  @NonNull public final TextKeypadButton buttonNine;
  @NonNull public final ImageKeypadButton buttonErase;
  @NonNull public final ImageKeypadButton buttonFingerprint;
  @NonNull public final FeedbackView feedback;
  @NonNull public final LinearLayout pinView;

  public FormNumericKeypadBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull TextKeypadButton buttonZero,
      @NonNull TextKeypadButton buttonOne,
      @NonNull TextKeypadButton buttonTwo,
      @NonNull TextKeypadButton buttonThree,
      @NonNull TextKeypadButton buttonFour,
      @NonNull TextKeypadButton buttonFive,
      @NonNull TextKeypadButton buttonSix,
      @NonNull TextKeypadButton buttonSeven,
      @NonNull TextKeypadButton buttonEight,
      @NonNull TextKeypadButton buttonNine,
      @NonNull ImageKeypadButton buttonErase,
      @NonNull ImageKeypadButton buttonFingerprint,
      @NonNull FeedbackView feedback,
      @NonNull LinearLayout pinView) {
    this.rootView = rootView;
    this.buttonZero = buttonZero;
    this.buttonOne = buttonOne;
    this.buttonTwo = buttonTwo;
    this.buttonThree = buttonThree;
    this.buttonFour = buttonFour;
    this.buttonFive = buttonFive;
    this.buttonSix = buttonSix;
    this.buttonSeven = buttonSeven;
    this.buttonEight = buttonEight;
    this.buttonNine = buttonNine;
    this.buttonErase = buttonErase;
    this.buttonFingerprint = buttonFingerprint;
    this.feedback = feedback;
    this.pinView = pinView;
  }

  /**
   * Returns the same instance on every call, typed as ConstraintLayout so callers need no cast to
   * use constraint-layout methods.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
