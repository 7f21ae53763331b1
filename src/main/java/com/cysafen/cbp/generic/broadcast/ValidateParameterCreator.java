/*
 * Resolves ValidateParameter values from a Parcel string and allocates ValidateParameter arrays.
 * createFromParcel and newArray delegate to readFromParcel and createArray, and each step rewrites
 * the static seed and counter modulo 128.
 */
package com.cysafen.cbp.generic.broadcast;

import Arithmetic.BitOps;

import android.os.Parcel;
import android.os.Parcelable;

final class ValidateParameterCreator
  implements Parcelable.Creator
{
  // Rolling state updated on every call; its parity selects the branches below.
  private static int seed = 1;
  private static int counter;

  public ValidateParameterCreator() {}

  @Override
  public Object createFromParcel(Parcel paramParcel)
  {
    int i = seed;
    // (i & c) + (i | c) equals i + c, so with seed at 1 counter becomes 52.
    int j = (i & 0x33) + (i | 0x33);
    counter = j % 128;
    if (j % 2 != 0)
    {
      readFromParcel(paramParcel);
      throw null;
    }
    return readFromParcel(paramParcel);
  }
  
  @Override
  public Object[] newArray(int paramInt)
  {
    int i = counter;
    int j = i & 0x15;
    seed = BitOps.subtractMod(j, ~-(-(i ^ 0x15 | j)), 1, 128);
    ValidateParameter[] arrayOfValidateParameter = createArray(paramInt);
    int k = seed;
    int m = (k ^ 0x52) + ((k & 0x52) << 1) - 1;
    counter = m % 128;
    if (m % 2 != 0) {
      throw null;
    }
    return arrayOfValidateParameter;
  }
  
  public ValidateParameter readFromParcel(Parcel paramParcel)
  {
    int i = counter;
    // This adds 0x3f to counter.
    seed = ((i ^ 0x3f) + ((i & 0x3f) << 1)) % 128;
    ValidateParameter localValidateParameter = ValidateParameter.valueOf(paramParcel.readString());
    // -2 - ~x equals x - 1, so j is counter + 85, and it replaces the seed stored before the
    // lookup.
    int j = -2 - ~(counter + 86);
    seed = j % 128;
    if (j % 2 == 0) {
      throw null;
    }
    return localValidateParameter;
  }
  
  public ValidateParameter[] createArray(int paramInt)
  {
    int i = seed;
    // This adds 1 to seed; the result is kept in j and reused below.
    int j = ((i ^ 1) + ((i & 1) << 1)) % 128;
    counter = j;
    ValidateParameter[] arrayOfValidateParameter = new ValidateParameter[paramInt];
    // This equals counter + 49.
    int k = (j & 0x31) + (j | 0x31);
    seed = k % 128;
    if (k % 2 == 0) {
      int m = 91 / 0;
    }
    return arrayOfValidateParameter;
  }
}
