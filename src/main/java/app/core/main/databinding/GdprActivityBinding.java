/*
 * Holds the views of the GDPR screen's layout: the LinearLayoutCompat root, which getRoot returns,
 * and the included nav bar, kept as its own NavBarBinding so its buttons and title are reached
 * through it.
 */
package app.core.main.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

/** View binding of activity_gdpr: the root and its included nav bar. */
public final class GdprActivityBinding implements ViewBinding {
  @NonNull public final LinearLayoutCompat root;
  @NonNull public final NavBarBinding includeBarLayout;

  public GdprActivityBinding(@NonNull LinearLayoutCompat root, @NonNull NavBarBinding includeBarLayout) {
    this.root = root;
    this.includeBarLayout = includeBarLayout;
  }

  @NonNull
  @Override
  public LinearLayoutCompat getRoot() {
    return root;
  }
}
