package com.cysafen.cbp.generic.broadcast;

import android.os.Parcel;
import android.os.Parcelable;

public enum ValidateParameter implements Parcelable {
    TRANSACTION_DATA,
    CRYPTOGRAMS;

    public static final Parcelable.Creator<ValidateParameter> CREATOR = new ValidateParameterCreator();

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
