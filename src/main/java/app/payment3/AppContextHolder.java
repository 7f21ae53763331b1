/*
 * Keeps one process-wide Context in static fields and runs a one-time startup sequence over it.
 * init stores the context and sets a guard flag, then creates the EventBus instance, initializes
 * ServiceLocator services, refreshes PolicyRegistry handlers and registers a messaging listener.
 * The listener hands the stored context to the messaging interface. The preference helpers all
 * reach the context through getAppContext, so setContext or init has to run before them. Nearly
 * every method also rewrites the shared static counters opCounter and opState, kept modulo 128,
 * and several choose a branch by their parity, so results can depend on earlier calls.
 */
package app.payment3;

import android.content.Context;
import android.content.SharedPreferences;

import com.cysafen.cbp.boot.context.work.manager.WorkScheduler;
import com.cysafen.cbp.infrastructure.messaging.service.MessagingInterface;
import com.cysafen.cbp.library.R_2;

import java.util.concurrent.TimeUnit;

/**
 * Holds the application context and runs the one-time initialization of the SDK modules.
 */
public final class AppContextHolder {

    public static final String NO_TAG = null;

    /**
     * Written by both setContext and init and read by getContext and getAppContext; it stays null
     * until one of those two setters runs.
     */
    private static Context appContext;
    /**
     * Set before the modules start, so a call to init made from inside a module, or after a module
     * throws, skips the sequence rather than running it again.
     */
    private static boolean initialized = false;

    /**
     * Always throws, so the class cannot be instantiated; the message text comes from
     * decryptString.
     */
    private AppContextHolder() {
        throw new UnsupportedOperationException(decryptString(50, new int[]{2079786121, -132780641, 1051244230, 1407072071, 1597185149, 1148332002, -353446440, -1884856266, -444479777, 1315876201, 217747047, -1356379897, -936318957, 2023199796, -2072617309, 1779768831, 797493057, 1245147621, -1301287923, -873601026, -697999538, 2145485269, 1173018931, 1932444562, 1537723244, -880022046}).intern());
    }

    /**
     * Decodes an obfuscated string, four characters per pair of ints.
     */
    private static String decryptString(int length, int[] data) {
        // Each pair of ints becomes four 16-bit chars, the high and low halves of each int.
        // cipherBlock deciphers them in place with the key table, and they are written at index
        // dataPtr*2. With the starting opCounter of 1, next is 10, which is even, so the four-char
        // buffer, a result of data.length*2 chars and a start at index 0 are used.
        int next = opCounter + 9;
        opState = next % 128;
        char[] chars;
        char[] result;
        int[] implKeys;
        int dataPtr;
        if (next % 2 != 0) {
            chars = new char[3];
            result = new char[data.length >>> 1];
            implKeys = (int[]) cipherKeys.clone();
            dataPtr = 1;
        } else {
            chars = new char[4];
            result = new char[data.length << 1];
            // A fresh copy for each call keeps the shared cipherKeys table unchanged for later
            // calls, whatever cipherBlock does to its key argument.
            implKeys = (int[]) cipherKeys.clone();
            dataPtr = 0;
        }
        while (dataPtr < data.length) {
            final int b = data[dataPtr];
            chars[0] = (char) (b >> 16);
            chars[1] = (char) b;
            final int d = data[dataPtr + 1];
            chars[2] = (char) (d >> 16);
            chars[3] = (char) d;
            FeistelCipher2.cipherBlock(chars, implKeys, false);
            // The pair at dataPtr 2 fills result[4] to result[7].
            final int offset = dataPtr << 1;
            result[offset] = chars[0];
            result[offset + 1] = chars[1];
            result[offset + 2] = chars[2];
            result[offset + 3] = chars[3];
            dataPtr += 2;
            opState = (opCounter + 25) % 128;
        }
        // length must not exceed the result size, or the String constructor throws. For example,
        // 26 ints give 52 chars, and the constructor's length of 50 keeps the first 50.
        return new String(result, 0, length);
    }

    private static int opCounter = 1;
    private static int opState;
    private static int[] cipherKeys = new int[]{-1304486938, -1468463695, -1055808441, 2086307817, -1603842367, -690282407, 1640800842, 630126778, 310433360, -2029150868, -1380574145, -980663865, -1280244647, -2001259863, 1244615663, 597786540, -774504387, -945073441};

    /**
     * Sets the application context.
     */
    public static void setContext(Context context) {
        int counter = opCounter;
        int low = counter & 0x7b;
        int doubled = (counter ^ 0x7b | low) << 1;
        int negated = -(~low & (counter | 0x7b));
        // The bit operations compute counter + 123, so a counter of 1 gives 124.
        int next = (doubled ^ negated) + ((doubled & negated) << 1);
        opState = next % 128;
        int parity = next % 2;
        appContext = context;
        if (parity != 0) {
            int fail = 96 / 0;
        }
        int masked = counter & 0x1b;
        int combined = counter ^ 0x1b | masked;
        // Likewise after equals counter + 27, so 1 gives 28.
        int after = (masked ^ combined) + ((masked & combined) << 1);
        opState = after % 128;
        if (after % 2 != 0) {
            int fail = 73 / 0;
        }
    }

