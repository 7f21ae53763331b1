/*
 * Finds the child whose centre lies nearest the centre of the layout manager's area, picking a
 * horizontal or vertical measuring helper from the layout manager's e() and d() results. Each
 * helper is cached and rebuilt only when it is missing or its a field refers to another layout
 * manager. PagerRecyclerView uses the returned view to decide which page is displayed.
 */
package app.pager;

import android.view.View;

import y0.D_2;
import y0.P_2;

/** Snaps to the center item. */
public final class SnapHelper extends D_2 {
 public y0.A_2 horizontalHelper;
    public y0.A_2 verticalHelper;

    @Override
    public final View e(P_2 layoutManager) {
        if (layoutManager.e()) {
            if (horizontalHelper == null || horizontalHelper.a != layoutManager) {
                horizontalHelper = new y0.A_2(layoutManager, 1);
            }
            return findCenterView(layoutManager, horizontalHelper);
        } else if (layoutManager.d()) {
            if (verticalHelper == null || verticalHelper.a != layoutManager) {
                verticalHelper = new y0.A_2(layoutManager, 0);
            }
            return findCenterView(layoutManager, verticalHelper);
        }
        // Returns null when e() and d() are both false.
        return null;
    }

    public static View findCenterView(P_2 layoutManager, y0.A_2 helper) {
        int childCount = layoutManager.v();
        // With no children there is nothing to snap to.
        if (childCount == 0) {
            return null;
        }

        View closestChild = null;
        int start = helper.f();
        int distanceToCenter = Integer.MAX_VALUE;
        // Example: with start 0 and size 1080 the centre is 540. A child at 0 of width 1080 is 0
        // away, while one at -300 of width 1080 centres at 240 and is 300 away.
        int center = start + helper.g() / 2;
        for (int i = 0; i < childCount; i++) {
            View child = layoutManager.u(i);
            int childSize = helper.c(child);
            int childCenter = helper.d(child) + childSize / 2;
            int distance = Math.abs(childCenter - center);
            // The strict comparison keeps the earlier child when two are equally close.
            if (distance < distanceToCenter) {
                distanceToCenter = distance;
                closestChild = child;
            }
        }
        return closestChild;
    }
}
