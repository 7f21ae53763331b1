package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/** View binding for a layout with six views, keeping none as references. */
public final class SwitchTextBinding implements ViewBinding {
  /** The root of the bound layout: the first view each constructor takes. */
  @NonNull private final View bindingRoot;


  /**
   * All six views are accepted and discarded. The class has no fields, so nothing can be reached
   * through an instance.
   */
  public SwitchTextBinding(
      @NonNull View rootView,
      @NonNull TextView textView1,
      @NonNull ConstraintLayout rootView2,
      @NonNull ImageView imageView,
      @NonNull SwitchCompat switchView,
      @NonNull TextView textView2) {
    this.bindingRoot = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return bindingRoot;
  }
}