    /**
     * Initializes all SDK modules with the provided context, once.
     */
    public static void init(Context context) {
        int counter = opCounter;
        // Sum of AND and OR equals counter + 21, so 1 gives 22.
        int next = (counter & 0x15) + (counter | 0x15);
        opState = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        if (!initialized) {
            int low = counter & 0x3f;
            int combined = -(-(counter ^ 0x3f | low));
            int after = (low ^ combined) + ((combined & low) << 1);
            opState = after % 128;
            initialized = true;
            appContext = context;
            // Initialize all modules in sequence
            EventBus.getOrCreateInstance();
            // The order is fixed: services start after the event bus and before the session
            // refresh and listener registration.
            ServiceLocator.initServices();
            initSession();
            registerMessageListener();
        }
        opState = (opCounter + 41) % 128;
    }

    /**
     * Returns the current application context.
     */
    public static Context getContext() {
        int next = (opCounter + 113) % 128;
        opState = next;
        Context context = appContext;
        int low = next & 0x5f;
        int high = (next | 0x5f) & ~low;
        int carry = -(-(low << 1));
        opCounter = (((high | carry) << 1) - (high ^ carry)) % 128;
        return context;
    }

    /**
     * Returns the application context.
     */
    public static Context getAppContext() {
        int state = opState;
        Context ret = appContext;
        // opCounter becomes opState + 125 mod 128; opState itself is not changed here.
        int next = state + 125;
        opCounter = next % 128;
        if (next % 2 == 0) {
            int fail = 88 / 0;
        }
        return ret;
    }

    private static void initSession() {
        int state = opState;
        int flipped = state & ~0x11 | ~state & 0x11;
        int carry = (state & 0x11) << 1;
        // The bit operations compute state + 17.
        int next = (flipped ^ carry) + ((carry & flipped) << 1);
        opCounter = next % 128;
        int parity = next % 2;
        PolicyRegistry.getInstance().refreshHandlers();
        if (parity == 0) {
            throw null;
        }
    }

    private static void registerMessageListener() {
        // The anonymous handler keeps its own counters and, when called, registers the context
        // from getContext with the messaging interface it is given, so that context must already
        // be set.
        ServiceLocator.dispatchEvent(new MessageHandler2() {
            private static int opStateHandler;
            private static int opCounterHandler = 1;

            @Override
            public void handleMessaging(MessagingInterface messaging) {
                int next = opStateHandler + 121;
                opCounterHandler = next % 128;
                if (next % 2 == 0) {
                    messaging.register(getContext());
                    throw null;
                }
                messaging.register(getContext());
                int state = opStateHandler;
                int low = state & 0x21;
                int high = (state | 0x21) & ~low;
                int carry = -(-(low << 1));
                opCounterHandler = (((high | carry) << 1) - (high ^ carry)) % 128;
            }
        });
        // Runs right after dispatchEvent returns.
        opCounter = (opState + 103) % 128;
    }

    /**
     * Stores the launch limit value in the preferences.
     */
    public static void recordLaunch() {
        int state = opState;
        // Works out to state + 97.
        int next = ((state | 0x62) << 1) - (state ^ 0x62) - 1;
        opCounter = next % 128;
        SharedPreferences.Editor editor;
        String key;
        int value;
        if (next % 2 == 0) {
            editor = getPreferences(getAppContext()).edit();
            // Both branches decode the same ten ints that isWithinLaunchLimit reads, with the
            // value stored chosen by parity.
            key = decryptString(91, new int[]{1585534594, -953780897, 1393786905, -1000732328, -627609376, -2036102494, -687571406, -1203501263, 1869267347, 1062558989}).intern();
            value = 4;
        } else {
            editor = getPreferences(getAppContext()).edit();
            key = decryptString(20, new int[]{1585534594, -953780897, 1393786905, -1000732328, -627609376, -2036102494, -687571406, -1203501263, 1869267347, 1062558989}).intern();
            value = 3;
        }
        editor.putInt(key, value);
        // apply writes to disk asynchronously, so a read straight after still sees the new value
        // in memory.
        editor.apply();
    }

