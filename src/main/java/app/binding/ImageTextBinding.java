package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/** View binding for a layout with four views, keeping all but the first. */
public final class ImageTextBinding implements ViewBinding {
  /** The root of the bound layout: the first view each constructor takes. */
  @NonNull private final View bindingRoot;

  @NonNull public final ConstraintLayout root;

  @NonNull public final ImageView image;

  @NonNull public final TextView text;

  /**
   * The first argument, rootView, is dropped. The root field holds the second argument, a
   * constraint layout, instead.
   */
  public ImageTextBinding(
      @NonNull View rootView, @NonNull ConstraintLayout root, @NonNull ImageView image,
      @NonNull TextView text) {
    this.bindingRoot = rootView;
    this.root = root;
    this.image = image;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return bindingRoot;
  }
}
