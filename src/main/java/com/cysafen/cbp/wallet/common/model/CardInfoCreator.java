/*
 * Builds CardInfo objects and CardInfo arrays for the Parcelable machinery. createFromParcel hands
 * the Parcel to createCardInfo, which calls the CardInfo(Parcel) constructor, and newArray
 * delegates to newCardInfoArray. This class writes only seed; counter keeps its initial 0, so
 * every seed computation here starts from that value.
 */
package com.cysafen.cbp.wallet.common.model;

import android.os.Parcel;
import android.os.Parcelable;

final class CardInfoCreator implements Parcelable.Creator {
    // control-flow state counters
    private static int seed = 1;
    private static int counter = 0;

    public CardInfoCreator() {
    }

    @Override
    public Object createFromParcel(Parcel in) {
        seed = (counter + 77) % 128;
        CardInfo cardInfo = createCardInfo(in);
        int i = counter;
        int i1 = i ^ 0x37;
        int i2 = (i & 0x37) << 1;
        int i3 = ((i1 | i2) << 1) - (i2 ^ i1);
        seed = i3 % 128;
        if (i3 % 2 == 0) {
            throw null;
        }
        return cardInfo;
    }

    @Override
    public Object[] newArray(int size) {

        int i1 = counter;
        int i2 = i1 ^ 0x37;
        int i3 = (i1 & 0x37 | i2) << 1;
        int i4 = -i2;
        seed = ((i3 & i4) + (i3 | i4)) % 128;

        CardInfo[] cardInfos = newCardInfoArray(size);

        int i5 = counter;
        int i6 = ((i5 | 0x46) << 1) - (i5 ^ 0x46);
        int i7 = ~i6 + (i6 << 1);
        seed = i7 % 128;

        if (i7 % 2 == 0) {
            throw null;
        }

        return cardInfos;
    }

    public CardInfo createCardInfo(Parcel in) {
        // The Parcel must be positioned at data written by CardInfo.writeToParcel, since the
        // constructor reads the fields in that fixed order.
        CardInfo cardInfo = new CardInfo(in);

        int i = counter;
        int i1 = ((i | 0x5b) << 1) - ~-(~i & 0x5b | i & ~0x5b) - 1;
        seed = i1 % 128;
        if (i1 % 2 == 0) {
            throw null;
        }

        return cardInfo;
    }

    public CardInfo[] newCardInfoArray(int size) {
        int i1 = counter;
        int i2 = i1 & ~0x35 | ~i1 & 0x35;
        int i3 = (i1 & 0x35) << 1;
        int i4 = (i2 ^ i3) + ((i3 & i2) << 1);
        seed = i4 % 128;
        int i5 = i4 % 2;
        // Elements start as null, and a negative size throws NegativeArraySizeException at this
        // line.
        CardInfo[] cardInfos = new CardInfo[size];
        if (i5 == 0) {
            throw null;
        }

        return cardInfos;
    }
}
