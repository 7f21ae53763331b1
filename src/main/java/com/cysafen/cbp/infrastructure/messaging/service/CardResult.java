package com.cysafen.cbp.infrastructure.messaging.service;

import app.payment3.AppContextHolder;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

public class CardResult {

    public final static String KEY_VALUE = null;
    public final static String KEY_TOKEN = null;
    public final static String KEY_VERSION = null;

    // Encoded character table and key used by decode()
    private static char[] encodedChars = {};
    private static long decodeKey = 2746915507071945795L;

    public String getStoredValue(Context context) {
        try {
            SharedPreferences sharedPref = AppContextHolder.getPreferences(context);
            String key = decode(0, 15, '\uabe0').intern();
            try {
                return (String) Class.forName(decode(47, 33, '\0').intern())
                        .getMethod(decode(80, 9, '\u8656').intern(), String.class, String.class)
                        .invoke(sharedPref, new Object[]{key, ""});
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    private void putWithVersion(Context context, String value, String key) {
        final SharedPreferences sharedPref = AppContextHolder.getPreferences(context);
        final int version = this.fetchVersionCode(context);

        final SharedPreferences.Editor editor = sharedPref.edit();

        editor.putString(key, value);
        editor.putInt(decode(37, 10, '\ua0d6').intern(), version);
        editor.apply();
    }

    public void saveValue(Context context, String value) {
        this.putWithVersion(context, value, decode(0, 15, '\uabe0').intern());
    }

    public String getAlternateValue(Context context) {
        try {
            SharedPreferences sharedPref = AppContextHolder.getPreferences(context);
            String key = decode(15, 22, '\0').intern();
            try {
                return (String) Class.forName(decode(47, 33, '\0').intern())
                        .getMethod(decode(80, 9, '\u8656').intern(), String.class, String.class)
                        .invoke(sharedPref, new Object[]{key, ""});
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public void clearAll(Context context) {
        final SharedPreferences sharedPref = AppContextHolder.getPreferences(context);
        final SharedPreferences.Editor editor = sharedPref.edit();

        editor.remove(decode(0, 15, '\uabe0').intern());
        editor.remove(decode(15, 22, '\0').intern());
        //On supprime la version de la valeur
        editor.remove(decode(37, 10, '\ua0d6').intern());
        
        editor.apply();
    }

    public void saveAlternateValue(Context context, String value) {
        this.putWithVersion(context, value, decode(15, 22, '\0').intern());
    }

    public void rewriteValue(Context context) {
        this.saveValue(context, this.getAlternateValue(context));
    }

    private int fetchVersionCode(Context context) {
        try {
            Object manager;
            try {
                manager = Class.forName(decode(89, 23, '\u1c8b').intern())
                        .getMethod(decode(112, 17, '\u8b3a').intern(), (Class<?>[]) null)
                        .invoke(context, (Object[]) null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            String packageName = context.getPackageName();
            Object info;
            try {
                info = Class.forName(decode(129, 33, '\u34d2').intern())
                        .getMethod(decode(162, 14, '\u420e').intern(), String.class, int.class)
                        .invoke(manager, new Object[]{packageName, 0});
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            return Class.forName(decode(176, 30, '\u8871').intern())
                    .getField(decode(206, 11, '\u44f4').intern())
                    .getInt(info);
        } catch (PackageManager.NameNotFoundException exception) {
            return 0;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Decodes a string from the encoded character table
    private static String decode(int offset, int length, char key) {
        char[] chars = new char[length];
        int index = 0;
        while (index < length) {
            chars[index] = (char) (int) (encodedChars[offset + index] ^ index * decodeKey ^ key);
            index++;
        }
        return new String(chars);
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
