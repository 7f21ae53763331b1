package app.payment3;

import com.cysafen.cbp.generic.common.model.ComponentIdentifier;

import org.json.JSONException;
import org.json.JSONObject;

import outline.Arithmetic;
import a.BaseCard;

/**
 * A card component carrying one string value. Equality and hashing depend on that value and on
 * isComponent, so changing either changes which identities match.
 */
public class CardIdentity
  extends BaseCard
{
  private static int sequence;
  private static final String TAG = null;
  private static int parity = 1;
  /**
   * decode reads slices of this 22-entry table: 0–7 for the JSON key, 8–13 for equals and 14–21
   * for hashCode. New offsets must stay within 22.
   */
  private static char[] encoded = { 'o', '\uadcf', '\u5b06', '\u0967', '\ub68d', '\u64cb', '\u1217', '\uc078', 'e',
    '\uadca', '\u5b03', '\u0950', '\ub680', '\u64d4', '\uc3e3', '\u6e51', '\u988e', '\ucad2', '\u7524',
    '\ua743', '\ud18d', '\u03f3' };
  private static long key = -1898055524077163077L;
  private String value;
  
  public CardIdentity() {}
  
  public CardIdentity(String paramString)
  {
    value = paramString;
  }
  
  public CardIdentity(String paramString1, String paramString2, String paramString3, String paramString4)
  {
    super(paramString1, paramString2, ComponentIdentifier.CARD.getValue(), paramString3);
    value = paramString4;
  }
  
  // Decodes a string from the encoded character table
  private static String decode(int paramInt1, int paramInt2, char paramChar)
  {
    int i = sequence + 81;
    int k = i % 128;
    parity = k;
    int j;
    char[] arrayOfChar;
    if (i % 2 == 0)
    {
      arrayOfChar = new char[paramInt2];
      j = 1;
    }
    else
    {
      arrayOfChar = new char[paramInt2];
      j = 0;
    }
    k += 57;
    sequence = k % 128;
    for (; j < paramInt2; j++)
    {
      sequence = (parity + 71) % 128;
      arrayOfChar[j] = ((char)(encoded[(paramInt1 + j)] ^ j * key ^ paramChar));
    }
    return new String(arrayOfChar);
  }
  
  @Override
  public boolean equals(Object paramObject)
  {
    try
    {
      int current = parity;
      int i = current & 0x3D;
      int i1 = ~i & (current | 0x3D);
      int i2 = i << 1;
      int i3 = ((i1 & i2) + (i2 | i1)) % 128;
      sequence = i3;
      if (paramObject == this)
      {
        int i4 = current & 0x7B;
        int i5 = i4 - ~(current ^ 0x7B | i4) - 1;
        sequence = i5 % 128;
        if (i5 % 2 != 0) {
          throw null;
        }
        return true;
      }
      if (!(paramObject instanceof CardIdentity))
      {
        int i4 = i3 & ~0x1F | ~i3 & 0x1F;
        int i5 = -(-((i3 & 0x1F) << 1));
        int i6 = (i4 & i5) + (i4 | i5);
        parity = i6 % 128;
        if (i6 % 2 == 0) {
          throw null;
        }
        return false;
      }
      CardIdentity localCardIdentity = (CardIdentity)paramObject;
      // The other object's isComponent is asked, so a subclass can refuse to match a plain
      // CardIdentity.
      if (!localCardIdentity.isComponent(this))
      {
        int i4 = sequence;
        int i5 = i4 & 0x5B;
        int i6 = ~i5 & (i4 | 0x5B);
        int i7 = i5 << 1;
        parity = (((i6 | i7) << 1) - (i7 ^ i6)) % 128;
        parity = ((i4 & 0x77) + (i4 | 0x77)) % 128;
        return false;
      }
      String str1 = getValue();
      String str2 = localCardIdentity.getValue();
      compare:
      {
        // Two null values count as equal. A null value never matches a non-null one.
        if (str1 == null)
        {
          int i4 = sequence;
          int i5 = i4 & 0x21;
          int i6 = i5 - ~(i4 ^ 0x21 | i5) - 1;
          parity = i6 % 128;
          if (i6 % 2 == 0) {
            throw null;
          }
          if (str2 == null) {
            break compare;
          }
          i4 += 104;
          parity = (-2 - ~i4) % 128;
        }
        else
        {
          int before = parity;
          sequence = Arithmetic.addMod(before ^ 0xA, (before & 0xA) << 1, 1, 128);
          boolean bool;
          try
          {
            // A one-argument Object method is looked up by name and called on str1 with str2. Its
            // Boolean result decides the match.
            bool = ((Boolean)Object.class.getMethod(decode(8, 6, '\0').intern(), Object.class).invoke(str1, new Object[] { str2 })).booleanValue();
          }
          catch (Throwable localThrowable)
          {
            // Reflection wraps the target's exception. Rethrowing the cause surfaces the method's
            // own failure rather than the wrapper.
            Throwable cause = localThrowable.getCause();
            if (cause != null) {
              throw cause;
            }
            throw localThrowable;
          }
          if (bool) {
            break compare;
          }
        }
        int after = parity;
        int i4 = after ^ 0x27;
        int i5 = ((after & 0x27 | i4) << 1) - ~-i4 - 1;
        sequence = i5 % 128;
        if (i5 % 2 != 0) {
          throw null;
        }
        return false;
      }
      int i4 = sequence;
      int i5 = (i4 ^ 0x7B) + ((i4 & 0x7B) << 1);
      parity = i5 % 128;
      if (i5 % 2 == 0) {
        throw null;
      }
      return true;
    }
    catch (Throwable localThrowable)
    {
      // Lets checked Throwables escape without a throws clause.
      throw rethrow(localThrowable);
    }
  }
  
  @Override
  public int hashCode()
  {
    try
    {
      int i = sequence;
      int i1 = ((i | 0x38) << 1) - (i ^ 0x38);
      parity = (~i1 + (i1 << 1)) % 128;
      String str = getValue();
      // A null value hashes from 43 in every counter state, so equal null-valued identities
      // get the same hash.
      int j = 43;
      if (str == null)
      {
        int i3 = sequence;
        int i4 = (i3 | 0x4B) << 1;
        int i5 = -(i3 & ~0x4B | ~i3 & 0x4B);
        int i6 = (i4 ^ i5) + ((i4 & i5) << 1);
        parity = i6 % 128;
        if (i6 % 2 == 0) {
          j = 43;
        }
        i3 += 121;
        parity = i3 % 128;
      }
      else
      {
        int i3 = sequence;
        parity = (i3 + 19) % 128;
        parity = Arithmetic.subtractMod((i3 ^ 0x2B | i3 & 0x2B) << 1, ~-(0x2B & ~i3 | i3 & ~0x2B), 1, 128);
        try
        {
          // A no-argument Object method is looked up by name and called on the value. Its Integer
          // result seeds the hash.
          j = ((Integer)Object.class.getMethod(decode(14, 8, '\uc38b').intern(), (Class<?>[])null).invoke(str, (Object[])null)).intValue();
        }
        catch (Throwable localThrowable)
        {
          Throwable cause = localThrowable.getCause();
          if (cause != null) {
            throw cause;
          }
          throw localThrowable;
        }
        int current = parity;
        int i4 = current & 0x41;
        sequence = Arithmetic.subtractMod((current | 0x41) & ~i4, ~(i4 << 1), 1, 128);
      }
      int i3 = -~j;
      // (a & b) + (a | b) equals a + b, so this is j + 1 + 59 - 1 = j + 59. For example, seed 43
      // gives 102. Large seeds wrap around.
      int i4 = (0x3B & i3) + (i3 | 0x3B) - 1;
      parity = (sequence + 109) % 128;
      return i4;
    }
    catch (Throwable localThrowable)
    {
      throw rethrow(localThrowable);
    }
  }
  
  @Override
  public JSONObject newJsonObject()
    throws JSONException
  {
    int current = parity;
    int i = current & 0x61;
    sequence = (((current ^ 0x61 | i) << 1) - ((current | 0x61) & ~i)) % 128;
    // Adds the value to the parent's JSON under a key decoded from table slice 0–7. JSONObject.put
    // removes a name mapped to null, so a null value leaves the key out.
    JSONObject localJSONObject = super.newJsonObject().put(decode(0, 8, '\0').intern(), value);
    int current1 = parity;
    int i1 = ((current1 ^ 0x5D | current1 & 0x5D) << 1) - (~current1 & 0x5D | current1 & ~0x5D);
    sequence = i1 % 128;
    if (i1 % 2 != 0) {
      throw null;
    }
    return localJSONObject;
  }
  
  public String getValue()
  {
    int i = sequence;
    int i1 = i ^ 0x1F;
    int i2 = (i & 0x1F) << 1;
    int i3 = (i1 & i2) + (i2 | i1);
    parity = i3 % 128;
    if (i3 % 2 == 0) {
      throw null;
    }
    return value;
  }
  
  public void setValue(String paramString)
  {
    int current = parity;
    value = paramString;
    int i = ((current | 0x39) << 1) - (current ^ 0x39);
    sequence = i % 128;
    if (i % 2 != 0) {
      throw null;
    }
  }
  
  @Override
  public boolean isComponent(Object paramObject)
  {
    int current = parity;
    int i = ((current & 0x69) + (current | 0x69)) % 128;
    sequence = i;
    // True for any CardIdentity, subclasses included. A null argument gives false.
    boolean bool = paramObject instanceof CardIdentity;
    int i1 = i ^ 0x4D;
    int i2 = -(-((i & 0x4D) << 1));
    parity = (((i1 | i2) << 1) - (i1 ^ i2)) % 128;
    return bool;
  }
  
  // Rethrows any throwable without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable paramThrowable)
    throws T
  {
    throw (T)paramThrowable;
  }
}
