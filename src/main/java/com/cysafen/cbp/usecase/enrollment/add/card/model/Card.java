package com.cysafen.cbp.usecase.enrollment.add.card.model;

import Arithmetic.BitOps;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Holds a single string; it is both the parcel payload and, since counters are static, the only
 * serialized state.
 */
public class Card implements Parcelable, Serializable {


    private String value;

    // Control-flow counters
    private static int controlFlowState = 0;
    private static int controlFlowCheck = 1;
    public static final Creator<Card> CREATOR = new Creator<Card>() {


        // These shadow the outer class counters inside CREATOR and are tracked separately.
        private static int controlFlowCheck = 1;
        private static int controlFlowState = 0;


        @Override
        public Card createFromParcel(Parcel parcel) {
            controlFlowState = (controlFlowCheck + 49) % 128;
            final Card retVal = readFromParcel(parcel);
            controlFlowState = (controlFlowCheck + 41) % 128;
            return retVal;
        }

        @Override
        public Card[] newArray(int size) {
            int next = controlFlowState + 39;
            controlFlowCheck = next % 128;
            int parity = next % 2;
            final Card[] retVal = createArray(size);
            if (parity == 0) {
                int i = 65 / 0;
            }
            controlFlowState = (controlFlowCheck + 17) % 128;
            return retVal;
        }

        public Card readFromParcel(Parcel parcel) {
            final Card retVal = new Card(parcel);
            int next = controlFlowCheck + 89;
            controlFlowState = next % 128;
            if (next % 2 != 0) {
                int i = 78 / 0;
            }
            return retVal;
        }

        public Card[] createArray(int size) {
            int current = controlFlowCheck;
            int low = current & 0xf;
            controlFlowState = BitOps.differenceMinus(~low & (current | 0xf), ~(low << 1), 1, 128);
            // A negative size throws NegativeArraySizeException, as Parcelable array creation
            // requires.
            final Card[] retVal = new Card[size];
            int next = current + 83;
            controlFlowState = next % 128;
            if (next % 2 != 0) {
                throw null;
            }
            return retVal;
        }
    };

    static {
        // With controlFlowState at 0, next is 113, which is odd, so class initialization
        // completes.
        int next = controlFlowState + 113;
        controlFlowCheck = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    @Override
    public int describeContents() {
        controlFlowCheck = (controlFlowState + 113) % 128;
        int next = controlFlowCheck + 9;
        controlFlowState = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        // No file descriptors are carried, so the flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int next = controlFlowState + 23;
        controlFlowCheck = next % 128;
        int parity = next % 2;
        // Write order must match Card(Parcel), which reads exactly one string; a null value
        // round-trips as null.
        dest.writeString(value);
        if (parity == 0) {
            throw null;
        }
        next = controlFlowCheck + 43;
        controlFlowState = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }

    private Card() {
    }

    public Card(Parcel in) {
        this();
        value = in.readString();
    }

    /**
     * Starts with a null value; set it with withValue.
     */
    public static Card create() {
        final Card paymentItem = new Card();
        int next = controlFlowState + 93;
        controlFlowCheck = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return paymentItem;
    }

    /**
     * Mutates this instance and returns it, so chained calls all act on the same object.
     */
    public Card withValue(final String str) {
        int next = controlFlowCheck + 51;
        controlFlowState = next % 128;
        if (next % 2 != 0) {
            value = str;
            int i = 52 / 0;
        } else {
            value = str;
        }
        next = controlFlowState + 97;
        controlFlowCheck = next % 128;
        if (next % 2 == 0) {
            int i = 78 / 0;
        }
        return this;
    }

    public String getValue() {
        controlFlowCheck = (controlFlowState + 63) % 128;
        return value;
    }


}
