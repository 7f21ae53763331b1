/*
 * Holds the regional-bank picker's views: a ConstraintLayout root, the FormEditTextLayout filter
 * field and the ListView of banks. The constructor only stores them; filtering the list as the
 * field changes is up to the owner.
 */
package app.binding;

import android.widget.ListView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import fr.fensavo.macarte.presentation.form_ui.FormEditTextLayout;

/** View binding of fragment_select_cr: the field that filters the regional banks, over their list. */
public final class SelectCrBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;
  @NonNull public final FormEditTextLayout formEditText;
  /**
   * A ListView, so its rows come from an Adapter the owner sets.
   */
  @NonNull public final ListView listCr;

  public SelectCrBinding(@NonNull ConstraintLayout rootView, @NonNull FormEditTextLayout formEditText,
      @NonNull ListView listCr) {
    this.rootView = rootView;
    this.formEditText = formEditText;
    this.listCr = listCr;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
