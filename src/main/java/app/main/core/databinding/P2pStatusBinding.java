/*
 * Gives typed access to a status line of a label and a value under two layouts.
 * P2pReceptionStatusBinding holds one as its status component, and the reception update handler
 * sets textViewValue to the active or inactive string.
 */
package app.main.core.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** View binding of the P2P reception status component: a label and its value. */
public final class P2pStatusBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;
  /**
   * An inner layout distinct from rootView; getRoot returns rootView, not this.
   */
  @NonNull public final ConstraintLayout statusLayout;
  @NonNull public final TextView textViewLabel;
  @NonNull public final TextView textViewValue;

  public P2pStatusBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout statusLayout,
      @NonNull TextView textViewLabel, @NonNull TextView textViewValue) {
    this.rootView = rootView;
    this.statusLayout = statusLayout;
    this.textViewLabel = textViewLabel;
    this.textViewValue = textViewValue;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }
}
