/*
 * Gives the P2P finalization screen direct fields for its close icon, animation, title and reason
 * views. inflate builds the layout, finds each view by its id, and hands them with the root to the
 * private constructor. The root must be a ConstraintLayout, or the cast in inflate throws
 * ClassCastException.
 */
package app.macarte.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

import fr.fensavo.macarte.R;

/** View binding of the P2P finalization screen (layout activity_p2p_finalization). */
public final class FinalizationBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;
  @NonNull public final ImageView imageViewClose;
  @NonNull public final LottieAnimationView lottieView;
  @NonNull public final TextView textViewTitle;
  @NonNull public final TextView textViewReason;

  private FinalizationBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageViewClose,
      @NonNull LottieAnimationView lottieView, @NonNull TextView textViewTitle, @NonNull TextView textViewReason) {
    this.rootView = rootView;
    this.imageViewClose = imageViewClose;
    this.lottieView = lottieView;
    this.textViewTitle = textViewTitle;
    this.textViewReason = textViewReason;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FinalizationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller adds getRoot() to the window
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FinalizationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_p2p_finalization, parent, attachToParent);
    // findViewById answers null for an id the layout lacks, so the NonNull fields hold only while
    // the layout keeps all four ids.
    return new FinalizationBinding((ConstraintLayout) root, root.findViewById(R.id.imageViewClose),
        root.findViewById(R.id.lottieView), root.findViewById(R.id.textViewTitle), root.findViewById(R.id.textViewReason));
  }
}
