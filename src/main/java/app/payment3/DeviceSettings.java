/*
 * Wraps an Android Context to read and change device settings. It can switch a location provider
 * on or off through Settings.Secure, report whether a provider is enabled, and ask the power
 * service to reboot. Every provider, service, class and method name is stored as an encrypted
 * literal and turned into text by decode before use. System services are fetched by reflection: a
 * String-taking method on a class loaded by name is invoked on the context. The static step
 * counters are shared by all instances.
 */
package app.payment3;

import android.annotation.TargetApi;
import android.content.Context;
import android.location.LocationManager;
import android.os.PowerManager;
import android.provider.Settings;

import arith.ModMath;

public class DeviceSettings {
    // Control-flow counters
    private static int flowStep = 1;
    private static int flowState;

    /**
     * Key characters for TeaCipher.decryptPairs, which decode passes in the order key1, key2,
     * key3, key4, not in declaration order.
     */
    private static char key1 = '\u9c48';
    private static char key3 = '\ua422';
    private static char key2 = '\ueefc';
    private static char key4 = '\u3d0a';

    /**
     * Package-visible and not final; each method uses it for the content resolver or as the target
     * of the reflective service lookup.
     */
    Context context;

    public DeviceSettings(Context context) {
        this.context = context;
    }

    // Decodes an encrypted string literal pair by pair.
    private static String decode(String str) {
        Object o = str;
        flowState = (flowStep + 89) % 128;
        if (str != null) {
            o = str.toCharArray();
            flowState = (flowStep + 53) % 128;
        }
        char[] charArray = (char[]) o;
        char[] cArr = new char[charArray.length];
        char[] cArr2 = new char[2];
        // The input is read two chars at a time, so its length must be even or the read at i + 1
        // goes past the end.
        for (int i = 0; i < charArray.length; i += 2) {
            flowStep = (flowState + 119) % 128;
            cArr2[0] = charArray[i];
            int i2 = i + 1;
            cArr2[1] = charArray[i2];
            // decryptPairs works in place on the two-element scratch array, and the pair is copied
            // back to the same positions.
            TeaCipher.decryptPairs(cArr2, key1, key2, key3, key4);
            cArr[i] = cArr2[0];
            cArr[i2] = cArr2[1];
        }
        // The first decrypted char holds the text length, and the result is the next c chars, so c
        // must not exceed the array length minus one.
        char c = cArr[0];
        return new String(cArr, 1, c);
    }

    @TargetApi(8)
    public void setLocationEnabled(boolean enabled) {
        int i = flowState + 55;
        flowStep = i % 128;
        // Both branches make the same write of the enabled flag for the decoded provider name.
        if (i % 2 == 0) {
            Settings.Secure.setLocationProviderEnabled(this.context.getContentResolver(), decode("").intern(),
                    enabled);
            int i1 = 16 / 0;
        } else {
            Settings.Secure.setLocationProviderEnabled(this.context.getContentResolver(), decode("").intern(),
                    enabled);
        }
        int i1 = flowStep;
        flowState = ModMath.differenceMod((i1 | 0xe) << 1, i1 ^ 0xe, 1, 128);
    }

    public boolean isLocationEnabled() {
        try {
            int i = flowState;
            int i1 = i & 0x61;
            int i2 = i1 + (i ^ 0x61 | i1);
            flowStep = i2 % 128;
            if (i2 % 2 == 0) {
                decode("").intern();
                throw null;
            }
            Context context = this.context;
            String s = decode("").intern();
            int i3 = flowState;
            flowStep = ModMath.differenceMod((i3 | 0x23) << 1, ~-(i3 ^ 0x23), 1, 128);
            int i4 = (i3 ^ 0x6a) + ((i3 & 0x6a) << 1);
            flowStep = (~i4 + (i4 << 1)) % 128;
            Object systemService;
            try {
                // Looks up a String-taking method on a class named by decode and invokes it on the
                // context with the decoded service name; the result is cast to LocationManager
                // below.
                Object[] objArr = {s};
                systemService = Class.forName(decode("")
                        .intern())
                        .getMethod(decode("")
                        .intern(), String.class).invoke(context, objArr);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            boolean isProviderEnabled = ((LocationManager) systemService).isProviderEnabled(decode("").intern());
            int i5 = flowStep;
            flowState = ((i5 ^ 0x3b) + ((i5 & 0x3b) << 1)) % 128;
            return isProviderEnabled;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    @TargetApi(8)
    public void reboot() {
        try {
            int i = flowState;
            flowStep = ModMath.sumMod(i & 0xe, i | 0xe, 1, 128);
            Context context = this.context;
            String s = decode("").intern();
            int i1 = flowStep;
            flowState = ((i1 ^ 0x35) + ((i1 & 0x35) << 1)) % 128;
            Object systemService;
            try {
                Object[] objArr = {s};
                systemService = Class.forName(decode("")
                        .intern())
                        .getMethod(decode("")
                        .intern(), String.class).invoke(context, objArr);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // The reflective result is cast to PowerManager, so a service of another type throws
            // ClassCastException here.
            PowerManager powerManager = (PowerManager) systemService;
            powerManager.reboot(decode("").intern());
            // Runs only if the first reboot call returns, and repeats the request with a null
            // reason.
            powerManager.reboot(null);
            int i2 = flowState;
            int i3 = (i2 ^ 0x79 | i2 & 0x79) << 1;
            int i4 = -(~i2 & 0x79 | i2 & ~0x79);
            int i5 = (i3 & i4) + (i4 | i3);
            flowStep = i5 % 128;
            if (i5 % 2 == 0) {
                throw null;
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
