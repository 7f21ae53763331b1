/*
 * Binds the views of the payment-code update screen's layout. inflate builds the layout with no
 * parent and hands it to bind. bind looks up the three bar views and the step container by id
 * under the root, and fails on the first one it cannot find. The bar's views are grouped in the
 * nested BarLayout, and the container sits directly on the binding.
 */
package ewallet.mobile.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.fensavo.macarte.R;

/** View binding of the layout update_mpin_activity: the bar and the container of the update's steps. */
public final class UpdateMPinActivityBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final BarLayout includeBarLayout;

  @NonNull public final FrameLayout updateMPinContainer;

  private UpdateMPinActivityBinding(@NonNull LinearLayout rootView, @NonNull BarLayout includeBarLayout,
      @NonNull FrameLayout updateMPinContainer) {
    this.rootView = rootView;
    this.includeBarLayout = includeBarLayout;
    this.updateMPinContainer = updateMPinContainer;
  }

  /** The bar at the top: back and close icons, and the title. */
  public static final class BarLayout {
    @NonNull public final ImageView navBackIcon;
    @NonNull public final ImageView navCloseIcon;
    @NonNull public final TextView navTitle;

    BarLayout(@NonNull ImageView navBackIcon, @NonNull ImageView navCloseIcon, @NonNull TextView navTitle) {
      this.navBackIcon = navBackIcon;
      this.navCloseIcon = navCloseIcon;
      this.navTitle = navTitle;
    }
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdateMPinActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.update_mpin_activity, null, false));
  }

  @NonNull
  public static UpdateMPinActivityBinding bind(@NonNull View rootView) {
    // The order of these ids fixes each view's index in the array below, and the casts in the
    // constructor call rely on it: views 0 to 2 go to the bar, and view 3 is the container.
    int[] ids = {R.id.navBackIcon, R.id.navCloseIcon, R.id.navTitle, R.id.updateMPinContainer};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      // findChildViewById searches only beneath rootView. A miss stops the loop at that id, so if
      // both icons are absent, the error names navBackIcon, the first in the array.
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    return new UpdateMPinActivityBinding((LinearLayout) rootView,
        new BarLayout((ImageView) views[0], (ImageView) views[1], (TextView) views[2]), (FrameLayout) views[3]);
  }
}
