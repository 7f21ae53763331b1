package app.pager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import y0.Q_2;

/** Horizontal linear layout manager whose items fill the parent. */
public class HorizontalLayoutManager extends LinearLayoutManager {
	public HorizontalLayoutManager() {
    super(RecyclerView.HORIZONTAL);
		// Turns the inherited flag off, resets its counter and refreshes the attached view.
		if (i) {
			i = false;
			j = 0;
			// b may be unset during construction, hence the null check.
			if (b != null) b.j.l();
		}
}

	 @Override
	 public final Q_2 r() {
		 // Default item params fill the parent in both dimensions.
		 return new Q_2(Q_2.MATCH_PARENT,
                Q_2.MATCH_PARENT);
    }
}
