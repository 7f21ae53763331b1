/*
 * Binds an already inflated timer_layout tree, a FrameLayout holding a progress bar and a timer
 * text, and checks that both views exist.
 */
package app.main.common.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import fr.fensavo.macarteca.R;

/** View binding of timer_layout. */
public final class TimerLayoutBinding implements ViewBinding {
  @NonNull public final FrameLayout rootView;
  @NonNull public final ProgressBar progressBarTimer;
  @NonNull public final TextView textViewTimer;

  public TimerLayoutBinding(
      @NonNull FrameLayout rootView,
      @NonNull ProgressBar progressBarTimer,
      @NonNull TextView textViewTimer) {
    this.rootView = rootView;
    this.progressBarTimer = progressBarTimer;
    this.textViewTimer = textViewTimer;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /** Each required view is looked up by id; a missing one throws, naming it. */
  @NonNull
  public static TimerLayoutBinding bind(@NonNull View rootView) {
    // The progress bar is checked first, so it is the one named when both views are absent.
    ProgressBar progressBarTimer = rootView.findViewById(R.id.progressBarTimer);
    if (progressBarTimer == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.progressBarTimer));
    TextView textViewTimer = rootView.findViewById(R.id.textViewTimer);
    if (textViewTimer == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.textViewTimer));
    // The view passed in must itself be the FrameLayout root, or the cast throws
    // ClassCastException; passing a parent that only contains this layout fails here.
    return new TimerLayoutBinding((FrameLayout) rootView, progressBarTimer, textViewTimer);
  }
}
