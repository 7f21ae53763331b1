package app.payment3;

import com.cysafen.cbp.application.Failure;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import app.payment2.CardScheme;

public class FlagStore extends TaskScheduler2
{
    private final static int maxEntries = 10;
    private final static int batchLimit = 5;
    private final static int retryLimit = 10;
    private static FlagStore instance;
    public final static Map<java.lang.String, FlagState> cache;
    // Scrambling counters, updated on every call
    private static int stateCode;
    private static int opCounter;
    private static char[] charTable;
    
    static {
        FlagStore.stateCode = 1;
        initCharTable();
        cache = Collections.synchronizedMap(new HashMap<java.lang.String, FlagState>());
        final int counter = FlagStore.opCounter;
        final int next = (counter ^ 0x5) + ((counter & 0x5) << 1);
        FlagStore.stateCode = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }
    
    public static FlagStore getInstance() {
        FlagStore.opCounter = (FlagStore.stateCode + 17) % 128;
        if (FlagStore.instance == null) {
            FlagStore.instance = new FlagStore();
            final int state = FlagStore.stateCode;
            final int common = state & 0x65;
            final int merged = state ^ 0x65 | common;
            FlagStore.opCounter = (((common | merged) << 1) - (merged ^ common)) % 128;
        }
        final FlagStore store = FlagStore.instance;
        final int state = FlagStore.stateCode;
        FlagStore.opCounter = ((state & ~0x1D | ~state & 0x1D) + ((state & 0x1D) << 1)) % 128;
        return store;
    }
    
    @Override
    public void expireTask(final java.lang.String s) {
        final int state = FlagStore.stateCode;
        final int mixed = state & ~0x5B | ~state & 0x5B;
        final int carry = (state & 0x5B) << 1;
        FlagStore.opCounter = (((mixed | carry) << 1) - (carry ^ mixed)) % 128;
        ServiceLocator.getFlagStore().setFlag(s, false);
    }
    
    public boolean checkFlag(final java.lang.String s) {
        throw new UnsupportedOperationException(decodeText(new int[]{}, false, "").intern());
    }
    
    public synchronized void putFlag(final java.lang.String s, final FlagState value) {
        final int state = FlagStore.stateCode;
        final int common = state & 0x2F;
        FlagStore.opCounter = (common + (state ^ 0x2F | common)) % 128;
        if (!FlagState.DISABLED.equals(value)) {
            final int current = FlagStore.stateCode;
            final int masked = current & 0x55;
            final int merged = current ^ 0x55 | masked;
            FlagStore.opCounter = ((masked & merged) + (merged | masked)) % 128;
            this.scheduleTask(s);
            final int counter = FlagStore.opCounter;
            final int low = counter & 0x15;
            FlagStore.stateCode = CounterMath.Ops.combine(low, ~(counter ^ 0x15 | low), 1, 128);
        }
        else {
            this.cancelTask(s);
            final int current = FlagStore.stateCode;
            final int doubled = (current | 0x19) << 1;
            final int negated = -(~current & 0x19 | current & ~0x19);
            FlagStore.opCounter = ((doubled & negated) + (negated | doubled)) % 128;
        }
        FlagStore.cache.put(s, value);
        final int counter = FlagStore.opCounter;
        FlagStore.stateCode = (-2 - ~((counter ^ 0x1C) + ((counter & 0x1C) << 1))) % 128;
    }
    
    public int schemeCode(final CardScheme u) {
        final int state = FlagStore.stateCode;
        final int common = state & 0x2F;
        FlagStore.opCounter = (((state | 0x2F) & ~common) + (common << 1)) % 128;
        switch (u) {
            case VISA: {
                final int counter = FlagStore.opCounter;
                FlagStore.stateCode = CounterMath.Ops.fold(counter ^ 0x10, (counter & 0x10) << 1, 1, 128);
                return 10;
            }
            case MDES: {
                final int current = FlagStore.stateCode;
                final int masked = current & 0x31;
                final int merged = -(-(current ^ 0x31 | masked));
                FlagStore.opCounter = (((masked | merged) << 1) - (merged ^ masked)) % 128;
                return 10;
            }
            default: {
                final int current = FlagStore.stateCode;
                final int next = (current & 0x60) + (current | 0x60) - 1;
                FlagStore.opCounter = next % 128;
                if (next % 2 != 0) {
                    throw null;
                }
                return 5;
            }
        }
    }
    
