package app.binding;

import android.view.View;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/** View binding for a layout holding a constraint layout and two text views. */
public final class ConstraintTextPairBinding implements ViewBinding {
  /** The root of the bound layout: the first view each constructor takes. */
  @NonNull private final View bindingRoot;

  @NonNull public final ConstraintLayout root;

  @NonNull public final TextView subtitleText;

  @NonNull public final TextView titleText;

  /**
   * Stores the three views as given. Nothing here checks for null, so callers must supply real
   * views despite the annotations.
   */
  public ConstraintTextPairBinding(
      @NonNull ConstraintLayout root,
      @NonNull TextView subtitleText,
      @NonNull TextView titleText) {
    this.bindingRoot = root;
    this.root = root;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return bindingRoot;
  }
}
