/*
 * Rebuilds CvmType values from an Android Parcel. createFromParcel delegates to readCvmType, which
 * reads one string and looks it up with CvmType.valueOf, and newArray delegates to
 * allocateCvmTypes. Alongside this, each method adds a constant modulo 128 to the static counters
 * phase and step, which all instances share. That arithmetic never reads the parcel.
 */
package com.cysafen.cbp.wallet.common.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator that restores a {@link CvmType} from its constant name.
 */
final class CvmTypeCreator implements Parcelable.Creator {
    // Opaque counters updated on every call.
    private static int phase;
    private static int step = 1;

    public CvmTypeCreator() {}

    @Override
    public Object createFromParcel(Parcel parcel) {
        int i = step;
        int i1 = i & 0x7b;
        int i2 = (i | 0x7b) & ~i1;
        int i3 = -(-(i1 << 1));
        phase = ((i2 & i3) + (i2 | i3)) % 128;
        CvmType readCvmType = readCvmType(parcel);
        int i4 = step;
        int i5 = i4 & 0xb;
        int i6 = i5 - ~-(-(i4 ^ 0xb | i5)) - 1;
        phase = i6 % 128;
        if (i6 % 2 != 0) {
            int i7 = 96 / 0;
        }
        return readCvmType;
    }

    @Override
    public Object[] newArray(int size) {
        int i1 = step;
        // ((i1 | 0x15) << 1) - (i1 ^ 0x15) equals i1 + 21, because twice the OR minus the XOR is
        // the OR plus the AND. With step at 1, phase becomes 22.
        phase = (((i1 | 0x15) << 1) - (~i1 & 0x15 | i1 & ~0x15)) % 128;
        CvmType[] allocateCvmTypes = allocateCvmTypes(size);
        int i2 = step;
        int i3 = i2 & 1;
        phase = (i3 + (i2 ^ 1 | i3)) % 128;
        return allocateCvmTypes;
    }

    public CvmType readCvmType(Parcel parcel) {
        int i = step;
        phase = ((i & 0x6b) + (i | 0x6b)) % 128;
        // Consumes one string from the parcel, so its read position must be at the stored name.
        CvmType valueOf = CvmType.valueOf(parcel.readString());
        step = (phase + 33) % 128;
        return valueOf;
    }

    public CvmType[] allocateCvmTypes(int size) {
        int i1 = phase;
        int i2 = i1 & 0x5b;
        int i3 = -(-(i1 ^ 0x5b | i2));
        step = (((i2 | i3) << 1) - (i2 ^ i3)) % 128;
        CvmType[] cvmTypeArr = new CvmType[size];
        int i4 = (i1 & 0x23) + (i1 | 0x23);
        step = i4 % 128;
        if (i4 % 2 == 0) {
            throw null;
        }
        return cvmTypeArr;
    }
}
