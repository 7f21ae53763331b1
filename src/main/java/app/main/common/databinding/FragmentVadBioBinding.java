/*
 * Binds the views of fragment_vad_bio, among them a fingerprint layout, a view switcher for its
 * state and two Lottie animation views. inflate builds the tree without attaching it, attaches it
 * by hand when asked and passes the root to bind. bind first checks that every required id
 * resolves under the root. It then looks each one up again to build the binding, with the root
 * cast to ConstraintLayout.
 */
package app.main.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import fr.fensavo.macarteca.R;

/** View binding of fragment_vad_bio. */
public final class FragmentVadBioBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;
  @NonNull public final LinearLayoutCompat fingerprintLayout;
  @NonNull public final ViewSwitcher viewSwitcherFingerprintState;
  @NonNull public final LottieAnimationView lottieFingerprintStatus;
  @NonNull public final TextView textViewFingerprintStatus;
  @NonNull public final TextView linkTypeCode;
  @NonNull public final LottieAnimationView waitingTx;

  public FragmentVadBioBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat fingerprintLayout,
      @NonNull ViewSwitcher viewSwitcherFingerprintState,
      @NonNull LottieAnimationView lottieFingerprintStatus,
      @NonNull TextView textViewFingerprintStatus,
      @NonNull TextView linkTypeCode,
      @NonNull LottieAnimationView waitingTx) {
    this.rootView = rootView;
    this.fingerprintLayout = fingerprintLayout;
    this.viewSwitcherFingerprintState = viewSwitcherFingerprintState;
    this.lottieFingerprintStatus = lottieFingerprintStatus;
    this.textViewFingerprintStatus = textViewFingerprintStatus;
    this.linkTypeCode = linkTypeCode;
    this.waitingTx = waitingTx;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVadBioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the root afterwards means bind always sees the layout's own
    // root; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_vad_bio, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  /** Each required view is looked up by id; a missing one throws, naming it. */
  @NonNull
  public static FragmentVadBioBinding bind(@NonNull View rootView) {
    // The array order sets which id the message names when several are absent: with both
    // fingerprintLayout and waitingTx gone, the message names fingerprintLayout.
    int[] ids = {R.id.fingerprintLayout, R.id.viewSwitcherFingerprintState, R.id.lottieFingerprintStatus,
        R.id.textViewFingerprintStatus, R.id.linkTypeCode, R.id.waitingTx};
    for (int id : ids) {
      if (rootView.findViewById(id) == null) {
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
      }
    }
    // Each view is found a second time, and the generic findViewById takes its type from the
    // matching constructor parameter. A view of another class therefore throws ClassCastException
    // here, and so does a root that is not a ConstraintLayout.
    return new FragmentVadBioBinding((ConstraintLayout) rootView, rootView.findViewById(R.id.fingerprintLayout),
        rootView.findViewById(R.id.viewSwitcherFingerprintState), rootView.findViewById(R.id.lottieFingerprintStatus),
        rootView.findViewById(R.id.textViewFingerprintStatus), rootView.findViewById(R.id.linkTypeCode),
        rootView.findViewById(R.id.waitingTx));
  }
}
