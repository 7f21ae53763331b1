/*
 * Rebuilds CardScheme values from a Parcel by reading a string and resolving it with valueOf, and
 * allocates CardScheme arrays for Parcelable.Creator. createFromParcel and newArray delegate to
 * readItem and newItems. Each of these also advances two static counters.
 */
package app.payment3;

import android.os.Parcel;
import android.os.Parcelable;

import arith.IntOps;
import app.payment2.CardScheme;

final class ParcelCreator implements Parcelable.Creator {
    private static int counter = 1;
    private static int state;

    public ParcelCreator() {}

    @Override
    public Object createFromParcel(final Parcel parcel) {
        state = (counter + 21) % 128;
        final CardScheme item = this.readItem(parcel);
        state = (counter + 17) % 128;
        return item;
    }

    @Override
    public Object[] newArray(final int n) {
        state = (counter + 67) % 128;
        final int parity = state % 2;
        final CardScheme[] items = this.newItems(n);
        if (parity != 0) {
            int m = 55 / 0;
        }
        return items;
    }

    public CardScheme readItem(final Parcel parcel) {
        counter = (state + 31) % 128;
        // valueOf throws IllegalArgumentException when the string is not a constant name, and
        // NullPointerException when the parcel yields null.
        final CardScheme item = CardScheme.valueOf(parcel.readString());
        counter = (state + 27) % 128;
        if (counter % 2 == 0) {
            int m = 38 / 0;
        }
        return item;
    }

    public CardScheme[] newItems(int n) {
        final int current = state;
        counter = IntOps.diffMod((current ^ 0x5f | current & 0x5f) << 1, ~-(current & ~0x5f | ~current & 0x5f), 1, 128);
        // Every element starts as null, and a negative n throws NegativeArraySizeException.
        final CardScheme[] schemes = new CardScheme[n];
        counter = (current + 67) % 128;
        return schemes;
    }
}
