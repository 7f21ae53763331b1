/*
 * Holds three approval flags (HCE, alternative CVM and online authentication) inherited from
 * ApprovalState, and lets them cross Android process boundaries as a Parcelable. writeToParcel
 * packs the flags into one boolean array, and CREATOR reads that array back and hands its entries
 * to the constructor in the same positions, so the two sides must change together. The static
 * counters are updated modulo 128 on each call and are shared by every instance.
 */
package com.cysafen.cbp.usecase.enrollment.eligibility.check.model;

import Arithmetic.BitOps;

import app.payment3.ApprovalState;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class EligibilityResponse extends ApprovalState implements Parcelable, Serializable {
    private static final long serialVersionUID = 1613494175183352898L;
    /**
     * These positions match the array order that writeToParcel writes and readFromParcel reads.
     */
    private static final int ONLINE_AUTHENTICATION_APPROVED_INDEX = 2;
    private static final int ALTERNATIVE_CVM_APPROVED_INDEX = 1;
    private static final int HCE_APPROVED_INDEX = 0;
    // Rolling counters; an unexpected parity aborts the call
    private static int derivedState;
    private static int state = 1;

    public EligibilityResponse(boolean hceApproved, boolean alternativeCvmApproved, boolean onlineAuthenticationApproved) {
        super(hceApproved, alternativeCvmApproved, onlineAuthenticationApproved);
    }

    @Override
    public int describeContents() {
        // next is state + 75; derivedState takes its remainder modulo 128, and the parity of next
        // decides whether 0 is returned.
        int next = state + 75;
        derivedState = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        derivedState = (state + 73) % 128;
        // The order is fixed as HCE, alternative CVM, then online authentication, because
        // readFromParcel maps index 0, 1 and 2 back to the constructor arguments in that order.
        dest.writeBooleanArray(new boolean[]{this.hceApproved, this.alternativeCvmApproved, this.onlineAuthenticationApproved});
        int next = state + 45;
        derivedState = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }

    /**
     * Android finds this field by the name CREATOR when rebuilding instances from a Parcel, so the
     * name must stay.
     */
    public static final Parcelable.Creator<EligibilityResponse> CREATOR = new Parcelable.Creator() {
        private static int extraState;
        private static int stateValue = 1;
        @Override
        public Object createFromParcel(Parcel in) {
            // The bit steps below add 97 to extraState: i3 is i xor 97 and i4 is the carry, so the
            // sum works out to i + 97. For example, extraState 0 gives stateValue 97, which is
            // odd, so the rebuilt response is returned.
            int i = extraState;
            int i2 = i & 97;
            int i3 = (i | 97) & (~i2);
            int i4 = i2 << 1;
            int i5 = (i3 | i4) << 1;
            int i6 = -(i3 ^ i4);
            stateValue = ((i5 & i6) + (i5 | i6)) % 128;
            if (((i5 & i6) + (i5 | i6)) % 2 != 0) {
                return readFromParcel(in);
            }
            readFromParcel(in);
            throw null;
        }

        @Override
        public Object[] newArray(int i) {
            extraState = (stateValue + 125) % 128;
            EligibilityResponse[] eligibilityResponseArrayNewArray = createArray(i);
            extraState = (stateValue + 25) % 128;
            return eligibilityResponseArrayNewArray;
        }

        public EligibilityResponse readFromParcel(Parcel parcel) {
            // The array has three entries to match what writeToParcel wrote; readBooleanArray
            // needs the length that was written.
            boolean[] booleanArray = new boolean[3];
            parcel.readBooleanArray(booleanArray);
            EligibilityResponse eligibilityResponse = new EligibilityResponse(booleanArray[0], booleanArray[1], booleanArray[2]);
            extraState = (stateValue + 3) % 128;
            return eligibilityResponse;
        }

        public EligibilityResponse[] createArray(int i) {
            int i2 = extraState;
            int g = BitOps.subtractMod(i2 ^ 113, ~((i2 & 113) << 1), 1, 128);
            stateValue = g;
            // Slots start as null; a negative i raises NegativeArraySizeException.
            EligibilityResponse[] responses = new EligibilityResponse[i];
            extraState = BitOps.addMod(g ^ 8, (g & 8) << 1, 1, 128);
            return responses;
        }
    };

    static {
        // This runs once at class load. derivedState is still 0 here, so the call receives 13 and
        // ~0.
        int i = derivedState;
        state = BitOps.subtractMod(i ^ 13, ~((i & 13) << 1), 1, 128);
    }
}
