package app.payment3;

import android.content.Context;
import android.content.SharedPreferences;

import com.cysafen.cbp.library.R;

import java.lang.reflect.Method;

public class SecurePreferences {
    public static final int KEY_SIZE = 32;
    private static final String nullKey = null;
    private static SecurePreferences instance = null;

    private static long mask = -6809322564116882145L;

    private static int seed;

    private static char salt;

    private static int rotor = 1;
    private static int rotorNext = 0;

    private static String decode(String encoded, String keyHex, char xorChar, String saltStr, int ivInt) {
        char[] encodedChars = encoded != null ? encoded.toCharArray() : null;
        char[] keyChars = null;
        if (keyHex != null) {
            int next = rotorNext + 67;
            rotor = next % 128;
            keyChars = keyHex.toCharArray();
            if (next % 2 == 0) {
                // deliberately faults on an even counter
                int trap = 30 / 0;
            }
        }
        char[] saltChars = saltStr != null ? saltStr.toCharArray() : null;

        char[] keyPadded = keyChars.clone();
        char[] saltPadded = saltChars.clone();

        keyPadded[0] ^= xorChar;
        saltPadded[2] += ivInt;

        char[] result = new char[encodedChars.length];
        int stateIndex = 0;
        rotor = (rotorNext + 73) % 128;

        while (stateIndex < result.length) {
            // dynamic value depending on iteration
            CharMixer.mixChars(keyPadded, saltPadded, stateIndex);

            // decode char
            char value = (char) (
                    encodedChars[stateIndex] ^
                            keyPadded[(stateIndex + 3) % 4] ^
                            mask ^
                            seed ^
                            salt
            );
            result[stateIndex] = value;
            stateIndex++;
        }

        return new String(result);
    }

    private SecurePreferences() {
        
    }

    public static SecurePreferences getInstance() {
        int k = rotorNext;
        int a0 = k ^ 0x09;
        rotor = Arithmetic.Ops.subtractMod((k & 0x09 | a0) << 1, ~-a0, 1, 128);
        if (instance == null) {
            instance = new SecurePreferences();
            int j = rotor;
            int a8 = (j | 0x73) << 1;
            int a9 = a8 - (j ^ 0x73);
            rotorNext = a9 % 128;
        }

        int s = rotorNext;
        int a2 = s & 0x05;
        int a6 = ((s ^ 0x05 | a2) << 1) - ((s | 0x05) & ~a2);
        rotor = a6 % 128;
        if (a6 % 2 == 0) {
            throw null;
        }

        return instance;
    }

