/*
 * Holds a title, a message and negative-button text together with a Fragment or FragmentActivity
 * host, and moves them through an Android Parcel. writeToParcel writes the two hosts as
 * Serializable values, using null for a host that is not Serializable, and then the three strings.
 * The Parcel constructor reads them back in that same order, so the two must change together.
 * checkSanity reports whether a host is set and all three strings are non-empty. Every method also
 * rewrites two shared static counters from each other with mod-128 arithmetic, and some branches
 * on their parity end in an exception instead of a return.
 */
package com.cysafen.cbp.infrastructure.fingerprint;

import Arithmetic.BitOps;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.Serializable;

public class BiometricInfo
  implements Parcelable, Serializable
{
  /**
   * Android's Parcelable factory: createFromParcel goes through readFromParcel to the Parcel
   * constructor, and newArray goes through createArray. Its two static counters are separate from
   * the outer class's counters.
   */
  public static final Parcelable.Creator<BiometricInfo> CREATOR = new Parcelable.Creator()
  {
    // Control-flow counters, updated on every call
    private static int creatorSeed;
    private static int creatorCounter = 1;
    
    @Override
    public Object createFromParcel(Parcel paramParcel)
    {
      // Adds 19 to the seed. When that sum is even the parcel is still read and then the method
      // throws, so a result comes back only on the odd path.
      int i = creatorSeed + 19;
      creatorCounter = i % 128;
      if (i % 2 == 0) {
        readFromParcel(paramParcel);
        throw null;
      }
      BiometricInfo localBiometricInfo = readFromParcel(paramParcel);
      int j = creatorSeed;
      // (j & 0x5D) + (j | 0x5D) equals j + 0x5D, since the AND plus the OR of two ints is their
      // sum. For j = 0 that is 93, which is odd, so the object read is returned.
      int k = (j & 0x5D) + (j | 0x5D);
      creatorCounter = k % 128;
      if (k % 2 == 0) {
        throw null;
      }
      return localBiometricInfo;
    }
    
    @Override
    public Object[] newArray(int paramInt)
    {
      int i = creatorSeed;
      int j = i & 0x11;
      int k = i ^ 0x11 | j;
      int m = (j ^ k) + ((k & j) << 1);
      creatorCounter = m % 128;
      int n = m % 2;
      BiometricInfo[] arrayOfBiometricInfo = createArray(paramInt);
      if (n == 0) {
        int i1 = 52 / 0;
      }
      int i2 = creatorSeed;
      creatorCounter = BitOps.addMod(i2 ^ 0xC, (i2 & 0xC) << 1, 1, 128);
      return arrayOfBiometricInfo;
    }
    
    public BiometricInfo[] createArray(int paramInt)
    {
      int i = creatorSeed;
      int j = ((i | 0x39) << 1) - (i ^ 0x39);
      creatorCounter = j % 128;
      int k = j % 2;
      // paramInt goes straight to the array constructor, so a negative size raises
      // NegativeArraySizeException.
      BiometricInfo[] arrayOfBiometricInfo = new BiometricInfo[paramInt];
      if (k == 0) {
        int m = 41 / 0;
      }
      return arrayOfBiometricInfo;
    }
    
    public BiometricInfo readFromParcel(Parcel paramParcel)
    {
      // All field decoding lives in the Parcel constructor; this method only wraps it and advances
      // the counter.
      BiometricInfo localBiometricInfo = new BiometricInfo(paramParcel);
      int i = creatorSeed;
      creatorCounter = BitOps.subtractMod((i | 0x2C) << 1, i ^ 0x2C, 1, 128);
      return localBiometricInfo;
    }
  };
  // Control-flow counters, updated on every call
  private static int flowCounter = 1;
  private static int flowSeed;
  private Fragment fragment;
  private FragmentActivity fragmentActivity;
  private String message;
  private String negativeButtonText;
  private String title;
  
  static
  {
    int i = flowCounter;
    // With flowCounter at its initial 1, the first term is 1 ^ 0xD = 12 and (1 & 0xD) << 1 is 2,
    // so j = 12 + 3 - 1 = 14. flowSeed starts at 14, and because 14 is even, class loading
    // completes without throwing.
    int j = (i & ~0xD | ~i & 0xD) - ~((i & 0xD) << 1) - 1;
    flowSeed = j % 128;
    if (j % 2 != 0) {
      throw null;
    }
  }
  
  /**
   * Reads fragment, activity, title, message and button text, the exact order writeToParcel writes
   * them. A host written as null reads back as null.
   */
  public BiometricInfo(Parcel paramParcel)
  {
    this.fragment = ((Fragment)paramParcel.readSerializable());
    this.fragmentActivity = ((FragmentActivity)paramParcel.readSerializable());
    this.title = paramParcel.readString();
    this.message = paramParcel.readString();
    this.negativeButtonText = paramParcel.readString();
  }
  
  /**
   * Shared by the two public constructors, each of which then sets exactly one host, so the other
   * host stays null.
   */
  private BiometricInfo(String paramString1, String paramString2, String paramString3)
  {
    this.fragment = null;
    this.fragmentActivity = null;
    this.title = paramString1;
    this.message = paramString2;
    this.negativeButtonText = paramString3;
  }
  
  public BiometricInfo(String paramString1, String paramString2, String paramString3, Fragment paramFragment)
  {
    this(paramString1, paramString2, paramString3);
    this.fragment = paramFragment;
  }
  
  public BiometricInfo(String paramString1, String paramString2, String paramString3, FragmentActivity paramFragmentActivity)
  {
    this(paramString1, paramString2, paramString3);
    this.fragmentActivity = paramFragmentActivity;
  }
  
  /**
   * Returns true only when at least one host is non-null and title, message and negativeButtonText
   * are all non-null and non-empty. For example, an activity with title "Hi" and message "" gives
   * false. The checks are nested, so fields after the first failing one are not read.
   */
  public boolean checkSanity()
  {
    int i = flowSeed;
    int j = i & 0x75;
    int k = -(-(i | 0x75));
    int m = (((j | k) << 1) - (k ^ j)) % 128;
    flowCounter = m;
    int n;
    // Starts true so that a non-null fragment alone satisfies the host rule; only when fragment is
    // null does the activity decide.
    boolean hasHost = true;
    if (this.fragment == null)
    {
      flowSeed = BitOps.subtractMod((m | 0x2F) << 1, ~-(m & ~0x2F | ~m & 0x2F), 1, 128);
      hasHost = this.fragmentActivity != null;
    }
    boolean sane = false;
    if (hasHost)
    {
      String str = this.title;
      if (str != null)
      {
        j = m & 0x5D;
        k = m | 0x5D;
        n = ((j | k) << 1) - (k ^ j);
        flowSeed = n % 128;
        // On an odd counter value the method throws here before the title's emptiness decides
        // anything.
        if (n % 2 != 0)
        {
          str.isEmpty();
          throw null;
        }
        if (!str.isEmpty())
        {
          str = this.message;
          if (str != null)
          {
            n = flowSeed;
            flowCounter = ((n & 0x3B) + (n | 0x3B)) % 128;
            if (!str.isEmpty())
            {
              n = flowSeed;
              flowCounter = ((n & 0x1D) + (n | 0x1D)) % 128;
              str = this.negativeButtonText;
              if (str != null)
              {
                flowCounter = ((n & 0x3D) + (n | 0x3D)) % 128;
                if (!str.isEmpty())
                {
                  n = flowSeed;
                  j = (n | 0x1D) << 1;
                  k = -(~n & 0x1D | n & ~0x1D);
                  flowCounter = ((j & k) + (k | j)) % 128;
                  sane = true;
                }
              }
            }
          }
        }
      }
    }
    // Only the failure path writes flowSeed here, and both paths then overwrite it below. The
    // returned value depends only on the fields.
    if (!sane)
    {
      n = flowCounter;
      j = (n ^ 0x3 | n & 0x3) << 1;
      k = -(~n & 0x3 | n & ~0x3);
      flowSeed = ((j & k) + (k | j)) % 128;
    }
    n = flowCounter;
    m = n & 0x49;
    j = (n ^ 0x49 | m) << 1;
    k = -((n | 0x49) & ~m);
    flowSeed = (((j | k) << 1) - (k ^ j)) % 128;
    return sane;
  }
  
  @Override
  public int describeContents()
  {
    // Always returns 0, declaring no special objects such as file descriptors in the written data.
    int i = flowSeed;
    int j = (((i | 0x9) << 1) - (i ^ 0x9)) % 128;
    flowCounter = j;
    int k = j & 0x69;
    flowSeed = (k + (j ^ 0x69 | k)) % 128;
    return 0;
  }
  
  /**
   * Returns the stored fragment unchanged, but on an even counter value the method throws before
   * returning it.
   */
  public Fragment getFragment()
  {
    int i = flowSeed;
    Fragment localFragment = this.fragment;
    int j = i & 0x11;
    int k = (i ^ 0x11 | j) << 1;
    int m = -((i | 0x11) & ~j);
    int n = ((k | m) << 1) - (m ^ k);
    flowCounter = n % 128;
    if (n % 2 == 0) {
      throw null;
    }
    return localFragment;
  }
  
  public FragmentActivity getFragmentActivity()
  {
    int i = flowSeed;
    FragmentActivity localFragmentActivity = this.fragmentActivity;
    int j = (i ^ 0x6D | i & 0x6D) << 1;
    int k = -(~i & 0x6D | i & ~0x6D);
    int m = (j & k) + (k | j);
    flowCounter = m % 128;
    if (m % 2 == 0) {
      throw null;
    }
    return localFragmentActivity;
  }
  
  public String getMessage()
  {
    int i = flowCounter;
    int j = ((i | 0x5) << 1) - ~-(i & ~0x5 | ~i & 0x5) - 1;
    flowSeed = j % 128;
    if (j % 2 != 0) {
      throw null;
    }
    String str = this.message;
    int k = i ^ 0x6F;
    int m = (i & 0x6F | k) << 1;
    int n = -k;
    int i1 = ((m | n) << 1) - (m ^ n);
    flowSeed = i1 % 128;
    if (i1 % 2 != 0) {
      int i2 = 70 / 0;
    }
    return str;
  }
  
  /**
   * Unlike the other getters, this one has no parity branch and always returns the field.
   */
  public String getNegativeButtonText()
  {
    int j = flowCounter;
    String str = this.negativeButtonText;
    int i = j | 0x5F;
    int k = i << 1;
    int m = -(~(j & 0x5F) & i);
    flowSeed = ((k & m) + (m | k)) % 128;
    return str;
  }
  
  public String getTitle()
  {
    int i = flowCounter + 59;
    int j = i % 128;
    flowSeed = j;
    if (i % 2 != 0) {
      throw null;
    }
    String str = this.title;
    int k = j & 0x37;
    flowCounter = (((j | 0x37) & ~k) + (k << 1)) % 128;
    return str;
  }
  
  public void setFragment(Fragment paramFragment)
  {
    int k = flowSeed;
    int m = ((k ^ 0x19 | k & 0x19) << 1) - ~-(~k & 0x19 | k & ~0x19) - 1;
    flowCounter = m % 128;
    int n = m % 2;
    // The field is assigned before the parity check, so the new fragment is kept even when the
    // method then throws.
    this.fragment = paramFragment;
    if (n == 0) {
      throw null;
    }
  }
  
  public void setFragmentActivity(FragmentActivity paramFragmentActivity)
  {
    int j = (flowSeed + 109) % 128;
    flowCounter = j;
    // Assigned before the parity check, so the activity is stored even on the throwing path.
    this.fragmentActivity = paramFragmentActivity;
    int k = (j & 0x48) + (j | 0x48) - 1;
    flowSeed = k % 128;
    if (k % 2 != 0) {
      throw null;
    }
  }
  
  public void setMessage(String paramString)
  {
    int k = flowSeed;
    int n = -2 - ~((k ^ 0x3C) + ((k & 0x3C) << 1));
    flowCounter = n % 128;
    int i1 = n % 2;
    this.message = paramString;
    if (i1 == 0) {
      throw null;
    }
  }
  
  public void setNegativeButtonText(String paramString)
  {
    int k = flowSeed;
    // The one setter with no parity branch, so the assignment always completes normally.
    this.negativeButtonText = paramString;
    flowCounter = ((k & 0x31) + (k | 0x31)) % 128;
  }
  
  public void setTitle(String paramString)
  {
    int i = flowCounter;
    this.title = paramString;
    int j = i & 0x4F;
    int k = i ^ 0x4F | j;
    int m = ((j | k) << 1) - (j ^ k);
    flowSeed = m % 128;
    if (m % 2 != 0) {
      throw null;
    }
  }
  
  @Override
  public void writeToParcel(Parcel paramParcel, int paramInt)
  {
    int i = flowSeed;
    int j = i & 0x77;
    flowCounter = BitOps.subtractMod((i | 0x77) & ~j, ~-(-(j << 1)), 1, 128);
    // A host that is not Serializable is written as null. After a round trip through the Parcel
    // that host is gone, and checkSanity can turn false.
    paramParcel.writeSerializable(this.fragment instanceof Serializable ? (Serializable)this.fragment : null);
    paramParcel.writeSerializable(this.fragmentActivity instanceof Serializable ? (Serializable)this.fragmentActivity : null);
    paramParcel.writeString(this.title);
    paramParcel.writeString(this.message);
    paramParcel.writeString(this.negativeButtonText);
    // flowCounter here is the value set at the top of this method, so flowSeed ends as that value
    // plus 71, mod 128.
    flowSeed = (flowCounter + 71) % 128;
  }
}
