/*
 * Builds an exception message when it is asked for: getMessage joins a decoded prefix, the name of
 * a Class got by a reflective no-argument call on this exception, and a decoded suffix. Each
 * decoded string comes from decodeString, which copies a slice of the static character table and
 * then applies up to four transforms driven by its int array, flag and key string. Both methods
 * rewrite the static counters decodeIndex and decodeStep without synchronization. The parities of
 * those counters pick branches, so results can depend on the order of earlier calls.
 */
package app.payment3;

import com.cysafen.cbp.generic.common.model.ModelException;
import java.io.UnsupportedEncodingException;

public class ClassInfoMessage extends ModelException {

    private static char[] table = new char[]{};
    private static int decodeIndex;
    private static int decodeStep = 1;

    // Rebuilds a string from the character table using the given offsets, flags and key bytes.
    private static String decodeString(int[] dec, boolean isObfuscated, String crypt) throws UnsupportedEncodingException {
        // A null crypt skips the key step; otherwise its bytes act as one flag per output
        // character, so there must be at least len of them.
        byte[] mCrypt = (byte[]) (crypt != null ? crypt.getBytes("") : crypt);
        int i = 0;
        // dec is read as table start, length, amount to subtract and rotation count; it needs four
        // entries, and start plus len must lie within table, or arraycopy throws.
        int dstart = dec[0];
        int len = dec[1];
        int mod = dec[2];
        int fix = dec[3];
        char[] dst = table;
        char[] resChar = new char[len];
        System.arraycopy(dst, dstart, resChar, 0, len);
        if (mCrypt != null) {
            char[] dst2 = new char[len];
            int i2 = 0;
            char pch = 0;
            // Each output character is twice the table character, plus one where the key byte is
            // 1, minus the previous output; table chars 3 and 5 with flags 1 and 0 give 7, then 10
            // - 7 = 3.
            while (i2 < len) {
                // This counter write does not change the loop's result; it only feeds later branch
                // choices.
                decodeStep = (decodeIndex + 63) % 128;
                if (mCrypt[i2] == 1) {
                    dst2[i2] = (char) ((resChar[i2] << 1) + 1 - pch);
                } else {
                    dst2[i2] = (char) ((resChar[i2] << 1) - pch);
                }
                pch = dst2[i2];
                i2++;
            }
            resChar = dst2;
        }
        // Rotates left by fix, so the first fix characters move to the end: abcde with fix 2
        // becomes cdeab.
        if (fix > 0) {
            char[] tmp = new char[len];
            System.arraycopy(resChar, 0, tmp, 0, len);
            System.arraycopy(tmp, 0, resChar, len - fix, fix);
            System.arraycopy(tmp, fix, resChar, 0, len - fix);
        }
        // Reverses the characters; when decodeStep + 57 is odd the loop starts at 1, so slot 0
        // keeps the zero char and the last source character is not copied.
        if (isObfuscated) {
            int i3 = decodeStep + 57;
            decodeIndex = i3 % 128;
            char[] dst3;
            int dstart1;
            if (i3 % 2 != 0) {
                dst3 = new char[len];
                dstart1 = 1;
            } else {
                dst3 = new char[len];
                dstart1 = 0;
            }
            while (dstart1 < len) {
                decodeStep = (decodeIndex + 119) % 128;
                dst3[dstart1] = resChar[(len - dstart1) - 1];
                dstart1++;
            }
            resChar = dst3;
        }
        // Subtracts dec[2] from each character, skipping index 0 when decodeIndex + 103 is even;
        // 'D' (68) with 3 becomes 'A' (65).
        if (mod > 0) {
            int i4 = decodeIndex + 103;
            decodeStep = i4 % 128;
            if (i4 % 2 == 0) {
                i = 1;
            }
            for (; i < len; i++) {
                decodeStep = (decodeIndex + 101) % 128;
                resChar[i] = (char) (resChar[i] - dec[2]);
            }
        }
        return new String(resChar);
    }

    @Override
    public String getMessage() {
        try {
            // The message is appended in three parts, in order: decoded prefix, class name,
            // decoded suffix.
            StringBuilder sb = new StringBuilder();
            sb.append(decodeString(new int[]{}, false, "").intern());
            // (~i) + (i << 1) equals i - 1, so decodeIndex becomes decodeStep + 21 and then
            // decodeStep becomes decodeIndex + 31, both mod 128; decodeStep 1 gives 22, then 53.
            int i = decodeStep + 22;
            int i2 = (decodeIndex = ((~i) + (i << 1)) % 128) + 32;
            int i3 = (~i2) + (i2 << 1);
            decodeStep = i3 % 128;
            Class<?> type;
            try {
                // Parity only decides whether the method name is decoded with reversal; both paths
                // invoke a no-argument Object method on this and cast the result to Class.
                if (i3 % 2 == 0) {
                    int[] iArr = new int[0];
                    type = (Class) Object.class.getMethod(decodeString(iArr, false, "").intern(), new Class[0]).invoke(this, new Object[0]);
                } else {
                    int[] iArr2 = new int[0];
                    type = (Class) Object.class.getMethod(decodeString(iArr2, true, "").intern(), new Class[0]).invoke(this, new Object[0]);
                }
            } catch (Throwable e) {
                Throwable e2 = e.getCause();
                if (e2 != null) {
                    throw e2;
                }
                throw e;
            }
            sb.append(type.getName());
            int[] iArr3 = new int[0];
            // The decoded suffix and the builder go to StringHelper.appendInterned, whose result
            // is returned as the message.
            return StringHelper.appendInterned(decodeString(iArr3, true, ""), sb);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Throws any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable propagates unchanged; the
        // RuntimeException return type lets callers write throw rethrow(th).
        throw (T) thrown;
    }

}
