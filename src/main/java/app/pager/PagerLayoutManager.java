package app.pager;

import androidx.recyclerview.widget.RecyclerView;

/** Layout manager that scrolls to a position with a {@link PagerSmoothScroller}. */
public final class PagerLayoutManager extends HorizontalLayoutManager {
	 
	@Override 
	public final boolean canScrollVertically() { return false;}
	
	@Override
	public final void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int targetPosition) {
		PagerSmoothScroller scroller = new PagerSmoothScroller(recyclerView.getContext());
		scroller.setTargetPosition(targetPosition);
        startSmoothScroll(scroller);
	}
}