    /**
     * Returns whether the stored launch count is still below the limit.
     */
    public static boolean isWithinLaunchLimit() {
        int state = opState;
        boolean within = true;
        // Works out to state + 19.
        opCounter = ((state ^ 0x13) + ((state & 0x13) << 1)) % 128;
        SharedPreferences prefs = getPreferences(getAppContext());
        String key = decryptString(20, new int[]{1585534594, -953780897, 1393786905, -1000732328, -627609376, -2036102494, -687571406, -1203501263, 1869267347, 1062558989}).intern();
        boolean result = false;
        // A missing key reads as 0, so before any recordLaunch the count is below the limit. Once
        // 3 is stored, 3 < 3 is false and the method returns false.
        if (prefs.getInt(key, 0) < 3) {
            int current = opState;
            int doubled = (current ^ 0x17 | current & 0x17) << 1;
            int negated = -(~current & 0x17 | current & ~0x17);
            // next equals current + 23, and the result is true only when that sum is odd.
            int next = (doubled ^ negated) + ((negated & doubled) << 1);
            opCounter = next % 128;
            result = next % 2 == 0 ? false : within;
        } else {
            int current = opCounter;
            opState = ((current & 0x75) + (current | 0x75)) % 128;
        }
        opCounter = (opState + 69) % 128;
        return result;
    }

    /**
     * Clears all persisted SharedPreferences data.
     */
    public static void clearPreferences() {
        int state = opState;
        int low = state & 0x3b;
        int combined = state ^ 0x3b | low;
        // Works out to state + 59.
        opCounter = ((low & combined) + (combined | low)) % 128;
        // clear removes every entry in that preference file, including the launch-count key.
        getPreferences(getAppContext()).edit().clear().apply();
        int counter = opCounter;
        opState = ((counter & ~0x51 | ~counter & 0x51) + ((counter & 0x51) << 1)) % 128;
    }

    /**
     * Retrieves the SharedPreferences instance.
     */
    public static SharedPreferences getPreferences(Context context) {
        try {
            int state = opState;
            opCounter = ((state & ~0x7d | ~state & 0x7d) + ((state & 0x7d) << 1)) % 128;
            // The file name comes from a string resource looked up through getAppContext, not
            // through the context argument.
            final String pStr = getAppContext().getString(R_2.string.sharedpreference);
            int current = opState;
            int opH = ((current & 0x49) + (current | 0x49)) % 128;
            opCounter = opH;
            opState = BitOps.addMod(opH & 0x66, opH | 0x66, 1, 128);
            SharedPreferences preferences;
            try {
                // Arguments follow the getter's (name, mode) order. Mode 0 is
                // Context.MODE_PRIVATE, and the call runs on the context parameter.
                Object[] args = new Object[2];
                args[1] = 0;
                args[0] = pStr;
                // Calls the preferences getter reflectively with (name, mode)
                preferences = (SharedPreferences) Class.forName(decryptString(23, new int[]{-204484758, 1280711473, -1584056632, -2031901150, -1538343929, 1406076188, 243802579, -1521321897, -1707091345, 272789613, -1141015698, -1357403519}).intern())
                        .getMethod(decryptString(20, new int[]{-603676980, 594845945, -1468895096, 986282063, 2069208701, -1058228781, -1018266744, -1362881662, -950875629, -559308121}).intern(), String.class, int.class)
                        .invoke(context, args);
            } catch (Throwable e) {
                // Reflection wraps failures of the invoked method, so the cause is rethrown and
                // callers see the original exception.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            int counter = opCounter;
            int low = counter & 0x11;
            int combined = counter ^ 0x11 | low;
            // Works out to counter + 17.
            int next = ((low | combined) << 1) - (combined ^ low);
            opState = next % 128;
            if (next % 2 != 0) {
                throw null;
            }
            return preferences;
        } catch (Throwable undeclared) {
            // Rethrows any Throwable, checked ones included, without declaring it.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Schedules the work manager tasks after a 30 second delay.
     */
    public static void scheduleDelayedTask() {
        // The runnable is passed to HeaderInterceptor.postToMainDelayed with a delay of 30000 ms,
        // and when it runs it calls WorkScheduler scheduleAll.
        HeaderInterceptor.postToMainDelayed(new Runnable() {
            private static int opStateExample2 = 1;
            private static int opCounterExample2;

            @Override
            public void run() {
                int counter = opCounterExample2;
                opStateExample2 = (-2 - ~((counter ^ 0x6a) + ((counter & 0x6a) << 1))) % 128;
                WorkScheduler.getInstance().scheduleAll();
                int next = opCounterExample2 + 31;
                opStateExample2 = next % 128;
                if (next % 2 == 0) {
                    throw null;
                }
            }
        }, TimeUnit.SECONDS.toMillis(30L));

        // Runs at once, before the delayed runnable.
        opCounter = (opState + 69) % 128;
    }

    /**
     * The cast to the erased type T is not checked at run time, so a checked Throwable passes
     * through unchanged. The RuntimeException return type lets callers write throw sneakyThrow(e).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
