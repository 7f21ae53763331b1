/*
 * Rebuilds PaymentMode values from an Android Parcel. createFromParcel delegates to
 * readPaymentMode, which reads one string and resolves it with PaymentMode.valueOf. newArray
 * delegates to allocatePaymentModes. Each of these methods also moves the static counters step and
 * phase, which all instances share, by constants modulo 128, partly through BitOps.subtractMod.
 * This counter work does not read the parcel.
 */
package com.cysafen.cbp.wallet.common.model;

import Arithmetic.BitOps;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator that restores a {@link PaymentMode} from its constant name.
 */
final class PaymentModeCreator implements Parcelable.Creator {
    // Opaque counters updated on every call.
    private static int step = 1;
    private static int phase;

    public PaymentModeCreator() {}

    @Override
    public Object createFromParcel(Parcel parcel) {
        // This is plain addition: step + 113 modulo 128, so with step at 1, phase becomes 114.
        int i = step + 113;
        phase = i % 128;
        int i1 = i % 2;
        PaymentMode readPaymentMode = readPaymentMode(parcel);
        if (i1 != 0) {
            int i2 = 34 / 0;
        }
        int i2 = step;
        int i3 = i2 & 0x6b;
        int i4 = (i2 | 0x6b) & ~i3;
        int i5 = i3 << 1;
        int i6 = ((i4 | i5) << 1) - (i4 ^ i5);
        phase = i6 % 128;
        if (i6 % 2 != 0) {
            throw null;
        }
        return readPaymentMode;
    }

    @Override
    public Object[] newArray(int size) {
        int i1 = phase;
        int i2 = i1 & 0x45;
        step = BitOps.subtractMod(i2, ~(i1 ^ 0x45 | i2), 1, 128);
        PaymentMode[] allocatePaymentModes = allocatePaymentModes(size);
        int i3 = phase;
        int i4 = (i3 ^ 0x4f | i3 & 0x4f) << 1;
        int i5 = -(~i3 & 0x4f | i3 & ~0x4f);
        int i6 = (i4 ^ i5) + ((i5 & i4) << 1);
        step = i6 % 128;
        if (i6 % 2 == 0) {
            throw null;
        }
        return allocatePaymentModes;
    }

    public PaymentMode readPaymentMode(Parcel parcel) {
        step = (phase + 79) % 128;
        // Consumes the next string from the parcel, so the read position must be at the stored
        // name.
        PaymentMode valueOf = PaymentMode.valueOf(parcel.readString());
        int i = phase + 26;
        // ~i + (i << 1) equals i - 1 because ~i is -i - 1. So step becomes phase + 25 modulo 128,
        // for example 25 when phase is 0.
        int i1 = ~i + (i << 1);
        step = i1 % 128;
        if (i1 % 2 == 0) {
            throw null;
        }
        return valueOf;
    }

    public PaymentMode[] allocatePaymentModes(int size) {
        int i1 = step;
        int i2 = i1 + 119;
        phase = i2 % 128;
        int i3 = i2 % 2;
        PaymentMode[] paymentModeArr = new PaymentMode[size];
        if (i3 != 0) {
            int i4 = 15 / 0;
        }
        // 2(i1 | 0x47) - (i1 ^ 0x47) equals i1 + 71, computed from the step value read before the
        // allocation. With step at 1, phase becomes 72.
        phase = (((i1 | 0x47) << 1) - (i1 ^ 0x47)) % 128;
        return paymentModeArr;
    }
}