    public void processRequest(final CardInfo2 operation, final CardDetails context, final List<java.lang.String> list, final BaseRecord2 model, final ResponseSender listener) {
        final int counter = FlagStore.opCounter;
        final int mixed = counter ^ 0x63;
        final int doubled = (counter & 0x63 | mixed) << 1;
        final int negated = -mixed;
        final int next = (doubled & negated) + (doubled | negated);
        FlagStore.stateCode = next % 128;
        final int parity = next % 2;
        try {
            final JSONObject object = model.newJsonObject();
            new PaymentApi6.CardRequestTask().submit(ServiceLocator.getSecureStore().getStringValue(), operation, context, listener, object);
            if (parity == 0) {
                // Deliberately fails for an even counter state
                int fault = 63 / 0;
            }
        }
        catch (ClassNamePrinter ex) {
            listener.sendResponse(Failure.UNKNOWN, operation.getName());
        }
        catch (JSONException ex) {
            listener.sendResponse(Failure.JSON_EXPECTED, operation.getName());
            listener.sendResponse(Failure.JSON_EXPECTED, operation.getName());
        }
        catch (Exception ex2) {
            listener.sendResponse(Failure.MISSING_DB_ELEMENT, operation.getName());
        }
        final int step = FlagStore.opCounter + 4;
        FlagStore.stateCode = (~step + (step << 1)) % 128;
    }
    
    public synchronized void setFlag(final java.lang.String s, final boolean b) {
        final int counter = FlagStore.opCounter;
        final int common = counter & 0x29;
        FlagStore.stateCode = CounterMath.Ops.combine(common, ~-(-(counter ^ 0x29 | common)), 1, 128);
        FlagState value;
        if (b) {
            FlagStore.stateCode = CounterMath.Ops.combine((counter | 0x50) << 1, counter ^ 0x50, 1, 128);
            value = FlagState.ENABLED;
            final int state = FlagStore.stateCode;
            final int masked = state & 0x61;
            FlagStore.opCounter = CounterMath.Ops.combine(masked, ~(state ^ 0x61 | masked), 1, 128);
        }
        else {
            value = FlagState.DISABLED;
            final int state = FlagStore.stateCode;
            FlagStore.opCounter = ((state ^ 0x4F) + ((state & 0x4F) << 1)) % 128;
        }
        this.putFlag(s, value);
        final int next = FlagStore.opCounter;
        final int masked = next & 0x41;
        FlagStore.stateCode = (masked + (next ^ 0x41 | masked)) % 128;
    }
    
    /**
     * Takes a command of the app (CardHandler): a pending command waits as a set flag (until its
     * task expires), any other command clears its flag. True when the store holds the command so.
     */
    public synchronized boolean verify(final boolean pending, final java.lang.String command) {
        this.setFlag(command, pending);
        return this.matchesFlag(command, pending ? FlagState.ENABLED : FlagState.DISABLED);
    }

    public synchronized boolean isFlagSet(final java.lang.String s) {
        final int counter = FlagStore.opCounter;
        final int common = counter & 0x25;
        final int sum = common + (counter ^ 0x25 | common);
        FlagStore.stateCode = sum % 128;
        final int parity = sum % 2;
        boolean result = false;
        FlagState value;
        int next;
        if (parity == 0) {
            final boolean containsKey = FlagStore.cache.containsKey(s);
            // Deliberately fails for an even counter state
            int fault = 5 / 0;
            if (containsKey) {
                value = FlagStore.cache.get(s);
                final int current = FlagStore.opCounter;
                next = CounterMath.Ops.offset((current | 0x66) << 1, current ^ 0x66, -1, 128);
            }
            else {
                value = FlagState.DISABLED;
                next = (FlagStore.opCounter + 77) % 128;
            }
        }
        else if (FlagStore.cache.containsKey(s)) {
            value = FlagStore.cache.get(s);
            final int current = FlagStore.opCounter;
            next = CounterMath.Ops.offset((current | 0x66) << 1, current ^ 0x66, -1, 128);
        }
        else {
            value = FlagState.DISABLED;
            next = (FlagStore.opCounter + 77) % 128;
        }
        FlagStore.stateCode = next;
        if (!FlagState.DISABLED.equals(value)) {
            final int state = FlagStore.stateCode;
            final int masked = state & 0x3B;
            final int merged = state | 0x3B;
            final int updated = ((masked ^ merged) + ((merged & masked) << 1)) % 128;
            FlagStore.opCounter = updated;
            final int mixed = updated ^ 0x17;
            final int carry = (updated & 0x17) << 1;
            FlagStore.stateCode = ((mixed & carry) + (mixed | carry)) % 128;
            result = true;
        }
        else {
            final int state = FlagStore.stateCode;
            FlagStore.opCounter = CounterMath.Ops.merge(state & 0x3A, state | 0x3A, -1, 128);
        }
        final int current = FlagStore.opCounter;
        final int masked = current & 0x37;
        FlagStore.stateCode = CounterMath.Ops.combine((current ^ 0x37 | masked) << 1, ~-((current | 0x37) & ~masked), 1, 128);
        return result;
    }
   
