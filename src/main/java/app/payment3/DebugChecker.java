package app.payment3;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public abstract class DebugChecker {

    /**
     * Reports whether the application is marked debuggable or, failing that,
     * whether {@link RootCheck} returns a non-zero result.
     *
     * @param context Application context
     * @return true if the debuggable flag is set or the check is non-zero, false if not
     */
    public static boolean isDebuggable(Context context) {
        boolean isDebuggable = false;
        String decodeFlag = decodeString("").intern();
        TokenHolder.setValue(decodeFlag);
        String decodeName = decodeString("").intern();
        String decodeType = decodeString("").intern();
        try {
            ApplicationInfo appInfo = context.getApplicationInfo();
            int flags = Class.forName(decodeName).getField(decodeType).getInt(appInfo);
            boolean isDebugFlag = (flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;

            if (!isDebugFlag) {
                isDebuggable = DeviceProbe.probe(context) != 0;
            } else {
                isDebuggable = true;
            }
        } catch (Throwable thrown) {
            // Rethrows unchanged, checked reflection exceptions included
            throw sneakyThrow(thrown);
        }

        return isDebuggable;
    }
    private static long xorKey = 6080783250991420692L;

    private static String decodeString(String source) {
        char[] characterTable = source == null ? null : source.toCharArray();
        char[] deobfuscatedTable = CharShuffler.shuffleByMask(xorKey,characterTable);
        for (int i = 4; i < deobfuscatedTable.length; i++) {
            deobfuscatedTable[i] = (char) ((deobfuscatedTable[i] ^ deobfuscatedTable[i%4]^((i-4)* xorKey)));
        }
        return new String(deobfuscatedTable, 4, deobfuscatedTable.length - 4);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
    private static final String tagConstant = null;
}
