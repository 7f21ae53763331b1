/*
 * Stores the ten views of either of two host-screen layouts under shared field names, with each
 * field typed broadly enough to accept both layouts' widgets. One constructor serves a layout
 * rooted in a ViewSwitcher, the other one rooted in a ConstraintLayout. getRoot returns whichever
 * was passed as rootView. Nothing records which constructor ran, so a caller that needs a concrete
 * type must check it with instanceof.
 */
package app.binding;

import android.view.View;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import fr.fensavo.macarte.presentation.CrunchyCollapsedHeaderInvertedLayout;

import androidx.viewbinding.ViewBinding;

/** View binding shared by two layouts with ten views, keeping all as references. */
public final class NavigationHostBinding implements ViewBinding {
  @NonNull public final LinearLayout bottomSheetLayout;

  @NonNull public final FrameLayout biometricOverlay;

  /**
   * This is a ViewGroup because it receives a collapsed inverted header layout from one
   * constructor and a BottomNavigationView from the other.
   */
  @NonNull public final ViewGroup header;

  @NonNull public final FragmentContainerView containerChildFragment;

  @NonNull public final ViewGroup containerShowcaseOverlay;

  /**
   * FrameLayout fits both constructors, because FragmentContainerView extends FrameLayout.
   */
  @NonNull public final FrameLayout containerTabBar;

  @NonNull public final FragmentContainerView fragmentContainerView;

  @NonNull public final FrameLayout frameLayout;

  @NonNull public final ViewGroup rootView;

  /**
   * This is a ViewSwitcher in the first constructor and a plain FrameLayout in the second.
   * ViewSwitcher descends from FrameLayout, so this field type covers both.
   */
  @NonNull public final FrameLayout switcher;

  /**
   * Used when the root is itself a ViewSwitcher. Here containerShowcaseOverlay is a LinearLayout
   * and containerTabBar is a FragmentContainerView.
   */
  public NavigationHostBinding(
      @NonNull ViewSwitcher rootView,
      @NonNull CrunchyCollapsedHeaderInvertedLayout header,
      @NonNull FragmentContainerView containerChildFragment,
      @NonNull LinearLayout bottomSheetLayout,
      @NonNull LinearLayout containerShowcaseOverlay,
      @NonNull FragmentContainerView fragmentContainerView,
      @NonNull FrameLayout biometricOverlay,
      @NonNull FragmentContainerView containerTabBar,
      @NonNull FrameLayout frameLayout,
      @NonNull ViewSwitcher switcher) {
    this.rootView = rootView;
    this.header = header;
    this.containerChildFragment = containerChildFragment;
    this.bottomSheetLayout = bottomSheetLayout;
    this.containerShowcaseOverlay = containerShowcaseOverlay;
    this.fragmentContainerView = fragmentContainerView;
    this.biometricOverlay = biometricOverlay;
    this.containerTabBar = containerTabBar;
    this.frameLayout = frameLayout;
    this.switcher = switcher;
  }

  /**
   * Used for the ConstraintLayout-rooted layout, where containerShowcaseOverlay and
   * containerTabBar are plain FrameLayouts.
   */
  public NavigationHostBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView header,
      @NonNull FrameLayout biometricOverlay,
      @NonNull FrameLayout frameLayout,
      @NonNull LinearLayout bottomSheetLayout,
      @NonNull FrameLayout containerShowcaseOverlay,
      @NonNull FragmentContainerView containerChildFragment,
      @NonNull FrameLayout containerTabBar,
      @NonNull FragmentContainerView fragmentContainerView,
      @NonNull FrameLayout switcher) {
    this.rootView = rootView;
    this.header = header;
    this.biometricOverlay = biometricOverlay;
    this.frameLayout = frameLayout;
    this.bottomSheetLayout = bottomSheetLayout;
    this.containerShowcaseOverlay = containerShowcaseOverlay;
    this.containerChildFragment = containerChildFragment;
    this.containerTabBar = containerTabBar;
    this.fragmentContainerView = fragmentContainerView;
    this.switcher = switcher;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns either a ViewSwitcher or a ConstraintLayout, depending on which constructor ran.
    return rootView;
  }
}
