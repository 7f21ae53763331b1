/*
 * Binds the views of the fragment_creation_compte_welritec layout to typed fields: an email field,
 * two password fields and a validation button. inflate builds the view tree and hands it to bind.
 * bind looks each view up by id in a fixed order. It returns a binding only when every view is
 * found, and otherwise throws with the name of the first id that is missing.
 */
package fr.fensavo.macarte.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.fensavo.macarte.R;
import fr.fensavo.macarte.presentation.form_ui.FormEditTextLayout;

/** View binding of the fragment_creation_compte_welritec layout: the email, the two passwords and the button. */
public final class FragmentCreationCompteWelritecBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;
  @NonNull public final ConstraintLayout mainLayoutCreationWelritec;
  @NonNull public final FormEditTextLayout formEditTextWelritecEmail;
  @NonNull public final FormEditTextLayout formEditTextWelritecPassword1;
  @NonNull public final FormEditTextLayout formEditTextWelritecPassword2;
  @NonNull public final Button buttonValidWelritecAccount;

  public FragmentCreationCompteWelritecBinding(@NonNull ConstraintLayout rootView,
      @NonNull FormEditTextLayout formEditTextWelritecEmail, @NonNull FormEditTextLayout formEditTextWelritecPassword1,
      @NonNull FormEditTextLayout formEditTextWelritecPassword2, @NonNull Button buttonValidWelritecAccount) {
    this.rootView = rootView;
    // The layout's main ConstraintLayout is the root itself, so this field holds the same object
    // as rootView rather than the result of a separate lookup.
    this.mainLayoutCreationWelritec = rootView;
    this.formEditTextWelritecEmail = formEditTextWelritecEmail;
    this.formEditTextWelritecPassword1 = formEditTextWelritecPassword1;
    this.formEditTextWelritecPassword2 = formEditTextWelritecPassword2;
    this.buttonValidWelritecAccount = buttonValidWelritecAccount;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreationCompteWelritecBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent so the layout parameters come from it, but never attaches here. The
    // root joins parent only at the next step, when attachToParent asks for it, and bind runs on
    // the root either way.
    View root = inflater.inflate(R.layout.fragment_creation_compte_welritec, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds an inflated fragment_creation_compte_welritec, failing with the name of the first missing view. */
  @NonNull
  public static FragmentCreationCompteWelritecBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so when a lookup returns null the code
    // below reports that view. For example, with the email found and the first password missing,
    // the error names formEditTextWelritecPassword1.
    int id = R.id.formEditTextWelritecEmail;
    FormEditTextLayout email = ViewBindings.findChildViewById(rootView, id);
    if (email != null) {
      id = R.id.formEditTextWelritecPassword1;
      FormEditTextLayout password1 = ViewBindings.findChildViewById(rootView, id);
      if (password1 != null) {
        id = R.id.formEditTextWelritecPassword2;
        FormEditTextLayout password2 = ViewBindings.findChildViewById(rootView, id);
        if (password2 != null) {
          id = R.id.buttonValidWelritecAccount;
          Button button = ViewBindings.findChildViewById(rootView, id);
          if (button != null) {
            // Reached only when all four lookups succeed, and the cast requires the inflated root
            // to be a ConstraintLayout.
            return new FragmentCreationCompteWelritecBinding((ConstraintLayout) rootView, email, password1, password2, button);
          }
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
