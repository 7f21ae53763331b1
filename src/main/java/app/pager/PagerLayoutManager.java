package app.pager;

import androidx.recyclerview.widget.RecyclerView;

/** Layout manager that scrolls to a position with a {@link PagerSmoothScroller}. */
public final class PagerLayoutManager extends HorizontalLayoutManager {
	 
	@Override 
	public final boolean d() { return false;}
	
	@Override
	public final void v0(RecyclerView recyclerView, int targetPosition) {
		PagerSmoothScroller scroller = new PagerSmoothScroller(recyclerView.getContext());
		scroller.a = targetPosition;
        w0(scroller);
	}
}
