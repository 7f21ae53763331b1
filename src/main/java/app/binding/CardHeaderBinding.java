package app.binding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import fr.fensavo.macarte.presentation.CrunchySimpleHeaderLayout;

import L0.a_2;

/** View binding for a layout with four views, keeping all but the root. */
public final class CardHeaderBinding implements a_2 {
  @NonNull public final CardView cardView;

  @NonNull public final CrunchySimpleHeaderLayout headerView;

  @NonNull public final TextView title;

  public CardHeaderBinding(
      @NonNull ConstraintLayout root,
      @NonNull CardView cardView,
      @NonNull CrunchySimpleHeaderLayout headerView,
      @NonNull TextView title,
      int variant) {
    this.cardView = cardView;
    this.headerView = headerView;
    this.title = title;
  }
}
