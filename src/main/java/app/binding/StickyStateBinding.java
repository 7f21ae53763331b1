package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import fr.fensavo.macarte.presentation.CrunchyStickyHeaderLayout;

import androidx.viewbinding.ViewBinding;

/** View binding shared by several layouts; {@code variant} tells which constructor filled it. */
public final class StickyStateBinding implements ViewBinding {
  public final int variant;

  /**
   * root is Object, so it may hold something other than a view. getRoot reads it only for variant 3.
   */
  @NonNull public final Object root;

  @NonNull public final View errorContainer;

  @NonNull public final View errorMessageText;

  @NonNull public final View errorTitleText;

  @NonNull public final View headerView;

  /**
   * General constructor. Note that root comes fifth here, after the four views, and is followed by
   * the caller's variant.
   */
  public StickyStateBinding(
      @NonNull ViewGroup errorContainer,
      @NonNull View errorMessageText,
      @NonNull View errorTitleText,
      @NonNull View headerView,
      @NonNull Object root,
      int variant) {
    this.variant = variant;
    this.errorContainer = errorContainer;
    this.errorMessageText = errorMessageText;
    this.errorTitleText = errorTitleText;
    this.headerView = headerView;
    this.root = root;
  }

  public StickyStateBinding(
      @NonNull CrunchyStickyHeaderLayout root,
      @NonNull Button errorContainer,
      @NonNull AppCompatTextView errorMessageText,
      @NonNull AppCompatTextView errorTitleText,
      @NonNull CrunchyStickyHeaderLayout headerView) {
    this.variant = 3;
    this.root = root;
    this.errorContainer = errorContainer;
    this.errorMessageText = errorMessageText;
    this.errorTitleText = errorTitleText;
    this.headerView = headerView;
  }

  /** Returns the layout's root: the header layout for variant 3, else the first view slot. */
  @NonNull
  public View getRoot() {
    return variant == 3 ? (View) root : errorContainer;
  }
}
