package app.binding;

import android.view.View;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

/** View binding for a layout with a single view, keeping that reference. */
public final class GroupBinding implements ViewBinding {
  /** The root of the bound layout: the first view each constructor takes. */
  @NonNull private final View bindingRoot;

  @NonNull public final ViewGroup groupView;

  /**
   * parentView and variant are accepted but not stored. Only groupView is kept.
   */
  public GroupBinding(@NonNull ViewGroup parentView, @NonNull ViewGroup groupView, int variant) {
    this.bindingRoot = parentView;
    this.groupView = groupView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return bindingRoot;
  }
}
