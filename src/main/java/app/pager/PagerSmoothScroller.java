package app.pager;

import android.content.Context;
import android.view.View;

import y0.P_2;
import y0.Q_2;

/** Smooth scroller that fits the target view between the layout manager's horizontal paddings. */
public final class PagerSmoothScroller extends y0.z_2 {
	public PagerSmoothScroller(Context context) {
        super(context);
    }

    @Override
    public final int b(View view, int snap_pref) {
        P_2 manager = c;
        // No offset is computed without an attached layout manager.
        if (manager == null) return 0;
        Q_2 params = (Q_2) view.getLayoutParams();
        // Margins are added to the view's edges, so they count as part of the target span.
        return y0.z_2.a(
				P_2.z(view) - params.leftMargin, 
				P_2.A(view) + params.rightMargin,
                manager.C(), 
				manager.n - manager.D(), snap_pref);
    }
}
