/*
 * Recreates RiskParameterError values and arrays for Parcelable support. createFromParcel reads a
 * string and resolves it with RiskParameterError.valueOf, and newArray allocates an empty typed
 * array. Along the way the static seed and counter are updated from each other, modulo 128, on
 * every call.
 */
package com.cysafen.cbp.generic.broadcast;

import Arithmetic.BitOps;

import android.os.Parcel;
import android.os.Parcelable;

final class RiskParameterError$2 implements Parcelable.Creator
{
  // Rolling state updated on every call; its parity selects the branches below.
  private static int counter;
  private static int seed = 1;

  public RiskParameterError$2() {}
  
  @Override
  public Object createFromParcel(Parcel paramParcel)
  {
    int i = seed;
    // This is seed + 0x30 - 1, so from the initial seed of 1 counter becomes 48.
    int j = (i ^ 0x30) + ((i & 0x30) << 1) - 1;
    counter = j % 128;
    int k = j % 2;
    RiskParameterError localRiskParameterError = readFromParcel(paramParcel);
    if (k != 0) {
      int m = 29 / 0;
    }
    return localRiskParameterError;
  }
  
  @Override
  public Object[] newArray(int paramInt)
  {
    int i = counter;
    int j = i & 0x3f;
    // The double negation cancels, and j - ~x - 1 reduces to j + (i | 0x3f), which is counter +
    // 63. When counter is 0, seed becomes 63.
    int k = j - ~-(-(i ^ 0x3f | j)) - 1;
    seed = k % 128;
    int m = k % 2;
    RiskParameterError[] arrayOfRiskParameterError = createArray(paramInt);
    if (m == 0) {
      int n = 4 / 0;
    }
    return arrayOfRiskParameterError;
  }
  
  public RiskParameterError readFromParcel(Parcel paramParcel)
  {
    int i = seed;
    int j = i & 0x65;
    counter = BitOps.subtractMod((i | 0x65) & ~j, ~-(-(j << 1)), 1, 128);
    RiskParameterError localRiskParameterError = RiskParameterError.valueOf(paramParcel.readString());
    int k = counter;
    int m = k & 0x79;
    // ((k | c) & ~m) is k ^ c, so n equals counter + 0x79.
    int n = ((k | 0x79) & ~m) + (m << 1);
    seed = n % 128;
    if (n % 2 == 0) {
      throw null;
    }
    return localRiskParameterError;
  }
  
  public RiskParameterError[] createArray(int paramInt)
  {
    int i = seed;
    int j = (i | 0x59) << 1;
    int k = -(~i & 0x59 | i & ~0x59);
    int m = (j ^ k) + ((k & j) << 1);
    int n = m % 128;
    counter = n;
    int i1 = m % 2;
    // Slots are null, and a negative size throws NegativeArraySizeException.
    RiskParameterError[] arrayOfRiskParameterError = new RiskParameterError[paramInt];
    if (i1 != 0) {
      int i2 = 29 / 0;
    }
    // This equals (n + 7) % 128, where n is the counter value just stored.
    seed = ((n & ~7 | ~n & 7) + ((n & 7) << 1)) % 128;
    return arrayOfRiskParameterError;
  }
}
