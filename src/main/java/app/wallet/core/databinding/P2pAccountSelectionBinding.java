/*
 * Gives the P2P account-selection screen direct fields for its card list and its confirm button.
 * Both inflate overloads end in bind, which finds each view by id and keeps it with the root. bind
 * checks the list first, so when both views are missing the message names the list. The
 * constructor is public, so an instance can also be built from views already at hand, with no
 * lookup.
 */
package app.wallet.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import fr.fensavo.macarte.R;

/** View binding of the layout fragment_p2p_account_select. */
public final class P2pAccountSelectionBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final RecyclerView recyclerViewP2pAccountSelection;
  @NonNull public final Button buttonP2pConfirmAccountSelect;

  public P2pAccountSelectionBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerViewP2pAccountSelection, @NonNull Button buttonP2pConfirmAccountSelect) {
    this.rootView = rootView;
    this.recyclerViewP2pAccountSelection = recyclerViewP2pAccountSelection;
    this.buttonP2pConfirmAccountSelect = buttonP2pConfirmAccountSelect;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static P2pAccountSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes from the XML get no layout params. The
    // container it is later added to gives it default ones.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static P2pAccountSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_p2p_account_select, parent, false);
    // When attachToParent is true, parent must be non-null. The root, not the parent, goes to
    // bind.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  /** Binds an inflated fragment_p2p_account_select, failing with the name of the first missing view. */
  @NonNull
  public static P2pAccountSelectionBinding bind(@NonNull View rootView) {
    RecyclerView recyclerViewP2pAccountSelection = rootView.findViewById(R.id.recyclerViewP2pAccountSelection);
    if (recyclerViewP2pAccountSelection == null) throw missing(rootView, R.id.recyclerViewP2pAccountSelection);
    Button buttonP2pConfirmAccountSelect = rootView.findViewById(R.id.buttonP2pConfirmAccountSelect);
    if (buttonP2pConfirmAccountSelect == null) throw missing(rootView, R.id.buttonP2pConfirmAccountSelect);
    // A root that is not a LinearLayout fails here with a ClassCastException.
    return new P2pAccountSelectionBinding((LinearLayout) rootView, recyclerViewP2pAccountSelection, buttonP2pConfirmAccountSelect);
  }

  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
