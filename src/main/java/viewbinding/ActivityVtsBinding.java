package viewbinding;

import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewSwitcher;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import fr.fensavo.macarte.presentation.CrunchySimpleHeaderLayout;

/**
 * View binding of the layout activity_vts: a switcher between the migration's question (title,
 * action button, later link) and the end_enrollment page.
 */
public final class ActivityVtsBinding implements ViewBinding {
  @NonNull private final ViewSwitcher rootView;
  @NonNull public final Button buttonAction;
  @NonNull public final EndEnrollmentBinding endEnrollmentLayout;
  @NonNull public final AppCompatTextView laterLink;
  @NonNull public final ViewSwitcher switcher;
  @NonNull public final CrunchySimpleHeaderLayout simpleHeader;
  @NonNull public final TextView vtsMigrationTitle;

  public ActivityVtsBinding(@NonNull ViewSwitcher rootView, @NonNull Button buttonAction, @NonNull EndEnrollmentBinding endEnrollmentLayout,
      @NonNull AppCompatTextView laterLink, @NonNull ViewSwitcher switcher, @NonNull CrunchySimpleHeaderLayout simpleHeader,
      @NonNull TextView vtsMigrationTitle) {
    this.rootView = rootView;
    this.buttonAction = buttonAction;
    this.endEnrollmentLayout = endEnrollmentLayout;
    this.laterLink = laterLink;
    this.switcher = switcher;
    this.simpleHeader = simpleHeader;
    this.vtsMigrationTitle = vtsMigrationTitle;
  }

  @NonNull
  @Override
  public ViewSwitcher getRoot() {
    return rootView;
  }

  /** The root, under the name the screen reads it by. */
  @NonNull
  public ViewSwitcher getRootView() {
    return rootView;
  }
}
