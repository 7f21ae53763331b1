/*
 * Binds the views of the contact step's layout. Either inflate overload loads fragment_p2p_contact
 * and hands its root to bind, which looks up the search field, the progress bar, the contacts list
 * and the add button by ID. It fails on the first view that is missing, so a binding never holds a
 * null view. The root must be a LinearLayout, because bind casts it.
 */
package wallet.app.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import fr.fensavo.macarte.R;
import fr.fensavo.macarte.presentation.form_ui.FormEditTextLayout;

/** View binding of the layout fragment_p2p_contact. */
public final class FragmentP2pContactBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final FormEditTextLayout editTextP2pContactSearch;
  @NonNull public final ProgressBar progressBarP2pContactSearch;
  @NonNull public final RecyclerView recyclerViewContactsList;
  @NonNull public final Button buttonP2pAddContact;

  public FragmentP2pContactBinding(@NonNull LinearLayout rootView, @NonNull FormEditTextLayout editTextP2pContactSearch, @NonNull ProgressBar progressBarP2pContactSearch, @NonNull RecyclerView recyclerViewContactsList, @NonNull Button buttonP2pAddContact) {
    this.rootView = rootView;
    this.editTextP2pContactSearch = editTextP2pContactSearch;
    this.progressBarP2pContactSearch = progressBarP2pContactSearch;
    this.recyclerViewContactsList = recyclerViewContactsList;
    this.buttonP2pAddContact = buttonP2pAddContact;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentP2pContactBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes get no parent to resolve against, so the
    // caller supplies the layout params when it adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentP2pContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached so that bind runs on the same root either way. The
    // parent still lends its layout params, and the add happens just below.
    View root = inflater.inflate(R.layout.fragment_p2p_contact, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  /** Binds an inflated fragment_p2p_contact, failing with the name of the first missing view. */
  @NonNull
  public static FragmentP2pContactBinding bind(@NonNull View rootView) {
    FormEditTextLayout editTextP2pContactSearch = rootView.findViewById(R.id.editTextP2pContactSearch);
    // The checks run in layout order, so when several views are missing, the error names the
    // search field first.
    if (editTextP2pContactSearch == null) throw missing(rootView, R.id.editTextP2pContactSearch);
    ProgressBar progressBarP2pContactSearch = rootView.findViewById(R.id.progressBarP2pContactSearch);
    if (progressBarP2pContactSearch == null) throw missing(rootView, R.id.progressBarP2pContactSearch);
    RecyclerView recyclerViewContactsList = rootView.findViewById(R.id.recyclerViewContactsList);
    if (recyclerViewContactsList == null) throw missing(rootView, R.id.recyclerViewContactsList);
    Button buttonP2pAddContact = rootView.findViewById(R.id.buttonP2pAddContact);
    if (buttonP2pAddContact == null) throw missing(rootView, R.id.buttonP2pAddContact);
    // A root of any other type throws a ClassCastException here, after all four lookups have
    // passed.
    return new FragmentP2pContactBinding((LinearLayout) rootView, editTextP2pContactSearch, progressBarP2pContactSearch, recyclerViewContactsList, buttonP2pAddContact);
  }

  private static NullPointerException missing(View rootView, int id) {
    // getResourceName gives the full name of the ID, with its package, type and entry, so the
    // message shows which layout view is absent.
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
