package app.binding;

import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/** View binding holding an image button and a frame; the root is not kept. */
public final class ImageButtonFrameBinding implements ViewBinding {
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
    this.imageButton = imageButton;
    this.frame = frame;
  }

}
