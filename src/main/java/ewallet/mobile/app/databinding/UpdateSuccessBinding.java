/*
 * Binds the single animation view of the layout shown once the payment code is updated. The
 * one-argument inflate delegates with no parent and no attaching. The three-argument form
 * inflates, adds the root to parent if asked, then calls bind, the one place where the view is
 * looked up.
 */
package ewallet.mobile.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import fr.fensavo.macarte.R;

/** View binding of the layout update_success: the animation shown once the payment code is updated. */
public final class UpdateSuccessBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final LottieAnimationView lottieAnimationUpdateSuccess;

  private UpdateSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView lottieAnimationUpdateSuccess) {
    this.rootView = rootView;
    this.lottieAnimationUpdateSuccess = lottieAnimationUpdateSuccess;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdateSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpdateSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while deferring the attach lets the root take that parent's layout params
    // before addView. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.update_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdateSuccessBinding bind(@NonNull View rootView) {
    int id = R.id.lottieAnimationUpdateSuccess;
    // With only one view, no id array is needed. A layout without lottieAnimationUpdateSuccess
    // under the root gives a NullPointerException carrying that id's resource name.
    LottieAnimationView lottieAnimationUpdateSuccess = ViewBindings.findChildViewById(rootView, id);
    if (lottieAnimationUpdateSuccess == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new UpdateSuccessBinding((ConstraintLayout) rootView, lottieAnimationUpdateSuccess);
  }
}
