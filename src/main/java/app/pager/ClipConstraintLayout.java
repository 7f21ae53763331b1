/*
 * A ConstraintLayout that accepts a clip radius through RadiusClippable and forwards it, together
 * with itself, to a helper created once per instance.
 */
package app.pager;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class ClipConstraintLayout extends ConstraintLayout
implements RadiusClippable {
	
	public final com.google.gson.internal.f_2 clipHelper;
	
	public ClipConstraintLayout(Context context) {
		super(context, null, 0, 0);
		clipHelper = new com.google.gson.internal.f_2(27);
	}

	@Override
	public void setClipPathBorderRadius(float px) {
		// The radius is not stored in this class; each call is forwarded at once.
		clipHelper.d(this, px);
	}

}
