/*
 * Gives the P2P reception status screen typed access to its views: the change button, an image,
 * the navigation bar, the status component, and a title and text. The status component is itself a
 * P2pStatusBinding, and P2pReceptionUpdateHandler writes the active or inactive value into its
 * textViewValue and the matching explanation into textViewP2pReceptionStatusText. Every view comes
 * in through the constructor, as nothing here looks them up.
 */
package app.main.core.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.core.main.databinding.NavBarBinding;

/** View binding of activity_p2p_reception_status. */
public final class P2pReceptionStatusBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;
  @NonNull public final Button btnP2pReceptionStatusChange;
  @NonNull public final ImageView imageViewP2pReceptionStatus;
  /**
   * A NavBarBinding from another package, not the AppBarBinding that the identifiers screen holds.
   */
  @NonNull public final NavBarBinding includeBarLayout;
  /**
   * A nested binding, so the label and value are reached through it, as
   * textViewP2pReceptionStatusComponent.textViewValue.
   */
  @NonNull public final P2pStatusBinding textViewP2pReceptionStatusComponent;
  @NonNull public final TextView textViewP2pReceptionStatusText;
  @NonNull public final TextView textViewP2pReceptionStatusTitle;

  public P2pReceptionStatusBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnP2pReceptionStatusChange,
      @NonNull ImageView imageViewP2pReceptionStatus, @NonNull NavBarBinding includeBarLayout,
      @NonNull P2pStatusBinding textViewP2pReceptionStatusComponent, @NonNull TextView textViewP2pReceptionStatusText,
      @NonNull TextView textViewP2pReceptionStatusTitle) {
    this.rootView = rootView;
    this.btnP2pReceptionStatusChange = btnP2pReceptionStatusChange;
    this.imageViewP2pReceptionStatus = imageViewP2pReceptionStatus;
    this.includeBarLayout = includeBarLayout;
    this.textViewP2pReceptionStatusComponent = textViewP2pReceptionStatusComponent;
    this.textViewP2pReceptionStatusText = textViewP2pReceptionStatusText;
    this.textViewP2pReceptionStatusTitle = textViewP2pReceptionStatusTitle;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }
}
