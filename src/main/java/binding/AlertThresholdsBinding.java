/*
 * bind casts the given view to LinearLayout, and the constructor looks up the header, the info
 * link and three row containers on it. Each container is wrapped in a Row that looks up its own
 * icon, title, switch and threshold field. View.requireViewById throws IllegalArgumentException
 * when an id has no match, so a layout missing any of these views fails at bind time rather than
 * later.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import fr.fensavo.macarte.R;
import fr.fensavo.macarte.presentation.CrunchySimpleHeaderLayout;
import fr.fensavo.macarte.presentation.form_ui.FormEditTextLayout;

/** View binding of the layout activity_alert_thresholds: the header, the three alert rows and the information link. */
public final class AlertThresholdsBinding implements ViewBinding {

  /** The views of one alert_threshold_row. */
  public static final class Row {
    @NonNull public final ImageView icon;
    @NonNull public final TextView title;
    @NonNull public final SwitchCompat toggle;
    @NonNull public final FormEditTextLayout threshold;

    Row(@NonNull View row) {
      // The lookups search only inside this row, so the three rows can reuse the same child ids.
      icon = row.requireViewById(R.id.alertIcon);
      title = row.requireViewById(R.id.alertTitle);
      toggle = row.requireViewById(R.id.alertSwitch);
      threshold = row.requireViewById(R.id.alertThreshold);
    }
  }

  @NonNull private final LinearLayout rootView;
  @NonNull public final CrunchySimpleHeaderLayout simpleHeader;
  @NonNull public final TextView infoLink;
  @NonNull public final Row allPayments;
  @NonNull public final Row onlinePayments;
  @NonNull public final Row foreignPayments;

  private AlertThresholdsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    simpleHeader = rootView.requireViewById(R.id.simpleHeader);
    infoLink = rootView.requireViewById(R.id.infoLink);
    // Each row id must point at a view holding alertIcon, alertTitle, alertSwitch and
    // alertThreshold, or Row's constructor throws.
    allPayments = new Row(rootView.requireViewById(R.id.rowAllPayments));
    onlinePayments = new Row(rootView.requireViewById(R.id.rowOnlinePayments));
    foreignPayments = new Row(rootView.requireViewById(R.id.rowForeignPayments));
  }

  @NonNull
  public static AlertThresholdsBinding bind(@NonNull View rootView) {
    // A root that is not a LinearLayout throws ClassCastException here.
    return new AlertThresholdsBinding((LinearLayout) rootView);
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
