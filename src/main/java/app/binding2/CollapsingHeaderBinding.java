/*
 * Holds typed references to the views of a collapsing header: app bar, toolbar, scroll view,
 * title, stepper and four image buttons. Callers reach these as final fields instead of looking
 * each view up. The constructor only copies its arguments; nothing is inflated, searched or
 * checked for null here.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import fr.fensavo.macarte.presentation.StepperView;

import app.viewbinding.ViewBindingHolder;

public final class CollapsingHeaderBinding implements ViewBindingHolder {
    public final AppBarLayout appBar;
    public final ImageButton buttonBack;
    /**
     * Set from the confirmImageButton argument, while buttonClose2 takes deleteImageButton and
     * buttonInfo takes setupImageButton. Argument order alone decides which view each field holds.
     */
    public final ImageButton buttonClose;
    public final ImageButton buttonClose2;
    public final ImageButton buttonInfo;

    public final CollapsingToolbarLayout toolbar;

    public final NestedScrollView scrollView;

    public final AppCompatTextView titleView;
    public final StepperView stepper;

    /**
     * Of the eleven views, the root view and the frame are dropped and have no fields.
     */
    public CollapsingHeaderBinding(View rootView, AppBarLayout appBar, ImageButton backImageButton, ImageButton confirmImageButton, ImageButton deleteImageButton,
            ImageButton setupImageButton, CollapsingToolbarLayout toolbar, RelativeLayout frame, NestedScrollView scrollView,
            AppCompatTextView titleView, StepperView stepper) {
        this.appBar = appBar;
        this.buttonBack = backImageButton;
        this.buttonClose = confirmImageButton;
        this.buttonClose2 = deleteImageButton;
        this.buttonInfo = setupImageButton;
        this.toolbar = toolbar;
        this.scrollView = scrollView;
        this.titleView = titleView;
        this.stepper = stepper;
    }

}