    private SharedPreferences getPreferences(Context context) {
        try {
            int h = rotor;
            int h1 = (h ^ 0x2d | h & 0x2d) << 1;
            int a4 = -(~h & 0x2d | h & ~0x2d);
            int t = (h1 & a4) + (a4 | h1);
            rotorNext = t % 128;
            String c;
            int n;
            if (t % 2 != 0) {
                c = AppContextHolder.getAppContext().getString(R.string.sharedpreference);
                n = 1;
            } else {
                c = AppContextHolder.getAppContext().getString(R.string.sharedpreference);
                n = 0;
            }
            int j1 = rotorNext;
            int j2 = (j1 ^ 0x27 | j1 & 0x27) << 1;
            int j6 = -(~j1 & 0x27 | j1 & ~0x27);
            rotor = ((j2 & j6) + (j6 | j2)) % 128;
            SharedPreferences invoke;
            try {
                Method getSharedPrefs = Class.forName(decode("", "", '\0', "", -675690187).intern()).
                        getMethod(decode("", "", '\0', "", 0).intern(), String.class, int.class);
                Object[] params = new Object[2];
                params[1] = n;
                params[0] = c;
                invoke = (SharedPreferences) getSharedPrefs.invoke(context, params);
            } catch (Throwable throwable) {
                Throwable throwable2 = throwable.getCause();
                if (throwable2 != null) {
                    throw throwable2;
                }
                throw throwable;
            }
            int l2 = rotor;
            int l3 = l2 & 0x29;
            rotorNext = (((l2 ^ 0x29 | l3) << 1) - ((l2 | 0x29) & ~l3)) % 128;
            return invoke;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    public String getString() {
        try {
            int i3 = rotorNext;
            int i4 = i3 & 0x6b;
            int i5 = (i3 | 0x6b) & ~i4;
            int i6 = -(-(i4 << 1));
            rotor = (((i5 | i6) << 1) - (i5 ^ i6)) % 128;
            SharedPreferences pref = this.getPreferences(AppContextHolder.getAppContext());
            String key = decode("", "", '\u9881', "", 0).intern();
            int i16 = rotor;
            int i17 = i16 & 0x65;
            int i18 = -(-(i16 ^ 0x65 | i17));
            rotorNext = ((i17 ^ i18) + ((i17 & i18) << 1)) % 128;
            rotorNext = (((i16 | 0x61) << 1) - (i16 ^ 0x61)) % 128;
            String output;
            try {
                Method method = Class.forName(decode("", "", '\0', "", -1929385693).intern()).getMethod(decode("", "", '\0', "", -1185142622).intern(), String.class, String.class);
                Object[] params = new Object[]{key, nullKey};
                Object invoked = method.invoke(pref, params);
                output = (String) invoked;
            } catch (Throwable t) {
                Throwable throwable = t.getCause();
                if (throwable != null) {
                    throw throwable;
                }
                throw t;
            }
            int u1 = rotorNext;
            int u8 = (u1 ^ 0x22) + ((u1 & 0x22) << 1) - 1;
            rotor = u8 % 128;
            if (u8 % 2 == 0) {
                int trap = 75 / 0;
            }

            return output;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    public void clear() {
        try {
            int v1 = rotor;
            int v2 = v1 ^ 0x6f;
            int v3 = (v1 & 0x6f) << 1;
            int v6 = ((v2 | v3) << 1) - (v3 ^ v2);
            rotorNext = v6 % 128;
            SharedPreferences v8;
            String v9;
            if (v6 % 2 != 0) {
                v8 = getPreferences(AppContextHolder.getAppContext());
                v9 = decode("", "", '\u9881', "", 1);
            } else {
                v8 = getPreferences(AppContextHolder.getAppContext());
                v9 = decode("", "", '\u9881', "", 0);
            }
            String v10 = v9.intern();
            int v11 = rotorNext;
            rotor = Arithmetic.Ops.subtractMod(v11 & ~0x4f | ~v11 & 0x4f, ~-(-((v11 & 0x4f) << 1)), 1, 128);
            Object invoked;
            try {
                Method method = Class.forName(decode("", "", '\u0000', "", -1929385693).intern()).getMethod(decode("", "", '\u0000', "", -1185142622).intern(), String.class, String.class);
                Object[] params = new Object[]{v10, nullKey};
                invoked = method.invoke(v8, params);
            } catch (Throwable t) {
                Throwable throwable = t.getCause();
                if (throwable != null) {
                    throw throwable;
                }
                throw t;
            }
            if (invoked != null) {
                int v25 = rotorNext;
                int v26 = (v25 | 0x5d) << 1;
                int v28 = -(v25 ^ 0x5d);
                int v32 = (v26 ^ v28) + ((v28 & v26) << 1);
                rotor = v32 % 128;
                android.content.SharedPreferences.Editor editor = v8.edit();
                String key = decode("", "", '\u9881', "", 0).intern();
                editor.remove(key);
                editor.apply();
            }

            int v36 = rotor;
            int v37 = v36 ^ 0x35;
            int v38 = (v36 & 0x35 | v37) << 1;
            int v39 = -v37;
            rotorNext = ((v38 & v39) + (v38 | v39)) % 128;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    public String getOrCreateValue() {
        try {
            int r26 = rotor;
            int r27 = ((r26 ^ 0x11 | r26 & 0x11) << 1) - (~r26 & 0x11 | r26 & ~0x11);
            rotorNext = r27 % 128;
            SharedPreferences pref = this.getPreferences(AppContextHolder.getAppContext());
            String key = decode("", "", '\u9881', "", 0).intern();
            rotor = (rotorNext + 111) % 128;
            String val;
            try {
                Method method = Class.forName(decode("", "", '\u0000', "", -1929385693).intern()).
                        getMethod(decode("", "", '\u0000', "", -1185142622).intern(), String.class, String.class);
                Object[] params = new Object[]{key, nullKey};
                Object invoke = method.invoke(pref, params);
                val = (String) invoke;
            } catch (Throwable t) {
                Throwable throwable = t.getCause();
                if (throwable != null) {
                    throw throwable;
                }
                throw t;
            }
            if (val == null) {
                int r83 = rotorNext;
                int r84 = r83 & 0x23;
                int r86 = r84 + ((r83 ^ 0x23) | r84);
                rotor = r86 % 128;
                val = RandomHelper.randomHex(r86 % 2 == 0 ? 37 : 32);
                SharedPreferences.Editor editor = pref.edit();
                key = decode("", "", '\u9881', "", 0).intern();
                editor.putString(key, val);
                editor.apply();
                rotor = (rotorNext + 1) % 128;
            }

            int r766 = rotor;
            rotorNext = (-2 - ~(((r766 | 0x76) << 1) - (r766 ^ 0x76))) % 128;

            return val;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
