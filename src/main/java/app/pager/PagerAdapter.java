/*
 * Adapter that shows a list of PageItem objects, each inside a PagerItemHolder's FrameLayout.
 * Binding builds the item's view through the ItemFactory and gives the container a view id kept
 * per position in the config. Recycling empties the container so the next bind starts clean. The
 * view type is the ordinal of the item's type, though holder creation ignores it and always makes
 * the same kind of holder.
 */
package app.pager;

import buttons.PagerConfig;
import buttons.PageItem;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import factories.ItemFactory;
import app.fetch.TaskRunnable;
import listeners.AttachStateListener;
import y0.G_2;
import y0.f0_2;

public final class PagerAdapter extends G_2 {

	
	public final ArrayList<PageItem> items = new ArrayList();
	public final PagerConfig config;
	public final ItemFactory callbacks;
	
	public PagerAdapter(PagerConfig config, ItemFactory callbacks) {
		this.config = config;
		this.callbacks = callbacks;
	}
	
	@Override
	public final int a() {
		return items.size();
	}
	
	@Override
	public final int c(int position) {
		return items.get(position).type.ordinal();
	}
	
	@Override
    public final f0_2 e(RecyclerView parent, int viewType) {
        return new PagerItemHolder(parent.getContext());
    }

	@Override
    public final void d(f0_2 holder, int position) {
		PagerItemHolder itemHolder = (PagerItemHolder) holder;
		PageItem item = items.get(position);
		// View ids are generated once per position and reused afterwards.
		LinkedHashMap ids = config.pageViewIds;
		Object id = ids.get(position);
		// Example: the first bind of position 2 stores a freshly generated id, and later binds of
		// position 2 read that id back, so the page keeps a stable id across recycling.
		if (id == null) ids.put(position, id = View.generateViewId());
        itemHolder.container.setId(((Number) id).intValue());
		// The two -1 arguments are MATCH_PARENT for width and height, so the page view fills the
		// container.
		itemHolder.container.addView(item.createView(itemHolder.a_4.getContext(), callbacks), -1, -1);
		itemHolder.a_4.addOnAttachStateChangeListener(new AttachStateListener
		(3, new TaskRunnable(19, itemHolder)));
	}
	
	/**
	 * Without this, the next bind would add a second page view on top of the old one.
	 */
	@Override
	public final void f(f0_2 holder) {
		((PagerItemHolder)holder).container.removeAllViews();
	}
	
}
