/*
 * Holds typed references to the views of the fragment_p2p_reason layout: a reason field, a
 * character counter, an info link, a group of suggestion chips and an add button. inflate builds
 * the view tree from the layout and hands its root to bind. bind looks each view up by id under
 * that root and passes them, with the root cast to LinearLayout, to the constructor. getRoot gives
 * back that root as the fragment's content.
 */
package app.macarte.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.chip.ChipGroup;
import fr.fensavo.macarte.R;

/** View binding of the layout fragment_p2p_reason. */
public final class ReasonBinding implements ViewBinding {
  /**
   * Kept private, so callers reach the root only through getRoot.
   */
  @NonNull private final LinearLayout rootView;
  @NonNull public final EditText editTextP2pReason;
  @NonNull public final TextView textViewNumberChar;
  @NonNull public final TextView textViewInfoLink;
  @NonNull public final ChipGroup chipGroupSuggestions;
  @NonNull public final Button buttonP2pAddReason;

  /**
   * Takes views that are already found; bind is the path that checks they exist, so calling this
   * directly skips those checks.
   */
  public ReasonBinding(@NonNull LinearLayout rootView, @NonNull EditText editTextP2pReason, @NonNull TextView textViewNumberChar, @NonNull TextView textViewInfoLink, @NonNull ChipGroup chipGroupSuggestions, @NonNull Button buttonP2pAddReason) {
    this.rootView = rootView;
    this.editTextP2pReason = editTextP2pReason;
    this.textViewNumberChar = textViewNumberChar;
    this.textViewInfoLink = textViewInfoLink;
    this.chipGroupSuggestions = chipGroupSuggestions;
    this.buttonP2pAddReason = buttonP2pAddReason;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReasonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout params from the XML are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReasonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and adds the root itself afterwards, so bind runs
    // on the layout's own root rather than on parent; attachToParent true therefore needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_p2p_reason, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  /** Binds an inflated fragment_p2p_reason, failing with the name of the first missing view. */
  @NonNull
  public static ReasonBinding bind(@NonNull View rootView) {
    EditText editTextP2pReason = rootView.findViewById(R.id.editTextP2pReason);
    if (editTextP2pReason == null) throw missing(rootView, R.id.editTextP2pReason);
    TextView textViewNumberChar = rootView.findViewById(R.id.textViewNumberChar);
    if (textViewNumberChar == null) throw missing(rootView, R.id.textViewNumberChar);
    TextView textViewInfoLink = rootView.findViewById(R.id.textViewInfoLink);
    if (textViewInfoLink == null) throw missing(rootView, R.id.textViewInfoLink);
    ChipGroup chipGroupSuggestions = rootView.findViewById(R.id.chipGroupSuggestions);
    if (chipGroupSuggestions == null) throw missing(rootView, R.id.chipGroupSuggestions);
    Button buttonP2pAddReason = rootView.findViewById(R.id.buttonP2pAddReason);
    if (buttonP2pAddReason == null) throw missing(rootView, R.id.buttonP2pAddReason);
    // The cast needs the layout's root to be a LinearLayout, or it throws ClassCastException.
    return new ReasonBinding((LinearLayout) rootView, editTextP2pReason, textViewNumberChar, textViewInfoLink, chipGroupSuggestions, buttonP2pAddReason);
  }

  /**
   * Returns the exception rather than throwing it, so each caller writes throw missing(...) and
   * the branch plainly ends there; getResourceName turns the id into its full package:type/name
   * form for the message.
   */
  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
