/*
 * Holds the views of the second login step under a ConstraintLayout root: the code field, the
 * keypad, the header and a link text. There is no inflate or bind method, so the caller looks up
 * the four views and passes them in, and the constructor only stores them. Every view, the root
 * included, is a public field.
 */
package app.binding;

import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import fr.fensavo.macarte.presentation.CrunchySimpleHeaderLayout;
import fr.fensavo.macarte.presentation.form_ui.FormCustomCode;
import fr.fensavo.macarte.presentation.form_ui.FormRandomKeypad;

/** View binding of form_login2_layout: the code typed on the backend's keypad. */
public final class Login2Binding implements ViewBinding {
  /**
   * The root is public as well as returned by getRoot, so callers may use either.
   */
  @NonNull public final ConstraintLayout rootView;
  @NonNull public final FormCustomCode customCode;
  @NonNull public final FormRandomKeypad randomKeypad;
  @NonNull public final CrunchySimpleHeaderLayout headerLayout;
  /**
   * The link is a plain TextView, so its click behaviour is whatever listener the owner sets on
   * it.
   */
  @NonNull public final TextView linkButton;

  /**
   * Arguments are stored as given, with no lookup or null check.
   */
  public Login2Binding(@NonNull ConstraintLayout rootView, @NonNull FormCustomCode customCode,
      @NonNull FormRandomKeypad randomKeypad, @NonNull CrunchySimpleHeaderLayout headerLayout,
      @NonNull TextView linkButton) {
    this.rootView = rootView;
    this.customCode = customCode;
    this.randomKeypad = randomKeypad;
    this.headerLayout = headerLayout;
    this.linkButton = linkButton;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
