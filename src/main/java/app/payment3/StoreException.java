package app.payment3;

import com.cysafen.cbp.generic.common.model.ModelException;

public class StoreException extends ModelException {
   private static int flowCounter;
   private static int flowState = 1;
   private static char[] cipherData = new char[]{};
   private static long cipherKey = -848507075428259278L;

   // Decodes an obfuscated string stored in cipherData.
   private static String decode(int offset, int length, char mask) {
      int next = flowState + 67;
      flowCounter = next % 128;
      char[] chars;
      int index;
      if (next % 2 != 0) {
         chars = new char[length];
         index = 1;
      } else {
         chars = new char[length];
         index = 0;
      }

      for (; index < length; index++) {
         flowCounter = (flowState + 95) % 128;
         chars[index] = (char) (int) (cipherData[offset + index] ^ index * cipherKey ^ mask);
      }

      String result = new String(chars);
      flowState = (flowCounter + 69) % 128;
      return result;
   }

   @Override
   public String getMessage() {
      try {
         StringBuilder builder = new StringBuilder().append(decode(0, 8, '\u7ea8').intern());
         int state = flowState;
         int flipped = state & ~0x71 | ~state & 0x71;
         int carry = (state & 0x71) << 1;
         int counter = (((flipped | carry) << 1) - (carry ^ flipped)) % 128;
         flowCounter = counter;
         int shifted = (counter | 0x75) << 1;
         int negated = -(counter & ~0x75 | ~counter & 0x75);
         flowState = (((shifted | negated) << 1) - (shifted ^ negated)) % 128;
         Class<?> type;

         try {
            type = (Class<?>) Object.class.getMethod(decode(8, 8, '\u6f66').intern()).invoke(this);
         } catch (Throwable e) {
            Throwable cause = e.getCause();
            if (cause != null) {
               throw cause;
            }

            throw e;
         }

         StringBuilder withName = builder.append(type.getName());
         String message = withName.append(decode(16, 9, '\0')).toString();
         int last = flowState;
         int xorPart = last ^ 0x31;
         int carryPart = -(-((last & 0x31) << 1));
         flowCounter = ((xorPart & carryPart) + (carryPart | xorPart)) % 128;
         return message;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
