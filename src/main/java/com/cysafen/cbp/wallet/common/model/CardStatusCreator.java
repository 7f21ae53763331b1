/*
 * Rebuilds CardStatus values from an Android Parcel. createFromParcel hands the parcel to
 * readCardStatus, which reads one string and resolves it with CardStatus.valueOf. newArray hands
 * the size to allocateCardStatuses. Each of these methods also advances the static counters phase
 * and step, which all instances share, by a constant modulo 128.
 */
package com.cysafen.cbp.wallet.common.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator that restores a {@link CardStatus} from its constant name.
 */
final class CardStatusCreator implements Parcelable.Creator {
    // Opaque counters updated on every call.
    private static int phase;
    private static int step = 1;

    public CardStatusCreator() {}

    @Override
    public Object createFromParcel(Parcel parcel) {
        int i = phase;
        int i1 = i ^ 0x7b;
        int i2 = -(-((i & 0x7b) << 1));
        // (i ^ 0x7b) + ((i & 0x7b) << 1) equals i + 123, because XOR is the sum without carries
        // and the shifted AND supplies the carries. With phase at 0, step becomes 123.
        int i3 = (i1 ^ i2) + ((i2 & i1) << 1);
        step = i3 % 128;
        int i4 = i3 % 2;
        CardStatus readCardStatus = readCardStatus(parcel);
        if (i4 == 0) {
            int i5 = 14 / 0;
        }
        int i5 = step;
        int i6 = i5 & 0x47;
        int i7 = -(-(i5 ^ 0x47 | i6));
        int i8 = ((i6 | i7) << 1) - (i7 ^ i6);
        phase = i8 % 128;
        if (i8 % 2 != 0) {
            throw null;
        }
        return readCardStatus;
    }

    @Override
    public Object[] newArray(int size) {
        int i1 = step;
        int i2 = i1 & 5;
        int i3 = ((i1 ^ 5 | i2) << 1) - ((i1 | 5) & ~i2);
        phase = i3 % 128;
        int i4 = i3 % 2;
        CardStatus[] allocateCardStatuses = allocateCardStatuses(size);
        if (i4 != 0) {
            int i5 = 44 / 0;
        }
        return allocateCardStatuses;
    }

    public CardStatus readCardStatus(Parcel parcel) {
        int i = step;
        phase = ((i ^ 0x25) + ((i & 0x25) << 1)) % 128;
        // readString consumes the next string, so the parcel's read position must be at the stored
        // name.
        CardStatus valueOf = CardStatus.valueOf(parcel.readString());
        int i1 = step;
        int i2 = (i1 & ~9 | ~i1 & 9) + ((i1 & 9) << 1);
        phase = i2 % 128;
        if (i2 % 2 != 0) {
            int i3 = 80 / 0;
        }
        return valueOf;
    }

    public CardStatus[] allocateCardStatuses(int size) {
        int i1 = phase;
        int i2 = ((i1 & ~0xf | ~i1 & 0xf) + ((i1 & 0xf) << 1)) % 128;
        step = i2;
        // New array entries start as null, and a negative size throws NegativeArraySizeException.
        CardStatus[] cardStatusArr = new CardStatus[size];
        int i3 = i2 & 0x5d;
        int i4 = i3 - ~-(-(i2 ^ 0x5d | i3)) - 1;
        phase = i4 % 128;
        if (i4 % 2 != 0) {
            int i5 = 16 / 0;
        }
        return cardStatusArr;
    }
}
