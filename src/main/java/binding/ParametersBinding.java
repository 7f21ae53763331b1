/*
 * inflate builds fragment_parameters without attaching it, casts the root to NestedScrollView and
 * lets the private constructor resolve the parameters layout and the eleven ParameterLinkItem rows
 * through find. find throws a NullPointerException naming the resource of the first id with no
 * view, so a layout change that drops a row fails when the tab is inflated. There is no public
 * bind, so inflate is the only way to build one.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import fr.fensavo.macarte.R;
import fr.fensavo.macarte.presentation.form_ui.ParameterLinkItem;

/** View binding of the home's parameters tab (fragment_parameters): one row a screen it opens. */
public final class ParametersBinding implements ViewBinding {
  @NonNull private final NestedScrollView rootView;

  @NonNull public final LinearLayout parametersLayout;

  @NonNull public final ParameterLinkItem preferredCardLink;
  @NonNull public final ParameterLinkItem alertsLink;

  @NonNull public final ParameterLinkItem identifiersLink;

  @NonNull public final ParameterLinkItem mpinLink;

  @NonNull public final ParameterLinkItem faqParamsLink;

  @NonNull public final ParameterLinkItem contactLink;

  @NonNull public final ParameterLinkItem legalTextLink;

  @NonNull public final ParameterLinkItem cookiesLink;

  @NonNull public final ParameterLinkItem dataProtectionLink;

  @NonNull public final ParameterLinkItem editorInformationLink;

  @NonNull public final ParameterLinkItem unsubscribeLink;

  private ParametersBinding(@NonNull NestedScrollView rootView) {
    this.rootView = rootView;
    this.parametersLayout = find(rootView, R.id.parameters_layout);
    // find takes its type from each field, so a view of another class under that id throws
    // ClassCastException on this assignment.
    this.preferredCardLink = find(rootView, R.id.preferredCardLink);
    this.alertsLink = find(rootView, R.id.alertsLink);
    this.identifiersLink = find(rootView, R.id.identifiersLink);
    this.mpinLink = find(rootView, R.id.mpinLink);
    this.faqParamsLink = find(rootView, R.id.faqParamsLink);
    this.contactLink = find(rootView, R.id.contactLink);
    this.legalTextLink = find(rootView, R.id.legalTextLink);
    this.cookiesLink = find(rootView, R.id.cookiesLink);
    this.dataProtectionLink = find(rootView, R.id.dataProtectionLink);
    this.editorInformationLink = find(rootView, R.id.editorInformationLink);
    this.unsubscribeLink = find(rootView, R.id.unsubscribeLink);
  }

  /**
   * Every lookup in the constructor goes through here, so all twelve views share the same error
   * message format.
   */
  private static <T extends View> T find(View root, int id) {
    T view = root.findViewById(id);
    if (view == null) {
      throw new NullPointerException(
          "Missing required view with ID: " + root.getResources().getResourceName(id));
    }
    return view;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ParametersBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the cast and lookups run on the new root; the parent,
    // if non-null, supplies layout params.
    View root = inflater.inflate(R.layout.fragment_parameters, parent, false);
    if (attachToParent) {
      // Reached with a null parent, this throws NullPointerException.
      parent.addView(root);
    }
    return new ParametersBinding((NestedScrollView) root);
  }
}
