/*
 * Binds the P2P screen's layout. inflate builds it with no parent, finds the app bar include by id
 * and wraps it with IncludeAppBarBinding.bind; this class has no bind method of its own.
 */
package fr.fensavo.macarte.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import fr.fensavo.macarte.R;

/** View binding of the layout activity_p2p: the app bar over the containers of the P2P steps. */
public final class ActivityP2pBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final IncludeAppBarBinding includeAppBarLayout;

  public ActivityP2pBinding(@NonNull LinearLayout rootView, @NonNull IncludeAppBarBinding includeAppBarLayout) {
    this.rootView = rootView;
    this.includeAppBarLayout = includeAppBarLayout;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityP2pBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_p2p, null, false);
    // findViewById also matches the root itself. A layout without the include fails here with its
    // resource name, and a root that is not a LinearLayout fails at the cast below with a
    // ClassCastException.
    View appBar = root.findViewById(R.id.includeAppBarLayout);
    if (appBar == null) {
      throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.includeAppBarLayout));
    }
    return new ActivityP2pBinding((LinearLayout) root, IncludeAppBarBinding.bind(appBar));
  }
}
