package app.pager;

import android.view.View;

import java.lang.ref.WeakReference;

import actions2.DimensionSpec;
import actions2.DimensionType;
import actions2.ItemSpec;
import app.math.TagDao;

/** Clamps a measured size between the minimum and maximum dimensions of an item spec. */
public final class SizeResolver {
	public final WeakReference viewRef;
	public final ItemSpec spec;

	public SizeResolver(View view, ItemSpec i) {
		viewRef = new WeakReference(view);
		spec = i;
	}

	// Type 0 is a fraction of the available size, type 1 a size converted to pixels.
	public final int resolveSize(final DimensionSpec min, 
	final DimensionSpec max, int userSize, int maxSize) {
		// Once the view is collected, the measured size comes back unclamped.
		View vg = (View) viewRef.get();
		if (vg == null) return maxSize;
		

		int dim;
		if (min != null) 
		switch (((DimensionType) min.type).ordinal()) {
			case 0:
				// A fraction of the spec size: 0.5 of 600 gives 300.
				dim = (int) (userSize * min.fraction());
				break;
			case 1:
				dim = (int) TagDao.dpToPx(vg.getContext(), min.size());
				break;
			default:
				// Unknown types leave this bound open.
				dim = Integer.MIN_VALUE;
		}
		else dim = Integer.MIN_VALUE;
		// The minimum is applied before the maximum, so on conflict the maximum wins: min 200, max
		// 150 and measured 100 give 150.
		if (maxSize < dim) maxSize = dim;
		if (max != null) 
		switch (((DimensionType) max.type).ordinal()) {
			case 0:
				dim = (int) (userSize * max.fraction());
				break;
			case 1:
				dim = (int) TagDao.dpToPx(vg.getContext(), max.size());
				break;
			default:
				dim = Integer.MAX_VALUE;
		}
		else dim = Integer.MAX_VALUE;
		if (maxSize > dim) maxSize = dim;
		return maxSize;
	}
	
}
