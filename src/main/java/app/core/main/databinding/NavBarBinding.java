/*
 * Finds the nav bar's three child views by id in an already inflated layout and keeps them with
 * the root, so callers reach the back and close buttons and the title without further lookups.
 */
package app.core.main.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.fensavo.macarte.R;

/** View binding of the nav_bar layout: a title between a back and a close button. */
public final class NavBarBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;
  @NonNull public final ImageButton backButton;
  @NonNull public final ImageButton closeButton;
  @NonNull public final TextView titleText;

  public NavBarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton backButton,
      @NonNull ImageButton closeButton, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.closeButton = closeButton;
    this.titleText = titleText;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /** Binds an inflated nav_bar, failing with the name of the first missing view. */
  @NonNull
  public static NavBarBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so when a view is absent it still holds that view's id
    // and the exception below names the right one.
    int id = R.id.backButton;
    ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
    if (backButton != null) {
      id = R.id.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton != null) {
        id = R.id.titleText;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText != null) {
          // The root is cast, not checked: a layout whose root is not a ConstraintLayout throws
          // ClassCastException here, after all three children were found.
          return new NavBarBinding((ConstraintLayout) rootView, backButton, closeButton, titleText);
        }
      }
    }
    // Reached only when a lookup returned null; getResourceName gives the entry in
    // package:type/entry form.
    throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
