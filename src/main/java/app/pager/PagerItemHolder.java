/*
 * Holds one pager page inside a new FrameLayout created from the given context and exposes that
 * FrameLayout as the ViewGroup container.
 */
package app.pager;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class PagerItemHolder extends RecyclerView.ViewHolder {
		public static final int DEFAULT_VIEW_TYPE = 0;

		public final ViewGroup container;

		public PagerItemHolder(Context context) {
			super(new FrameLayout(context));
			container = (ViewGroup) itemView;
		}
	
}
