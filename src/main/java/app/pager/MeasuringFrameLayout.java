/*
 * A FrameLayout whose wrap-content dimensions are sized from its children and then clamped between
 * an ItemSpec's minimum and maximum. The SizeResolver is given this layout itself, so onMeasure
 * reads its own layout params through the resolver's weak reference. It measures each child and
 * hands the largest child extent to resolveSize. The clamped sizes become EXACTLY specs for
 * FrameLayout's own measuring, and clip radii are forwarded as in the other clipping layouts.
 */
package app.pager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import actions2.ItemSpec;

public final class MeasuringFrameLayout extends FrameLayout
implements RadiusClippable {

	public final com.google.gson.internal.f_2 clipHelper;
	public final SizeResolver measurer;

	public MeasuringFrameLayout(Context context, ItemSpec spec) {
		super(context);
		clipHelper = new com.google.gson.internal.f_2(27);
		measurer = new SizeResolver(this, spec);
}

	@Override
	public final void onMeasure(int spectwid, int spectmax) {
		// viewRef holds this layout, so child is this view, and super.onMeasure runs only while
		// the reference is set.
		View child = (View) measurer.viewRef.get();
		if (child != null) {
			final int specwid = MeasureSpec.getSize(spectwid);
			final int specmax = MeasureSpec.getSize(spectmax);
			int width = specwid, height = specmax;
			
			// Layout params must be set before measuring, because they decide which dimensions are
			// derived from the children.
			ViewGroup.LayoutParams lp = child.getLayoutParams();
			final boolean dynWidth = lp.width == LayoutParams.WRAP_CONTENT,
			dynHeight = lp.height == LayoutParams.WRAP_CONTENT;
			
			// Wrapped dimensions are measured from the children, then clamped by the spec.
			if (dynWidth || dynHeight) {
				// A wrapped dimension starts at 0 and grows to the largest child size plus
				// margins, while a fixed one keeps the spec size and is still clamped below.
				// Example: children 300 and 450 wide, each with 10px side margins, give maxw 470.
				// A minimum of half a 1000px spec then raises it to 500.
				int maxw = dynWidth ? 0 : specwid,
					maxh = dynHeight ? 0 : specmax;
				if (child instanceof ViewGroup) {
					ViewGroup vg = (ViewGroup) child;
					for (int i = 0; i < vg.getChildCount(); i++) {
						View grandChild = vg.getChildAt(i);
						measureChild(grandChild, spectwid, spectmax);
						ViewGroup.MarginLayoutParams grandLp =
							(ViewGroup.MarginLayoutParams) grandChild.getLayoutParams();
						if (dynWidth) maxw = Math.max(maxw, grandChild.getMeasuredWidth()
							+ grandLp.leftMargin + grandLp.rightMargin);
						if (dynHeight) maxh = Math.max(maxh, grandChild.getMeasuredHeight() + grandLp.topMargin + grandLp.bottomMargin);
					}
				}
				final ItemSpec spec = measurer.spec;
				width = measurer.resolveSize(spec.minWidth, spec.maxWidth, specwid, maxw);
				height = measurer.resolveSize(spec.minHeight, spec.maxHeight, specmax, maxh);
				// Fixing both sizes as EXACTLY makes FrameLayout adopt the clamped result instead
				// of deriving it again from the children.
				spectwid = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
				spectmax = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
			}
			super.onMeasure(spectwid, spectmax);
		}
	}

	@Override
	public void setClipPathBorderRadius(float px) {
		clipHelper.d(this, px);
	}
}
