/*
 * Groups the views of the activity_vad layout: an app bar binding, a bottom-sheet layout, a cancel
 * layout, and fragment containers that each come with a FrameLayout of similar name. It is built
 * through its constructor, keeps every reference it is given, and returns the ConstraintLayout
 * root from getRoot.
 */
package app.main.common.databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import fr.fensavo.macarte.databinding.IncludeAppBarBinding;

/** View binding of activity_vad. */
public final class ActivityVadBinding implements ViewBinding {
  /**
   * Public, unlike the root in ReasonBinding, so callers may read it directly as well as through
   * getRoot.
   */
  @NonNull public final ConstraintLayout rootView;
  @NonNull public final LinearLayoutCompat fragmentCancelVad;
  @NonNull public final FragmentContainerView fragmentCardSelection;
  /**
   * Holds the binding of the included app bar rather than a view, so that bar's views are reached
   * through the fields of that binding.
   */
  @NonNull public final IncludeAppBarBinding includeBarLayout;
  @NonNull public final LinearLayout linearLayoutBottomSheetVad;
  @NonNull public final FragmentContainerView vadBioFragment;
  @NonNull public final FrameLayout vadBioFragmentLayout;
  @NonNull public final FragmentContainerView vadMpinFragment;
  @NonNull public final FrameLayout vadMpinFragmentLayout;
  @NonNull public final FragmentContainerView vadPaymentFragment;
  @NonNull public final FrameLayout vadPaymentFragmentLayout;
  @NonNull public final FragmentContainerView vadSummaryFragment;
  @NonNull public final FrameLayout vadSummaryFragmentLayout;

  /**
   * Stores the references as given, without any lookup or check, so the NonNull annotations are
   * only a contract on the caller.
   */
  public ActivityVadBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat fragmentCancelVad,
      @NonNull FragmentContainerView fragmentCardSelection,
      @NonNull IncludeAppBarBinding includeBarLayout,
      @NonNull LinearLayout linearLayoutBottomSheetVad,
      @NonNull FragmentContainerView vadBioFragment,
      @NonNull FrameLayout vadBioFragmentLayout,
      @NonNull FragmentContainerView vadMpinFragment,
      @NonNull FrameLayout vadMpinFragmentLayout,
      @NonNull FragmentContainerView vadPaymentFragment,
      @NonNull FrameLayout vadPaymentFragmentLayout,
      @NonNull FragmentContainerView vadSummaryFragment,
      @NonNull FrameLayout vadSummaryFragmentLayout) {
    this.rootView = rootView;
    this.fragmentCancelVad = fragmentCancelVad;
    this.fragmentCardSelection = fragmentCardSelection;
    this.includeBarLayout = includeBarLayout;
    this.linearLayoutBottomSheetVad = linearLayoutBottomSheetVad;
    this.vadBioFragment = vadBioFragment;
    this.vadBioFragmentLayout = vadBioFragmentLayout;
    this.vadMpinFragment = vadMpinFragment;
    this.vadMpinFragmentLayout = vadMpinFragmentLayout;
    this.vadPaymentFragment = vadPaymentFragment;
    this.vadPaymentFragmentLayout = vadPaymentFragmentLayout;
    this.vadSummaryFragment = vadSummaryFragment;
    this.vadSummaryFragmentLayout = vadSummaryFragmentLayout;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout as the public rootView field.
    return rootView;
  }
}
