package app.binding;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import fr.fensavo.macarte.presentation.CrunchyStickyHeaderLayout;

import androidx.viewbinding.ViewBinding;

/** View binding keeping two views; the root is not kept. */
public final class PairViewBinding implements ViewBinding {
  @NonNull public final View footerView;

  @NonNull public final View textView;

  /**
   * group and variant are accepted but not stored. Only footerView and textView are kept.
   */
  public PairViewBinding(
      @NonNull ViewGroup group,
      @NonNull View footerView,
      @NonNull View textView,
      int variant) {
    this.footerView = footerView;
    this.textView = textView;
  }

  /**
   * Here root and footerView are both sticky header layouts. root itself is not kept.
   */
  public PairViewBinding(
      @NonNull CrunchyStickyHeaderLayout root,
      @NonNull AppCompatTextView textView,
      @NonNull CrunchyStickyHeaderLayout footerView) {
    this.textView = textView;
    this.footerView = footerView;
  }
}
