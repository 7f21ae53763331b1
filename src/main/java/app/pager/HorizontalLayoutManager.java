package app.pager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** Horizontal linear layout manager whose items fill the parent. */
public class HorizontalLayoutManager extends LinearLayoutManager {
	public HorizontalLayoutManager() {
    super(null, RecyclerView.HORIZONTAL, false);
		// Turns item prefetch off.
		setItemPrefetchEnabled(false);
}

	 @Override
	 public final RecyclerView.LayoutParams generateDefaultLayoutParams() {
		 // Default item params fill the parent in both dimensions.
		 return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.MATCH_PARENT);
    }
}
