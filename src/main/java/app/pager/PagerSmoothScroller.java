/*
 * Computes how far to scroll horizontally so that a target page's view, margins included, fits
 * between the layout manager's left and right padding.
 */
package app.pager;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/** Smooth scroller that fits the target view between the layout manager's horizontal paddings. */
public final class PagerSmoothScroller extends LinearSmoothScroller {
	public PagerSmoothScroller(Context context) {
        super(context);
    }

    @Override
    public final int calculateDxToMakeVisible(View view, int snap_pref) {
        RecyclerView.LayoutManager manager = getLayoutManager();
        if (manager == null) return 0;
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        // The margins widen the view's edges before fitting, and calculateDtToFit uses snap_pref
        // to choose which side to align with. With no layout manager attached, the result is 0,
        // meaning no horizontal move.
        return calculateDtToFit(
				manager.getDecoratedLeft(view) - params.leftMargin, 
				manager.getDecoratedRight(view) + params.rightMargin,
                manager.getPaddingLeft(), 
				manager.getWidth() - manager.getPaddingRight(), snap_pref);
    }
}
