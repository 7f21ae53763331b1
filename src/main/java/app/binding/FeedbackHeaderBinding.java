package app.binding;

import android.view.View;

import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import fr.fensavo.macarte.presentation.CrunchySimpleHeaderLayout;
import fr.fensavo.macarte.presentation.FeedbackView;

import androidx.viewbinding.ViewBinding;

/** View binding for a layout with five views, keeping all but the root. */
public final class FeedbackHeaderBinding implements ViewBinding {
  /** The root of the bound layout: the first view each constructor takes. */
  @NonNull private final View bindingRoot;

  @NonNull public final Button actionButton;

  @NonNull public final FeedbackView feedbackView;

  @NonNull public final CrunchySimpleHeaderLayout headerView;

  @NonNull public final TextView title;

  /**
   * root and variant are accepted but not stored. The four kept views are final and carry no
   * record of which layout or variant produced them.
   */
  public FeedbackHeaderBinding(
      @NonNull ConstraintLayout root,
      @NonNull Button actionButton,
      @NonNull FeedbackView feedbackView,
      @NonNull CrunchySimpleHeaderLayout headerView,
      @NonNull TextView title,
      int variant) {
    this.bindingRoot = root;
    this.actionButton = actionButton;
    this.feedbackView = feedbackView;
    this.headerView = headerView;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return bindingRoot;
  }
}
