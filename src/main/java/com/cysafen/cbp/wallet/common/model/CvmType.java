package com.cysafen.cbp.wallet.common.model;

import android.os.Parcel;
import android.os.Parcelable;

public enum CvmType implements Parcelable {
    NONE,
    MOBILE_PIN,
    FINGERPRINT,
    UNLOCK_DEVICE,
    FINGERPRINT_FALLBACK_MOBILE_PIN;

    public static final Parcelable.Creator<CvmType> CREATOR = new CvmTypeCreator();

    /** The CVM type's number as the engine's native calls take it: its position in this enum. */
    public int getValue() {
        return ordinal();
    }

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
