/*
 * Inflates the day header layout, finds its single date TextView and wraps the two in a binding.
 * inflate always passes false to the inflater and attaches the view itself when asked, so the
 * parent's layout params still apply.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import fr.fensavo.macarte.R;

/** View binding of the operations list's day header (item_decor_date_transaction_record). */
public final class ItemDateBinding implements ViewBinding {
  @NonNull private final FrameLayout rootView;

  @NonNull public final TextView textViewDate;

  public ItemDateBinding(@NonNull FrameLayout rootView, @NonNull TextView textViewDate) {
    this.rootView = rootView;
    this.textViewDate = textViewDate;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDateBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent with false lets the inflater build layout params from parent without
    // attaching; with a null parent no params are built.
    View root = inflater.inflate(R.layout.item_decor_date_transaction_record, parent, false);
    // With attachToParent true, parent must not be null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    TextView date = root.findViewById(R.id.textViewDate);
    // A layout without textViewDate fails here, naming the missing resource, instead of failing
    // later at its first use.
    if (date == null) {
      throw new NullPointerException(
          "Missing required view with ID: " + root.getResources().getResourceName(R.id.textViewDate));
    }
    // The cast assumes the layout's root is a FrameLayout; any other root throws
    // ClassCastException.
    return new ItemDateBinding((FrameLayout) root, date);
  }
}
