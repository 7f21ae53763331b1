package app.binding;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

/** View binding for a layout with a single view, keeping that reference. */
public final class GroupBinding implements ViewBinding {
  @NonNull public final ViewGroup groupView;

  /**
   * parentView and variant are accepted but not stored. Only groupView is kept.
   */
  public GroupBinding(@NonNull ViewGroup parentView, @NonNull ViewGroup groupView, int variant) {
    this.groupView = groupView;
  }
}
