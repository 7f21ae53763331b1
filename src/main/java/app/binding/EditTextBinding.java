package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/** View binding for a layout with five views, keeping all but the root. */
public final class EditTextBinding implements ViewBinding {
  /** The root of the bound layout: the first view each constructor takes. */
  @NonNull private final View bindingRoot;

  @NonNull public final AppCompatEditText editText;

  @NonNull public final TextView labelText;

  @NonNull public final TextView hintText;

  @NonNull public final View divider;

  /**
   * Of the five views passed, only root is not stored. The four kept fields are final, so a
   * binding always refers to the views it was built with.
   */
  public EditTextBinding(
      @NonNull ConstraintLayout root,
      @NonNull AppCompatEditText editText,
      @NonNull TextView labelText,
      @NonNull TextView hintText,
      @NonNull View divider) {
    this.bindingRoot = root;
    this.editText = editText;
    this.labelText = labelText;
    this.hintText = hintText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return bindingRoot;
  }
}
