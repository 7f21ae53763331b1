/*
 * Adds a zOrder field, zero by default, to FrameLayout layout params; each constructor forwards to
 * the matching FrameLayout.LayoutParams constructor.
 */
package app.layout2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class StackLayoutParams extends FrameLayout.LayoutParams
{
	public int zOrder;
	public StackLayoutParams(ViewGroup.LayoutParams layoutParams)
	{
		super(layoutParams);
	}
	public StackLayoutParams(Context context, AttributeSet attributeSet)
	{
		super(context, attributeSet);
	}
	public StackLayoutParams(int width, int height)
	{
		super(width, height);
	}
}
