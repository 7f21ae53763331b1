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

    public final CollapsingToolbarLayout toolbar;

    public final NestedScrollView scrollView;

    public final AppCompatTextView titleView;

    /**
     * Of the eleven views, only appBar, toolbar, scrollView and titleView are kept. The root view,
     * image buttons, frame and stepper are dropped and have no fields.
     */
    public CollapsingHeaderBinding(View rootView, AppBarLayout appBar, ImageButton backImageButton, ImageButton confirmImageButton, ImageButton deleteImageButton,
            ImageButton setupImageButton, CollapsingToolbarLayout toolbar, RelativeLayout frame, NestedScrollView scrollView,
            AppCompatTextView titleView, StepperView stepper) {
        this.appBar = appBar;
        this.toolbar = toolbar;
        this.scrollView = scrollView;
        this.titleView = titleView;
    }

}
