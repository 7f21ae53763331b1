/*
 * Acts as the Parcelable.Creator for Information. createFromParcel delegates to readFromParcel,
 * which reads one string at the parcel's current position and resolves it through
 * Information.valueOf. newArray delegates to createArray, which allocates an Information array of
 * the requested length. Every method also rewrites the static counters flowCounter and flowSeed
 * from each other modulo 128, so their values depend on the order of earlier calls on any
 * instance.
 */
package com.cysafen.cbp.infrastructure.broadcast.model;

import android.os.Parcel;
import android.os.Parcelable;

final class Information$1
  implements Parcelable.Creator
{
  // Control-flow counters, updated on every call
  private static int flowCounter = 1;
  private static int flowSeed = 0;
  
  public Information$1()
  {
  }
  
  @Override
  public Object createFromParcel(Parcel paramParcel)
  {
    // The counter update only feeds later updates; the returned Information comes solely from
    // readFromParcel.
    int i = (flowSeed + 91) % 128;
    flowCounter = i;
    Information localInformation = readFromParcel(paramParcel);
    i = (flowSeed + 103) % 128;
    flowCounter = i;
    return localInformation;
  }
  
  @Override
  public Object[] newArray(int paramInt)
  {
    int i = flowSeed;
    int j = ((i ^ 0x4D | 0x4D & i) << 1) + -((i & 0x4D ^ 0xFFFFFFFF) & (i | 0x4D));
    flowCounter = j % 128;
    Information[] arrayOfInformation = createArray(paramInt);
    int m = flowSeed;
    int n = m & 0x15;
    j = ((m | 0x15) & (n ^ 0xFFFFFFFF)) + (n << 1);
    flowCounter = j % 128;
    if (j % 2 == 0) {
      throw null;
    }
    return arrayOfInformation;
  }
  
  public Information[] createArray(int paramInt)
  {
    int m = flowCounter;
    int n = m & 0x47;
    int i = n - ~-(-(m ^ 0x47 | n)) - 1;
    flowSeed = i % 128;
    // Slots start as null, and a negative length makes the allocation throw
    // NegativeArraySizeException.
    Information[] arrayOfInformation = new Information[paramInt];
    if (i % 2 != 0) {
      throw null;
    }
    int k = m & 0x13;
    int j = (m ^ 0x13 | k) << 1;
    int i1 = -((m | 0x13) & ~k);
    flowSeed = ((j ^ i1) + ((i1 & j) << 1)) % 128;
    return arrayOfInformation;
  }
  
  public Information readFromParcel(Parcel paramParcel)
  {
    int m = flowCounter;
    int n = m & 0x39;
    int i = n + (m ^ 0x39 | n);
    flowSeed = i % 128;
    int j = i % 2;
    // The parcel must be positioned at the string the writer put there, because a single
    // readString consumes it.
    String str = paramParcel.readString();
    if (j != 0) {
      Information.valueOf(str);
      throw null;
    }
    Information localInformation = Information.valueOf(str);
    int k = flowCounter;
    i = ((k | 0x1B) << 1) - (k ^ 0x1B);
    flowSeed = i % 128;
    if (i % 2 != 0) {
      int i1 = 76 / 0;
    }
    return localInformation;
  }
}
