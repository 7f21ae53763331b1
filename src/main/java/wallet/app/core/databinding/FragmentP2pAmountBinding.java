/*
 * Holds the views of the fragment_p2p_amount layout: an amount field, an alert text, a link text
 * and a numeric keypad. inflate builds the layout and hands its root to bind, which looks up each
 * view by id and throws a NullPointerException naming the first id it can't find. The binding then
 * exposes those views as fields and the root through getRoot.
 */
package wallet.app.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import fr.fensavo.macarte.R;
import fr.fensavo.macarte.presentation.form_ui.FormNumericKeypad;

/** View binding of the layout fragment_p2p_amount. */
public final class FragmentP2pAmountBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final EditText editTextP2pAmount;
  @NonNull public final TextView textViewP2pAlert;
  @NonNull public final TextView textViewP2pLink;
  @NonNull public final FormNumericKeypad formNumericKeypad;

  public FragmentP2pAmountBinding(@NonNull LinearLayout rootView, @NonNull EditText editTextP2pAmount, @NonNull TextView textViewP2pAlert, @NonNull TextView textViewP2pLink, @NonNull FormNumericKeypad formNumericKeypad) {
    this.rootView = rootView;
    this.editTextP2pAmount = editTextP2pAmount;
    this.textViewP2pAlert = textViewP2pAlert;
    this.textViewP2pLink = textViewP2pLink;
    this.formNumericKeypad = formNumericKeypad;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentP2pAmountBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from the XML have no container to be resolved
    // against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentP2pAmountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated detached and added here only when attachToParent is set; parent
    // must then be non-null, or addView throws.
    View root = inflater.inflate(R.layout.fragment_p2p_amount, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  /** Binds an inflated fragment_p2p_amount, failing with the name of the first missing view. */
  @NonNull
  public static FragmentP2pAmountBinding bind(@NonNull View rootView) {
    EditText editTextP2pAmount = rootView.findViewById(R.id.editTextP2pAmount);
    if (editTextP2pAmount == null) throw missing(rootView, R.id.editTextP2pAmount);
    TextView textViewP2pAlert = rootView.findViewById(R.id.textViewP2pAlert);
    if (textViewP2pAlert == null) throw missing(rootView, R.id.textViewP2pAlert);
    TextView textViewP2pLink = rootView.findViewById(R.id.textViewP2pLink);
    if (textViewP2pLink == null) throw missing(rootView, R.id.textViewP2pLink);
    FormNumericKeypad formNumericKeypad = rootView.findViewById(R.id.formNumericKeypad);
    if (formNumericKeypad == null) throw missing(rootView, R.id.formNumericKeypad);
    // The root must be a LinearLayout; any other view type fails this cast with a
    // ClassCastException.
    return new FragmentP2pAmountBinding((LinearLayout) rootView, editTextP2pAmount, textViewP2pAlert, textViewP2pLink, formNumericKeypad);
  }

  private static NullPointerException missing(View rootView, int id) {
    // getResourceName gives the id in its package:type/name form for the message.
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
