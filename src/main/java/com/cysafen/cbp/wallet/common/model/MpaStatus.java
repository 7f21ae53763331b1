package com.cysafen.cbp.wallet.common.model;

import android.os.Parcel;
import android.os.Parcelable;

public enum MpaStatus implements Parcelable {
    ELIGIBLE,
    SIGNED_UP,
    SECURED,
    REGISTERED,
    REGISTERED_WO_CVM,
    REGISTERED_RESETTING_PIN,
    SUSPENDED,
    STOPPED;

    public static final Parcelable.Creator<MpaStatus> CREATOR = new MpaStatusCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    /** Written as the constant's name, which its creator reads back with valueOf. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name());
    }

    /** The number stored for this status: its place in the declaration. */
    public int getValue() {
        return ordinal();
    }

    /** The status stored as {@code value}; a number no status has throws. */
    public static MpaStatus fromValue(int value) {
        return values()[value];
    }
}
