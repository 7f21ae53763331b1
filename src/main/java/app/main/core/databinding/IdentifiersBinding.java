/*
 * Gives the identifiers screen typed access to its views: the P2P reception link, the included app
 * bar, the Welritec identifiers block and its two texts. There is no bind method here, so the
 * caller passes every view to the constructor, and each field is set once and stays final.
 */
package app.main.core.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import fr.fensavo.macarte.presentation.form_ui.ParameterLinkItem;

/** View binding of activity_identifiers: the customer's identifiers and the link to the P2P reception status. */
public final class IdentifiersBinding implements ViewBinding {
  @NonNull private final LinearLayoutCompat rootView;
  @NonNull public final ParameterLinkItem buttonP2pReceptionStatus;
  /**
   * A nested binding, so the bar's views are reached through it, as includeBarLayout.backButton.
   */
  @NonNull public final AppBarBinding includeBarLayout;
  /**
   * The container of both identifier texts; IdentifiersUpdateHandler hides it when neither
   * identifier is present and hides each text on its own when that one is null.
   */
  @NonNull public final LinearLayoutCompat welritecIds;
  @NonNull public final TextView textViewIdWelritecPurchase;
  @NonNull public final TextView textViewIdWelritecTransfer;

  public IdentifiersBinding(@NonNull LinearLayoutCompat rootView, @NonNull ParameterLinkItem buttonP2pReceptionStatus,
      @NonNull AppBarBinding includeBarLayout, @NonNull LinearLayoutCompat welritecIds,
      @NonNull TextView textViewIdWelritecPurchase, @NonNull TextView textViewIdWelritecTransfer) {
    this.rootView = rootView;
    this.buttonP2pReceptionStatus = buttonP2pReceptionStatus;
    this.includeBarLayout = includeBarLayout;
    this.welritecIds = welritecIds;
    this.textViewIdWelritecPurchase = textViewIdWelritecPurchase;
    this.textViewIdWelritecTransfer = textViewIdWelritecTransfer;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }
}
