/*
 * One binding type serves both rating dialogs. The views that only the full rating layout has are
 * the nullable fields, so each one can be null when the binding comes from the bad rating layout.
 * The constructor only stores the views the caller has looked up.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import fr.fensavo.macarte.presentation.RatingBarSvg;

/**
 * View binding of the two rating dialogs' layouts (fragment_dialog_ui_rating,
 * fragment_dialog_bad_rating); the bad rating's layout has no stars and no comment.
 */
public final class RatingState implements ViewBinding {
  @NonNull public final ConstraintLayout root;

  @NonNull public final View background;

  @NonNull public final TextView title;

  @NonNull public final TextView description;

  /**
   * Null for the bad rating layout, so any use must check for null or know which layout was
   * inflated.
   */
  @Nullable public final RatingBarSvg ratingBar;

  /**
   * Null together with ratingBar for the bad rating layout; the comment counter below follows the
   * same rule.
   */
  @Nullable public final EditText commentInput;

  @Nullable public final TextView commentCounter;

  /**
   * Typed Button, so both layouts must use a Button for their main action.
   */
  @NonNull public final Button button;

  /**
   * Typed as a plain View, so any clickable view in either layout can serve as the close control.
   */
  @NonNull public final View closeButton;

  /**
   * Nullness is not checked; a missing star bar in the full layout would be stored as null without
   * complaint.
   */
  public RatingState(
      @NonNull ConstraintLayout root,
      @NonNull View background,
      @NonNull TextView title,
      @NonNull TextView description,
      @Nullable RatingBarSvg ratingBar,
      @Nullable EditText commentInput,
      @Nullable TextView commentCounter,
      @NonNull Button button,
      @NonNull View closeButton) {
    this.root = root;
    this.background = background;
    this.title = title;
    this.description = description;
    this.ratingBar = ratingBar;
    this.commentInput = commentInput;
    this.commentCounter = commentCounter;
    this.button = button;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }
}
