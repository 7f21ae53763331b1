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

    public native Failure createFailure(Parcel parcel);

    @Override
    public native Object createFromParcel(Parcel parcel);

    public native Failure[] createFailureArray(int i);

    @Override
    public native Object[] newArray(int i);

}
