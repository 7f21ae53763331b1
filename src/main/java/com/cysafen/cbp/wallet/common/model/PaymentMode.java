package com.cysafen.cbp.wallet.common.model;

import android.os.Parcel;
import android.os.Parcelable;

public enum PaymentMode implements Parcelable {
    MANUAL,
    AUTOMATIC;

    public static final Parcelable.Creator<PaymentMode> CREATOR = new PaymentModeCreator();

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
