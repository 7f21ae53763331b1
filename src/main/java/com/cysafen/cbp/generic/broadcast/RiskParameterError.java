/*
 * Risk-check errors that travel in parcels under their names; a rename, not a reorder, breaks
 * reading older parcels.
 */
package com.cysafen.cbp.generic.broadcast;

import android.os.Parcel;
import android.os.Parcelable;

public enum RiskParameterError implements Parcelable {
    TPE_LVP_NOT_AUTHORIZED,
    CARD_LVP_NOT_AUTHORIZED,
    CURRENCY_CODE_ERROR,
    LVP_AMOUNT_THRESHOLD_ERROR,
    CUMULATIVE_LVP_NUMBER_THRESHOLD_ERROR,
    CUMULATIVE_LVP_AMOUNT_THRESHOLD_ERROR,
    ISSUER_CVM_LIMIT1_EXCEEDED,
    ISSUER_CVM_LIMIT2_EXCEEDED,
    UNKNOWN;

    public static final Parcelable.Creator<RiskParameterError> CREATOR = new RiskParameterError$2();

    @Override
    public int describeContents() {
        return 0;
    }

    /** Written as the constant's name, which its creator reads back with valueOf. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The name alone is written; the flags do not change what goes into the parcel.
        dest.writeString(name());
    }
}
