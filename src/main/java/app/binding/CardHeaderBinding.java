package app.binding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import fr.fensavo.macarte.presentation.CrunchySimpleHeaderLayout;

import androidx.viewbinding.ViewBinding;

/** View binding for a layout with four views, keeping all but the root. */
public final class CardHeaderBinding implements ViewBinding {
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
