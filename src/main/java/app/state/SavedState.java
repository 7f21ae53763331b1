/*
 * Saved view state that adds one enabled flag after the superclass state. writeToParcel writes the
 * flag last as 1 or 0, and the Parcel constructor reads it back after the superclass, so both
 * orders must match.
 */
package app.state;

import android.os.Parcel;
import android.os.Parcelable;

import app.core2.IndexedCreator;
import app.customview.SuperStateParcel;

public final class SavedState extends SuperStateParcel {
    public static final Parcelable.Creator<SavedState> CREATOR = new IndexedCreator(9);
    public boolean enabled;

    public SavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        this.enabled = parcel.readInt() == 1;
    }

    public SavedState(Parcelable parcelable) {
        super(parcelable);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(this.enabled ? 1 : 0);
    }
}
