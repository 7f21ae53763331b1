/*
 * Holds the views of a card layout and returns its ConstraintLayout root with that concrete type,
 * so callers need no cast.
 */
package app.binding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import fr.fensavo.macarte.presentation.CrunchySimpleHeaderLayout;

import androidx.viewbinding.ViewBinding;

/** View binding for a layout with four views, keeping all of them. */
public final class CardHeaderBinding implements ViewBinding {
  @NonNull public final ConstraintLayout root;
  @NonNull public final CardView cardView;

  @NonNull public final CrunchySimpleHeaderLayout headerView;

  @NonNull public final TextView title;

  /**
   * variant is accepted but never stored or read, so its value has no effect.
   */
  public CardHeaderBinding(
      @NonNull ConstraintLayout root,
      @NonNull CardView cardView,
      @NonNull CrunchySimpleHeaderLayout headerView,
      @NonNull TextView title,
      int variant) {
    this.root = root;
    this.cardView = cardView;
    this.headerView = headerView;
    this.title = title;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return root;
  }
}
