package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

/** View binding for a layout with two buttons; the root view is not kept. */
public final class ButtonPairBinding implements ViewBinding {
  @NonNull public final Button firstButton;

  @NonNull public final Button secondButton;

  @NonNull private final View rootView;

  /**
   * rootView is accepted but not stored, so only the two buttons can be reached through this
   * binding.
   */
  public ButtonPairBinding(
      @NonNull View rootView, @NonNull Button firstButton, @NonNull Button secondButton) {
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
