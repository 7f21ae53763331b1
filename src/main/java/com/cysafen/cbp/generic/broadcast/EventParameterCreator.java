/*
 * Recreates EventParameter values from a Parcel and allocates EventParameter arrays. The two
 * Creator entry points call readFromParcel and createArray, and every method feeds the static seed
 * and counter into each other through additions disguised as bitwise expressions, reduced modulo
 * 128.
 */
package com.cysafen.cbp.generic.broadcast;

import android.os.Parcel;
import android.os.Parcelable;

final class EventParameterCreator
  implements Parcelable.Creator
{
  // Rolling state updated on every call; its parity selects the branches below.
  private static int seed = 1;
  private static int counter;

  public EventParameterCreator() {}

  @Override
  public Object createFromParcel(Parcel paramParcel)
  {
    int i = seed;
    int j = i | 0x17;
    // ~(i & 0x17) & j is i ^ 0x17, so k equals seed + 23; with seed at 1 that gives 24.
    int k = (j << 1) - (~(i & 0x17) & j);
    counter = k % 128;
    if (k % 2 != 0)
    {
      readFromParcel(paramParcel);
      throw null;
    }
    EventParameter localEventParameter = readFromParcel(paramParcel);
    int m = seed;
    int n = (m ^ 0x3b | m & 0x3b) << 1;
    int i1 = -(~m & 0x3b | m & ~0x3b);
    counter = (((n | i1) << 1) - (i1 ^ n)) % 128;
    return localEventParameter;
  }
  
  @Override
  public Object[] newArray(int paramInt)
  {
    int i = counter;
    int j = i & 3;
    int k = (i ^ 3 | j) << 1;
    int m = -((i | 3) & ~j);
    int n = ((k | m) << 1) - (m ^ k);
    seed = n % 128;
    if (n % 2 == 0)
    {
      createArray(paramInt);
      throw null;
    }
    return createArray(paramInt);
  }
  
  public EventParameter readFromParcel(Parcel paramParcel)
  {
    int i = seed;
    // (i & 4) + (i | 4) equals i + 4, so counter becomes (seed + 3) % 128.
    int j = (i & 4) + (i | 4) - 1;
    counter = j % 128;
    int k = j % 2;
    // One string is consumed from the parcel and looked up with EventParameter.valueOf.
    EventParameter localEventParameter = EventParameter.valueOf(paramParcel.readString());
    if (k != 0) {
      int m = 89 / 0;
    }
    return localEventParameter;
  }
  
  public EventParameter[] createArray(int paramInt)
  {
    int i = seed;
    int j = i & 0x45;
    int k = i ^ 0x45 | j;
    counter = (((j | k) << 1) - (j ^ k)) % 128;
    EventParameter[] arrayOfEventParameter = new EventParameter[paramInt];
    // Adds 0x13 to the seed read on entry, so this replaces the counter stored before the
    // allocation.
    counter = ((i & 0x13) + (i | 0x13)) % 128;
    return arrayOfEventParameter;
  }
}
