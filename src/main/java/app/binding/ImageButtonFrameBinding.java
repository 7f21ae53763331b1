package app.binding;

import android.view.View;

import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/** View binding holding an image button and a frame; the root is not kept. */
public final class ImageButtonFrameBinding implements ViewBinding {
  /** The root of the bound layout: the first view each constructor takes. */
  @NonNull private final View bindingRoot;

  @NonNull public final ImageButton imageButton;

  @NonNull public final FrameLayout frame;

  /**
   * root is taken but dropped, so this binding gives no way back to the root view. Only the button
   * and frame are kept.
   */
  public ImageButtonFrameBinding(
      @NonNull ConstraintLayout root,
      @NonNull ImageButton imageButton,
      @NonNull FrameLayout frame) {
    this.bindingRoot = root;
    this.imageButton = imageButton;
    this.frame = frame;
  }

  @Override
  @NonNull
  public View getRoot() {
    return bindingRoot;
  }
}
