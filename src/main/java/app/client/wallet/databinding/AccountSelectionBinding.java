/*
 * Holds the views of the account selection dialog's layout as fields, each found once by id, so
 * callers reach them without lookups. inflate inflates the layout without attaching it, adds it to
 * the parent only when asked, then hands the root to bind. bind looks up the nine views in turn
 * and throws a NullPointerException naming the first id it cannot find, so a binding is built only
 * when every view is present. The root has to be a ConstraintLayout, since bind casts it.
 */
package app.client.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Space;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import fr.fensavo.macarte.R;

/** View binding of the layout fragment_dialog_p2p_account_selection. */
public final class AccountSelectionBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, the view that a dialog or fragment shows.
   */
  @NonNull private final ConstraintLayout rootView;
  @NonNull public final Button buttonCloseSelection;
  @NonNull public final Guideline guideBot;
  @NonNull public final Guideline guideTop;
  @NonNull public final RecyclerView recyclerViewP2pAccountSelection;
  @NonNull public final Space spaceBottom;
  @NonNull public final Space spaceTop;
  @NonNull public final TextView textViewPopinAccountDescription;
  @NonNull public final TextView textViewPopinAccountTitle;
  @NonNull public final View viewBackgroundP2pAccountSelection;

  /**
   * Takes views that bind has already found and checked; it does no lookup or null check of its
   * own.
   */
  public AccountSelectionBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonCloseSelection, @NonNull Guideline guideBot, @NonNull Guideline guideTop, @NonNull RecyclerView recyclerViewP2pAccountSelection, @NonNull Space spaceBottom, @NonNull Space spaceTop, @NonNull TextView textViewPopinAccountDescription, @NonNull TextView textViewPopinAccountTitle, @NonNull View viewBackgroundP2pAccountSelection) {
    this.rootView = rootView;
    this.buttonCloseSelection = buttonCloseSelection;
    this.guideBot = guideBot;
    this.guideTop = guideTop;
    this.recyclerViewP2pAccountSelection = recyclerViewP2pAccountSelection;
    this.spaceBottom = spaceBottom;
    this.spaceTop = spaceTop;
    this.textViewPopinAccountDescription = textViewPopinAccountDescription;
    this.textViewPopinAccountTitle = textViewPopinAccountTitle;
    this.viewBackgroundP2pAccountSelection = viewBackgroundP2pAccountSelection;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the root comes back detached, and its layout_ attributes
    // have no parent to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false, so the parent only supplies layout parameters; the
    // next line does the attaching itself, keeping one path whatever attachToParent is.
    View root = inflater.inflate(R.layout.fragment_dialog_p2p_account_selection, parent, false);
    // When attachToParent is true, a parent has to be given, since addView is called on it.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  /** Binds an inflated fragment_dialog_p2p_account_selection, failing with the name of the first missing view. */
  @NonNull
  public static AccountSelectionBinding bind(@NonNull View rootView) {
    // Lookups follow the field order, and the first one that returns null ends bind with its id in
    // the message.
    Button buttonCloseSelection = rootView.findViewById(R.id.buttonCloseSelection);
    if (buttonCloseSelection == null) throw missing(rootView, R.id.buttonCloseSelection);
    Guideline guideBot = rootView.findViewById(R.id.guideBot);
    if (guideBot == null) throw missing(rootView, R.id.guideBot);
    Guideline guideTop = rootView.findViewById(R.id.guideTop);
    if (guideTop == null) throw missing(rootView, R.id.guideTop);
    RecyclerView recyclerViewP2pAccountSelection = rootView.findViewById(R.id.recyclerViewP2pAccountSelection);
    if (recyclerViewP2pAccountSelection == null) throw missing(rootView, R.id.recyclerViewP2pAccountSelection);
    Space spaceBottom = rootView.findViewById(R.id.spaceBottom);
    if (spaceBottom == null) throw missing(rootView, R.id.spaceBottom);
    Space spaceTop = rootView.findViewById(R.id.spaceTop);
    if (spaceTop == null) throw missing(rootView, R.id.spaceTop);
    TextView textViewPopinAccountDescription = rootView.findViewById(R.id.textViewPopinAccountDescription);
    if (textViewPopinAccountDescription == null) throw missing(rootView, R.id.textViewPopinAccountDescription);
    TextView textViewPopinAccountTitle = rootView.findViewById(R.id.textViewPopinAccountTitle);
    if (textViewPopinAccountTitle == null) throw missing(rootView, R.id.textViewPopinAccountTitle);
    View viewBackgroundP2pAccountSelection = rootView.findViewById(R.id.viewBackgroundP2pAccountSelection);
    if (viewBackgroundP2pAccountSelection == null) throw missing(rootView, R.id.viewBackgroundP2pAccountSelection);
    // The cast throws a ClassCastException if the root given to bind is not a ConstraintLayout.
    return new AccountSelectionBinding((ConstraintLayout) rootView, buttonCloseSelection, guideBot, guideTop, recyclerViewP2pAccountSelection, spaceBottom, spaceTop, textViewPopinAccountDescription, textViewPopinAccountTitle, viewBackgroundP2pAccountSelection);
  }

  /**
   * Builds the exception rather than throwing it, so each call site reads throw missing(...) and
   * the compiler sees that branch end. getResourceName turns the number into a name of the form
   * package:id/entry.
   */
  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
