package app.payment3;

import arithmetic.ModArithmetic;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Provides utility methods for reflection-based method invocation and field assignment.
 */
public final class ReflectionHelper {
    private static int KEY = 131;
    private static int state;
    private static int offset = 1;

    /**
     * Prevents instantiation of this utility class.
     */
    private ReflectionHelper() {
        throw new UnsupportedOperationException(
                decodeString("", 225, 50, true, 12).intern());
    }

    /** Decodes a string stored in encoded form. */
    private static String decodeString(String input, int byteOffset, int expectedSize, boolean reverse, int shiftK) {
        char[] encryptedArray = (input != null) ? input.toCharArray() : null;

        char[] decodedArray = new char[expectedSize];

        int p = state;
        int rest = (p + 37) % 128;
        offset = rest;

        int idx = 0;
        while (idx < decodedArray.length) {
            decodedArray[idx] = (char) (encryptedArray[idx] + byteOffset);
            decodedArray[idx] = (char) (decodedArray[idx] - KEY);
            idx++;
        }

        // optional rotate left by shiftK
        if (shiftK > 0) {
            char[] tmp = new char[decodedArray.length];
            System.arraycopy(decodedArray, 0, tmp, 0, tmp.length);
            // rotate
            System.arraycopy(tmp, 0, decodedArray, tmp.length - shiftK, shiftK);
            System.arraycopy(tmp, shiftK, decodedArray, 0, tmp.length - shiftK);
        }

        // optional reverse
        if (reverse) {
            offset = (state + 11) % 128;
            char[] rev = new char[decodedArray.length];
            for (int j = 0; j < rev.length; j++) {
                rev[j] = decodedArray[decodedArray.length - j - 1];
            }
            decodedArray = rev;
        }

        return new String(decodedArray);
    }

    /**
     * Invokes the first public method of the given target instance that is annotated with the
     * specified annotation and can be invoked successfully.
     *
     * <p>If an invocation fails with an {@link IllegalAccessException} or
     * {@link InvocationTargetException}, the next annotated method is tried.
     * If no method matches the annotation, the call is silently ignored.</p>
     *
     * @param target     the object instance whose annotated method should be invoked
     * @param annotation the annotation type used to identify target methods
     * @param args       the arguments to pass to the invoked method
     */
    public static void invokeAnnotated(Object target, Class annotation, Object... args) {
        int p = offset;
        int q = p & ~0x21 | ~p & 0x21;
        int r = -(-((p & 0x21) << 1));
        int t = (q ^ r) + ((r & q) << 1);
        state = t % 128;
        Method[] methods;
        int length;
        if (t % 2 != 0) {
            methods = target.getClass().getMethods();
            length = methods.length;
        } else {
            methods = target.getClass().getMethods();
            length = methods.length;
        }

        int i = 0;
        while (i < length) {
            int k = offset;
            int l = (k & ~0x3f | ~k & 0x3f) - ~((k & 0x3f) << 1) - 1;
            state = l % 128;
            if (l % 2 != 0) {
                methods[i].getAnnotation(annotation);
                throw null;
            }
            Method method = methods[i];
            if (method.getAnnotation(annotation) != null) {
                try {
                    method.invoke(target, args);
                    int s = state;
                    offset = ((s ^ 0x37) + ((s & 0x37) << 1)) % 128;
                    return;
                } catch (IllegalAccessException | InvocationTargetException ignored) {
                    // fall through to the next method
                }
            }
            // advances i by one
            int m = i & 8;
            int n = m + (i ^ 8 | m);
            int u = n & ~6;
            int v = (n ^ 0xfffffff9 | u) << 1;
            int w = -((n | 0xfffffff9) & ~u);
            i = (v | w) + (v & w);
            int g = offset;
            int h = g | 0x7b;
            int x = h << 1;
            int y = -(~(g & 0x7b) & h);
            state = ((x & y) + (y | x)) % 128;
        }

        int p0 = offset;
        int t1 = (p0 ^ 0x12) + ((p0 & 0x12) << 1) - 1;
        state = t1 % 128;
        if (t1 % 2 != 0) {
            throw null;
        }
    }

    /**
     * Sets a declared field of the target's class, ignoring missing or inaccessible fields.
     *
     * @param target     the object whose field is set
     * @param fieldName  the name of the declared field
     * @param fieldValue the value to assign
     */
    public static <TYPE> void setField(Object target, String fieldName, TYPE fieldValue) {
        int p = offset;
        int q = -2 - ~((p & 0x5a) + (p | 0x5a));
        state = q % 128;
        int parity = q % 2;
        try {
            Field field;
            if (parity != 0) {
                field = target.getClass().getDeclaredField(fieldName);
            } else {
                field = target.getClass().getDeclaredField(fieldName);
            }
            field.setAccessible(true);
            field.set(target, fieldValue);

            int i = state;
            offset = ModArithmetic.subtractMod(i ^ 0x55, ~((i & 0x55) << 1), 1, 128);
        } catch (NoSuchFieldException | IllegalAccessException ignored) {
            // field is left unchanged
        }

        int s = state;
        offset = ModArithmetic.subtractMod((s | 0x73) << 1, ~-(~s & 0x73 | s & ~0x73), 1, 128);
    }
}
