/*
 * Binds the views of the fragment_rgpd layout: one AppCompat text view for the data policy, one
 * for cookies, and a continue button. inflate builds the tree and passes it to bind. bind checks
 * each view in turn and builds the binding only when all three are found, otherwise throwing with
 * the name of the first id that is missing.
 */
package fr.fensavo.macarte.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.fensavo.macarte.R;

/** View binding of the fragment_rgpd layout: two paragraphs and the continue button. */
public final class FragmentRgpdBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;
  @NonNull public final AppCompatTextView policyDataTextView;
  @NonNull public final AppCompatTextView cookiesTextView;
  @NonNull public final Button buttonContinue;

  public FragmentRgpdBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView policyDataTextView,
      @NonNull AppCompatTextView cookiesTextView, @NonNull Button buttonContinue) {
    this.rootView = rootView;
    this.policyDataTextView = policyDataTextView;
    this.cookiesTextView = cookiesTextView;
    this.buttonContinue = buttonContinue;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRgpdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the addView below is the only place the root joins parent,
    // and it runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_rgpd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds an inflated fragment_rgpd, failing with the name of the first missing view. */
  @NonNull
  public static FragmentRgpdBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so after a failed one it names the absent view. With
    // policyDataTextView present and cookiesTextView absent, the message names cookiesTextView.
    int id = R.id.policyDataTextView;
    AppCompatTextView policyDataTextView = ViewBindings.findChildViewById(rootView, id);
    if (policyDataTextView != null) {
      id = R.id.cookiesTextView;
      AppCompatTextView cookiesTextView = ViewBindings.findChildViewById(rootView, id);
      if (cookiesTextView != null) {
        id = R.id.buttonContinue;
        Button buttonContinue = ViewBindings.findChildViewById(rootView, id);
        if (buttonContinue != null) {
          return new FragmentRgpdBinding((ConstraintLayout) rootView, policyDataTextView, cookiesTextView, buttonContinue);
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
