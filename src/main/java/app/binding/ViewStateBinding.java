/*
 * Stores seven views under shared names, each filled differently by four constructors. errorView
 * and label are typed as Object because variant 5 stores a FormRandomKeypad and a nested
 * GroupBinding there. getRoot hands back root narrowed to ConstraintLayout, which holds for every
 * typed constructor.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import fr.fensavo.macarte.presentation.IndicatorView;
import fr.fensavo.macarte.presentation.form_ui.FormCustomCode;
import fr.fensavo.macarte.presentation.form_ui.FormRandomKeypad;

import androidx.viewbinding.ViewBinding;

/** View binding shared by several layouts; {@code variant} tells which constructor filled it. */
public final class ViewStateBinding implements ViewBinding {
  /**
   * The typed constructors set 1, 3 or 5. The generic constructor stores whatever its caller
   * passes.
   */
  public final int variant;

  @NonNull public final ViewGroup root;

  @NonNull public final View disabledView;

  @NonNull public final View enabledView;

  /**
   * Holds an ImageView, an IndicatorView or a FormRandomKeypad depending on variant, or any object
   * passed to the generic constructor.
   */
  @NonNull public final Object errorView;

  @NonNull public final View formFieldView;

  /**
   * Holds a nested GroupBinding in variant 5 and a view otherwise, so check variant before
   * casting.
   */
  @NonNull public final Object label;

  @NonNull public final View htAmount;

  /**
   * Generic constructor: label must be a ViewGroup here, while errorView may be any object and
   * root any ViewGroup.
   */
  public ViewStateBinding(
      @NonNull ViewGroup root,
      @NonNull ViewGroup disabledView,
      @NonNull ViewGroup enabledView,
      @NonNull Object errorView,
      @NonNull ViewGroup label,
      @NonNull View formFieldView,
      @NonNull View htAmount,
      int variant) {
    this.variant = variant;
    this.root = root;
    this.disabledView = disabledView;
    this.enabledView = enabledView;
    this.errorView = errorView;
    this.label = label;
    this.formFieldView = formFieldView;
    this.htAmount = htAmount;
  }

  /**
   * Variant 1: htAmount is an AppCompatTextView passed third, before enabledView, which is a
   * Button.
   */
  public ViewStateBinding(
      @NonNull ConstraintLayout root,
      @NonNull ConstraintLayout disabledView,
      @NonNull AppCompatTextView htAmount,
      @NonNull Button enabledView,
      @NonNull ImageView errorView,
      @NonNull AppCompatTextView label,
      @NonNull AppCompatTextView formFieldView) {
    this.variant = 1;
    this.root = root;
    this.disabledView = disabledView;
    this.htAmount = htAmount;
    this.enabledView = enabledView;
    this.errorView = errorView;
    this.label = label;
    this.formFieldView = formFieldView;
  }

  /**
   * Variant 3: disabledView is an animation view and enabledView is a LinearLayoutCompat.
   */
  public ViewStateBinding(
      @NonNull ConstraintLayout root,
      @NonNull LottieAnimationView disabledView,
      @NonNull LinearLayoutCompat enabledView,
      @NonNull IndicatorView errorView,
      @NonNull TextView formFieldView,
      @NonNull TextView label,
      @NonNull TextView htAmount) {
    this.variant = 3;
    this.root = root;
    this.disabledView = disabledView;
    this.enabledView = enabledView;
    this.errorView = errorView;
    this.formFieldView = formFieldView;
    this.label = label;
    this.htAmount = htAmount;
  }

  /**
   * Variant 5: enabledView holds a FormCustomCode and disabledView a ConstraintLayout.
   */
  public ViewStateBinding(
      @NonNull ConstraintLayout root,
      @NonNull FormCustomCode enabledView,
      @NonNull FormRandomKeypad errorView,
      @NonNull ConstraintLayout disabledView,
      @NonNull GroupBinding label,
      @NonNull TextView formFieldView,
      @NonNull TextView htAmount) {
    this.variant = 5;
    this.root = root;
    this.enabledView = enabledView;
    this.errorView = errorView;
    this.disabledView = disabledView;
    this.label = label;
    this.formFieldView = formFieldView;
    this.htAmount = htAmount;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    // The typed constructors always pass a ConstraintLayout, so the cast holds for them. After the
    // generic constructor, it holds only if its root argument was a ConstraintLayout.
    return (ConstraintLayout) root;
  }

}
