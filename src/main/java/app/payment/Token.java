/*
 * Token wraps a single string value and defines equality and hashing over it, with a canEqual hook
 * that equals calls on the other object. Each method also advances two shared static counters,
 * guardState and guardCounter, as remainders modulo 128, and branches on their parity. As a
 * result, the outcome of a call can depend on the order of earlier calls on any Token. equals and
 * hashCode invoke methods on the value reflectively, looking each method up by a name that decode
 * builds from the static byte table.
 */
package app.payment;

public class Token
  extends app.payment3.BaseSession3
{
  /**
   * decode adds this to the requested length to get the character count.
   */
  private static int keyOffset = 9;
  private static byte[] encoded = { -3, 7, 11, -20, 4, 12, -1, 1, -11, 44, -37, -11, 18, -7 };
  /**
   * decode adds this to its index argument to find a position in the encoded table.
   */
  private static int indexBase = -1069359641;
  /**
   * decode adds this to its firstChar argument to form the first character.
   */
  private static int charBase = -1731249458;
  private static short[] encodedShorts = null;
  // Control-flow guard state, updated on every call.
  private static int guardState;
  /**
   * This counter is paired with guardState; each method rewrites one from the other, so the two
   * values evolve together across all calls.
   */
  private static int guardCounter = 1;
  /**
   * This string is what equals compares and hashCode hashes, always read through getValue.
   */
  private String value;
  
  public Token() {}
  
  public Token(String paramString)
  {
    // The string goes to the superclass through setLabel before it is stored locally.
    setLabel(paramString);
    value = paramString;
  }
  
  // Decodes a string from the encoded table.
  private static String decode(int index, int length, short shift, int firstChar, byte mask)
  {
    StringBuilder localStringBuilder = new StringBuilder();
    int offset = keyOffset;
    // For example, length 13 gives 13 + 9 = 22 characters, while length -10 gives -1, which
    // selects the table-supplied count below.
    int count = length + offset;
    int skip = 0;
    int appended = 1;
    int fromTable;
    if (count == -1) {
      fromTable = 1;
    } else {
      fromTable = 0;
    }
    if (fromTable != 0)
    {
      byte[] bytes = encoded;
      if (bytes != null) {
        // The count then comes from the table entry at indexBase + index, plus keyOffset.
        count = (byte)(bytes[(indexBase + index)] + offset);
      } else {
        count = (short)(encodedShorts[(indexBase + index)] + offset);
      }
    }
    // A count of zero or less returns an empty string.
    if (count > 0)
    {
      // Reading starts here and walks backward one entry per character. It skips one extra slot
      // when the count was taken from the table.
      int start = index + count - 2 + indexBase;
      if (fromTable != 0)
      {
        guardCounter = (guardState + 93) % 128;
        skip = 1;
      }
      int position = start + skip;
      char current = (char)(firstChar + charBase);
      localStringBuilder.append(current);
      while (appended < count)
      {
        byte[] bytes = encoded;
        int nextPosition;
        short delta;
        if (bytes != null)
        {
          guardState = (guardCounter + 109) % 128;
          nextPosition = position - 1;
          delta = (byte)(bytes[position] + shift);
        }
        else
        {
          short[] shorts = encodedShorts;
          nextPosition = position - 1;
          delta = (short)(shorts[position] + shift);
        }
        // Each character is the previous one plus ((entry + shift) ^ mask), so every character
        // depends on all the earlier ones.
        current += delta ^ mask;
        position = nextPosition;
        localStringBuilder.append(current);
        appended++;
        guardCounter = (guardState + 105) % 128;
      }
    }
    return localStringBuilder.toString();
  }
  
  @Override
  public boolean equals(Object paramObject)
  {
    try
    {
      int start = guardCounter + 8;
      boolean result = true;
      int state = (~start + (start << 1)) % 128;
      guardState = state;
      // An identical reference returns true before any type or value check.
      if (paramObject == this)
      {
        int next = (-2 - ~((state ^ 0x48) + ((state & 0x48) << 1))) % 128;
        guardCounter = next;
        guardState = Arithmetic.BitOps.combine((next | 0x58) << 1, next ^ 0x58, 1, 128);
        return true;
      }
      if (!(paramObject instanceof Token))
      {
        int next = (state ^ 0x10) + ((state & 0x10) << 1) - 1;
        guardCounter = next % 128;
        boolean outcome = next % 2 != 0 ? false : result;
        state += 85;
        guardCounter = state % 128;
        return outcome;
      }
      Token other = (Token)paramObject;
      // Asking the other object, not this one, lets a subclass that overrides canEqual refuse
      // equality from either side.
      if (!other.canEqual(this))
      {
        int current = guardState;
        guardCounter = ((current ^ 0x2D) + ((current & 0x2D) << 1)) % 128;
        return false;
      }
      String str1 = getValue();
      String str2 = other.getValue();
      // Breaking out of this block leads to the return-true path at the end. Falling through it
      // reaches the return-false path.
      compare:
      {
        // Two null values count as equal. A single null falls through to the false path.
        if (str1 == null)
        {
          int next = (guardState + 109) % 128;
          guardCounter = next;
          if (str2 == null) {
            break compare;
          }
          guardState = Arithmetic.BitOps.combine((next ^ 0x59 | next & 0x59) << 1, ~-(~next & 0x59 | next & ~0x59), 1, 128);
        }
        else
        {
          int current = guardCounter;
          int low = current & 0x19;
          int mixed = (low + (current ^ 0x19 | low)) % 128;
          guardState = mixed;
          int bits = mixed & 0x35;
          int merged = -(-(mixed ^ 0x35 | bits));
          int sum = ((bits | merged) << 1) - (bits ^ merged);
          guardCounter = sum % 128;
          int parity = sum % 2;
          // Compares the two values through a reflective call.
          try
          {
            if (parity == 0)
            {
              Object[] args = new Object[1];
              args[1] = str2;
              Class<Object> type = Object.class;
              String name = decode(1069359641, 13, (short)1, 1731249559, (byte)0).intern();
              Class[] types = new Class[1];
              types[1] = Object.class;
              if ((Boolean)type.getMethod(name, types).invoke(str1, args)) {
                break compare;
              }
            }
            else
            {
              Object[] args = { str2 };
              if ((Boolean)Object.class.getMethod(decode(1069359641, -10, (short)0, 1731249559, (byte)0).intern(), Object.class).invoke(str1, args)) {
                break compare;
              }
            }
          }
          catch (Throwable localThrowable)
          {
            Throwable cause = localThrowable.getCause();
            if (cause != null) {
              throw cause;
            }
            throw localThrowable;
          }
        }
        int current = guardState;
        int low = current & 0x51;
        int sum = ((current | 0x51) & ~low) - ~-(-(low << 1)) - 1;
        guardCounter = sum % 128;
        if (sum % 2 == 0) {
          throw null;
        }
        return false;
      }
      int current = guardState;
      int low = current & 0x6F;
      guardCounter = (((current | 0x6F) & ~low) + (low << 1)) % 128;
      return true;
    }
    catch (Throwable undeclared)
    {
      // Checked throwables escape without being declared or wrapped.
      throw rethrow(undeclared);
    }
  }
  
  public String getValue()
  {
    int current = guardState;
    // Since 2(a|b) - (a^b) equals a + b, this is guardState + 19.
    int sum = ((current | 0x13) << 1) - (current ^ 0x13);
    int next = sum % 128;
    guardCounter = next;
    if (sum % 2 == 0) {
      throw null;
    }
    String str = value;
    int step = -2 - ~((next & 0x18) + (next | 0x18));
    guardState = step % 128;
    if (step % 2 != 0) {
      int trap = 81 / 0;
    }
    return str;
  }
  
  @Override
  public int hashCode()
  {
    try
    {
      int current = guardState;
      int bits = current ^ 0x77;
      int carry = (current & 0x77) << 1;
      // The bit operations reduce to guardState + 0x77 (119).
      int sum = (bits ^ carry) + ((carry & bits) << 1);
      guardCounter = sum % 128;
      int parity = sum % 2;
      String str = getValue();
      int seed;
      int valueHash;
      compute:
      {
        if (parity == 0)
        {
          // The seed is -87 or 59, depending on the counter's parity. A null value contributes 43
          // in place of its hash.
          seed = -87;
          if (str == null)
          {
            int state = guardState;
            guardCounter = (((state | 0x3D) << 1) - (state ^ 0x3D)) % 128;
            valueHash = 43;
            break compute;
          }
        }
        else
        {
          seed = 59;
          if (str == null)
          {
            int state = guardState;
            guardCounter = (((state | 0x3D) << 1) - (state ^ 0x3D)) % 128;
            valueHash = 43;
            break compute;
          }
        }
        int step = guardCounter + 90;
        guardState = (~step + (step << 1)) % 128;
        // Hashes the value through a reflective call.
        try
        {
          valueHash = (Integer)Object.class.getMethod(decode(1069359647, -10, (short)0, 1731249562, (byte)0).intern(), null).invoke(str, null);
        }
        catch (Throwable localThrowable)
        {
          Throwable cause = localThrowable.getCause();
          if (cause != null) {
            throw cause;
          }
          throw localThrowable;
        }
        int counter = guardCounter;
        int low = counter & 0x4F;
        int rest = (counter | 0x4F) & ~low;
        int doubled = -(-(low << 1));
        guardState = ((rest & doubled) + (rest | doubled)) % 128;
      }
      int hash = -(-valueHash);
      int merged = seed | hash;
      // Since 2(a|b) - (a^b) equals a + b, the result is seed + valueHash. For example, a null
      // value with seed 59 gives 59 + 43 = 102.
      int result = (merged << 1) - (~(hash & seed) & merged);
      int state = guardState;
      int low = state & 0xD;
      int mixed = low + (state ^ 0xD | low);
      guardCounter = mixed % 128;
      if (mixed % 2 == 0) {
        int trap = 87 / 0;
      }
      return result;
    }
    catch (Throwable undeclared)
    {
      throw rethrow(undeclared);
    }
  }
  
  public boolean canEqual(Object other)
  {
    int current = guardCounter;
    // Since (a&b) + (a|b) equals a + b, guardState becomes (guardCounter + 77) % 128. For example,
    // the initial counter 1 gives 78.
    int sum = (current & 0x4D) + (current | 0x4D);
    guardState = sum % 128;
    int parity = sum % 2;
    boolean result = other instanceof Token;
    if (parity != 0) {
      throw null;
    }
    return result;
  }
  
  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    // The cast to T is erased at runtime, so the throwable propagates unchanged. The
    // RuntimeException return type lets callers write throw rethrow(e) to satisfy flow analysis.
    throw (T)thrown;
  }
}
