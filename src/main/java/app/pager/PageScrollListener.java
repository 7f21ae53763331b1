package app.pager;

import androidx.recyclerview.widget.RecyclerView;

import y0.U_2;

/** Scroll listener that invokes the page change callback. */
public final class PageScrollListener extends U_2 {
public int lastPosition;
    public final PagerRecyclerView pager;

    public PageScrollListener(PagerRecyclerView pager) {
        this.pager = pager;
        // Starts at page 0, matching the pager's default page.
        lastPosition = 0;
    }

    @Override
    public final void a(int state, RecyclerView recyclerView) {
        int position = pager.getDisplayedItemPosition();
        if (position != RecyclerView.NO_POSITION && position != lastPosition) {
            // Moving from 1 to 4 reports 2, 3 and 4. Moving from 4 to 2 reports 3 and 2.
            int steps = position > lastPosition ? 1 : -1;
            int count = Math.abs(position - lastPosition);
            // Reports every page passed on the way to the new position.
            for (int i = 0; i < count; i++) {
                int page = lastPosition + steps * (i + 1);
                if (pager.pagerScrollListener != null) {
					pager.pagerScrollListener.onPageChanged(
						page, pager.suppressCallback);
                }
            }
        }
        // Not stored when the position is NO_POSITION, so the next change counts from the last known page.
        if (position != RecyclerView.NO_POSITION) {
            lastPosition = position;
        }
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            pager.suppressCallback = false;
        }
    }
}
