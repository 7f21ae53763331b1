package app.payment3;

import android.content.Context;

import com.cysafen.cbp.application.Failure;

public final class HceManager extends FileEntry {
    private static int counter = 1;
    private Context context;
    private static long seedLong = 0L;
    private static int seedInt = 0;
    private static char xorKey = 0x51DD;
    private static HceManager instance;
    private static int stateB = 0;

    // constructor is private so we can only get instance from our method
    private HceManager(Context context) {
        this.context = context;
    }

    private static String decodeString(
            String cipher,
            String saltA,
            char initialXor,
            String saltB,
            int delta
    ) {
        // string decoding logic
        char[] secondSalt = null;
        if (saltB != null) {
            int step = stateB + 101;
            counter = step % 128;
            if (step % 2 == 0) {
                saltB.toCharArray();
                throw null;
            }
            secondSalt = saltB.toCharArray();
        }
        char[] primarySalt = null;
        if (saltA != null) {
            int step = counter + 51;
            stateB = step % 128;
            primarySalt = saltA.toCharArray();
            if (step % 2 != 0) {
                int fault = 29 / 0;
            }
        }
        char[] cipherChars = cipher == null ? null : cipher.toCharArray();

        char[] saltACopy = primarySalt.clone();
        char[] saltBCopy = secondSalt.clone();
        saltACopy[0] = (char)(saltACopy[0] ^ initialXor);
        saltBCopy[2] = (char)(saltBCopy[2] + delta);

        char[] output = new char[cipherChars.length];
        counter = (stateB + 25) % 128;

        for (int i = 0; i < output.length; i++) {
            CharMixer.mixChars(saltACopy, saltBCopy, i);
            output[i] = (char)(cipherChars[i] ^ saltACopy[(i + 3) % 4] ^ seedLong ^ (long) seedInt ^ (long) xorKey);
            stateB = (counter + 89) % 128;
        }
        return new String(output);
    }

    public static HceManager getInstance(Context context) {
        // singleton
        int step = stateB + 7;
        counter = step % 128;
        if (step % 2 == 0) {
            int fault = 97 / 0;
        }
        if (instance == null) {
            instance = new HceManager(context);
            counter = (stateB + 123) % 128;
        }
        instance.context = context;
        step = counter + 67;
        stateB = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return instance;
    }

    @Override
    public boolean isSupported() {
        try {
            stateB = BitOps.s(counter & 20, counter | 20, 1, 128);
            Context context = this.context;
            counter = (stateB + 125) % 128;
            stateB = (counter + 1) % 128;
            Object handle;
            try {
                handle = Class.forName(decodeString("", "", (char) (0), "\u0000\u0000\u0000\u0000", -1160060421).intern())
                        .getMethod(decodeString("", "", '\u1237', "\u0000\u0000\u0000\u0000", 1775970644).intern(), (Class<?>[]) null)
                        .invoke(context, (Object[]) null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            String argument = decodeString("", "", (char) (0), "\u0000\u0000\u0000\u0000", 0).intern();
            stateB = (counter + 123) % 128;
            counter = (stateB + 37) % 128;
            boolean result;
            try {
                Object[] arguments = {argument};
                result = (Boolean) Class.forName(decodeString("", "", (char) (0), "\u0000\u0000\u0000\u0000", -2001129977).intern())
                        .getMethod(decodeString("", "", '\u5dfc', "\u0000\u0000\u0000\u0000", 0).intern(), String.class)
                        .invoke(handle, arguments);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            int step = stateB + 93;
            counter = step % 128;
            if (step % 2 == 0) {
                int fault = 72 / 0;
            }
            return result;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }


    @Override
    public Object getValue() {
        int step = counter + 71;
        stateB = step % 128;
        if (step % 2 != 0) {
            getDefaultApplet();
            throw null;
        }
        Failure value = getDefaultApplet();
        counter = (stateB + 97) % 128;
        return value;
    }

    public Failure getDefaultApplet() {
        counter = (stateB + 47) % 128;

        // Return a constant value
        Failure value = Failure.UNSUPPORTED_DEVICE;
        int step = counter + 81;
        stateB = step % 128;
        if (step % 2 != 0) {
            int fault = 73 / 0;
        }
        return value;
    }

    // Rethrows a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
