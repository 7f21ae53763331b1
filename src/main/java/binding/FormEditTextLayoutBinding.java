/*
 * inflate builds form_edit_text_layout and passes the root to bind, which finds its six child
 * views in a fixed order and hands them to the constructor. The public constructor also lets a
 * caller supply views found elsewhere. bind stops at the first missing child, with a
 * NullPointerException built by missing that names the resource. The binding holds view references
 * only and keeps no other state.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import fr.fensavo.macarte.R;

/** View binding of the layout form_edit_text_layout. */
public final class FormEditTextLayoutBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;
  @NonNull public final AppCompatEditText editTextForm;
  @NonNull public final View errorBackground;
  @NonNull public final TextView euroSign;
  @NonNull public final ImageView imageViewForm;
  @NonNull public final TextView textViewError;
  @NonNull public final TextView textViewLabel;

  public FormEditTextLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatEditText editTextForm, @NonNull View errorBackground, @NonNull TextView euroSign, @NonNull ImageView imageViewForm, @NonNull TextView textViewError, @NonNull TextView textViewLabel) {
    this.rootView = rootView;
    this.editTextForm = editTextForm;
    this.errorBackground = errorBackground;
    this.euroSign = euroSign;
    this.imageViewForm = imageViewForm;
    this.textViewError = textViewError;
    this.textViewLabel = textViewLabel;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormEditTextLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormEditTextLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so bind runs on the new root itself; the parent, when given,
    // only supplies layout params.
    View root = inflater.inflate(R.layout.form_edit_text_layout, parent, false);
    // Setting attachToParent with a null parent throws NullPointerException on addView.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  /** Binds an inflated form_edit_text_layout, failing with the name of the first missing view. */
  @NonNull
  public static FormEditTextLayoutBinding bind(@NonNull View rootView) {
    // The checks follow field order, so with both editTextForm and euroSign missing the message
    // names editTextForm.
    AppCompatEditText editTextForm = rootView.findViewById(R.id.editTextForm);
    if (editTextForm == null) throw missing(rootView, R.id.editTextForm);
    View errorBackground = rootView.findViewById(R.id.errorBackground);
    if (errorBackground == null) throw missing(rootView, R.id.errorBackground);
    TextView euroSign = rootView.findViewById(R.id.euro_sign);
    if (euroSign == null) throw missing(rootView, R.id.euro_sign);
    ImageView imageViewForm = rootView.findViewById(R.id.imageViewForm);
    if (imageViewForm == null) throw missing(rootView, R.id.imageViewForm);
    TextView textViewError = rootView.findViewById(R.id.textViewError);
    if (textViewError == null) throw missing(rootView, R.id.textViewError);
    TextView textViewLabel = rootView.findViewById(R.id.textViewLabel);
    if (textViewLabel == null) throw missing(rootView, R.id.textViewLabel);
    // The root must itself be a ConstraintLayout, otherwise this cast throws ClassCastException.
    return new FormEditTextLayoutBinding((ConstraintLayout) rootView, editTextForm, errorBackground, euroSign, imageViewForm, textViewError, textViewLabel);
  }

  private static NullPointerException missing(View rootView, int id) {
    // getResourceName gives the full package:type/entry name, so the message ends with
    // id/euro_sign when euro_sign is missing.
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
