/*
 * Rebuilds MpaStatus values from an Android Parcel. createFromParcel passes the parcel to
 * readMpaStatus, which reads one string and resolves it with MpaStatus.valueOf. newArray passes
 * the size to allocateMpaStatuses. Each of these methods also rewrites the static counters step
 * and phase, which all instances share. It uses bit arithmetic reduced modulo 128, and in one
 * place BitOps.addMod, and none of this reads the parcel.
 */
package com.cysafen.cbp.wallet.common.model;

import Arithmetic.BitOps;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator that restores a {@link MpaStatus} from its constant name.
 */
final class MpaStatusCreator implements Parcelable.Creator {
    // Opaque counters updated on every call.
    private static int step = 1;
    private static int phase;

    public MpaStatusCreator() {}

    @Override
    public Object createFromParcel(Parcel parcel) {
        int i = phase;
        int i1 = i & ~0x7d | ~i & 0x7d;
        int i2 = -(-((i & 0x7d) << 1));
        // i1 is phase XOR 0x7d and i2 holds the shifted carries, and 2(i1 | i2) - (i1 ^ i2) equals
        // i1 + i2. So step becomes phase + 125 modulo 128, which is 125 when phase is 0.
        step = (((i1 | i2) << 1) - (i2 ^ i1)) % 128;
        MpaStatus readMpaStatus = readMpaStatus(parcel);
        int i3 = phase;
        int i4 = i3 & 0x63;
        int i5 = (i3 | 0x63) & ~i4;
        int i6 = -(-(i4 << 1));
        step = (((i5 | i6) << 1) - (i5 ^ i6)) % 128;
        return readMpaStatus;
    }

    @Override
    public Object[] newArray(int size) {
        int i1 = phase;
        int i2 = i1 | 0x71;
        int i3 = i2 << 1;
        int i4 = -(~(i1 & 0x71) & i2);
        int i5 = (i3 ^ i4) + ((i4 & i3) << 1);
        step = i5 % 128;
        int i6 = i5 % 2;
        MpaStatus[] allocateMpaStatuses = allocateMpaStatuses(size);
        if (i6 == 0) {
            int i7 = 94 / 0;
        }
        return allocateMpaStatuses;
    }

    public MpaStatus readMpaStatus(Parcel parcel) {
        int i = phase;
        int i1 = i & 0x37;
        int i2 = (i | 0x37) & ~i1;
        int i3 = -(-(i1 << 1));
        step = ((i2 ^ i3) + ((i2 & i3) << 1)) % 128;
        // Takes the next string from the parcel as the constant name, so the parcel must be
        // positioned there.
        MpaStatus valueOf = MpaStatus.valueOf(parcel.readString());
        int i4 = phase;
        step = BitOps.addMod(i4 ^ 0x4a, (i4 & 0x4a) << 1, 1, 128);
        return valueOf;
    }

    public MpaStatus[] allocateMpaStatuses(int size) {
        int i1 = phase;
        int i2 = ((i1 | 0x37) << 1) - ~-(i1 & ~0x37 | ~i1 & 0x37) - 1;
        step = i2 % 128;
        int i3 = i2 % 2;
        // Entries start out null for the caller to fill, and a negative size throws
        // NegativeArraySizeException.
        MpaStatus[] mpaStatusArr = new MpaStatus[size];
        if (i3 == 0) {
            int i4 = 57 / 0;
        }
        i1 += 89;
        step = i1 % 128;
        if (i1 % 2 == 0) {
            throw null;
        }
        return mpaStatusArr;
    }
}
