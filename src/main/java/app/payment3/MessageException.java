package app.payment3;

import com.cysafen.cbp.generic.common.model.ModelException;
import java.lang.reflect.Method;

public class MessageException extends ModelException {
  private static int lastSequence;
  private static int currentSequence = 1;
  private static char charMask;
  private static int intMask;
  private static long longMask = -2611975425102072396L;
  private final String detail;

  public MessageException(final String property) {
    super();

    detail = property;
  }

  @Override
  public String getMessage() {
    StringBuilder builder = new StringBuilder()
        .append(decryptString("", 0, '\0', "", "").intern());
    int seq = (lastSequence + 31) % 128;
    currentSequence = seq;
    lastSequence = (seq + 117) % 128;
    Class<?> aClass = null;
    try {
      Method method = Object.class.getMethod(decryptString("", 0, '\0', "", "").intern(), (Class[]) null);
      aClass = (Class<?>) method.invoke(this, (Object[]) null);
    } catch (Throwable e) {
      Throwable cause = e.getCause();
      if (cause != null) {
        throw rethrow(cause);
      }
      throw rethrow(e);
    }
    String s = builder.append(aClass.getName())
        .append(decryptString("", -198787082, '\uc5ad', "", "").intern()).append(detail)
        .toString();
    int seq2 = lastSequence + 77;
    currentSequence = seq2 % 128;
    if (seq2 % 2 == 0) {
      throw null;
    }
    return s;
  }

  // Decodes an obfuscated string constant.
  private static String decryptString(String obfuscated, int localSeed, final char identifier, String alt, String salt) {
    lastSequence = (currentSequence + 75) % 128;
    char[] saltChars = (salt != null) ? salt.toCharArray() : null;
    char[] decrypted = (alt != null) ? alt.toCharArray() : null;
    char[] obfuChars = (obfuscated != null) ? obfuscated.toCharArray() : null;
    char[] tokenSalt = decrypted.clone();
    char[] tokenKey = saltChars.clone();
    tokenSalt[0] ^= identifier;
    tokenKey[2] += (char) localSeed;
    char[] recovered = new char[obfuChars.length];

    for (int q = 0; q < recovered.length; q++) {
      currentSequence = (lastSequence + 23) % 128;
      CharMixer.mixChars(tokenSalt, tokenKey, q);
      int pos = (3 + q) % 4;
      recovered[q] = (char) (int) (obfuChars[q] ^ tokenSalt[pos] ^ longMask ^ intMask ^ charMask);
    }

    return new String(recovered);
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
    throw (T) throwable;
  }
}
