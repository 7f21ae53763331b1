/*
 * Holder that wraps each page in a new FrameLayout and exposes it as container, which PagerAdapter
 * fills on bind and empties on recycle.
 */
package app.pager;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import y0.f0_2;

public final class PagerItemHolder extends f0_2 {
		public static final int DEFAULT_VIEW_TYPE = 0;

		public final ViewGroup container;

		public PagerItemHolder(Context context) {
			super(new FrameLayout(context));
			container = (ViewGroup) a_4;
		}
	
}
