package com.cysafen.cbp.wallet.common.model;

import android.os.Parcel;
import android.os.Parcelable;

public enum CardStatus implements Parcelable {
    NOT_PERSONALIZED,
    PERSONALIZED,
    PERSONALIZED_WITHOUT_CVM,
    PERSONALIZED_WITH_RESETTING_CVM,
    PERSONALIZED_RESETTING_PIN,
    INITIALIZED,
    CL_READY,
    SUSPENDED,
    STOPPED,
    VOID,
    SUSPENDED_INIT,
    SUSPENDED_PERSO,
    SUSPENDED_BY_USER;

    public static final Parcelable.Creator<CardStatus> CREATOR = new CardStatusCreator();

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
    public static CardStatus fromInt(int value) {
        return values()[value];
    }
}
