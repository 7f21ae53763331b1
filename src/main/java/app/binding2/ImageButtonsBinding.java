/*
 * Keeps only the title view as a field; the root view and all four image buttons passed to the
 * constructor are dropped.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.AppCompatTextView;

import app.viewbinding.ViewBindingHolder;

public final class ImageButtonsBinding implements ViewBindingHolder {
    public final AppCompatTextView titleView;

    public ImageButtonsBinding(View rootView, ImageButton backImageButton, ImageButton confirmImageButton, ImageButton deleteImageButton, ImageButton setupImageButton, AppCompatTextView titleView) {
        this.titleView = titleView;
    }

}