    public synchronized boolean matchesFlag(final java.lang.String s, final FlagState expected) {
        final int state = FlagStore.stateCode;
        final int common = state & 0x11;
        final int merged = state ^ 0x11 | common;
        FlagStore.opCounter = ((common & merged) + (merged | common)) % 128;
        final Map<java.lang.String, FlagState> map = FlagStore.cache;
        FlagState current;
        if (!map.containsKey(s)) {
            final int counter = FlagStore.opCounter;
            final int masked = counter & 0x5B;
            final int diff = (counter | 0x5B) & ~masked;
            final int carry = -(-(masked << 1));
            final int next = ((diff | carry) << 1) - (diff ^ carry);
            FlagStore.stateCode = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
            current = FlagState.DISABLED;
        }
        else {
            current = map.get(s);
            final int counter = FlagStore.opCounter;
            FlagStore.stateCode = CounterMath.Ops.merge(counter & 2, counter | 2, -1, 128);
        }
        final boolean equals = current.equals(expected);
        final int latest = FlagStore.stateCode;
        final int masked = latest & 0xF;
        final int mixed = -(-(latest ^ 0xF | masked));
        FlagStore.opCounter = (((masked | mixed) << 1) - (mixed ^ masked)) % 128;
        return equals;
    }
    
    public static void initCharTable() {
        FlagStore.charTable = new char[0];
    }
    
    // Decodes a string from a slice of the shared character table
    private static String decodeText(final int[] array, final boolean b, final String s) {
        try {
            byte[] array2;
            if (s != null) {
                array2 = s.getBytes("ISO-8859-1");
            }
            else {
                array2 = null;
            }
            final int n = array[1];
            final int n2 = array[0];
            final int n3 = array[2];
            final int n4 = array[3];
            final char[] charTable = FlagStore.charTable;
            final int n5 = 0;
            final char[] array3 = new char[n];
            System.arraycopy(charTable, n2, array3, n5, n);
            char[] o = array3;
            if (array2 != null) {
                final char[] array4 = new char[n];
                FlagStore.opCounter = (FlagStore.stateCode + 31) % 128;
                char c = '\0';
                final int n6 = 0;
                final char[] array5 = array4;
                final int n7 = n;
                for (int i = n6; i < n7; ++i) {
                    if (array2[i] == 1) {
                        array5[i] = (char)(((o[i] << 1) + '\u0001' - c));
                    }
                    else {
                        array5[i] = (char)((o[i] << 1) - c);
                    }
                    c = array5[i];
                }
                o = array5;
            }
            if (n4 > 0) {
                final int step = FlagStore.opCounter + 15;
                FlagStore.stateCode = step % 128;
                if (step % 2 == 0) {
                    final char[] array6 = new char[n];
                    System.arraycopy(o, 1, array6, 1, n);
                    System.arraycopy(array6, 1, o, n >> n4, n4);
                    System.arraycopy(array6, n4, o, 1, n >>> n4);
                }
                else {
                    final char[] array7 = new char[n];
                    System.arraycopy(o, 0, array7, 0, n);
                    System.arraycopy(array7, 0, o, n - n4, n4);
                    System.arraycopy(array7, n4, o, 0, n - n4);
                }
            }
            if (b) {
                final char[] array8 = new char[n];
                for (int n8 = 0; n8 < n; ++n8) {
                    FlagStore.stateCode = (FlagStore.opCounter + 115) % 128;
                    array8[n8] = o[n - n8 - 1];
                }
                o = array8;
            }
            if (n3 > 0) {
                for (int with = 0; with < n; ++with) {
                    o[with] -= (char)array[2];
                }
            }
            return new String(o);
        }
        catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }
    
    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
