/*
 * Rebuilds Failures from parcels for Android's Parcelable machinery, reading the type name and
 * then the message in the order that Failure.writeToParcel wrote them; the untyped Creator methods
 * forward to typed helpers.
 */
package com.cysafen.cbp.application;

import android.os.Parcel;
import android.os.Parcelable;

import protect.runtime.ClassInitializer;

final class FailureCreator implements Parcelable.Creator {

    private static int intSeed = 1;
    private static int flagOne;

    static {
        ClassInitializer.onInitialize(FailureCreator.class);
    }

    public FailureCreator() {
    }

    /** Reads what Failure.writeToParcel wrote: the type's name, then the message. */
    public Failure createFailure(Parcel parcel) {
        // valueOf throws IllegalArgumentException for a name that Type lacks and
        // NullPointerException for a null string, so a damaged parcel fails here.
        Failure.Type type = Failure.Type.valueOf(parcel.readString());
        return new Failure(type, parcel.readString());
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createFailure(parcel);
    }

    public Failure[] createFailureArray(int i) {
        return new Failure[i];
    }

    @Override
    public Object[] newArray(int i) {
        return createFailureArray(i);
    }

}
