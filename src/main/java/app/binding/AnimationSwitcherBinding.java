/*
 * Stores the child views of several different screen layouts under one fixed set of field names,
 * even though each layout puts different widget types in each slot. Each constructor records a
 * variant number and fills the loosely typed View and Object fields. getRoot reads that number to
 * decide which field holds the real root. The static bind method is the only code here that looks
 * views up itself: it finds five children of a given root by id and passes them to the generic
 * constructor with variant 0.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import fr.fensavo.macarte.presentation.CrunchyCollapsedHeaderLayout;
import fr.fensavo.macarte.presentation.CrunchySimpleHeaderLayout;
import fr.fensavo.macarte.presentation.FeedbackView;

import app.di.ViewIds;

import androidx.viewbinding.ViewBinding;

/** View binding shared by several layouts; {@code variant} tells which constructor filled it. */
public final class AnimationSwitcherBinding implements ViewBinding {
  /**
   * bind sets this to 0, the typed constructors set 1, 2, 4, 5 or 6, and the generic constructor
   * stores whatever its caller passes. getRoot tests it only for 2. Callers can test it before
   * casting a field to a concrete widget type.
   */
  public final int variant;

  @NonNull public final ViewGroup rootView;

  /**
   * This is typed as Object because the variant 4 constructor stores a whole StickyStateBinding
   * here. The other constructors store a ViewGroup, Button, ConstraintLayout or FeedbackView.
   */
  @NonNull public final Object animationSwitcher;

  @NonNull public final View lottieAnimationEndEnrollement;

  @NonNull public final View lottieAnimationEnrollementSuccess;

  @NonNull public final View textViewSubTitle;

  @NonNull public final TextView textViewTitle;

  /**
   * bind calls this generic constructor with variant 0. Passing 2 here would make getRoot cast
   * animationSwitcher to ConstraintLayout, so the variant must match what was stored.
   */
  public AnimationSwitcherBinding(
      @NonNull ViewGroup rootView,
      @NonNull ViewGroup animationSwitcher,
      @NonNull View lottieAnimationEndEnrollement,
      @NonNull View lottieAnimationEnrollementSuccess,
      @NonNull View textViewSubTitle,
      @NonNull TextView textViewTitle,
      int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.animationSwitcher = animationSwitcher;
    this.lottieAnimationEndEnrollement = lottieAnimationEndEnrollement;
    this.lottieAnimationEnrollementSuccess = lottieAnimationEnrollementSuccess;
    this.textViewSubTitle = textViewSubTitle;
    this.textViewTitle = textViewTitle;
  }

