/*
 * Binds the views of the fragment_onboarding_welritec layout to typed fields: a Lottie animation
 * view, three text views for the steps and a validation button. inflate creates the view tree from
 * the layout and passes it to bind, which finds the five views by id one after another. If one is
 * absent, the lookups stop there and a NullPointerException carries the resource name of that id.
 */
package fr.fensavo.macarte.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import fr.fensavo.macarte.R;

/** View binding of the fragment_onboarding_welritec layout: the animation, the steps and the button. */
public final class FragmentOnboardingWelritecBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;
  @NonNull public final LottieAnimationView animationWelritec;
  @NonNull public final TextView step1OnBoarding;
  @NonNull public final TextView step2OnBoarding;
  @NonNull public final TextView singleStepTextView;
  @NonNull public final Button buttonValidateOnBoardingWelritec;

  public FragmentOnboardingWelritecBinding(@NonNull ConstraintLayout rootView, @NonNull LottieAnimationView animationWelritec,
      @NonNull TextView step1OnBoarding, @NonNull TextView step2OnBoarding, @NonNull TextView singleStepTextView,
      @NonNull Button buttonValidateOnBoardingWelritec) {
    this.rootView = rootView;
    this.animationWelritec = animationWelritec;
    this.step1OnBoarding = step1OnBoarding;
    this.step2OnBoarding = step2OnBoarding;
    this.singleStepTextView = singleStepTextView;
    this.buttonValidateOnBoardingWelritec = buttonValidateOnBoardingWelritec;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingWelritecBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching, so the root is added to parent only when
    // attachToParent is set.
    View root = inflater.inflate(R.layout.fragment_onboarding_welritec, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds an inflated fragment_onboarding_welritec, failing with the name of the first missing view. */
  @NonNull
  public static FragmentOnboardingWelritecBinding bind(@NonNull View rootView) {
    // The nesting fixes the lookup order: animation, first step, second step, single step, then
    // button. Because id tracks the current lookup, a layout without singleStepTextView fails with
    // that name even though the three earlier views were found.
    int id = R.id.animationWelritec;
    LottieAnimationView animationWelritec = ViewBindings.findChildViewById(rootView, id);
    if (animationWelritec != null) {
      id = R.id.step1OnBoarding;
      TextView step1OnBoarding = ViewBindings.findChildViewById(rootView, id);
      if (step1OnBoarding != null) {
        id = R.id.step2OnBoarding;
        TextView step2OnBoarding = ViewBindings.findChildViewById(rootView, id);
        if (step2OnBoarding != null) {
          id = R.id.singleStepTextView;
          TextView singleStepTextView = ViewBindings.findChildViewById(rootView, id);
          if (singleStepTextView != null) {
            id = R.id.buttonValidateOnBoardingWelritec;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button != null) {
              // Only reached with all five views non-null, and the root must be a ConstraintLayout
              // or the cast fails.
              return new FragmentOnboardingWelritecBinding((ConstraintLayout) rootView, animationWelritec, step1OnBoarding,
                  step2OnBoarding, singleStepTextView, button);
            }
          }
        }
      }
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
