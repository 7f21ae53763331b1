/*
 * Inflates the code-entry layout, finds its nine child views by id and keeps them in public
 * fields. inflate does the work in order: it inflates, optionally attaches, looks up each id from
 * a fixed array and hands the views to the constructor by position. The constructor then stores
 * some views under two field names.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di.LayoutIds;
import app.di.ViewIds;

/** View binding of form_code_custom, the code form's layout: six squares over one hidden edit text. */
public final class EditFrameBinding implements ViewBinding {
  /**
   * This is the same object as clickShield. Likewise, editText and editTextFull share one edit
   * text, and labelText and textViewErrorFormCustom share one text view.
   */
  @NonNull public final FrameLayout clickableFrame;

  @NonNull public final AppCompatEditText editText;

  @NonNull public final TextView labelText;

  @NonNull public final ConstraintLayout rootView;

  @NonNull public final FrameLayout clickShield;

  @NonNull public final AppCompatTextView editText1;

  @NonNull public final AppCompatTextView editText2;

  @NonNull public final AppCompatTextView editText3;

  @NonNull public final AppCompatTextView editText4;

  @NonNull public final AppCompatTextView editText5;

  @NonNull public final AppCompatTextView editText6;

  @NonNull public final AppCompatEditText editTextFull;

  @NonNull public final TextView textViewErrorFormCustom;

  /**
   * The ten views in the order of their ids: the root, clickShield, editText1 to editText6,
   * editTextFull and textViewErrorFormCustom.
   */
  public EditFrameBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull FrameLayout clickableFrame,
      @NonNull AppCompatTextView email,
      @NonNull AppCompatTextView errorText,
      @NonNull AppCompatTextView hint,
      @NonNull AppCompatTextView password,
      @NonNull AppCompatTextView phoneNumber,
      @NonNull AppCompatTextView status,
      @NonNull AppCompatEditText editText,
      @NonNull TextView labelText) {
    this.clickableFrame = clickableFrame;
    this.editText = editText;
    this.labelText = labelText;
    this.rootView = rootView;
    this.clickShield = clickableFrame;
    // The six AppCompatTextView parameters map by position, not by name: the third argument
    // becomes editText1, the fourth editText2, and so on up to editText6.
    this.editText1 = email;
    this.editText2 = errorText;
    this.editText3 = hint;
    this.editText4 = password;
    this.editText5 = phoneNumber;
    this.editText6 = status;
    this.editTextFull = editText;
    this.textViewErrorFormCustom = labelText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /** Inflates form_code_custom into parent (the FormCustomCode) and binds its ten views. */
  @NonNull
  public static EditFrameBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view. The optional addView comes next, so if a later lookup fails, the
    // root is already attached.
    View root = inflater.inflate(LayoutIds.form_code_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The order must match the constructor's parameters after the root: index 0 is clickShield, 1
    // to 6 are the squares, 7 is the full edit text and 8 is the error text.
    int[] ids = {ViewIds.clickShield, ViewIds.editText1, ViewIds.editText2, ViewIds.editText3,
        ViewIds.editText4, ViewIds.editText5, ViewIds.editText6, ViewIds.editTextFull,
        ViewIds.textViewErrorFormCustom};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      // The first null ends the loop by throwing with that id, so later ids are never checked.
      views[i] = ViewBindings.findChildViewById(root, ids[i]);
      if (views[i] == null) {
        String missingId = root.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    return new EditFrameBinding((ConstraintLayout) root, (FrameLayout) views[0],
        (AppCompatTextView) views[1], (AppCompatTextView) views[2], (AppCompatTextView) views[3],
        (AppCompatTextView) views[4], (AppCompatTextView) views[5], (AppCompatTextView) views[6],
        (AppCompatEditText) views[7], (TextView) views[8]);
  }

}
