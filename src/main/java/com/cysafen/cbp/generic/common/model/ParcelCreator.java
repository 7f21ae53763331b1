/*
 * Rebuilds CardModel values from a Parcel and allocates CardModel arrays for Android's Parcelable
 * machinery. createFromParcel hands the parcel to readFromParcel, which reads one string and
 * resolves it through CardModel.valueOf, and newArray hands the length to createArray. Every
 * method except the constructor also rewrites the static counters branchIndex and branchSeed,
 * which all instances share without synchronization.
 */
package com.cysafen.cbp.generic.common.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ParcelCreator implements Parcelable.Creator {

    // Control-flow counters that every member updates
    private static int branchIndex;
    private static int branchSeed = 1;

    public ParcelCreator() {}

    @Override
    public Object createFromParcel(Parcel parcel) {
        int seed = branchSeed;
        int common = seed & 0x4f;
        int merged = seed ^ 0x4f | common;
        // Adding seed & 0x4f to seed | 0x4f equals seed + 79, so from the initial branchSeed of 1
        // this stores 80.
        branchIndex = ((common ^ merged) + ((merged & common) << 1)) % 128;
        CardModel model = readFromParcel(parcel);
        int index = branchIndex;
        int shared = index & 0x4f;
        int rest = (index | 0x4f) & ~shared;
        int carry = -(-(shared << 1));
        int sum = ((rest | carry) << 1) - (rest ^ carry);
        branchSeed = sum % 128;
        if (sum % 2 == 0) {
            throw null;
        }
        return model;
    }

    @Override
    public Object[] newArray(int i) {
        int index = branchIndex;
        int sum = (index ^ 0x7b) + ((index & 0x7b) << 1);
        branchSeed = sum % 128;
        int parity = sum % 2;
        CardModel[] models = createArray(i);
        if (parity == 0) {
            int trap = 11 / 0;
        }
        return models;
    }

    public CardModel readFromParcel(Parcel parcel) {
        int index = branchIndex;
        int merged = index | 0x49;
        int sum = (merged << 1) - ~-(~(index & 0x49) & merged) - 1;
        branchSeed = sum % 128;
        int parity = sum % 2;
        // The writer must have stored the value as one string that CardModel.valueOf accepts,
        // because nothing else is read.
        String name = parcel.readString();
        if (parity == 0) {
            CardModel.valueOf(name);
            throw null;
        }
        return CardModel.valueOf(name);
    }

    public CardModel[] createArray(int i) {
        int index = branchIndex;
        branchSeed = (index + 31) % 128;
        // Every slot starts as null.
        CardModel[] models = new CardModel[i];
        int sum = index + 13;
        branchSeed = sum % 128;
        if (sum % 2 == 0) {
            int trap = 43 / 0;
        }
        return models;
    }
}
