/*
 * Saves a pager's current position and its adapter's Parcelable state on top of the parent's saved
 * state.
 */
package pager;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.SavedStateCreator;
import state.BaseSavedState;
import app.payment3.StringHelper;

public final class FragmentPagerSavedState extends BaseSavedState {

    public static final Parcelable.Creator<FragmentPagerSavedState> CREATOR = new SavedStateCreator(6);
    public ClassLoader classLoader;
    public Parcelable adapterState;
    public int position;

    public FragmentPagerSavedState(Parcelable superState) {
        super(superState);
    }

    public FragmentPagerSavedState(Parcel in, ClassLoader loader) {
        super(in, loader);
        // A null loader falls back to this class's own loader, which then also reads adapterState
        // and is kept in classLoader.
        if (loader == null) {
            loader = FragmentPagerSavedState.class.getClassLoader();
        }
        // Read in the same order writeToParcel writes: parent state, then position, then adapter
        // state; a change to one side must match the other.
        this.position = in.readInt();
        this.adapterState = in.readParcelable(loader);
        this.classLoader = loader;
    }

    @Override
    public final String toString() {
        // The hex identity hash tells apart instances that share a position.
        return StringHelper.appendIntString(new StringBuilder("FragmentPager.SavedState{")
                .append(Integer.toHexString(System.identityHashCode(this)))
                .append(" position="), this.position, "}");
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.position);
        dest.writeParcelable(this.adapterState, flags);
    }
}
