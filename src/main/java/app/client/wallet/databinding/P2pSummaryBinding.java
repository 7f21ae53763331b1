/*
 * Holds the views of the transfer summary layout as fields, found once by id: the edit and
 * validate buttons, the account information block, two logos and the texts the summary fills.
 * inflate inflates the layout unattached, adds it to the parent only on request and passes the
 * root to bind. bind checks the fourteen views one after another and stops at the first missing
 * one with a NullPointerException that names it, so a binding exists only when all are found. The
 * root is cast to ScrollView, so the layout's root has to be one.
 */
package app.client.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import fr.fensavo.macarte.R;

/** View binding of the layout fragment_p2p_summary. */
public final class P2pSummaryBinding implements ViewBinding {
  /**
   * Private; callers get it from getRoot, typed as ScrollView so scrolling calls need no cast.
   */
  @NonNull private final ScrollView rootView;
  @NonNull public final Button buttonP2pAmount;
  @NonNull public final Button buttonP2pClient;
  @NonNull public final Button buttonP2pReason;
  @NonNull public final Button buttonValidateP2p;
  @NonNull public final ConstraintLayout constraintLayoutAccountInformation;
  @NonNull public final ImageView imageViewEpargneLogo;
  @NonNull public final LinearLayoutCompat linearLayoutWelritecLogo;
  @NonNull public final TextView textViewAccount;
  @NonNull public final TextView textViewCardNumber;
  @NonNull public final TextView textViewClientName;
  @NonNull public final TextView textViewHintP2pAccountInformation;
  @NonNull public final TextView textViewHintP2pAmount;
  @NonNull public final TextView textViewHintP2pClient;
  @NonNull public final TextView textViewHintP2pReason;

  /**
   * Called only with views that bind has found; it stores them without any check.
   */
  public P2pSummaryBinding(@NonNull ScrollView rootView, @NonNull Button buttonP2pAmount, @NonNull Button buttonP2pClient, @NonNull Button buttonP2pReason, @NonNull Button buttonValidateP2p, @NonNull ConstraintLayout constraintLayoutAccountInformation, @NonNull ImageView imageViewEpargneLogo, @NonNull LinearLayoutCompat linearLayoutWelritecLogo, @NonNull TextView textViewAccount, @NonNull TextView textViewCardNumber, @NonNull TextView textViewClientName, @NonNull TextView textViewHintP2pAccountInformation, @NonNull TextView textViewHintP2pAmount, @NonNull TextView textViewHintP2pClient, @NonNull TextView textViewHintP2pReason) {
    this.rootView = rootView;
    this.buttonP2pAmount = buttonP2pAmount;
    this.buttonP2pClient = buttonP2pClient;
    this.buttonP2pReason = buttonP2pReason;
    this.buttonValidateP2p = buttonValidateP2p;
    this.constraintLayoutAccountInformation = constraintLayoutAccountInformation;
    this.imageViewEpargneLogo = imageViewEpargneLogo;
    this.linearLayoutWelritecLogo = linearLayoutWelritecLogo;
    this.textViewAccount = textViewAccount;
    this.textViewCardNumber = textViewCardNumber;
    this.textViewClientName = textViewClientName;
    this.textViewHintP2pAccountInformation = textViewHintP2pAccountInformation;
    this.textViewHintP2pAmount = textViewHintP2pAmount;
    this.textViewHintP2pClient = textViewHintP2pClient;
    this.textViewHintP2pReason = textViewHintP2pReason;
  }

