/*
 * Supplies the onboarding pager with its pages, which are fragments kept in a list that is handed
 * in at construction. The pager asks getCount for the number of pages and getItem for the fragment
 * at each position.
 */
package onboarding;

import protect.runtime.ClassInitializer;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import java.util.ArrayList;

public final class OnBoardingPagerAdapter extends FragmentPagerAdapter {
    /**
     * A raw list, so its elements are cast to Fragment only when read.
     */
    public ArrayList pages;

    @Override
    public final Fragment getItem(int position) {
        // The position must be below the list size, otherwise the get throws; an element that is
        // not a Fragment throws ClassCastException at the cast.
        return (Fragment) pages.get(position);
    }

    @Override
    public final int getCount() {
        // A null list counts as zero pages, so the pager shows nothing and does not ask for items.
        return pages == null ? 0 : pages.size();
    }

    protected OnBoardingPagerAdapter() {
        super(null, 0);
    }

    /**
     * The onboarding screen's adapter over its pages, each page a fragment of the given manager.
     */
    public OnBoardingPagerAdapter(FragmentManager fragmentManager, ArrayList pages) {
        // With this behavior, only the current page's fragment is resumed, while the other pages
        // go no further than started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.pages = pages;
    }

    static {
        ClassInitializer.onInitialize(OnBoardingPagerAdapter.class);
    }
}
