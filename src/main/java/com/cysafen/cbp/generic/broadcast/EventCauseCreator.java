/*
 * Rebuilds EventCause values from a Parcel and allocates EventCause arrays for the
 * Parcelable.Creator contract. createFromParcel hands off to readFromParcel, which reads one
 * string and passes it to EventCause.valueOf, and newArray hands off to createArray. Each method
 * also rewrites the static seed and counter from one another with bitwise arithmetic reduced
 * modulo 128. Because of this, what one call computes depends on every earlier call on any
 * instance.
 */
package com.cysafen.cbp.generic.broadcast;

import android.os.Parcel;
import android.os.Parcelable;

final class EventCauseCreator
  implements Parcelable.Creator
{
  // Rolling state updated on every call; its parity selects the branches below.
  private static int seed = 1;
  /**
   * Shared by all instances together with seed; it starts at 0 and is only changed by the methods
   * below.
   */
  private static int counter;

  public EventCauseCreator() {}

  @Override
  public Object createFromParcel(Parcel paramParcel)
  {
    int i = counter;
    int j = (i ^ 0x6d | i & 0x6d) << 1;
    int k = -(~i & 0x6d | i & ~0x6d);
    // The two terms add up to counter + 0x6d, so when counter is 0 seed becomes 109.
    seed = ((j ^ k) + ((k & j) << 1)) % 128;
    EventCause localEventCause = readFromParcel(paramParcel);
    int m = seed;
    int n = ((m | 0x45) << 1) - (m ^ 0x45);
    counter = n % 128;
    if (n % 2 != 0) {
      throw null;
    }
    return localEventCause;
  }
  
  @Override
  public Object[] newArray(int paramInt)
  {
    int i = counter;
    int j = i & 0x1f;
    int k = ((i | 0x1f) & ~j) + (j << 1);
    seed = k % 128;
    if (k % 2 == 0)
    {
      createArray(paramInt);
      throw null;
    }
    return createArray(paramInt);
  }
  
  public EventCause readFromParcel(Parcel paramParcel)
  {
    int i = seed;
    int j = i & 0x2d;
    counter = (((i | 0x2d) & ~j) + (j << 1)) % 128;
    // The string read from the parcel goes straight to EventCause.valueOf, so the parcel must hold
    // text that lookup accepts.
    EventCause localEventCause = EventCause.valueOf(paramParcel.readString());
    int k = counter;
    int m = k & 0x1b;
    seed = (((k ^ 0x1b | m) << 1) - ((k | 0x1b) & ~m)) % 128;
    return localEventCause;
  }
  
  public EventCause[] createArray(int paramInt)
  {
    int i = counter;
    int j = i & ~0x5b | ~i & 0x5b;
    int k = (i & 0x5b) << 1;
    int m = ((j & k) + (k | j)) % 128;
    seed = m;
    // Every slot starts as null, and a negative paramInt makes this allocation throw
    // NegativeArraySizeException.
    EventCause[] arrayOfEventCause = new EventCause[paramInt];
    int n = m & 0x3d;
    int i1 = m ^ 0x3d | n;
    int i2 = (n & i1) + (n | i1);
    counter = i2 % 128;
    if (i2 % 2 != 0) {
      int i3 = 85 / 0;
    }
    return arrayOfEventCause;
  }
}
