/*
 * Stores ten views from any of three layouts under one set of names. root is always a
 * ConstraintLayout and flexboxLayout is always some ViewGroup. The other eight fields are typed
 * View because each layout puts different widgets there. Constructors assign by name, so the
 * argument order differs per layout, while getRoot always returns the root field.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.imageview.ShapeableImageView;

import fr.fensavo.macarte.presentation.CrunchyStickyHeaderLayout;
import fr.fensavo.macarte.presentation.carousel.CustomLinearLayout;
import fr.fensavo.macarte.presentation.form_ui.FormCustomCode;

import androidx.viewbinding.ViewBinding;

/** View binding shared by several layouts with ten views, keeping all as references. */
public final class ScrollContentBinding implements ViewBinding {
  @NonNull public final View build1Layout;

  @NonNull public final View build2Layout;

  @NonNull public final View build3View;

  /**
   * ViewGroup is the type shared by the LinearLayout, ConstraintLayout and FormCustomCode that the
   * three constructors store here. Assigning a FormCustomCode compiles only because it is a
   * ViewGroup.
   */
  @NonNull public final ViewGroup flexboxLayout;

  @NonNull public final ConstraintLayout root;

  @NonNull public final View guideline;

  @NonNull public final View shapeableImage;

  @NonNull public final View iconView;

  @NonNull public final View phoneNumberText;

  @NonNull public final View phoneYearText;

  /**
   * The LinearLayout passed first goes to flexboxLayout, not root. getRoot still returns the
   * ConstraintLayout passed second. Only in this constructor does the guideline slot hold an
   * actual Guideline.
   */
  public ScrollContentBinding(
      @NonNull LinearLayout flexboxLayout,
      @NonNull ConstraintLayout root,
      @NonNull Guideline guideline,
      @NonNull ShapeableImageView shapeableImage,
      @NonNull AppCompatImageView iconView,
      @NonNull CustomLinearLayout build1Layout,
      @NonNull LinearLayout build2Layout,
      @NonNull TextView phoneNumberText,
      @NonNull AppCompatTextView phoneYearText,
      @NonNull ImageView build3View) {
    this.flexboxLayout = flexboxLayout;
    this.root = root;
    this.guideline = guideline;
    this.shapeableImage = shapeableImage;
    this.iconView = iconView;
    this.build1Layout = build1Layout;
    this.build2Layout = build2Layout;
    this.phoneNumberText = phoneNumberText;
    this.phoneYearText = phoneYearText;
    this.build3View = build3View;
  }

  /**
   * The guideline slot holds a Button here, and six of the View fields hold TextViews.
   * flexboxLayout is a second ConstraintLayout, separate from root.
   */
  public ScrollContentBinding(
      @NonNull ConstraintLayout root,
      @NonNull Button guideline,
      @NonNull TextView phoneNumberText,
      @NonNull TextView shapeableImage,
      @NonNull TextView build1Layout,
      @NonNull TextView build2Layout,
      @NonNull ConstraintLayout flexboxLayout,
      @NonNull TextView phoneYearText,
      @NonNull TextView build3View,
      @NonNull AppCompatImageView iconView) {
    this.root = root;
    this.guideline = guideline;
    this.phoneNumberText = phoneNumberText;
    this.shapeableImage = shapeableImage;
    this.build1Layout = build1Layout;
    this.build2Layout = build2Layout;
    this.flexboxLayout = flexboxLayout;
    this.phoneYearText = phoneYearText;
    this.build3View = build3View;
    this.iconView = iconView;
  }

  /**
   * flexboxLayout gets a FormCustomCode and shapeableImage gets a sticky header layout.
   * phoneNumberText and phoneYearText hold LinearLayoutCompat containers.
   */
  public ScrollContentBinding(
      @NonNull ConstraintLayout root,
      @NonNull FormCustomCode flexboxLayout,
      @NonNull FrameLayout guideline,
      @NonNull LinearLayoutCompat phoneNumberText,
      @NonNull CrunchyStickyHeaderLayout shapeableImage,
      @NonNull AppCompatTextView build1Layout,
      @NonNull AppCompatTextView build2Layout,
      @NonNull LinearLayoutCompat phoneYearText,
      @NonNull AppCompatTextView build3View,
      @NonNull AppCompatTextView iconView) {
    this.root = root;
    this.flexboxLayout = flexboxLayout;
    this.guideline = guideline;
    this.phoneNumberText = phoneNumberText;
    this.shapeableImage = shapeableImage;
    this.build1Layout = build1Layout;
    this.build2Layout = build2Layout;
    this.phoneYearText = phoneYearText;
    this.build3View = build3View;
    this.iconView = iconView;
  }

  /**
   * Returns the root field in every case, whatever argument position it came from.
   */
  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return root;
  }
}
