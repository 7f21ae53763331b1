/*
 * Stores the eight views of any of five layouts that share a ConstraintLayout root, a Button and a
 * TextView. The other six views go under fixed names typed as View. Each constructor takes its
 * layout's widgets in its own parameter order and assigns them by name, so the same field holds
 * unrelated widgets from one layout to the next. No variant is recorded, so a caller casting
 * webview, header or the layout fields must know which layout it bound.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.airbnb.lottie.LottieAnimationView;

import fr.fensavo.macarte.presentation.CrunchySimpleHeaderLayout;
import fr.fensavo.macarte.presentation.CrunchyStickyHeaderLayout;
import fr.fensavo.macarte.presentation.FeedbackView;
import fr.fensavo.macarte.presentation.RatingBarSvg;

import androidx.viewbinding.ViewBinding;

/** View binding shared by several layouts with eight views, keeping all as references. */
public final class RootBinding implements ViewBinding {
  /**
   * Every constructor requires a ConstraintLayout here, which lets getRoot return it with that
   * type and no cast.
   */
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final View feedbackView;

  @NonNull public final View header;

  @NonNull public final View layout1;

  @NonNull public final View layout2;

  @NonNull public final Button nextButton;

  @NonNull public final TextView phoneNumberText;

  @NonNull public final View webview;

  /**
   * Here layout1 and layout2 are LinearLayoutCompat blocks and header is a sticky header. This is
   * the only constructor in which webview holds an actual WebView.
   */
  public RootBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull Button nextButton,
      @NonNull TextView phoneNumberText,
      @NonNull LinearLayoutCompat layout1,
      @NonNull LinearLayoutCompat layout2,
      @NonNull FeedbackView feedbackView,
      @NonNull CrunchyStickyHeaderLayout header,
      @NonNull WebView webview) {
    this.rootView = rootView;
    this.nextButton = nextButton;
    this.phoneNumberText = phoneNumberText;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.feedbackView = feedbackView;
    this.header = header;
    this.webview = webview;
  }

  /**
   * Here layout1 and layout2 are Guidelines, feedbackView is an ImageView and webview is an
   * AppCompatTextView.
   */
  public RootBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull Button nextButton,
      @NonNull Guideline layout1,
      @NonNull Guideline layout2,
      @NonNull ImageView feedbackView,
      @NonNull CrunchyStickyHeaderLayout header,
      @NonNull TextView phoneNumberText,
      @NonNull AppCompatTextView webview) {
    this.rootView = rootView;
    this.nextButton = nextButton;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.feedbackView = feedbackView;
    this.header = header;
    this.phoneNumberText = phoneNumberText;
    this.webview = webview;
  }

  /**
   * layout2 is a LottieAnimationView and feedbackView is a simple header layout, while header and
   * webview are plain TextViews.
   */
  public RootBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull Button nextButton,
      @NonNull LottieAnimationView layout2,
      @NonNull ConstraintLayout layout1,
      @NonNull CrunchySimpleHeaderLayout feedbackView,
      @NonNull TextView phoneNumberText,
      @NonNull TextView header,
      @NonNull TextView webview) {
    this.rootView = rootView;
    this.nextButton = nextButton;
    this.layout2 = layout2;
    this.layout1 = layout1;
    this.feedbackView = feedbackView;
    this.phoneNumberText = phoneNumberText;
    this.header = header;
    this.webview = webview;
  }

  /**
   * phoneNumberText comes before nextButton in this order. layout2 is a RatingBarSvg, and
   * feedbackView accepts any View.
   */
  public RootBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull TextView phoneNumberText,
      @NonNull Button nextButton,
      @NonNull AppCompatImageView layout1,
      @NonNull RatingBarSvg layout2,
      @NonNull TextView header,
      @NonNull TextView webview,
      @NonNull View feedbackView) {
    this.rootView = rootView;
    this.phoneNumberText = phoneNumberText;
    this.nextButton = nextButton;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.header = header;
    this.webview = webview;
    this.feedbackView = feedbackView;
  }

  /**
   * The animation comes second, ahead of layout1, and feedbackView is a FrameLayout.
   */
  public RootBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView layout2,
      @NonNull LinearLayoutCompat layout1,
      @NonNull FrameLayout feedbackView,
      @NonNull Button nextButton,
      @NonNull TextView phoneNumberText,
      @NonNull TextView header,
      @NonNull TextView webview) {
    this.rootView = rootView;
    this.layout2 = layout2;
    this.layout1 = layout1;
    this.feedbackView = feedbackView;
    this.nextButton = nextButton;
    this.phoneNumberText = phoneNumberText;
    this.header = header;
    this.webview = webview;
  }

  /**
   * The return type narrows to ConstraintLayout, matching the field.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
