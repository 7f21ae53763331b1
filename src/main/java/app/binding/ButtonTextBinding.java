package app.binding;

import android.view.View;

import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;

/** View binding for a layout with a button and a text view; the root is not kept. */
public final class ButtonTextBinding implements ViewBinding {
  /** The root of the bound layout: the first view each constructor takes. */
  @NonNull private final View bindingRoot;

  @NonNull public final Button button;

  @NonNull public final AppCompatTextView labelText;

  public ButtonTextBinding(
      @NonNull LinearLayout root, @NonNull Button button, @NonNull AppCompatTextView labelText) {
    this.bindingRoot = root;
    this.button = button;
    this.labelText = labelText;
  }

  /**
   * Same as the three-argument constructor. Both ignore root, and this one also ignores variant,
   * so both give equal bindings for the same views.
   */
  public ButtonTextBinding(
      @NonNull LinearLayout root,
      @NonNull Button button,
      @NonNull AppCompatTextView labelText,
      int variant) {
    this.bindingRoot = root;
    this.button = button;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return bindingRoot;
  }
}
