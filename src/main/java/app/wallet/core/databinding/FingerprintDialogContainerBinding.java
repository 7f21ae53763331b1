/*
 * Gives the fingerprint dialog's code direct fields for the view switcher, the animated icon and
 * the status text of its layout. inflate builds the layout and hands its root to bind, which finds
 * the three views by id and keeps them with the root. The constructor is private, so bind is the
 * only way an instance is made, and it sets every field once.
 */
package app.wallet.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import fr.fensavo.macarte.R;

/** View binding of the layout fingerprint_dialog_container. */
public final class FingerprintDialogContainerBinding implements ViewBinding {
  /**
   * getRoot returns it. bind casts the view it is given to LinearLayout, so a layout with another
   * root type fails there with a ClassCastException.
   */
  @NonNull private final LinearLayout rootView;
  @NonNull public final ViewSwitcher viewSwitcherFingerprintState;
  @NonNull public final LottieAnimationView fingerprintIcon;
  @NonNull public final TextView fingerprintStatus;

  private FingerprintDialogContainerBinding(@NonNull LinearLayout rootView, @NonNull ViewSwitcher viewSwitcherFingerprintState,
      @NonNull LottieAnimationView fingerprintIcon, @NonNull TextView fingerprintStatus) {
    this.rootView = rootView;
    this.viewSwitcherFingerprintState = viewSwitcherFingerprintState;
    this.fingerprintIcon = fingerprintIcon;
    this.fingerprintStatus = fingerprintStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FingerprintDialogContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then adding the root gives the root layout params from parent. bind
    // still receives the layout's root rather than the parent.
    View root = inflater.inflate(R.layout.fingerprint_dialog_container, parent, false);
    // When attachToParent is true, parent must not be null.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  /** Binds an inflated fingerprint_dialog_container, failing with the name of the first missing view. */
  @NonNull
  public static FingerprintDialogContainerBinding bind(@NonNull View rootView) {
    ViewSwitcher viewSwitcherFingerprintState = rootView.findViewById(R.id.viewSwitcherFingerprintState);
    if (viewSwitcherFingerprintState == null) throw missing(rootView, R.id.viewSwitcherFingerprintState);
    LottieAnimationView fingerprintIcon = rootView.findViewById(R.id.fingerprintIcon);
    if (fingerprintIcon == null) throw missing(rootView, R.id.fingerprintIcon);
    TextView fingerprintStatus = rootView.findViewById(R.id.fingerprintStatus);
    if (fingerprintStatus == null) throw missing(rootView, R.id.fingerprintStatus);
    return new FingerprintDialogContainerBinding((LinearLayout) rootView, viewSwitcherFingerprintState, fingerprintIcon, fingerprintStatus);
  }

  /**
   * getResourceName gives the id's full package:type/entry name for the message.
   */
  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
