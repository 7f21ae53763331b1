/*
 * Keeps the container layout and the divider view as final fields; the rootView argument is
 * accepted but never stored.
 */
package app.binding2;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.viewbinding.ViewBindingHolder;

public final class ContainerBinding implements ViewBindingHolder {
    public final ConstraintLayout container;

    public final View divider;

    public ContainerBinding(ConstraintLayout rootView, ConstraintLayout container, View divider) {
        this.container = container;
        this.divider = divider;
    }

}
