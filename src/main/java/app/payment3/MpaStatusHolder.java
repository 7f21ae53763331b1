package app.payment3;

import arith.StateMath;

import com.cysafen.cbp.wallet.common.model.MpaStatus;

import java.util.Map;

public class MpaStatusHolder extends BaseRequest
{
  private static int stateA = 1;
  private static int stateB = 0;
  private static int[] key = new int[0];

  public MpaStatusHolder(MpaStatus status)
  {
    status3 = status;
  }

  public MpaStatusHolder(MpaStatus status, Map<String, String> parameters)
  {
    this(status);
    setParameters(parameters);
  }

  private static String decodeString(int length, int[] encrypted) {
    stateA = (stateB + 27) % 128;
    char[] block = new char[4];
    char[] result = new char[encrypted.length << 1];
    int[] localKey = key.clone();

    for (int i = 0; i < encrypted.length; i += 2)
    {
      stateB = (stateA + 31) % 128;
      int l = encrypted[i];
      block[0] = (char) (l >> 16);
      block[1] = (char) l;
      l = encrypted[i + 1];
      block[2] = (char) (l >> 16);
      block[3] = (char) l;

      FeistelCipher2.cipherBlock(block, localKey, false);

      int startIndex = i << 1;
      int j2 = startIndex + 0;
      result[j2] = block[0];
      int j3 = startIndex + 1;
      result[j3] = block[1];
      int j4 = startIndex + 2;
      result[j4] = block[2];
      int j5 = startIndex + 3;
      result[j5] = block[3];
    }

    return new String(result, 0, length);
  }

  @Override
  public boolean equals(Object other)
  {
    stateB = (stateA + 0x55) % 128;
    if (other == this)
    {
      stateB = (stateA + 51) % 128;
      stateA = (stateB + 0x63) % 128;
      return true;
    }
    if (!(other instanceof MpaStatusHolder))
    {
      stateA = StateMath.subtractMod(stateB & 0x69, ~(stateB ^ 0x69 | stateB & 0x69), 1, 128);
      stateB = (stateA + 0x55) % 128;
      return false;
    }

    MpaStatusHolder other3 = (MpaStatusHolder) other;
    if (!other3.isSameType(this))
    {
      int sum = (stateA & 0x52) + (stateA | 0x52) - 1;
      stateB = sum % 128;
      if (sum % 2 != 0)
        throw null;
      return false;
    }

    MpaStatus local3 = this.getStatus3();
    MpaStatus otherInner = ((MpaStatusHolder) other).getStatus3();
    if (local3 == null)
    {
      stateA = (stateB + 0x61) % 128;
      if (otherInner != null)
      {
        stateA = (stateB + 11) % 128;
        stateA = StateMath.subtractMod(stateB & 5, ~(stateB ^ 5 | stateB & 5), 1, 128);
        return false;
      }
    }
    else
    {
      stateB = StateMath.subtractMod(stateA & 0xD, ~(stateA ^ 0xD | stateA & 0xD), 1, 128);
      boolean same;
      try
      {
        same = (boolean) Object.class.getMethod(decodeString(6, new int[0]).intern(), Object.class).invoke(local3, new Object[]
          {
            otherInner
          });
      }
      catch (Throwable localThrowable)
      {
        Throwable cause = localThrowable;
        Throwable t;
        if ((t = cause.getCause()) != null)
          throw sneakyThrow(t);
        throw sneakyThrow(localThrowable);
      }
      if (!same)
      {
        stateA = StateMath.subtractMod(stateB & 5, ~(stateB ^ 5 | stateB & 5), 1, 128);
        return false;
      }
    }

    int sum = stateB + 0x21;
    stateA = sum % 128;
    if (sum % 2 == 0)
      throw null;
    return true;

  }

  @Override
  public int hashCode()
  {
    int sum = stateB + 0x43;
    stateA = sum % 128;
    int base = sum % 2 == 0 ? 0 : 0x3B;
    MpaStatus status = this.getStatus3();
    int result;
    if (status == null)
    {
      int next = stateB + 0x61;
      stateA = next % 128;
      result = (next % 2 == 0) ? 0x38 : 0x2B;
    }
    else
    {
      stateB = (stateA + 0x7D) % 128;
      try
      {
        result = (int) Object.class.getMethod(decodeString(8, new int[0]).intern()).invoke(status);
      }
      catch (Throwable localThrowable)
      {
        Throwable cause = localThrowable;
        Throwable t;
        if ((t = cause.getCause()) != null)
          throw sneakyThrow(t);
        throw sneakyThrow(localThrowable);
      }

      stateA = (stateB + 0x19) % 128;
    }
    int hash = base + result;
    int next = stateA + 49;
    stateB = next % 128;
    if (next % 2 != 0)
      throw null;

    return hash;
  }

  public MpaStatus getStatus3()
  {
    int sum = stateB + 0xD;
    stateA = sum % 128;
    if (sum % 2 == 0)
      throw null;

    return status3;
  }

  private MpaStatus status3;

  public boolean isSameType(Object other)
  {
    int sum = stateA + 59;
    stateB = sum % 128;
    boolean result = other instanceof MpaStatusHolder;
    if (sum % 2 != 0)
    {
      int i = 98 / 0;
    }
    stateB = (stateA + 7) % 128;
    if (result)
      return true;
    else
      return false;
  }

  // rethrows a checked throwable without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}
