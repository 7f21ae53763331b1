/*
 * Turns parcel strings into Event values through Event.valueOf and allocates Event arrays. The
 * public Creator methods delegate to readFromParcel and createArray, while the static seed and
 * counter are stepped modulo 128 on each call.
 */
package com.cysafen.cbp.generic.broadcast;

import Arithmetic.BitOps;

import android.os.Parcel;
import android.os.Parcelable;

final class EventCreator
  implements Parcelable.Creator
{
  // Rolling state updated on every call; its parity selects the branches below.
  private static int seed = 1;
  private static int counter;

  public EventCreator() {}

  @Override
  public Object createFromParcel(Parcel paramParcel)
  {
    int i = seed + 85;
    // With the initial seed of 1, counter becomes 86.
    counter = i % 128;
    if (i % 2 != 0)
    {
      readFromParcel(paramParcel);
      throw null;
    }
    return readFromParcel(paramParcel);
  }
  
  @Override
  public Object[] newArray(int paramInt)
  {
    int i = seed;
    int j = i & 0x6d;
    int k = j + (i ^ 0x6d | j);
    counter = k % 128;
    int m = k % 2;
    Event[] arrayOfEvent = createArray(paramInt);
    if (m != 0) {
      int n = 5 / 0;
    }
    int i1 = seed;
    int i2 = i1 ^ 0x67;
    int i3 = (i1 & 0x67 | i2) << 1;
    int i4 = -i2;
    int i5 = (i3 & i4) + (i3 | i4);
    counter = i5 % 128;
    if (i5 % 2 != 0) {
      int i6 = 72 / 0;
    }
    return arrayOfEvent;
  }
  
  public Event readFromParcel(Parcel paramParcel)
  {
    int i = counter;
    // ((i | c) << 1) - (i ^ c) equals i + c, so seed becomes (counter + 109) % 128.
    seed = (((i | 0x6d) << 1) - (i ^ 0x6d)) % 128;
    Event localEvent = Event.valueOf(paramParcel.readString());
    int j = seed;
    int k = ((j ^ 0x21 | j & 0x21) << 1) - (~j & 0x21 | j & ~0x21);
    counter = k % 128;
    if (k % 2 != 0) {
      int m = 70 / 0;
    }
    return localEvent;
  }
  
  public Event[] createArray(int paramInt)
  {
    int i = seed;
    counter = ((i ^ 0x57) + ((i & 0x57) << 1)) % 128;
    // The slots are null, and a negative size throws NegativeArraySizeException.
    Event[] arrayOfEvent = new Event[paramInt];
    // This is computed from i, the seed read on entry, and replaces the counter value stored just
    // before the allocation.
    counter = BitOps.addMod(i ^ 0x7e, (i & 0x7e) << 1, -1, 128);
    return arrayOfEvent;
  }
}
