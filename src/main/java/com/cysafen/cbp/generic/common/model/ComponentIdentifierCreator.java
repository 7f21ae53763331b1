/*
 * Recreates ComponentIdentifier values from parcel strings through ComponentIdentifier.valueOf and
 * allocates ComponentIdentifier arrays. The Creator methods delegate to readFromParcel and
 * createArray, and all four update the static seed and counter from each other, modulo 128.
 */
package com.cysafen.cbp.generic.common.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ComponentIdentifierCreator
  implements Parcelable.Creator
{
  // Rolling state updated on every call; its parity selects the branches below.
  private static int seed = 1;
  private static int counter;

  public ComponentIdentifierCreator() {}

  @Override
  public Object createFromParcel(Parcel paramParcel)
  {
    int i = seed;
    int j = i & 0x2d;
    int k = (i ^ 0x2d | j) << 1;
    int m = -((i | 0x2d) & ~j);
    // k + m is 2(i | 0x2d) - (i ^ 0x2d), which equals seed + 45; from seed 1 that gives 46.
    int n = (k & m) + (m | k);
    counter = n % 128;
    if (n % 2 != 0)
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
    int j = i & 0x71;
    // j + (i | c) equals i + c, so counter becomes (seed + 113) % 128.
    counter = (j + (i ^ 0x71 | j)) % 128;
    ComponentIdentifier[] arrayOfComponentIdentifier = createArray(paramInt);
    int k = counter;
    // This equals counter + 0x44 - 1, which is counter + 67.
    int m = ((k | 0x44) << 1) - (k ^ 0x44) - 1;
    seed = m % 128;
    if (m % 2 == 0) {
      throw null;
    }
    return arrayOfComponentIdentifier;
  }
  
  public ComponentIdentifier readFromParcel(Parcel paramParcel)
  {
    int i = counter;
    int j = i & 0x41;
    // j - ~x - 1 reduces to j + x, which is counter + 65.
    int k = j - ~(i ^ 0x41 | j) - 1;
    seed = k % 128;
    int m = k % 2;
    // Exactly one string is read from the parcel before the lookup.
    String str = paramParcel.readString();
    if (m == 0)
    {
      ComponentIdentifier.valueOf(str);
      throw null;
    }
    return ComponentIdentifier.valueOf(str);
  }
  
  public ComponentIdentifier[] createArray(int paramInt)
  {
    int i = seed;
    int j = i & 0x41;
    int k = (i ^ 0x41 | j) << 1;
    int m = -((i | 0x41) & ~j);
    // This is the sum of k and m, which equals seed + 0x41.
    int n = ((k | m) << 1) - (m ^ k);
    counter = n % 128;
    int i1 = n % 2;
    // Every slot is null, and a negative paramInt throws NegativeArraySizeException.
    ComponentIdentifier[] arrayOfComponentIdentifier = new ComponentIdentifier[paramInt];
    if (i1 != 0) {
      throw null;
    }
    return arrayOfComponentIdentifier;
  }
}
