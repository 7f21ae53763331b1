/*
 * Carries four boolean feature flags across a Parcel, with a shared DEFAULT instance and a CREATOR
 * for rebuilding. The no-argument constructor enables A, B and C and disables D. Equality, hashing
 * and writing are native, and the Parcel constructor reads the flags back in A, B, C, D order.
 */
package app.scan;

import protect.runtime.ClassInitializer;

import android.os.Parcel;
import android.os.Parcelable;

public final class CardFeatureFlags implements Parcelable {

    public static final Parcelable.Creator<CardFeatureFlags> CREATOR;
    public static final CardFeatureFlags DEFAULT;
    public final boolean featureA;
    public final boolean featureB;
    public final boolean featureC;
    public final boolean featureD;

    static {
        // Runs before DEFAULT and CREATOR are built.
        ClassInitializer.onInitialize(CardFeatureFlags.class);
        DEFAULT = new CardFeatureFlags();
        CREATOR = new app.parcel.IndexedCreator(18);
    }

    public CardFeatureFlags() {
        this.featureA = true;
        this.featureB = true;
        this.featureC = true;
        this.featureD = false;
    }

    @Override
    public final native int describeContents();

    @Override
    public final native boolean equals(Object obj);

    @Override
    public final native int hashCode();

    @Override
    public final native void writeToParcel(Parcel parcel, int flags);

    public CardFeatureFlags(Parcel parcel) {
        // Each flag takes one byte, and any nonzero byte counts as true; this read order must
        // match the order writeToParcel writes, or the flags end up in the wrong fields.
        this.featureA = parcel.readByte() != 0;
        this.featureB = parcel.readByte() != 0;
        this.featureC = parcel.readByte() != 0;
        this.featureD = parcel.readByte() != 0;
    }
}
