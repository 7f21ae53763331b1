/*
 * Binds the views of the SMS-code invitation layout: the animation, the button that asks for the
 * code, and the cancel link. inflate builds the layout against the given parent and passes the
 * result to bind, which finds each view by id beneath the root.
 */
package ewallet.mobile.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import fr.fensavo.macarte.R;

/** View binding of the layout update_mpin_invite: the invitation to receive an SMS code. */
public final class UpdateMPinInviteBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final LottieAnimationView animation;

  @NonNull public final Button receiveSmsButton;

  @NonNull public final TextView cancelLink;

  private UpdateMPinInviteBinding(@NonNull LinearLayout rootView, @NonNull LottieAnimationView animation,
      @NonNull Button receiveSmsButton, @NonNull TextView cancelLink) {
    this.rootView = rootView;
    this.animation = animation;
    this.receiveSmsButton = receiveSmsButton;
    this.cancelLink = cancelLink;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdateMPinInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from that parent.
    // When attachToParent is true, the root is added right after, so parent must then be non-null.
    View root = inflater.inflate(R.layout.update_mpin_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdateMPinInviteBinding bind(@NonNull View rootView) {
    // Each id's index here is its index in views, which the final casts read: 0 is the animation,
    // 1 the button, 2 the link. The first id not found ends the binding with that id's resource
    // name.
    int[] ids = {R.id.animation, R.id.receiveSmsButton, R.id.cancelLink};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    return new UpdateMPinInviteBinding((LinearLayout) rootView, (LottieAnimationView) views[0],
        (Button) views[1], (TextView) views[2]);
  }
}
