/*
 * Binds the views of the fragment_p2p_ceiling_information layout to typed fields, so the ceiling
 * screen reaches them without its own lookups. Both inflate overloads build the view tree and hand
 * its root to bind. bind looks up each required view by id, throws at the first one absent, and
 * passes them all to the constructor, which only stores them. getRoot returns the root that bind
 * cast to ScrollView.
 */
package fr.fensavo.macarteca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import fr.fensavo.macarte.R;

/** View binding of the layout fragment_p2p_ceiling_information. */
public final class FragmentP2pCeilingInformationBinding implements ViewBinding {
  /**
   * Private and handed out only by getRoot; bind casts the inflated root to ScrollView, so a
   * layout whose root is another type fails there with a ClassCastException.
   */
  @NonNull private final ScrollView rootView;
  /**
   * The field takes its name from the view id R.id.hearderLinearLayout that bind looks up, so
   * renaming the id alone breaks the build of this class.
   */
  @NonNull public final LinearLayout hearderLinearLayout;
  @NonNull public final LinearLayout warningLinearLayout;
  @NonNull public final TextView warningTextView;
  @NonNull public final ProgressBar progressBarWeekly;
  @NonNull public final ProgressBar progressBarDaily;
  @NonNull public final TextView textViewSendWeek;
  @NonNull public final TextView textViewSendDaily;
  @NonNull public final TextView textViewMaxDaily;
  @NonNull public final TextView textViewMaxWeekly;
  @NonNull public final TextView availableAmount;
  @NonNull public final ImageView buttonCrossP2pCeiling;

  /**
   * Only assigns; bind checks every view for null before calling it, so each field holds a view of
   * the bound tree.
   */
  public FragmentP2pCeilingInformationBinding(@NonNull ScrollView rootView, @NonNull LinearLayout hearderLinearLayout, @NonNull LinearLayout warningLinearLayout, @NonNull TextView warningTextView, @NonNull ProgressBar progressBarWeekly, @NonNull ProgressBar progressBarDaily, @NonNull TextView textViewSendWeek, @NonNull TextView textViewSendDaily, @NonNull TextView textViewMaxDaily, @NonNull TextView textViewMaxWeekly, @NonNull TextView availableAmount, @NonNull ImageView buttonCrossP2pCeiling) {
    this.rootView = rootView;
    this.hearderLinearLayout = hearderLinearLayout;
    this.warningLinearLayout = warningLinearLayout;
    this.warningTextView = warningTextView;
    this.progressBarWeekly = progressBarWeekly;
    this.progressBarDaily = progressBarDaily;
    this.textViewSendWeek = textViewSendWeek;
    this.textViewSendDaily = textViewSendDaily;
    this.textViewMaxDaily = textViewMaxDaily;
    this.textViewMaxWeekly = textViewMaxWeekly;
    this.availableAmount = availableAmount;
    this.buttonCrossP2pCeiling = buttonCrossP2pCeiling;
  }

  @NonNull
  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root is inflated without a container's layout params and is not
   * attached anywhere.
   */
  @NonNull
  public static FragmentP2pCeilingInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentP2pCeilingInformationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent's layout params still
    // apply, then adds the root itself; when attachToParent is true, parent must not be null or
    // addView throws.
    View root = inflater.inflate(R.layout.fragment_p2p_ceiling_information, parent, false);
    if (attachToParent) parent.addView(root);
    // bind runs after any attach, so a missing view throws with the root already added to parent.
    return bind(root);
  }

  /** Binds an inflated fragment_p2p_ceiling_information, failing with the name of the first missing view. */
  @NonNull
  public static FragmentP2pCeilingInformationBinding bind(@NonNull View rootView) {
    // Each lookup is checked at once, so with several views absent the exception names the first
    // in this order.
    LinearLayout hearderLinearLayout = rootView.findViewById(R.id.hearderLinearLayout);
    if (hearderLinearLayout == null) throw missing(rootView, R.id.hearderLinearLayout);
    LinearLayout warningLinearLayout = rootView.findViewById(R.id.warningLinearLayout);
    if (warningLinearLayout == null) throw missing(rootView, R.id.warningLinearLayout);
    TextView warningTextView = rootView.findViewById(R.id.warningTextView);
    if (warningTextView == null) throw missing(rootView, R.id.warningTextView);
    ProgressBar progressBarWeekly = rootView.findViewById(R.id.progressBarWeekly);
    if (progressBarWeekly == null) throw missing(rootView, R.id.progressBarWeekly);
    ProgressBar progressBarDaily = rootView.findViewById(R.id.progressBarDaily);
    if (progressBarDaily == null) throw missing(rootView, R.id.progressBarDaily);
    TextView textViewSendWeek = rootView.findViewById(R.id.textViewSendWeek);
    if (textViewSendWeek == null) throw missing(rootView, R.id.textViewSendWeek);
    TextView textViewSendDaily = rootView.findViewById(R.id.textViewSendDaily);
    if (textViewSendDaily == null) throw missing(rootView, R.id.textViewSendDaily);
    TextView textViewMaxDaily = rootView.findViewById(R.id.textViewMaxDaily);
    if (textViewMaxDaily == null) throw missing(rootView, R.id.textViewMaxDaily);
    TextView textViewMaxWeekly = rootView.findViewById(R.id.textViewMaxWeekly);
    if (textViewMaxWeekly == null) throw missing(rootView, R.id.textViewMaxWeekly);
    TextView availableAmount = rootView.findViewById(R.id.availableAmount);
    if (availableAmount == null) throw missing(rootView, R.id.availableAmount);
    ImageView buttonCrossP2pCeiling = rootView.findViewById(R.id.buttonCrossP2pCeiling);
    if (buttonCrossP2pCeiling == null) throw missing(rootView, R.id.buttonCrossP2pCeiling);
    // The constructor takes the views in the same order as the fields.
    return new FragmentP2pCeilingInformationBinding((ScrollView) rootView, hearderLinearLayout, warningLinearLayout, warningTextView, progressBarWeekly, progressBarDaily, textViewSendWeek, textViewSendDaily, textViewMaxDaily, textViewMaxWeekly, availableAmount, buttonCrossP2pCeiling);
  }

  /**
   * Returns the exception instead of throwing it so each check reads as a throw; getResourceName
   * gives the full name in the form package:id/warningTextView, and throws
   * Resources.NotFoundException for an unknown id.
   */
  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
