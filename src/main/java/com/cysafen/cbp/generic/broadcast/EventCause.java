/*
 * Causes attached to broadcast events, parcelled by name; since their position is never written,
 * reordering is harmless, but renaming breaks reading a parcel that holds the old name.
 */
package com.cysafen.cbp.generic.broadcast;

import android.os.Parcel;
import android.os.Parcelable;

public enum EventCause implements Parcelable {
    INITIATING,
    PAYMENT_CONTACTLESS,
    INVALIDATED,
    INVALID_SCREEN_STATE,
    NO_ACTIVATED_CARD_FOUND,
    NO_CREDENTIAL,
    RF_LINK_LOSS_DURING_PAYMENT,
    TRANSACTION_DATA_ERROR,
    REPERSO,
    RESETTING,
    WRONG_WALLET_STATE,
    NEW_TOKEN_INFORMATION,
    USER_ACTION,
    SDK,
    BACKEND,
    INTERNAL_ERROR,
    ERROR;

    public static final Parcelable.Creator<EventCause> CREATOR = new EventCauseCreator();

    @Override
    public int describeContents() {
        // 0: the parcel carries no file descriptors, only the name.
        return 0;
    }

    /** Written as the constant's name, which its creator reads back with valueOf. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name());
    }
}