  @NonNull
  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static P2pSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root's layout parameters are not built from a parent, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static P2pSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here whatever the caller asked, so inflation never attaches; the
    // parent, when given, only shapes the layout parameters.
    View root = inflater.inflate(R.layout.fragment_p2p_summary, parent, false);
    // The root is added by hand when attachToParent is true, which needs a non-null parent.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  /** Binds an inflated fragment_p2p_summary, failing with the name of the first missing view. */
  @NonNull
  public static P2pSummaryBinding bind(@NonNull View rootView) {
    // The views are looked up in field order; a null from findViewById means the layout has no
    // such id below this root.
    Button buttonP2pAmount = rootView.findViewById(R.id.buttonP2pAmount);
    if (buttonP2pAmount == null) throw missing(rootView, R.id.buttonP2pAmount);
    Button buttonP2pClient = rootView.findViewById(R.id.buttonP2pClient);
    if (buttonP2pClient == null) throw missing(rootView, R.id.buttonP2pClient);
    Button buttonP2pReason = rootView.findViewById(R.id.buttonP2pReason);
    if (buttonP2pReason == null) throw missing(rootView, R.id.buttonP2pReason);
    Button buttonValidateP2p = rootView.findViewById(R.id.buttonValidateP2p);
    if (buttonValidateP2p == null) throw missing(rootView, R.id.buttonValidateP2p);
    // The account information block is bound as a ConstraintLayout, so a view of another type
    // under this id makes the assignment throw a ClassCastException.
    ConstraintLayout constraintLayoutAccountInformation = rootView.findViewById(R.id.constraintLayoutAccountInformation);
    if (constraintLayoutAccountInformation == null) throw missing(rootView, R.id.constraintLayoutAccountInformation);
    ImageView imageViewEpargneLogo = rootView.findViewById(R.id.imageViewEpargneLogo);
    if (imageViewEpargneLogo == null) throw missing(rootView, R.id.imageViewEpargneLogo);
    LinearLayoutCompat linearLayoutWelritecLogo = rootView.findViewById(R.id.linearLayoutWelritecLogo);
    if (linearLayoutWelritecLogo == null) throw missing(rootView, R.id.linearLayoutWelritecLogo);
    TextView textViewAccount = rootView.findViewById(R.id.textViewAccount);
    if (textViewAccount == null) throw missing(rootView, R.id.textViewAccount);
    TextView textViewCardNumber = rootView.findViewById(R.id.textViewCardNumber);
    if (textViewCardNumber == null) throw missing(rootView, R.id.textViewCardNumber);
    TextView textViewClientName = rootView.findViewById(R.id.textViewClientName);
    if (textViewClientName == null) throw missing(rootView, R.id.textViewClientName);
    TextView textViewHintP2pAccountInformation = rootView.findViewById(R.id.textViewHintP2pAccountInformation);
    if (textViewHintP2pAccountInformation == null) throw missing(rootView, R.id.textViewHintP2pAccountInformation);
    TextView textViewHintP2pAmount = rootView.findViewById(R.id.textViewHintP2pAmount);
    if (textViewHintP2pAmount == null) throw missing(rootView, R.id.textViewHintP2pAmount);
    TextView textViewHintP2pClient = rootView.findViewById(R.id.textViewHintP2pClient);
    if (textViewHintP2pClient == null) throw missing(rootView, R.id.textViewHintP2pClient);
    TextView textViewHintP2pReason = rootView.findViewById(R.id.textViewHintP2pReason);
    if (textViewHintP2pReason == null) throw missing(rootView, R.id.textViewHintP2pReason);
    // A root that is not a ScrollView fails this cast with a ClassCastException, after all
    // fourteen lookups have succeeded.
    return new P2pSummaryBinding((ScrollView) rootView, buttonP2pAmount, buttonP2pClient, buttonP2pReason, buttonValidateP2p, constraintLayoutAccountInformation, imageViewEpargneLogo, linearLayoutWelritecLogo, textViewAccount, textViewCardNumber, textViewClientName, textViewHintP2pAccountInformation, textViewHintP2pAmount, textViewHintP2pClient, textViewHintP2pReason);
  }

  /**
   * Returns the exception for the caller to throw; the message carries the resource name, such as
   * package:id/buttonP2pAmount, rather than the raw number.
   */
  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
