/*
 * Declares what a fragment pager adapter must supply: the page count, removing a page's fragment,
 * finishing an update pass, change notification, and saving or restoring its state.
 */
package pager;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class FragmentPagerAdapter {
    public final DataSetObservable dataSetObservable = new DataSetObservable();
    /**
     * A single observer slot, kept apart from dataSetObservable, which stays null until it is
     * assigned.
     */
    public DataSetObserver observer;

    public abstract void destroyItem(int position, Fragment fragment);

    public abstract void finishUpdate(ViewGroup viewGroup);

    public abstract int getCount();

    public abstract void notifyDataSetChanged();

    public abstract void restoreState(Parcelable parcelable, ClassLoader classLoader);

    public abstract Bundle saveState();
}
