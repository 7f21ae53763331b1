/*
 * Binds fragment_vad_summary: merchant, amount, date and card text views, a confirm button and a
 * deny text view. bind checks the first five in order and throws on the first absent one. It looks
 * up the deny view without a check, so the binding may hold null for it. inflate builds the tree,
 * attaches it to the parent only on request and delegates to bind.
 */
package app.main.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import fr.fensavo.macarteca.R;

/** View binding of fragment_vad_summary. */
public final class FragmentVadSummaryBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;
  @NonNull public final TextView textViewMerchant;
  @NonNull public final TextView textViewAmount;
  @NonNull public final TextView textViewDate;
  @NonNull public final TextView textViewCard;
  @NonNull public final Button buttonConfirmVad;
  /**
   * May be null when the bound layout has no view with this id, so callers must check it before
   * use.
   */
  @Nullable public final TextView textViewDenyVad;

  public FragmentVadSummaryBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull TextView textViewMerchant,
      @NonNull TextView textViewAmount,
      @NonNull TextView textViewDate,
      @NonNull TextView textViewCard,
      @NonNull Button buttonConfirmVad,
      @Nullable TextView textViewDenyVad) {
    this.rootView = rootView;
    this.textViewMerchant = textViewMerchant;
    this.textViewAmount = textViewAmount;
    this.textViewDate = textViewDate;
    this.textViewCard = textViewCard;
    this.buttonConfirmVad = buttonConfirmVad;
    // Stored even when null, as the Nullable annotation allows.
    this.textViewDenyVad = textViewDenyVad;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVadSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_vad_summary, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  /** Each required view is looked up by id; a missing one throws, naming it. */
  @NonNull
  public static FragmentVadSummaryBinding bind(@NonNull View rootView) {
    // Lookup order decides the message: if both the merchant and amount views are absent, the
    // exception names textViewMerchant.
    TextView textViewMerchant = rootView.findViewById(R.id.textViewMerchant);
    if (textViewMerchant == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.textViewMerchant));
    TextView textViewAmount = rootView.findViewById(R.id.textViewAmount);
    if (textViewAmount == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.textViewAmount));
    TextView textViewDate = rootView.findViewById(R.id.textViewDate);
    if (textViewDate == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.textViewDate));
    TextView textViewCard = rootView.findViewById(R.id.textViewCard);
    if (textViewCard == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.textViewCard));
    Button buttonConfirmVad = rootView.findViewById(R.id.buttonConfirmVad);
    if (buttonConfirmVad == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.buttonConfirmVad));
    // No check here: a missing view yields null instead of an exception.
    TextView textViewDenyVad = rootView.findViewById(R.id.textViewDenyVad);
    // The cast needs the root to be a ConstraintLayout.
    return new FragmentVadSummaryBinding((ConstraintLayout) rootView, textViewMerchant, textViewAmount, textViewDate, textViewCard, buttonConfirmVad, textViewDenyVad);
  }
}
