/*
 * Parameters named in broadcast events, parcelled as their names, so a parcel survives added or
 * reordered constants but not a rename.
 */
package com.cysafen.cbp.generic.broadcast;

import android.os.Parcel;
import android.os.Parcelable;

public enum EventParameter implements Parcelable {
    TYPE,
    DC_ID,
    CAUSE,
    SCHEME,
    FAILURE,
    AMOUNT,
    VALUE,
    TRANSACTION_ID,
    TOKEN_NUMBER,
    PIN_TRY_COUNTER,
    FINANCIAL_STATUS,
    EXTERNAL_CONTRACT_ID,
    CVM_TO_PROVIDE,
    CURRENCY_CODE,
    ATC,
    TRANSACTION_LIST_IDS,
    TOKEN_INFO,
    TECHNICAL_STATUS,
    STEP_UP_METHOD,
    RISK_PARAMETER,
    REASON,
    PRODUCT_CONFIG,
    PREVIOUS_STATE,
    MERCHANT_NAME,
    MERCHANT,
    DATE,
    CURRENCY,
    AMOUNT_BILLING;

    /**
     * Required by Parcelable: Android reads a constant back through this creator.
     */
    public static final Parcelable.Creator<EventParameter> CREATOR = new EventParameterCreator();

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    /** Written as the constant's name, which its creator reads back with valueOf. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name());
    }
}
