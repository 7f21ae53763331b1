/*
 * Holds the views of the customer-id step: the validate button, the large account-number field and
 * the header, under a ConstraintLayout root. The constructor only stores the views the caller has
 * already looked up.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import fr.fensavo.macarte.presentation.CrunchySimpleHeaderLayout;
import fr.fensavo.macarte.presentation.form_ui.KeyboardAwareButton;
import fr.fensavo.macarte.presentation.form_ui.LargeEditTextLayout;

/** View binding for the customer-id step's layout (form_login_layout). */
public final class LoginBinding implements ViewBinding {
  /**
   * Private, so the root is only reachable through getRoot.
   */
  @NonNull private final ConstraintLayout rootView;

  /**
   * The button and the field are separate views, so enabling the button from the field's input is
   * left to the owner.
   */
  @NonNull public final KeyboardAwareButton buttonValidateAccountNumber;

  @NonNull public final LargeEditTextLayout editTextAccountNumber;

  @NonNull public final CrunchySimpleHeaderLayout simpleHeader;

  public LoginBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull KeyboardAwareButton buttonValidateAccountNumber,
      @NonNull LargeEditTextLayout editTextAccountNumber,
      @NonNull CrunchySimpleHeaderLayout simpleHeader) {
    this.rootView = rootView;
    this.buttonValidateAccountNumber = buttonValidateAccountNumber;
    this.editTextAccountNumber = editTextAccountNumber;
    this.simpleHeader = simpleHeader;
  }

  /**
   * Declared to return View although the field is a ConstraintLayout, so unlike the other bindings
   * here callers must cast to use constraint-layout methods.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
