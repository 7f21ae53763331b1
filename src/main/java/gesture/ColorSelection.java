/*
 * Holds selection state for a color area: four BaseViewModel slots, its bounds and a selected
 * flag. The two shared hue ranges are closed intervals 30 wide, 75 to 105 and 255 to 285, with
 * their centers 180 apart.
 */
package gesture;

import android.graphics.RectF;

import kotlin.ranges.ClosedFloatingPointRange;
import kotlin.ranges.RangesKt;

public final class ColorSelection {
    public static final ClosedFloatingPointRange greenHueRange;
    public static final ClosedFloatingPointRange violetHueRange;

    public BaseViewModel highlight;
    public BaseViewModel shadow;
    public BaseViewModel pressed;
    public BaseViewModel released;
    public RectF bounds;
    public boolean selected;

    static {
        greenHueRange = RangesKt.rangeTo(75.0, 105.0);
        violetHueRange = RangesKt.rangeTo(255.0, 285.0);
    }
}
