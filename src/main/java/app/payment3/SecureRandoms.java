/*
 * Holds one SecureRandom, built once at class load through its no-argument constructor found by
 * reflection. It hands out random longs by invoking nextLong on that instance reflectively.
 */
package app.payment3;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.security.SecureRandom;

public final class SecureRandoms {
    /**
     * A failure while building the instance in the static initializer reaches the first user of
     * the class as an ExceptionInInitializerError.
     */
    private final static SecureRandom secureRandom = createSecureRandom();

    private static SecureRandom createSecureRandom() {
        SecureRandom secureRandom;
        try {
            Class<?> secureRandomClazz = Class.forName("java.security.SecureRandom");
            Constructor<?> constructor = secureRandomClazz.getDeclaredConstructor();
            secureRandom = (SecureRandom) constructor.newInstance();
        } catch (Throwable t) {
            throw rethrow(t);
        }
        return secureRandom;
    }

    /**
     * Returns a boxed Long from the shared instance.
     */
    public static Long nextRandomLong() {
        try {
            Class<?> secureRandomClazz = Class.forName("java.security.SecureRandom");
            Method method = secureRandomClazz.getMethod("nextLong");
            return (Long) method.invoke(secureRandom);
        } catch (Throwable t) {
            // Reflective failures are unwrapped to the exception nextLong itself threw, or
            // rethrown as they are, without being declared.
            throw rethrow(t);
        }
    }

    // rethrows the cause of a failed reflective call, or the failure itself, unchecked
    private static RuntimeException rethrow(Throwable thrown) {
        Throwable cause = thrown.getCause();
        return sneakyThrow(cause != null ? cause : thrown);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
