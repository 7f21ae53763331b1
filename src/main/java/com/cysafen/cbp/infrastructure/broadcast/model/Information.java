package com.cysafen.cbp.infrastructure.broadcast.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Outcome of a payment or PIN operation that the engine broadcasts to the app.
 */
public enum Information implements Parcelable {
    TRANSACTION_SUCCESS,
    TRANSACTION_TIMEOUT,
    TRANSACTION_FAILURE,
    WRONG_PIN,
    NEW_PIN_EQUALS_OLD_PIN,
    PIN_BLOCKED;

    public static final Parcelable.Creator CREATOR = new Information$1();

    @Override
    public int describeContents() {
        return 0;
    }

    /** Written as the constant's name, which its creator reads back with valueOf. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name());
    }
}
