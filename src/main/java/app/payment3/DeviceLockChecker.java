package app.payment3;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;

import com.cysafen.cbp.application.Failure;

import java.io.UnsupportedEncodingException;

/**
 * <p/>
 * This class is in charge to ckeck if the device is locked. It uses the KeyguardManager and PowerManager methods.
 * <p/>
 */
public class DeviceLockChecker extends FileEntry {

    private Context context;
    private static boolean byteMode = true;
    private static int counter = 1;
    private static int shift = 151;
    private static boolean charMode = true;
    private static DeviceLockChecker instance = null;
    private static int stateB = 0;
    private static char[] charTable = {};

    /**
     * Constructor
     *
     * @param context
     */
    private DeviceLockChecker(Context context) {
        this.context = context;
    }

    /**
     * Singleton
     *
     * @param _context the App context
     * @return the instance
     */
    public static DeviceLockChecker getInstance(Context _context) {
        counter = (stateB + 83) % 128;
        if (instance == null) {
            instance = new DeviceLockChecker(_context);
            stateB = (counter + 71) % 128;
        }
        instance.context = _context;
        int step = stateB + 105;
        counter = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return instance;
    }

    private static String decodeString(int shift1, String raw, int[] fallbackIndices, String key2) throws UnsupportedEncodingException {
        // string decoding logic
        char[] keyChars = null;
        byte[] encoded = null;

        if (key2 != null) {
            stateB = (counter + 119) % 128;
            keyChars = key2.toCharArray();
        }
        if (raw != null) {
            encoded = raw.getBytes("");
        }

        char[] table = charTable;
        int shift2 = shift;
        char[] result;

        if (byteMode) {
            counter = (stateB + 19) % 128;
            result = new char[encoded.length];
            for (int i = 0; i < result.length; i++) {
                result[i] = (char) (table[encoded[result.length - 1 - i] + shift1] - shift2);
            }
        } else if (!charMode) {
            result = new char[fallbackIndices.length];
            int i = 0;
            while (i < result.length) {
                int step = stateB + 37;
                counter = step % 128;
                if (step % 2 == 0) {
                    result[i] = (char) (table[fallbackIndices[result.length + i] << shift1] + shift2);
                    i += 45;
                    continue;
                }
                result[i] = (char) (table[fallbackIndices[result.length - 1 - i] - shift1] - shift2);
                i++;
            }
        } else {
            stateB = (counter + 33) % 128;
            result = new char[keyChars.length];
            for (int i = 0; i < result.length; i++) {
                result[i] = (char) (table[keyChars[result.length - 1 - i] - shift1] - shift2);
            }
        }

        return new String(result);
    }

    /**
     * Check if the device is locked, i.e. the keyguard is shown or the screen is not interactive.
     *
     * @return true if the device is locked
     */
    @Override
    public boolean isSupported() {
        try {
            counter = (stateB + 107) % 128;
            Context context = this.context;
            String argument = decodeString(127, "", null, null).intern();
            counter = BitOps.g((stateB | 84) << 1, stateB ^ 84, 1, 128);
            stateB = (counter + 75) % 128;
            boolean result = false;
            Object service;
            try {
                Object[] arguments = {argument};
                Class<?> type = Class.forName(decodeString(127, "", null, null).intern());
                String methodName = decodeString(127, "", null, null).intern();
                Class<?>[] parameterTypes = new Class<?>[1];
                parameterTypes[0] = String.class;
                service = type.getMethod(methodName, parameterTypes).invoke(context, arguments);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            KeyguardManager keyguardService = (KeyguardManager) service;
            if (keyguardService != null) {
                stateB = (counter + 107) % 128;
                if (keyguardService.inKeyguardRestrictedInputMode()) {
                    int step = counter + 83;
                    stateB = step % 128;
                    result = step % 2 == 0;
                } else {
                    Context powerContext = this.context;
                    String powerArgument = decodeString(127, "", null, null).intern();
                    counter = BitOps.u(stateB & 38, stateB | 38, -1, 128);
                    Object power;
                    try {
                        Object[] arguments = {powerArgument};
                        power = Class.forName(decodeString(127, "", null, null).intern())
                                .getMethod(decodeString(127, "", null, null).intern(), String.class)
                                .invoke(powerContext, arguments);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    PowerManager powerManager = (PowerManager) power;
                    if (powerManager != null) {
                        int step = stateB + 21;
                        counter = step % 128;
                        if (step % 2 == 0) {
                            powerManager.isInteractive();
                            throw null;
                        }
                        if (!powerManager.isInteractive()) {
                            int screenStep = stateB + 121;
                            counter = screenStep % 128;
                            result = screenStep % 2 != 0;
                            stateB = BitOps.g((counter | 41) << 1, (counter ^ 41) - 1, 1, 128);
                        } else {
                            counter = BitOps.s(stateB ^ 78, (stateB & 78) << 1, 1, 128);
                        }
                        counter = BitOps.s(stateB & 16, stateB | 16, 1, 128);
                    }
                }
            }
            counter = (stateB + 65) % 128;
            return result;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @Override
    public Object getValue() {
        int step = counter + 77;
        stateB = step % 128;
        if (step % 2 != 0) {
            getDefaultApplet();
            throw null;
        }
        return getDefaultApplet();
    }

    /**
     * @return the value reported by {@link #getValue()}
     */
    public Failure getDefaultApplet() {
        int step = counter + 33;
        stateB = step % 128;
        Failure value = Failure.NONE;
        if (step % 2 != 0) {
            int fault = 97 / 0;
        }
        return value;
    }

    // Rethrows a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
