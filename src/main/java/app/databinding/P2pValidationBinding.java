/*
 * Inflates and binds fragment_p2p_validation, a screen with two validation areas: a code typed on
 * a random keypad into a code field, and a fingerprint area whose status is shown by an animation
 * and a text inside a view switcher. inflate builds the layout and hands its root to bind. bind
 * looks up each view by id and throws on the first one that is absent. The constructor only stores
 * what bind found, so a binding always holds all nine child views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import fr.fensavo.macarte.R;
import fr.fensavo.macarte.presentation.form_ui.FormCustomCode;
import fr.fensavo.macarte.presentation.form_ui.FormRandomKeypad;

/** View binding of the layout fragment_p2p_validation. */
public final class P2pValidationBinding implements ViewBinding {
  @NonNull private final FrameLayout rootView;
  @NonNull public final LinearLayout mpinValidation;
  @NonNull public final FormCustomCode formCustomCode;
  @NonNull public final FormRandomKeypad formRandomKeypad;
  @NonNull public final LinearLayout bioValidation;
  @NonNull public final ViewSwitcher viewSwitcherFingerprintState;
  @NonNull public final LottieAnimationView lottieFingerprintStatus;
  @NonNull public final TextView textViewFingerprintStatus;
  @NonNull public final LottieAnimationView waitingTx;
  @NonNull public final TextView linkTypeCode;

  public P2pValidationBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout mpinValidation, @NonNull FormCustomCode formCustomCode, @NonNull FormRandomKeypad formRandomKeypad, @NonNull LinearLayout bioValidation, @NonNull ViewSwitcher viewSwitcherFingerprintState, @NonNull LottieAnimationView lottieFingerprintStatus, @NonNull TextView textViewFingerprintStatus, @NonNull LottieAnimationView waitingTx, @NonNull TextView linkTypeCode) {
    this.rootView = rootView;
    this.mpinValidation = mpinValidation;
    this.formCustomCode = formCustomCode;
    this.formRandomKeypad = formRandomKeypad;
    this.bioValidation = bioValidation;
    this.viewSwitcherFingerprintState = viewSwitcherFingerprintState;
    this.lottieFingerprintStatus = lottieFingerprintStatus;
    this.textViewFingerprintStatus = textViewFingerprintStatus;
    this.waitingTx = waitingTx;
    this.linkTypeCode = linkTypeCode;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static P2pValidationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout attributes of the XML root are not turned into layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static P2pValidationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed on: parent is used only to build the root's layout params,
    // and attaching is done by hand on the next line.
    View root = inflater.inflate(R.layout.fragment_p2p_validation, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) parent.addView(root);
    // bind runs after any attaching, so a view that is absent throws with the root already added
    // to parent.
    return bind(root);
  }

  /** Binds an inflated fragment_p2p_validation, failing with the name of the first missing view. */
  @NonNull
  public static P2pValidationBinding bind(@NonNull View rootView) {
    // findViewById searches the root and all its descendants. The order of these checks decides
    // which view is reported when several are absent.
    LinearLayout mpinValidation = rootView.findViewById(R.id.mpinValidation);
    if (mpinValidation == null) throw missing(rootView, R.id.mpinValidation);
    FormCustomCode formCustomCode = rootView.findViewById(R.id.formCustomCode);
    if (formCustomCode == null) throw missing(rootView, R.id.formCustomCode);
    FormRandomKeypad formRandomKeypad = rootView.findViewById(R.id.formRandomKeypad);
    if (formRandomKeypad == null) throw missing(rootView, R.id.formRandomKeypad);
    LinearLayout bioValidation = rootView.findViewById(R.id.bioValidation);
    if (bioValidation == null) throw missing(rootView, R.id.bioValidation);
    ViewSwitcher viewSwitcherFingerprintState = rootView.findViewById(R.id.viewSwitcherFingerprintState);
    if (viewSwitcherFingerprintState == null) throw missing(rootView, R.id.viewSwitcherFingerprintState);
    LottieAnimationView lottieFingerprintStatus = rootView.findViewById(R.id.lottieFingerprintStatus);
    if (lottieFingerprintStatus == null) throw missing(rootView, R.id.lottieFingerprintStatus);
    TextView textViewFingerprintStatus = rootView.findViewById(R.id.textViewFingerprintStatus);
    if (textViewFingerprintStatus == null) throw missing(rootView, R.id.textViewFingerprintStatus);
    LottieAnimationView waitingTx = rootView.findViewById(R.id.waitingTx);
    if (waitingTx == null) throw missing(rootView, R.id.waitingTx);
    TextView linkTypeCode = rootView.findViewById(R.id.linkTypeCode);
    if (linkTypeCode == null) throw missing(rootView, R.id.linkTypeCode);
    // The root is cast unchecked to FrameLayout; any other root type throws ClassCastException
    // here, after all nine children were found.
    return new P2pValidationBinding((FrameLayout) rootView, mpinValidation, formCustomCode, formRandomKeypad, bioValidation, viewSwitcherFingerprintState, lottieFingerprintStatus, textViewFingerprintStatus, waitingTx, linkTypeCode);
  }

  /**
   * Returns the exception rather than throwing it, so each check in bind reads throw missing(...)
   * and the compiler sees that path end. The message names the resource in package:type/entry
   * form.
   */
  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
