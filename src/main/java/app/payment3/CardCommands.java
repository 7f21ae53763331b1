package app.payment3;

import analytics.Analytics;
import analytics.EventCategory;
import analytics.ConfigFields;
import analytics.Channel;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.application.IResultCallback;
import com.cysafen.cbp.application.ProtocolUtils;
import util.Counters;

public final class CardCommands extends ProtocolUtils {
    private static int Z;
    private static int MYPRIME = 1;
    private static char[] alphabet = {};

    private CardCommands() {
        throw new UnsupportedOperationException(decodeString(new int[] {}, false, "").intern());
    }

    public static void sendCommand(String command, IResultCallback callback) {
        int x3 = MYPRIME;
        int low = x3 & 0xf;
        int high = x3 | 0xf;
        Z = ((low & high) + (low | high)) % 128;
        if (callback == null) {
            int low2 = x3 & 0x49;
            int high2 = -(-(x3 | 0x49));
            Z = (((low2 | high2) << 1) - (low2 ^ high2)) % 128;
            Analytics.create(EventCategory.REQUEST, Channel.DEFAULT).withFailure(Failure.CALLBACK_IS_NULL).putValue(ConfigFields.MESSAGE, decodeString(new int[] {}, false, "").intern()).putValue(ConfigFields.NAME, command).execute();
            int v6 = Z;
            int merged = v6 | 0x39;
            int doubled = merged << 1;
            int negated = -(~(v6 & 0x39) & merged);
            MYPRIME = ((doubled ^ negated) + ((negated & doubled) << 1)) % 128;
        } else if (!ProtocolUtils.isReady()) {
            int v5 = Z;
            int added = (v5 ^ 0x32) + ((v5 & 0x32) << 1);
            MYPRIME = (~added + (added << 1)) % 128;
            ProtocolUtils.failCallback(EventCategory.REQUEST, callback);
            int v6 = Z;
            int doubled = (v6 ^ 0x61 | v6 & 0x61) << 1;
            int negated = -(~v6 & 0x61 | v6 & ~0x61);
            MYPRIME = ((doubled & negated) + (negated | doubled)) % 128;
        } else {
            EventBus.getOrCreateInstance().submitCard(new CardRequest(command, false, callback));
            Z = (MYPRIME + 83) % 128;
        }
        int x1 = Z;
        int sum = -2 - ~((x1 & 0x70) + (x1 | 0x70));
        MYPRIME = sum % 128;
        if (sum % 2 == 0) {
            throw null;
        }
    }

    public static void cancelCommand(IResultCallback callback) {
        // The command's hidden name: a setting of this machine when one is set
        // ("stringtable.CardCommands.cancelCommand"), else the original decoding below.
        String setting = System.getProperty("stringtable.CardCommands.cancelCommand");
        if (setting != null) {
            enqueueCommand(setting.intern(), callback);
            return;
        }
        int v7 = MYPRIME;
        int low = v7 & 0x31;
        int high = -(-(v7 ^ 0x31 | low));
        int sum = (low ^ high) + ((high & low) << 1);
        Z = sum % 128;
        enqueueCommand((sum % 2 != 0 ? decodeString(new int[] {}, false, "\0\0\0\0\0\0\0\0\0\0")
                : decodeString(new int[] {}, true, "\0\0\0\0\0\0\0\0\0\0")).intern(), callback);
    }

    public static boolean isReady() {
        int v8 = MYPRIME;
        int low = v8 & 0x63;
        Z = Counters.difference(low, ~(v8 ^ 0x63 | low), 1, 128);
        boolean p = fetchFlag(decodeString(new int[] {}, true, "\0\0\0\0\0\0\0\0\0\0").intern());
        int v = MYPRIME;
        int low2 = v & 0x4f;
        Z = Counters.difference((v | 0x4f) & ~low2, ~(low2 << 1), 1, 128);
        return p;
    }

    public static boolean fetchFlag(String param) {
        int v9 = Z;
        MYPRIME = ((v9 & 0x11) + (v9 | 0x11)) % 128;
        if (!ProtocolUtils.isReady()) {
            int step = -2 - ~(MYPRIME + 62);
            Z = step % 128;
            if (step % 2 != 0) {
                ProtocolUtils.reportNotInitialized(EventCategory.REQUEST);
                throw null;
            }
            ProtocolUtils.reportNotInitialized(EventCategory.REQUEST);
            int v2 = MYPRIME;
            int flipped = v2 ^ 0x63;
            int doubled = (v2 & 0x63 | flipped) << 1;
            int negated = -flipped;
            int reduced = (((doubled | negated) << 1) - (doubled ^ negated)) % 128;
            Z = reduced;
            int sum = (reduced ^ 0x57) + ((reduced & 0x57) << 1);
            MYPRIME = sum % 128;
            if (sum % 2 == 0) {
                throw null;
            }
            return false;
        }
        BaseRequest content = EventBus.getOrCreateInstance().dispatchRequest(new CardEvent(param));
        Boolean[] defaults = {Boolean.FALSE};
        boolean flag = content.valueAs(Boolean.class, defaults).booleanValue();
        Analytics.create(EventCategory.QUERY, Channel.DEFAULT).putValue(ConfigFields.RESULT, String.valueOf(flag)).putValue(ConfigFields.NAME, param).execute();
        int v3 = Z;
        int flipped = v3 ^ 0x6f;
        int doubled = (v3 & 0x6f) << 1;
        MYPRIME = (((flipped | doubled) << 1) - (doubled ^ flipped)) % 128;
        return flag;
    }

