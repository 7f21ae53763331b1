/*
 * A Gson ExclusionStrategy that keeps every field and skips a class when its fully qualified name
 * contains a short string produced by rotateChars. The arguments passed to rotateChars depend on
 * whether the static seed plus 107 is even or odd, so the string being matched can change from one
 * call to the next.
 */
package app.payment3;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

public class ExclusionFilter implements ExclusionStrategy {
    private static int lastValue = 1;
    private static final String placeholder = null;
    private static int seed;
    private static int shift = 84;

    @Override
    public boolean shouldSkipField(FieldAttributes field) {
        // No field is ever excluded: the counters are advanced and false is returned for every
        // field.
        lastValue = (seed + 33) % 128;
        seed = (lastValue + 17) % 128;
        return false;
    }

    @Override
    public boolean shouldSkipClass(Class<?> cls) {
        int i = seed + 107;
        lastValue = i % 128;
        String name;
        String str;
        if (i % 2 == 0) {
            name = cls.getName();
            str = rotateChars("\0\0", 103, 5, true, 3);
        } else {
            name = cls.getName();
            str = rotateChars("\0\0", 120, 2, false, 2);
        }
        // contains is applied to the full name from getName, so the string may appear anywhere in
        // the package or class name.
        return name.contains(str.intern());
    }

    // Shifts each character, then optionally rotates and reverses the result.
    private static String rotateChars(String str, int offset, int length, boolean reverse, int rotation) {
        Object source = str;
        int i = lastValue + 121;
        int i1 = i % 128;
        seed = i1;
        int i2 = i % 2;
        int index = 0;
        if (i2 != 0) {
            int i3 = 52 / 0;
            if (str != null) {
                i1 += 93;
                lastValue = i1 % 128;
                source = str.toCharArray();
            }
        } else if (str != null) {
            i1 += 93;
            lastValue = i1 % 128;
            source = str.toCharArray();
        }
        char[] chars = (char[]) source;
        // Only the first length characters of the input are read, so the input must have at least
        // that many characters.
        char[] result = new char[length];
        for (int i3 = 0; i3 < length; i3++) {
            lastValue = (seed + 17) % 128;
            // Each output character is the input character plus offset minus the static shift, cut
            // to a char. For example, input character 10 with offset 103 and shift 84 gives 29.
            result[i3] = (char) ((result[i3] = (char) (chars[i3] + offset)) - shift);
        }
        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(result, 0, copy, 0, length);
            // This rotates left by rotation, which must not exceed length. With length 5 and
            // rotation 3, split is 2: copy[0..2] lands at result[2..4] and copy[3..4] at
            // result[0..1], so abcde becomes deabc.
            int split = length - rotation;
            System.arraycopy(copy, 0, result, split, rotation);
            System.arraycopy(copy, rotation, result, 0, split);
        }
        // Reversal is applied after the rotation, so the two steps do not commute.
        if (reverse) {
            char[] reversed = new char[length];
            for (; index < length; index++) {
                reversed[index] = result[length - index - 1];
            }
            result = reversed;
        }
        return new String(result);
    }
}
