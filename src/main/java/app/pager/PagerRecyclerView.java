/*
 * A horizontal RecyclerView that shows a PagerConfig's items as snapping pages. The constructor
 * wires up a SnapHelper, a layout manager, a PageScrollListener and a PagerAdapter filled with the
 * config's items. The current page is the child SnapHelper finds nearest the centre;
 * PageScrollListener compares it with the last one to call pagerScrollListener.
 */
package app.pager;

import buttons.PagerConfig;

import factories.ItemFactory;

import utils.AppContextProvider;

import app.view.ViewHelper;

import ui.pager.PageChangeListener;
import ui.pager.PagerLayoutListener;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/** Paging list view. */
public final class PagerRecyclerView extends RecyclerView {
	public static final int DEFAULT_PAGE = 0;

	public final SnapHelper snapHelper;
	public final HorizontalLayoutManager layoutManager;
	public final PagerAdapter adapter;
    // Passed along with each page change; cleared once scrolling goes idle.
    public boolean suppressCallback;
    public PageChangeListener pagerScrollListener;

	public PagerRecyclerView(Context context, final PagerConfig config, 
	ItemFactory itemFactory) {
		super(context, null);
		suppressCallback = false;
        pagerScrollListener = null;
		PageScrollListener scrollListener = 
		new PageScrollListener(this);
		setId(config.viewId);
        setHorizontalScrollBarEnabled(false);
		snapHelper = new SnapHelper();
        snapHelper.a(this);
		final ArrayList records = config.items;
		// Only more than one item with no scroll lock gets the plain horizontal manager. A single
		// item or a locked config gets PagerLayoutManager, whose d() override returns false.
		if (records.size() > 1 && !config.scrollLocked)
			layoutManager = new HorizontalLayoutManager();
		else layoutManager = new PagerLayoutManager();
		setLayoutManager(layoutManager);
		h(scrollListener);
		this.adapter = new PagerAdapter(config, itemFactory);
        adapter.c = 2;
        adapter.a.d();
        PagerAdapter pagerAdapter = adapter;
        ArrayList currentItems = pagerAdapter.items;
        // Items are copied only when the lists differ element by element, so matching contents
        // leave the adapter untouched.
        if ( !currentItems.equals(records) ) {
            currentItems.clear();
            currentItems.addAll(records);
            pagerAdapter.a.b();
        }
        
        setAdapter(adapter);
		ViewHelper.setLayoutListener(this,
		new PagerLayoutListener(this, 4));
		if (AppContextProvider.isReady(this)) {
			b0(DEFAULT_PAGE);
        }
    }

    public int getDisplayedItemPosition() {
		View itemView = snapHelper.e(layoutManager);
		// Falls back to page 0 when SnapHelper finds no child, for example before any child is
		// laid out.
		return itemView != null ? H(itemView) : DEFAULT_PAGE;
    }

    public void setPagerScrollListener(PageChangeListener listene) {
        pagerScrollListener = listene;
    }
}
