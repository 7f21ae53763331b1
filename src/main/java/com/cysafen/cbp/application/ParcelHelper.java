package com.cysafen.cbp.application;

import android.os.Parcel;
import android.os.Parcelable;

import protect.runtime.ClassInitializer;

/**
 * Abstract and fully static, so it is never instantiated and is used only through its class.
 */
public abstract class ParcelHelper {

    public static int version = 1,lastParcelSize = 0;
    public static native void c(Parcel parcel, Parcelable value);
    public static native Object b(Parcel parcel, Parcelable.Creator creator);
    public static native Object access$2400(Parcel parcel, Parcelable.Creator creator);
    static {
        // Any first call to one of the static methods above triggers this first.
        ClassInitializer.onInitialize(ParcelHelper.class);
    }




}
