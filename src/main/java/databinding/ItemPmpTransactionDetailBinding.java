/*
 * Holds the panel's root layout and its two text views, handed in once by the constructor; getRoot
 * returns that same root, which is what a caller attaches to a parent.
 */
package databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** View binding of a PMP operation's detail panel (item_pmp_transaction_detail): its card and its refusal reason. */
public final class ItemPmpTransactionDetailBinding implements ViewBinding {
  /**
   * Public final fields: each view is set once and read directly, with no lookup.
   */
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final TextView textViewCardDetail;

  @NonNull public final TextView textViewErrorDetail;

  public ItemPmpTransactionDetailBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull TextView textViewCardDetail,
      @NonNull TextView textViewErrorDetail) {
    this.rootView = rootView;
    this.textViewCardDetail = textViewCardDetail;
    this.textViewErrorDetail = textViewErrorDetail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