  /**
   * Variant 1: a Button fills animationSwitcher and a ConstraintLayout the success slot.
   */
  public AnimationSwitcherBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull Button animationSwitcher,
      @NonNull ConstraintLayout lottieAnimationEnrollementSuccess,
      @NonNull LottieAnimationView lottieAnimationEndEnrollement,
      @NonNull TextView textViewSubTitle,
      @NonNull TextView textViewTitle) {
    this.variant = 1;
    this.rootView = rootView;
    this.animationSwitcher = animationSwitcher;
    this.lottieAnimationEnrollementSuccess = lottieAnimationEnrollementSuccess;
    this.lottieAnimationEndEnrollement = lottieAnimationEndEnrollement;
    this.textViewSubTitle = textViewSubTitle;
    this.textViewTitle = textViewTitle;
  }

  /**
   * Variant 2: the outer LinearLayoutCompat goes into rootView, but getRoot returns the
   * ConstraintLayout passed as animationSwitcher.
   */
  public AnimationSwitcherBinding(
      @NonNull ConstraintLayout animationSwitcher,
      @NonNull AppCompatTextView lottieAnimationEndEnrollement,
      @NonNull CrunchyCollapsedHeaderLayout lottieAnimationEnrollementSuccess,
      @NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView textViewSubTitle,
      @NonNull AppCompatTextView textViewTitle) {
    this.variant = 2;
    this.animationSwitcher = animationSwitcher;
    this.lottieAnimationEndEnrollement = lottieAnimationEndEnrollement;
    this.lottieAnimationEnrollementSuccess = lottieAnimationEnrollementSuccess;
    this.rootView = rootView;
    this.textViewSubTitle = textViewSubTitle;
    this.textViewTitle = textViewTitle;
  }

  /**
   * Variant 4: animationSwitcher holds a nested StickyStateBinding, so it must be cast to that
   * binding, not to a View.
   */
  public AnimationSwitcherBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView lottieAnimationEndEnrollement,
      @NonNull LottieAnimationView lottieAnimationEnrollementSuccess,
      @NonNull StickyStateBinding animationSwitcher,
      @NonNull TextView textViewSubTitle,
      @NonNull TextView textViewTitle) {
    this.variant = 4;
    this.rootView = rootView;
    this.lottieAnimationEndEnrollement = lottieAnimationEndEnrollement;
    this.lottieAnimationEnrollementSuccess = lottieAnimationEnrollementSuccess;
    this.animationSwitcher = animationSwitcher;
    this.textViewSubTitle = textViewSubTitle;
    this.textViewTitle = textViewTitle;
  }

  /**
   * Variant 5: the success slot gets a plain TextView, and the arguments come in an order
   * different from the fields.
   */
  public AnimationSwitcherBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull FeedbackView animationSwitcher,
      @NonNull ConstraintLayout lottieAnimationEndEnrollement,
      @NonNull TextView textViewSubTitle,
      @NonNull TextView textViewTitle,
      @NonNull TextView lottieAnimationEnrollementSuccess) {
    this.variant = 5;
    this.rootView = rootView;
    this.animationSwitcher = animationSwitcher;
    this.lottieAnimationEndEnrollement = lottieAnimationEndEnrollement;
    this.textViewSubTitle = textViewSubTitle;
    this.textViewTitle = textViewTitle;
    this.lottieAnimationEnrollementSuccess = lottieAnimationEnrollementSuccess;
  }

  /**
   * Variant 6: the success slot holds a simple header layout and the title is an
   * AppCompatTextView.
   */
  public AnimationSwitcherBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull FeedbackView animationSwitcher,
      @NonNull LottieAnimationView lottieAnimationEndEnrollement,
      @NonNull TextView textViewSubTitle,
      @NonNull CrunchySimpleHeaderLayout lottieAnimationEnrollementSuccess,
      @NonNull AppCompatTextView textViewTitle) {
    this.variant = 6;
    this.rootView = rootView;
    this.animationSwitcher = animationSwitcher;
    this.lottieAnimationEndEnrollement = lottieAnimationEndEnrollement;
    this.textViewSubTitle = textViewSubTitle;
    this.lottieAnimationEnrollementSuccess = lottieAnimationEnrollementSuccess;
    this.textViewTitle = textViewTitle;
  }

  @NonNull
  public static AnimationSwitcherBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the id of the first missing one is reported.
    int id;
    // Each step stores its id before testing the lookup, and break skips the return. For example,
    // if the success animation is missing, id still holds
    // ViewIds.lottieAnimationEnrollementSuccess when control reaches the throw.
    missingId: {
      id = ViewIds.animationSwitcher;
      // A view that has this id but is not a ViewSwitcher makes the cast throw ClassCastException;
      // the same holds for each later typed lookup.
      ViewSwitcher animationSwitcher = (ViewSwitcher) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (animationSwitcher == null) {
        break missingId;
      }

      id = ViewIds.lottieAnimationEndEnrollement;
      LottieAnimationView lottieAnimationEndEnrollement =
          (LottieAnimationView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationEndEnrollement == null) {
        break missingId;
      }

      id = ViewIds.lottieAnimationEnrollementSuccess;
      LottieAnimationView lottieAnimationEnrollementSuccess =
          (LottieAnimationView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationEnrollementSuccess == null) {
        break missingId;
      }

      id = ViewIds.textViewSubTitle;
      TextView textViewSubTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textViewSubTitle == null) {
        break missingId;
      }

      id = ViewIds.textViewTitle;
      TextView textViewTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // This is reached only when all five lookups succeed. rootView must itself be a
      // LinearLayoutCompat, or the cast throws.
      return new AnimationSwitcherBinding((LinearLayoutCompat) rootView, animationSwitcher,
          lottieAnimationEndEnrollement, lottieAnimationEnrollementSuccess, textViewSubTitle,
          textViewTitle, 0);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public View getRoot() {
    // Variant 2 keeps its root in the second slot.
    if (variant == 2) {
      // The variant 2 constructor accepts only a ConstraintLayout here, so the cast holds for
      // every binding it built.
      return (ConstraintLayout) animationSwitcher;
    }
    // The root that bind() makes (variant 0) is a LinearLayoutCompat, the others' a
    // ConstraintLayout.
    return rootView;
  }
}
