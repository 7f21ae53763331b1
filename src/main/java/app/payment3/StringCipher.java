/*
 * Holds a single static decoder and cannot be instantiated. decodeString reorders the chars with
 * CharShuffler under xorKey, unmasks every char after the first four, and returns only the text
 * after that four-char block.
 */
package app.payment3;

public final class StringCipher {
   /**
    * Holds null, not an empty string.
    */
   public static final String EMPTY = null;
   private static long xorKey = -4912131789583417086L;
   private static int stateIndex = 1;
   private static int tempState;

   private StringCipher() {
      throw new UnsupportedOperationException(decodeString("").intern());
   }

   // The first four decoded chars form the key block; the text after them is XOR-masked.
   private static String decodeString(String encoded) {
      Object source = encoded;
      int state = stateIndex;
      int next = state + 73;
      tempState = next % 128;
      if (next % 2 != 0) {
         throw null;
      }

      if (encoded != null) {
         state += 83;
         tempState = state % 128;
         if (state % 2 != 0) {
            encoded.toCharArray();
            throw null;
         }

         source = encoded.toCharArray();
      }

      char[] input = (char[]) source;
      char[] chars = CharShuffler.shuffleByMask(xorKey, input);
      int index = 4;

      while(index < chars.length) {
         int step = stateIndex = (tempState + 61) % 128;
         // index % 4 picks the block char in a cycle, and the long mask grows with position; for
         // example, index 9 uses chars[1] and 5 * xorKey. The char cast keeps the low 16 bits.
         chars[index] = (char)(int)(chars[index] ^ chars[index % 4] ^ (long)(index - 4) * xorKey);
         ++index;
         tempState = (step + 19) % 128;
      }

      // Leaves out the four block chars, so the result is four chars shorter than the input.
      return new String(chars, 4, chars.length - 4);
   }
}
