package viewbinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** View binding of the layout end_enrollment: the page shown once the cards are set up. */
public final class EndEnrollmentBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  private EndEnrollmentBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static EndEnrollmentBinding bind(@NonNull View rootView) {
    return new EndEnrollmentBinding((LinearLayout) rootView);
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
