/*
 * Binds the views of the include_app_bar layout: a back arrow image, a title text and a back
 * button. bind fetches each view with findViewById and throws as soon as one is null. It builds
 * the exception through missing, so the message carries that view's resource name. The
 * one-argument inflate creates a detached tree.
 */
package fr.fensavo.macarte.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import fr.fensavo.macarte.R;

/** View binding of the layout include_app_bar. */
public final class IncludeAppBarBinding implements ViewBinding {
  /**
   * Private here, so callers reach the root only through getRoot.
   */
  @NonNull private final ConstraintLayout rootView;
  @NonNull public final ImageView backArrow;
  @NonNull public final TextView titleText;
  @NonNull public final Button backButton;

  public IncludeAppBarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backArrow, @NonNull TextView titleText, @NonNull Button backButton) {
    this.rootView = rootView;
    this.backArrow = backArrow;
    this.titleText = titleText;
    this.backButton = backButton;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeAppBarBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false means the three-argument inflate never reaches
    // parent.addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeAppBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_app_bar, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  /** Binds an inflated include_app_bar, failing with the name of the first missing view. */
  @NonNull
  public static IncludeAppBarBinding bind(@NonNull View rootView) {
    // Each lookup is checked before the next one, so the first absent view decides the message, in
    // the order back arrow, title, back button.
    ImageView backArrow = rootView.findViewById(R.id.backArrow);
    if (backArrow == null) throw missing(rootView, R.id.backArrow);
    TextView titleText = rootView.findViewById(R.id.titleText);
    if (titleText == null) throw missing(rootView, R.id.titleText);
    Button backButton = rootView.findViewById(R.id.backButton);
    if (backButton == null) throw missing(rootView, R.id.backButton);
    return new IncludeAppBarBinding((ConstraintLayout) rootView, backArrow, titleText, backButton);
  }

  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
