/*
 * Holds the views of one operations row: two icon images, the amount, two status texts, two
 * TextSwitchers with their child TextViews, and the detail panel. The caller looks up every view
 * and passes it in; the constructor only stores them. Because each switcher's children are also
 * fields, the caller can fill both texts of a row up front. Switching a TextSwitcher then moves
 * between those texts.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** View binding of one row of the operations list (item_transaction_record). */
public final class ItemTransactionBinding implements ViewBinding {
  /**
   * Unlike most bindings here, the root is public as well as returned by getRoot, so callers can
   * reach it either way.
   */
  @NonNull public final LinearLayout rootView;

  @NonNull public final ImageView imageViewIconBg;

  @NonNull public final ImageView imageViewIconTransaction;

  @NonNull public final TextView textViewAmount;

  /** Child 0 holds the collapsed name, child 1 the expanded one. */
  @NonNull public final TextSwitcher textViewName;

  /**
   * TextSwitcher.setText writes into whichever child is hidden and then shows it, so the child for
   * each state is not fixed; keeping the children as fields lets each text be set directly.
   */
  @NonNull public final TextView textViewName1;

  @NonNull public final TextView textViewName2;

  @NonNull public final TextView textViewStatus;

  /**
   * The status icon is a TextView, not an ImageView, so it is shown through text or a compound
   * drawable.
   */
  @NonNull public final TextView textViewStatusIcon;

  /** Child 0 holds the collapsed time, child 1 the expanded one. */
  @NonNull public final TextSwitcher textViewTxTime;

  /**
   * Same arrangement as the name: the two time texts can be set directly, independently of which
   * one the switcher shows.
   */
  @NonNull public final TextView textViewTxTime1;

  @NonNull public final TextView textViewTxTime2;

  /** The detail panel, shown only while the row is expanded. */
  @NonNull public final LinearLayout txDetail;

  /**
   * Only stores the views it is given; it does not check that the TextViews are children of the
   * switchers passed with them.
   */
  public ItemTransactionBinding(
      @NonNull LinearLayout rootView,
      @NonNull ImageView imageViewIconBg,
      @NonNull ImageView imageViewIconTransaction,
      @NonNull TextView textViewAmount,
      @NonNull TextSwitcher textViewName,
      @NonNull TextView textViewName1,
      @NonNull TextView textViewName2,
      @NonNull TextView textViewStatus,
      @NonNull TextView textViewStatusIcon,
      @NonNull TextSwitcher textViewTxTime,
      @NonNull TextView textViewTxTime1,
      @NonNull TextView textViewTxTime2,
      @NonNull LinearLayout txDetail) {
    this.rootView = rootView;
    this.imageViewIconBg = imageViewIconBg;
    this.imageViewIconTransaction = imageViewIconTransaction;
    this.textViewAmount = textViewAmount;
    this.textViewName = textViewName;
    this.textViewName1 = textViewName1;
    this.textViewName2 = textViewName2;
    this.textViewStatus = textViewStatus;
    this.textViewStatusIcon = textViewStatusIcon;
    this.textViewTxTime = textViewTxTime;
    this.textViewTxTime1 = textViewTxTime1;
    this.textViewTxTime2 = textViewTxTime2;
    this.txDetail = txDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same object as the public rootView field.
    return rootView;
  }
}
