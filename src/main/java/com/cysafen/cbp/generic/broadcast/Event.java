/*
 * The kinds of event the engine broadcasts, carried through parcels by name: adding or reordering
 * constants keeps parcels readable, while renaming one leaves a parcel holding the old name
 * unreadable by valueOf.
 */
package com.cysafen.cbp.generic.broadcast;

import android.os.Parcel;
import android.os.Parcelable;

public enum Event implements Parcelable {
    PAY_OK,
    PAY_KO,
    MOBILE_COMPROMISED,
    INFORMATION,
    NOTIFY_STEP_UP_AVAILABLE,
    WALLET_VTS_READY,
    RESET_WALLET_PIN_TERMINATED,
    ONLINE_AUTHENTICATION_RESULT,
    MPA_STATE_CHANGE,
    HARDWARE_UNAVAILABLE,
    FUNCTIONAL_STATUS_UPDATED,
    ACTIVATE_CVM_TERMINATED,
    DEACTIVATE_CVM_TERMINATED,
    CVM_STATE_CHANGED,
    CVM_SETTING_REQUIRED,
    CARD_STATE_CHANGED,
    TRANSACTIONS_AVAILABLE,
    REPLENISHMENT_DONE,
    ONLINE_PENDING_TRANSACTIONS_AVAILABLE,
    CARD_METADATA_CHANGED,
    AUTHENTICATION_REQUIRED,
    GENERIC_ERROR;

    /**
     * The public static CREATOR field that Android's Parcelable contract requires in order to
     * rebuild a constant.
     */
    public static final Parcelable.Creator<Event> CREATOR = new EventCreator();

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
