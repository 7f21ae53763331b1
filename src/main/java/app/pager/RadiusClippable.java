/*
 * Lets a view take a corner radius, in pixels, for clipping; ClipConstraintLayout, ClipFrameLayout
 * and MeasuringFrameLayout implement it.
 */
package app.pager;

public interface RadiusClippable {
	void setClipPathBorderRadius(float radius);
}
