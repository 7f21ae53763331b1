package com.cysafen.cbp.usecase.enrollment.add.card.model;


import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * String values keyed by CardField; each withField method sets one key and returns this for
 * chaining.
 */
public class CardDetails implements Parcelable, Serializable {


    /**
     * A HashMap, so setting a key twice keeps only the last value, and null values are stored.
     */
    private Map<CardField, String> values = new HashMap<>();

    // Control-flow counters
    private static int controlFlowCheck = 1;
    private static int controlFlowState;
    public static final Creator<CardDetails> CREATOR = new Creator<CardDetails>() {


        private static int controlFlowState = 0;
        private static int controlFlowCheck = 1;


        @Override
        public CardDetails createFromParcel(Parcel parcel) {
            int next = controlFlowCheck + 47;
            controlFlowState = next % 128;
            int parity = next % 2;
            CardDetails retVal = readFromParcel(parcel);
            if (parity != 0) {
                int i = 62 / 0;
            }
            return retVal;
        }

        @Override
        public CardDetails[] newArray(int size) {
            int next = controlFlowState + 39;
            controlFlowCheck = next % 128;
            int parity = next % 2;
            final CardDetails[] retVal = createArray(size);
            if (parity == 0) {
                int i = 11 / 0;
            }
            return retVal;
        }

        public CardDetails readFromParcel(Parcel parcel) {
            CardDetails retVal = new CardDetails(parcel);
            controlFlowState = (controlFlowCheck + 87) % 128;
            return retVal;
        }

        public CardDetails[] createArray(int size) {
            int current = controlFlowState;
            controlFlowCheck = (current + 113) % 128;
            CardDetails[] retVal = new CardDetails[size];
            int next = current + 35;
            controlFlowCheck = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
            return retVal;
        }
    };

    static {
        // controlFlowCheck is 1 here, so controlFlowState starts at 12.
        controlFlowState = (controlFlowCheck + 11) % 128;
    }

    @Override
    public int describeContents() {
        controlFlowCheck = (controlFlowState + 105) % 128;
        int next = controlFlowCheck + 103;
        controlFlowState = next % 128;
        if (next % 2 != 0) {
            int i = 1 / 0;
        }
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        controlFlowState = (controlFlowCheck + 81) % 128;
        // Keys and values go through Parcel.writeValue, so CardField must be a type Parcel
        // can write; entry order is whatever the HashMap yields.
        dest.writeMap(values);
        controlFlowState = (controlFlowCheck + 47) % 128;
    }

    private CardDetails() {
    }

    public CardDetails(Parcel in) {
        // values is already an empty HashMap at this point, so readMap fills it rather than a null
        // field.
        this();
        // Must mirror writeMap; this class's loader is used to resolve the key type while reading.
        in.readMap(values, CardDetails.class.getClassLoader());
    }

    /**
     * Returns an instance with an empty map; with the initial controlFlowState of 12, next is 123.
     */
    public static CardDetails create() {
        CardDetails retVal = new CardDetails();
        int next = controlFlowState + 111;
        controlFlowCheck = next % 128;
        if (next % 2 == 0) {
            int i = 46 / 0;
        }
        return retVal;
    }

    public CardDetails withFieldAlpha(String data) {
        int next = controlFlowCheck + 103;
        controlFlowState = next % 128;
        if (next % 2 != 0) {
            values.put(CardField.ALPHA, data);
            int i = 85 / 0;
        } else {
            values.put(CardField.ALPHA, data);
        }
        next = controlFlowState + 63;
        controlFlowCheck = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return this;
    }

    public CardDetails withFieldBeta(String data) {
        controlFlowCheck = (controlFlowState + 71) % 128;
        values.put(CardField.BETA, data);
        controlFlowCheck = (controlFlowState + 49) % 128;
        return this;
    }


    /**
     * Returns null both when the key was never set and when it was set to null.
     */
    public String getValue(CardField holder) {
        controlFlowCheck = (controlFlowState + 93) % 128;
        final String val = values.get(holder);
        controlFlowState = (controlFlowCheck + 97) % 128;
        return val;
    }

    /**
     * Overwrites any earlier GAMMA value; the other withField methods behave the same for their
     * own key.
     */
    public CardDetails withFieldGamma(String loyaltyRetentionIdentification) {
        controlFlowState = (controlFlowCheck + 43) % 128;
        values.put(CardField.GAMMA, loyaltyRetentionIdentification);
        int next = controlFlowState + 109;
        controlFlowCheck = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return this;
    }

    /**
     * Counts keys set so far, including keys whose value is null.
     */
    public int size() {
        int next = controlFlowState + 107;
        controlFlowCheck = next % 128;
        if (next % 2 == 0) {
            values.size();
            throw null;
        }
        return values.size();
    }

    public CardDetails withFieldDelta(String loyaltyProgramRegistration) {
        int next = controlFlowCheck + 13;
        controlFlowState = next % 128;
        if (next % 2 != 0) {
            values.put(CardField.DELTA, loyaltyProgramRegistration);
            throw null;
        }
        values.put(CardField.DELTA, loyaltyProgramRegistration);
        return this;
    }

    public CardDetails withFieldEpsilon(String loyaltyRetrieval) {
        int next = controlFlowState + 27;
        controlFlowCheck = next % 128;
        if (next % 2 == 0) {
            values.put(CardField.EPSILON, loyaltyRetrieval);
            throw null;
        }
        values.put(CardField.EPSILON, loyaltyRetrieval);
        return this;
    }

    public CardDetails withFieldZeta(String emailAddress) {
        int next = controlFlowState + 29;
        controlFlowCheck = next % 128;
        if (next % 2 == 0) {
            values.put(CardField.ZETA, emailAddress);
            int i = 16 / 0;
        } else {
            values.put(CardField.ZETA, emailAddress);
        }
        next = controlFlowCheck + 31;
        controlFlowState = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return this;
    }
}
