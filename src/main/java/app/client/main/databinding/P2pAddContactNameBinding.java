/*
 * Inflates and binds the add-contact-name screen: one button and two FormEditTextLayout fields
 * under a RelativeLayout root. Both inflate overloads end in bind, which looks up each view by ID
 * and throws, naming the resource, as soon as one is missing. A binding therefore only exists with
 * all three views found. The one-argument inflate gives a detached view for a caller that attaches
 * it itself.
 */
package app.client.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import fr.fensavo.macarte.R;
import fr.fensavo.macarte.presentation.form_ui.FormEditTextLayout;

/** View binding of the layout fragment_p2p_add_contact_name. */
public final class P2pAddContactNameBinding implements ViewBinding {
  /**
   * Private, so the root is reached only through getRoot.
   */
  @NonNull private final RelativeLayout rootView;
  @NonNull public final Button button;
  @NonNull public final FormEditTextLayout formEditTextContactFirstName;
  @NonNull public final FormEditTextLayout formEditTextContactName;

  public P2pAddContactNameBinding(@NonNull RelativeLayout rootView, @NonNull Button button, @NonNull FormEditTextLayout formEditTextContactFirstName, @NonNull FormEditTextLayout formEditTextContactName) {
    this.rootView = rootView;
    this.button = button;
    this.formEditTextContactFirstName = formEditTextContactFirstName;
    this.formEditTextContactName = formEditTextContactName;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static P2pAddContactNameBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false gives a view with no parent layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static P2pAddContactNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; when asked, attaching is done afterwards with
    // addView, so a non-null parent's layout params still apply.
    View root = inflater.inflate(R.layout.fragment_p2p_add_contact_name, parent, false);
    // attachToParent true with a null parent throws NullPointerException from addView.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  /** Binds an inflated fragment_p2p_add_contact_name, failing with the name of the first missing view. */
  @NonNull
  public static P2pAddContactNameBinding bind(@NonNull View rootView) {
    // Field names differ from view IDs: button is looked up as buttonP2pAddContactName.
    Button button = rootView.findViewById(R.id.buttonP2pAddContactName);
    // The checks run in layout order, so when several views are missing only the first one is
    // named.
    if (button == null) throw missing(rootView, R.id.buttonP2pAddContactName);
    FormEditTextLayout formEditTextContactFirstName = rootView.findViewById(R.id.formEditTextContactFirstName);
    if (formEditTextContactFirstName == null) throw missing(rootView, R.id.formEditTextContactFirstName);
    FormEditTextLayout formEditTextContactName = rootView.findViewById(R.id.formEditTextContactName);
    if (formEditTextContactName == null) throw missing(rootView, R.id.formEditTextContactName);
    // The cast assumes the layout's root is a RelativeLayout; another root throws
    // ClassCastException.
    return new P2pAddContactNameBinding((RelativeLayout) rootView, button, formEditTextContactFirstName, formEditTextContactName);
  }

  /**
   * getResourceName gives the full package:type/name form and throws Resources.NotFoundException
   * for an ID not in the resources.
   */
  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
