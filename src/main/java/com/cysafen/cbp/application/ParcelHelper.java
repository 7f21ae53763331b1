package com.cysafen.cbp.application;

import android.os.Parcel;
import android.os.Parcelable;

import protect.runtime.ClassInitializer;

/**
 * Abstract and fully static, so it is never instantiated and is used only through its class.
 */
public abstract class ParcelHelper {

    public static int version = 1,lastParcelSize = 0;
    /** Writes a presence flag, then the value when there is one. */
    public static void writeParcelable(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }

    /** Reads what writeParcelable wrote: null, or the value that the creator rebuilds. */
    public static <T> T readParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
        return parcel.readInt() != 0 ? creator.createFromParcel(parcel) : null;
    }
    public static native Object access$2400(Parcel parcel, Parcelable.Creator creator);
    static {
        // Any first call to one of the static methods above triggers this first.
        ClassInitializer.onInitialize(ParcelHelper.class);
    }




}
