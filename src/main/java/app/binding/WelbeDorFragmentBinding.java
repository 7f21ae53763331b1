/*
 * Holds the card selection screen's views: the root, a second inner ConstraintLayout, the
 * ViewPager of cards and the IndicatorView of page dots. The constructor only stores them; keeping
 * the dots in step with the pager's page is up to the owner.
 */
package app.binding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import fr.fensavo.macarte.presentation.IndicatorView;

/** View binding of fragment_payment_card_selection: the card pager over its page dots. */
public final class WelbeDorFragmentBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;
  @NonNull public final IndicatorView cardIndicator;
  /**
   * A separate ConstraintLayout from rootView; both are kept.
   */
  @NonNull public final ConstraintLayout layout;
  /**
   * A ViewPager from the support library, so its pages come from a PagerAdapter the owner sets.
   */
  @NonNull public final ViewPager pager;

  public WelbeDorFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull IndicatorView cardIndicator,
      @NonNull ConstraintLayout layout, @NonNull ViewPager pager) {
    this.rootView = rootView;
    this.cardIndicator = cardIndicator;
    this.layout = layout;
    this.pager = pager;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
