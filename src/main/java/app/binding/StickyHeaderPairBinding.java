/*
 * Keeps two sticky header layouts and treats the first as the root.
 */
package app.binding;

import androidx.annotation.NonNull;

import fr.fensavo.macarte.presentation.CrunchyStickyHeaderLayout;

import androidx.viewbinding.ViewBinding;

/** View binding for a layout with two views, keeping both as references. */
public final class StickyHeaderPairBinding implements ViewBinding {
  @NonNull public final CrunchyStickyHeaderLayout headerView;

  @NonNull public final CrunchyStickyHeaderLayout stickyHeaderView;

  /**
   * variant is accepted but neither stored nor read.
   */
  public StickyHeaderPairBinding(
      @NonNull CrunchyStickyHeaderLayout headerView,
      @NonNull CrunchyStickyHeaderLayout stickyHeaderView,
      int variant) {
    this.headerView = headerView;
    this.stickyHeaderView = stickyHeaderView;
  }

  /**
   * Returns headerView with its concrete type, so callers need no cast.
   */
  @NonNull
  public CrunchyStickyHeaderLayout getRoot() {
    return headerView;
  }
}
