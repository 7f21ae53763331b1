/*
 * Rebuilds TransactionData objects from an Android Parcel. createFromParcel goes through
 * readTransactionData, which passes the whole parcel to the TransactionData constructor, and
 * newArray goes through allocateTransactionDataArray. Each of these methods also advances the
 * static counters phase and step, which all instances share, modulo 128 without reading the
 * parcel.
 */
package com.cysafen.cbp.wallet.common.model;

import Arithmetic.BitOps;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator for {@link TransactionData}.
 */
final class TransactionDataCreator implements Parcelable.Creator {
    // Opaque counters updated on every call.
    private static int phase;
    private static int step = 1;

    public TransactionDataCreator() {}

    @Override
    public Object createFromParcel(Parcel parcel) {
        int i = phase + 7;
        step = i % 128;
        if (i % 2 == 0) {
            readTransactionData(parcel);
            throw null;
        }
        TransactionData readTransactionData = readTransactionData(parcel);
        int i1 = step;
        int i2 = ((i1 | 0x23) << 1) - (i1 ^ 0x23);
        phase = i2 % 128;
        if (i2 % 2 != 0) {
            throw null;
        }
        return readTransactionData;
    }

    @Override
    public Object[] newArray(int size) {
        int i1 = phase;
        step = BitOps.offsetSumMod(i1 & 0x18, i1 | 0x18, -1, 128);
        TransactionData[] allocateTransactionDataArray = allocateTransactionDataArray(size);
        int i2 = step;
        phase = BitOps.subtractMod(i2 & ~0x37 | ~i2 & 0x37, ~-(-((i2 & 0x37) << 1)), 1, 128);
        return allocateTransactionDataArray;
    }

    public TransactionData readTransactionData(Parcel parcel) {
        // The constructor does all reading from the parcel, and this method only updates phase
        // afterwards.
        TransactionData transactionData = new TransactionData(parcel);
        int i = step;
        // (i ^ 0x2e) + ((i & 0x2e) << 1) equals i + 46, so with the trailing - 1, phase becomes
        // step + 45 modulo 128.
        int i1 = (i ^ 0x2e) + ((i & 0x2e) << 1) - 1;
        phase = i1 % 128;
        if (i1 % 2 != 0) {
            throw null;
        }
        return transactionData;
    }

    public TransactionData[] allocateTransactionDataArray(int size) {
        int i1 = step;
        // Twice the OR minus the XOR gives i1 + 91, so with step at 1, phase becomes 92.
        int i2 = ((i1 | 0x5b) << 1) - (i1 ^ 0x5b);
        phase = i2 % 128;
        int i3 = i2 % 2;
        // Entries start as null, and a negative size throws NegativeArraySizeException.
        TransactionData[] transactionDataArr = new TransactionData[size];
        if (i3 != 0) {
            throw null;
        }
        return transactionDataArr;
    }
}
