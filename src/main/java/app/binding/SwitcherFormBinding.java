/*
 * Stores seven views of either of two layouts, one rooted in a ViewSwitcher and one in a
 * ConstraintLayout, under shared names. Neither constructor records which one ran, but formLayout
 * tells them apart. It holds a nested AnimationSwitcherBinding in the first case and a
 * LinearLayoutCompat in the second.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import fr.fensavo.macarte.presentation.CrunchySimpleHeaderLayout;
import fr.fensavo.macarte.presentation.IndicatorView;

import androidx.viewbinding.ViewBinding;

/** View binding shared by two layouts with seven views, keeping all as references. */
public final class SwitcherFormBinding implements ViewBinding {
  @NonNull public final ViewGroup rootView;

  @NonNull public final View actionButton;

  /**
   * Typed as Object so it can hold either a view or a whole AnimationSwitcherBinding. Check it
   * with instanceof before casting.
   */
  @NonNull public final Object formLayout;

  @NonNull public final View freePhoneNumberText;

  @NonNull public final View switcher;

  @NonNull public final View headerContainer;

  @NonNull public final TextView titleText;

  /**
   * Layout rooted in a ViewSwitcher. switcher is a second ViewSwitcher, and headerContainer is a
   * simple header layout.
   */
  public SwitcherFormBinding(
      @NonNull ViewSwitcher rootView,
      @NonNull Button actionButton,
      @NonNull AnimationSwitcherBinding formLayout,
      @NonNull AppCompatTextView freePhoneNumberText,
      @NonNull ViewSwitcher switcher,
      @NonNull CrunchySimpleHeaderLayout headerContainer,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.formLayout = formLayout;
    this.freePhoneNumberText = freePhoneNumberText;
    this.switcher = switcher;
    this.headerContainer = headerContainer;
    this.titleText = titleText;
  }

  /**
   * switcher holds an AppCompatImageView here, actionButton a LinearLayoutCompat, and
   * freePhoneNumberText an IndicatorView.
   */
  public SwitcherFormBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView switcher,
      @NonNull LinearLayoutCompat actionButton,
      @NonNull LinearLayoutCompat formLayout,
      @NonNull IndicatorView freePhoneNumberText,
      @NonNull TextView titleText,
      @NonNull TextView headerContainer) {
    this.rootView = rootView;
    this.switcher = switcher;
    this.actionButton = actionButton;
    this.formLayout = formLayout;
    this.freePhoneNumberText = freePhoneNumberText;
    this.titleText = titleText;
    this.headerContainer = headerContainer;
  }
  @Override
  @NonNull
  public View getRoot() {
    // Returns a ViewSwitcher or a ConstraintLayout, depending on the constructor.
    return rootView;
  }
}
