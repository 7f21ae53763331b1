package app.binding;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import fr.fensavo.macarte.presentation.CrunchyStickyHeaderLayout;

import androidx.viewbinding.ViewBinding;

/** View binding keeping two views and the root. */
public final class PairViewBinding implements ViewBinding {
  @NonNull public final ViewGroup root;

  @NonNull public final View footerView;

  @NonNull public final View textView;

  /**
   * variant is accepted but not stored; group is the root.
   */
  public PairViewBinding(
      @NonNull ViewGroup group,
      @NonNull View footerView,
      @NonNull View textView,
      int variant) {
    this.root = group;
    this.footerView = footerView;
    this.textView = textView;
  }

  /**
   * Here root and footerView are both sticky header layouts.
   */
  public PairViewBinding(
      @NonNull CrunchyStickyHeaderLayout root,
      @NonNull AppCompatTextView textView,
      @NonNull CrunchyStickyHeaderLayout footerView) {
    this.root = root;
    this.textView = textView;
    this.footerView = footerView;
  }

  @NonNull
  @Override
  public ViewGroup getRoot() {
    return root;
  }
}
