/*
 * Binds fragment_vad_canceled, whose one required view is a close image. inflate creates the tree
 * and hands its root to bind, which finds that image and wraps it together with the root.
 */
package app.main.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import fr.fensavo.macarteca.R;

/** View binding of fragment_vad_canceled. */
public final class FragmentVadCanceledBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;
  @NonNull public final ImageView imageViewClose;

  public FragmentVadCanceledBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull ImageView imageViewClose) {
    this.rootView = rootView;
    this.imageViewClose = imageViewClose;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVadCanceledBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent by hand only when attachToParent is true, which then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_vad_canceled, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  /** Each required view is looked up by id; a missing one throws, naming it. */
  @NonNull
  public static FragmentVadCanceledBinding bind(@NonNull View rootView) {
    ImageView imageViewClose = rootView.findViewById(R.id.imageViewClose);
    // getResourceName gives the id's full resource name, so the message says which view is absent.
    if (imageViewClose == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.imageViewClose));
    // The root must be a ConstraintLayout for this cast to pass.
    return new FragmentVadCanceledBinding((ConstraintLayout) rootView, imageViewClose);
  }
}
