/*
 * Inflates and binds the contact selection dialog: a close button, two guidelines, the contact
 * RecyclerView, the title and description texts and a background view, under a ConstraintLayout
 * root. Both inflate overloads end in bind. bind looks up the seven views by ID in a fixed order
 * and throws, naming the resource, at the first one that is missing. A binding therefore only
 * exists with every view found.
 */
package app.client.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import fr.fensavo.macarte.R;

/** View binding of the layout fragment_dialog_p2p_contact_selection. */
public final class P2pContactSelectionDialogBinding implements ViewBinding {
  /**
   * Private, so the root is reached only through getRoot.
   */
  @NonNull private final ConstraintLayout rootView;
  @NonNull public final Button buttonCloseSelection;
  /**
   * The guidelines are bound although they only position other views, so bind fails if the layout
   * drops either of them.
   */
  @NonNull public final Guideline guideBot;
  @NonNull public final Guideline guideTop;
  /**
   * A RecyclerView, so its rows come from the adapter and layout manager the owner sets.
   */
  @NonNull public final RecyclerView recyclerView;
  @NonNull public final TextView textViewDescription;
  @NonNull public final TextView textViewTitle;
  @NonNull public final View viewBackground;

  /**
   * Stores the views as given; the bind method below is what checks them.
   */
  public P2pContactSelectionDialogBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonCloseSelection, @NonNull Guideline guideBot, @NonNull Guideline guideTop, @NonNull RecyclerView recyclerView, @NonNull TextView textViewDescription, @NonNull TextView textViewTitle, @NonNull View viewBackground) {
    this.rootView = rootView;
    this.buttonCloseSelection = buttonCloseSelection;
    this.guideBot = guideBot;
    this.guideTop = guideTop;
    this.recyclerView = recyclerView;
    this.textViewDescription = textViewDescription;
    this.textViewTitle = textViewTitle;
    this.viewBackground = viewBackground;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static P2pContactSelectionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false gives a detached view with no parent layout params, ready for the
    // caller to attach or return.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static P2pContactSelectionDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; attaching, when asked, is done with addView so a
    // non-null parent's layout params still apply.
    View root = inflater.inflate(R.layout.fragment_dialog_p2p_contact_selection, parent, false);
    // attachToParent true with a null parent throws NullPointerException from addView.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  /** Binds an inflated fragment_dialog_p2p_contact_selection, failing with the name of the first missing view. */
  @NonNull
  public static P2pContactSelectionDialogBinding bind(@NonNull View rootView) {
    // Views are checked in this order; when several are missing, only the first is named in the
    // exception.
    Button buttonCloseSelection = rootView.findViewById(R.id.buttonCloseSelection);
    if (buttonCloseSelection == null) throw missing(rootView, R.id.buttonCloseSelection);
    Guideline guideBot = rootView.findViewById(R.id.guideBot);
    if (guideBot == null) throw missing(rootView, R.id.guideBot);
    Guideline guideTop = rootView.findViewById(R.id.guideTop);
    if (guideTop == null) throw missing(rootView, R.id.guideTop);
    // Several fields take shorter names than their IDs: recyclerView is found as
    // recyclerViewP2pContactSelection.
    RecyclerView recyclerView = rootView.findViewById(R.id.recyclerViewP2pContactSelection);
    if (recyclerView == null) throw missing(rootView, R.id.recyclerViewP2pContactSelection);
    // The description and title are found under the textViewPopinContact IDs.
    TextView textViewDescription = rootView.findViewById(R.id.textViewPopinContactDescription);
    if (textViewDescription == null) throw missing(rootView, R.id.textViewPopinContactDescription);
    TextView textViewTitle = rootView.findViewById(R.id.textViewPopinContactTitle);
    if (textViewTitle == null) throw missing(rootView, R.id.textViewPopinContactTitle);
    // viewBackground is found under the ID viewBackgroundP2pAccountSelection; a layout that
    // renames it fails here.
    View viewBackground = rootView.findViewById(R.id.viewBackgroundP2pAccountSelection);
    if (viewBackground == null) throw missing(rootView, R.id.viewBackgroundP2pAccountSelection);
    // The cast assumes the layout's root is a ConstraintLayout; another root throws
    // ClassCastException.
    return new P2pContactSelectionDialogBinding((ConstraintLayout) rootView, buttonCloseSelection, guideBot, guideTop, recyclerView, textViewDescription, textViewTitle, viewBackground);
  }

  /**
   * Returns the exception rather than throwing it, so each check in bind reads as throw
   * missing(...) and the compiler sees that the path ends; getResourceName throws
   * Resources.NotFoundException for an unknown ID.
   */
  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
