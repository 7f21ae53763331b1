/*
 * Recreates CardType values and arrays for Parcel transport. createFromParcel reads through
 * createCardType, and newArray goes through newCardTypeArray. Each step also updates this class's
 * own static seed and counter.
 */
package com.cysafen.cbp.wallet.common.model;

import android.os.Parcel;
import android.os.Parcelable;

final class CardTypeCreator implements Parcelable.Creator {
    // control-flow state counters
    private static int seed = 1;
    private static int counter = 0;

    public CardTypeCreator() {
    }

    @Override
    public Object createFromParcel(Parcel in) {
        int i = counter;
        int i1 = (i ^ 1 | i & 1) << 1;
        int i2 = -(~i & 1 | i & ~1);
        int i3 = ((i1 | i2) << 1) - (i2 ^ i1);
        seed = i3 % 128;
        int i4 = i3 % 2;
        CardType cardType = createCardType(in);
        if (i4 == 0) {
            int i5 = 63 / 0;
        }

        return cardType;
    }

    @Override
    public Object[] newArray(int size) {
        int i1 = counter;
        int i2 = (i1 ^ 0x6f | i1 & 0x6f) << 1;
        int i3 = -(~i1 & 0x6f | i1 & ~0x6f);
        seed = (((i2 | i3) << 1) - (i3 ^ i2)) % 128;
        CardType[] cardTypes = newCardTypeArray(size);
        int i4 = seed;
        counter = (((i4 | 0x17) << 1) - (i4 ^ 0x17)) % 128;

        return cardTypes;
    }

    public CardType createCardType(Parcel in) {
        int i = counter;
        seed = ((i & 0x43) + (i | 0x43)) % 128;
        // A CardType is carried as one string and matched by CardType.valueOf, so the Parcel must
        // hold a name written by the matching writer at this position.
        CardType cardType = CardType.valueOf(in.readString());
        counter = (seed + 79) % 128;
        return cardType;
    }

    public CardType[] newCardTypeArray(int size) {
        int i1 = seed;
        int i2 = i1 & 0x29;
        counter = (i2 + (i1 ^ 0x29 | i2)) % 128;
        CardType[] cardTypes = new CardType[size];
        // Replaces the counter computed two lines earlier with (seed + 45) % 128 from the seed
        // read at entry, for example 46 for seed 1.
        counter = (i1 + 45) % 128;

        return cardTypes;
    }
}
