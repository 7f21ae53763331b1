/*
 * A FrameLayout that takes a clip radius through RadiusClippable and hands it, together with
 * itself, to its own helper instance.
 */
package app.pager;

import android.content.Context;
import android.widget.FrameLayout;

public final class ClipFrameLayout extends FrameLayout
implements RadiusClippable {

	public final com.google.gson.internal.f_2 clipHelper;

	public ClipFrameLayout(Context context) {
		super(context, null, 0, 0);
		clipHelper = new com.google.gson.internal.f_2(27);
	}

	@Override
	public void setClipPathBorderRadius(float px) {
		// Nothing is kept here; each call is forwarded immediately.
		clipHelper.d(this, px);
	}
}
