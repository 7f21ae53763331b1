/*
 * Binds a parameters section's title from a merge layout, whose views go straight into the parent
 * given to inflate. The binding's root is that parent, not a view of the layout.
 */
package app.wallet.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import fr.fensavo.macarte.R;

/** View binding of a parameters section's title (parameter_category_layout). */
public final class ParameterCategoryBinding implements ViewBinding {
  @NonNull private final View rootView;

  @NonNull public final TextView categoryTitle;

  public ParameterCategoryBinding(@NonNull View rootView, @NonNull TextView categoryTitle) {
    this.rootView = rootView;
    this.categoryTitle = categoryTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** The layout is a merge, so it always goes into [parent]. */
  @NonNull
  public static ParameterCategoryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never read, and parent must be non-null.
    inflater.inflate(R.layout.parameter_category_layout, parent, true);
    // The search covers the whole parent. With two sections in one parent, it finds the earlier
    // section's title first.
    TextView title = parent.findViewById(R.id.categoryTitle);
    if (title == null) {
      throw new NullPointerException(
          "Missing required view with ID: " + parent.getResources().getResourceName(R.id.categoryTitle));
    }
    return new ParameterCategoryBinding(parent, title);
  }
}
