/*
 * Holds the views of the feedback layout. Unlike the other bindings here, it implements
 * ViewBindingHolder rather than ViewBinding and declares no getRoot; the root is the public field
 * root. The constructor stores every view it is given except feedbackLayout.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.viewbinding.ViewBindingHolder;

/**
 * Views of the crunchy_feedback layout, as FeedbackView looks them up.
 */
public final class FeedbackBinding implements ViewBindingHolder {
    /**
     * None of the fields carries a nullness annotation, so Kotlin callers see them as platform
     * types.
     */
    public final LinearLayoutCompat root;
    public final TextView description;
    public final ConstraintLayout detailLayout;
    public final ImageView icon;
    public final TextView link;
    /**
     * A plain View, so the separator can be any view type in the layout.
     */
    public final View separator;
    public final TextView title;

    /**
     * rootView and feedbackLayout are the same inflated root; only root is kept.
     */
    public FeedbackBinding(LinearLayoutCompat rootView, TextView description, ConstraintLayout detailLayout,
            LinearLayoutCompat feedbackLayout, ImageView icon, TextView link, View separator, TextView title) {
        this.root = rootView;
        this.description = description;
        this.detailLayout = detailLayout;
        this.icon = icon;
        this.link = link;
        this.separator = separator;
        this.title = title;
    }
}
