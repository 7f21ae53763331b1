/*
 * Binds the numeric keypad layout: ten digit keys, a comma key, a backspace and the form's button.
 * Both inflate methods end in bind. bind looks up each view by id in a fixed order and, through
 * missing, throws a NullPointerException naming the first id it cannot find. The binding is built
 * only when all thirteen views are found.
 */
package fr.fensavo.macarte.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import fr.fensavo.macarte.R;
import fr.fensavo.macarte.presentation.form_ui.TextKeypadButton;

/** View binding of the layout form_keypad. */
public final class FormKeypadBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final TextKeypadButton button0;
  @NonNull public final TextKeypadButton button1;
  @NonNull public final TextKeypadButton button2;
  @NonNull public final TextKeypadButton button3;
  @NonNull public final TextKeypadButton button4;
  @NonNull public final TextKeypadButton button5;
  @NonNull public final TextKeypadButton button6;
  @NonNull public final TextKeypadButton button7;
  @NonNull public final TextKeypadButton button8;
  @NonNull public final TextKeypadButton button9;
  @NonNull public final TextKeypadButton buttonComma;
  @NonNull public final ImageButton buttonBackspace;
  @NonNull public final Button buttonLoginForm;

  /**
   * Public, so a binding can also be built from views found elsewhere. Every argument is declared
   * NonNull and is stored as given.
   */
  public FormKeypadBinding(@NonNull LinearLayout rootView, @NonNull TextKeypadButton button0, @NonNull TextKeypadButton button1, @NonNull TextKeypadButton button2, @NonNull TextKeypadButton button3, @NonNull TextKeypadButton button4, @NonNull TextKeypadButton button5, @NonNull TextKeypadButton button6, @NonNull TextKeypadButton button7, @NonNull TextKeypadButton button8, @NonNull TextKeypadButton button9, @NonNull TextKeypadButton buttonComma, @NonNull ImageButton buttonBackspace, @NonNull Button buttonLoginForm) {
    this.rootView = rootView;
    this.button0 = button0;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.button4 = button4;
    this.button5 = button5;
    this.button6 = button6;
    this.button7 = button7;
    this.button8 = button8;
    this.button9 = button9;
    this.buttonComma = buttonComma;
    this.buttonBackspace = buttonBackspace;
    this.buttonLoginForm = buttonLoginForm;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormKeypadBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout attributes declared on the keypad's root are not applied, and the
    // caller adds the root wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormKeypadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.form_keypad, parent, false);
    // attachToParent true needs a non-null parent. Because the layout was inflated against parent
    // first, the added root keeps the layout params that parent built from the XML.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  /** Binds an inflated form_keypad, failing with the name of the first missing view. */
  @NonNull
  public static FormKeypadBinding bind(@NonNull View rootView) {
    // findViewById searches the root as well as its descendants. The order of these checks decides
    // which id a layout with several missing keys reports; for example, button0 is reported before
    // button9.
    TextKeypadButton button0 = rootView.findViewById(R.id.button0);
    if (button0 == null) throw missing(rootView, R.id.button0);
    TextKeypadButton button1 = rootView.findViewById(R.id.button1);
    if (button1 == null) throw missing(rootView, R.id.button1);
    TextKeypadButton button2 = rootView.findViewById(R.id.button2);
    if (button2 == null) throw missing(rootView, R.id.button2);
    TextKeypadButton button3 = rootView.findViewById(R.id.button3);
    if (button3 == null) throw missing(rootView, R.id.button3);
    TextKeypadButton button4 = rootView.findViewById(R.id.button4);
    if (button4 == null) throw missing(rootView, R.id.button4);
    TextKeypadButton button5 = rootView.findViewById(R.id.button5);
    if (button5 == null) throw missing(rootView, R.id.button5);
    TextKeypadButton button6 = rootView.findViewById(R.id.button6);
    if (button6 == null) throw missing(rootView, R.id.button6);
    TextKeypadButton button7 = rootView.findViewById(R.id.button7);
    if (button7 == null) throw missing(rootView, R.id.button7);
    TextKeypadButton button8 = rootView.findViewById(R.id.button8);
    if (button8 == null) throw missing(rootView, R.id.button8);
    TextKeypadButton button9 = rootView.findViewById(R.id.button9);
    if (button9 == null) throw missing(rootView, R.id.button9);
    TextKeypadButton buttonComma = rootView.findViewById(R.id.buttonComma);
    if (buttonComma == null) throw missing(rootView, R.id.buttonComma);
    ImageButton buttonBackspace = rootView.findViewById(R.id.buttonBackspace);
    if (buttonBackspace == null) throw missing(rootView, R.id.buttonBackspace);
    Button buttonLoginForm = rootView.findViewById(R.id.buttonLoginForm);
    if (buttonLoginForm == null) throw missing(rootView, R.id.buttonLoginForm);
    // The root cast assumes form_keypad's top view is a LinearLayout. Any other root type ends in
    // a ClassCastException here, after every lookup has succeeded.
    return new FormKeypadBinding((LinearLayout) rootView, button0, button1, button2, button3, button4, button5, button6, button7, button8, button9, buttonComma, buttonBackspace, buttonLoginForm);
  }

  /**
   * Only builds the exception; bind is what throws it. getResourceName gives the id's full name
   * (package, type and entry), placed after the same fixed prefix the other bindings use.
   */
  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