    // Rebuilds a string from a slice of the character table, optionally rotated, reversed and shifted.
    private static String decodeString(int[] spec,
                                       boolean shouldReverse,
                                       String input) {
        try {
            Object source = input;
            int step = (Z + 93) % 128;
            MYPRIME = step;
            int index = 0;
            if (input != null) {
                step += 69;
                Z = step % 128;
                if (step % 2 != 0) {
                    source = input.getBytes("");
                    int trap = 94 / 0;
                } else {
                    source = input.getBytes("");
                }
            }
            byte[] bytes = (byte[]) source;
            int start = spec[0];
            int length = spec[1];
            int shift = spec[2];
            int rotation = spec[3];
            char[] table = alphabet;
            char[] toDecode = new char[length];
            System.arraycopy(table, start, toDecode, 0, length);
            if (bytes != null) {
                char[] unpacked = new char[length];
                char previous = '\0';
                for (int i = 0; i < length; i++) {
                    if (bytes[i] == 1) {
                        MYPRIME = (Z + 59) % 128;
                        unpacked[i] = (char) ((toDecode[i] << 1) + 1 - previous);
                    } else {
                        unpacked[i] = (char) ((toDecode[i] << 1) - previous);
                    }
                    previous = unpacked[i];
                }
                toDecode = unpacked;
            }
            if (rotation > 0) {
                char[] copy = new char[length];
                System.arraycopy(toDecode, 0, copy, 0, length);
                int tail = length - rotation;
                System.arraycopy(copy, 0, toDecode, tail, rotation);
                System.arraycopy(copy, rotation, toDecode, 0, tail);
            }
            if (shouldReverse) {
                Z = (MYPRIME + 13) % 128;
                char[] reversed = new char[length];
                for (int i = 0; i < length; i++) {
                    reversed[i] = toDecode[length - i - 1];
                }
                toDecode = reversed;
            }
            if (shift > 0) {
                while (index < length) {
                    int next = MYPRIME + 23;
                    Z = next % 128;
                    if (next % 2 != 0) {
                        toDecode[index] *= spec[3];
                        index += 18;
                        continue;
                    }
                    toDecode[index] -= spec[2];
                    index++;
                }
            }
            return new String(toDecode);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void enqueueCommand(String command, IResultCallback callback) {
        int v10 = (Z + 27) % 128;
        MYPRIME = v10;
        if (callback == null) {
            int low = v10 & 0x59;
            Z = Counters.difference((v10 | 0x59) & ~low, ~(low << 1), 1, 128);
            Analytics.create(EventCategory.REQUEST, Channel.DEFAULT).withFailure(Failure.CALLBACK_IS_NULL).putValue(ConfigFields.MESSAGE, decodeString(new int[] {}, false, "").intern()).putValue(ConfigFields.NAME, command).execute();
            int v12 = Z;
            int low2 = v12 & 0x69;
            MYPRIME = (low2 + (v12 ^ 0x69 | low2)) % 128;
        } else if (ProtocolUtils.isReady()) {
            EventBus.getOrCreateInstance().submitCard(new CardRequest(command, true, callback));
            int v3 = Z;
            int low = v3 & 0x3f;
            MYPRIME = (((v3 | 0x3f) & ~low) + (low << 1)) % 128;
        } else {
            int v = MYPRIME;
            int low = v & 0x51;
            int doubled = (v ^ 0x51 | low) << 1;
            int negated = -((v | 0x51) & ~low);
            int sum = (doubled ^ negated) + ((negated & doubled) << 1);
            Z = sum % 128;
            if (sum % 2 != 0) {
                ProtocolUtils.failCallback(EventCategory.REQUEST, callback);
                throw null;
            }
            ProtocolUtils.failCallback(EventCategory.REQUEST, callback);
            int v2 = MYPRIME;
            int low2 = v2 & 9;
            int high2 = -(-(v2 ^ 9 | low2));
            Z = (((low2 | high2) << 1) - (high2 ^ low2)) % 128;
        }
        MYPRIME = (Z + 109) % 128;
    }

    public static void resetCommand(IResultCallback callback) {
        int v13 = Z;
        int v14 = v13 & 5;
        MYPRIME = (v14 + (v13 | 5)) % 128;
        String set = decodeString(new int[] {}, true, "\0\0\0\0\0\0\0\0\0\0");
        sendCommand(set.intern(), callback);
        int v15 = Z;
        int sum = ((v15 ^ 0x51 | v15 & 0x51) << 1) - ~-(~v15 & 0x51 | v15 & ~0x51) - 1;
        MYPRIME = sum % 128;
        if (sum % 2 == 0) {
            int trap = 28 / 0;
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
