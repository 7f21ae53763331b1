package app.binding;

import android.view.View;

import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/** View binding holding a button and a frame; the root is not kept. */
public final class ButtonFrameBinding implements ViewBinding {
  /** The root of the bound layout: the first view each constructor takes. */
  @NonNull private final View bindingRoot;

  @NonNull public final Button button;

  @NonNull public final FrameLayout frame;

  /**
   * Keeps only the button and frame. root is accepted but not stored, so callers needing it must
   * keep their own reference.
   */
  public ButtonFrameBinding(
      @NonNull ConstraintLayout root, @NonNull Button button, @NonNull FrameLayout frame) {
    this.bindingRoot = root;
    this.button = button;
    this.frame = frame;
  }

  @Override
  @NonNull
  public View getRoot() {
    return bindingRoot;
  }
}
