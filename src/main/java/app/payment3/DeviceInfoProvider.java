/*
 * Collects device and app details: Build fields, display metrics, a Settings.Secure identifier,
 * this app's package record, and a few values cached in one SharedPreferences file. One lazily
 * created instance is shared through getInstance. Most accessors reach the context through
 * AppContextHolder and call platform methods by reflection, with class, method and key names
 * produced by decode from the static string table. The identifier, serial, density and screen size
 * are written to preferences only when their key is absent and are then read back, so the first
 * stored value is what later calls return. Most methods also update the static ticket and scratch
 * counters, and several branches depend on the parity of those counters, so the path taken depends
 * on which calls ran before.
 */
package app.payment3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;

import com.cysafen.cbp.library.R_2;
import a.ValueUtils;

/**
 * Singleton holder for the device queries. Its only instance field is optedOut; everything else
 * lives in static fields that all calls share.
 */
public class DeviceInfoProvider {
    /**
     * Assigned only inside getInstance, and only while it is still null, so once created it is
     * never replaced.
     */
    private static DeviceInfoProvider instance;
    /**
     * Held in memory only: setOptedOut writes it, getOptedOut reads it, and it starts as false on
     * the new instance.
     */
    private boolean optedOut;
    /**
     * All twelve UNSET_VALUE fields hold null. Null is not a constant expression, so other classes
     * read these through the field rather than through an inlined copy.
     */
    public static final String UNSET_VALUE_1 = null;
    public static final String UNSET_VALUE_2 = null;
    public static final String UNSET_VALUE_3 = null;
    public static final String UNSET_VALUE_4 = null;
    public static final String UNSET_VALUE_5 = null;
    public static final String UNSET_VALUE_6 = null;
    public static final String UNSET_VALUE_7 = null;
    public static final String UNSET_VALUE_8 = null;
    public static final String UNSET_VALUE_9 = null;
    public static final String UNSET_VALUE_10 = null;
    public static final String UNSET_VALUE_11 = null;
    public static final String UNSET_VALUE_12 = null;
    // Counters driven by the obfuscated control flow.
    private static int ticket = 1, scratch;
    /**
     * Multiplied by the character position inside decode, so each position of an entry gets its
     * own mask. At position 0 the product is 0 and only the per-call key applies.
     */
    private static long xorKey = 6307607680750840251L;
    /**
     * Holds 15, the same width that getAndroidId passes as a literal to Base64Codec.padOrTruncate.
     */
    public static final int SIZE_LIMIT = 15;
    /**
     * Filled once by the static initializer and afterwards only read by decode. It holds 577
     * chars, so offset plus length of a decode call must not exceed 577.
     */
    private static char[] stringTable;

    static {
        // Runs once when the class loads, before any decode call can read the table.
        // support.ArithmeticOps.decodeChars fills all 577 slots from index 0, with the ISO-8859-1
        // charset name passed along.
        char[] chars = new char[577];
        support.ArithmeticOps.decodeChars("",
                "ISO-8859-1", chars, 0, 577);
        stringTable = chars;
    }
    
    /**
     * Private so that the shared instance can come only from getInstance.
     */
    private DeviceInfoProvider(){
    }

    /**
     * Gets a service object from the application context by a reflective one-String call, then
     * casts it to TelephonyManager. The service name and the class and method used all come from
     * decode. A result of any other type ends in ClassCastException, which leaves through
     * rethrowUnchecked.
     */
    private TelephonyManager getTelephonyManager() {
        try {
            int entryState = scratch;
            int entryMask = entryState & 0x59;
            int entryMerged = -(-(entryState ^ 0x59 | entryMask));
            // entryMask plus entryMerged adds up to scratch + 0x59, so this sets ticket to
            // (scratch + 89) % 128. For example, scratch 10 gives 99.
            ticket = ((entryMask & entryMerged) + (entryMerged | entryMask)) % 128;
            Context context = AppContextHolder.getAppContext();
            // intern returns the canonical String for the decoded text, so repeated decodes of the
            // same entry share one object.
            String serviceName = decode(507, 5, '\u62a6').intern();
            int lookupState = scratch;
            int lookupXor = lookupState ^ 0x49;
            int lookupCarry = -(-((lookupState & 0x49) << 1));
            ticket = ((lookupXor ^ lookupCarry) + ((lookupCarry & lookupXor) << 1)) % 128;
            Object service;
            try {
                Object[] args = {serviceName};
                // Class.forName and getMethod run on every call. A missing class or method
                // surfaces here as ClassNotFoundException or NoSuchMethodException, which have no
                // cause and are rethrown unchanged below.
                service = Class.forName(decode(77, 23, '\ub0c1').intern()).getMethod(decode(512, 16, '\u2616').intern(), String.class)
                        .invoke(context, args);
            } catch (Throwable e) {
                // Method.invoke wraps anything the target throws in InvocationTargetException.
                // Rethrowing the cause lets callers see the target's own exception instead of the
                // wrapper.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            TelephonyManager manager = (TelephonyManager) service;
            int exitState = scratch;
            int exitDoubled = (exitState | 0x6d) << 1;
            int exitNegated = -(~exitState & 0x6d | exitState & ~0x6d);
            // Twice (exitState | 0x6d) minus (exitState ^ 0x6d) equals exitState + 0x6d, so ticket
            // becomes (scratch + 109) % 128.
            ticket = (((exitDoubled | exitNegated) << 1) - (exitNegated ^ exitDoubled)) % 128;
            return manager;
        } catch (Throwable thrown) {
            // Checked exceptions from the reflective path pass through rethrowUnchecked, so this
            // method declares none yet can still throw them.
            throw rethrowUnchecked(thrown);
        }
    }

    // Decodes an entry of the obfuscated string table.
    private static String decode(int offset, int length, char key) {
        // Each output char is stringTable[offset + index] XOR (index * xorKey) XOR key. The long
        // result is cut to its low 16 bits by the char cast. For index 0 the product term is 0, so
        // the first char is the table char XOR key.
        int state = ticket;
        scratch = (state + 25) % 128;
        char[] chars = new char[length];
        // This second write to scratch is the one that stays, and the loop resets ticket from it
        // after each char. For length 0 the loop is skipped, an empty String comes back, and
        // ticket keeps its value.
        scratch = (state + 3) % 128;
        int index = 0;
        while (index < length) {
            chars[index] = (char) (stringTable[offset + index] ^ index * xorKey ^ key);
            index++;
            ticket = (scratch + 5) % 128;
        }
        return new String(chars);
    }

    /**
     * Opens the preferences file named by the R_2.string.sharedpreference resource, through a
     * reflective call on the context that takes that name and an int. Every cached value in this
     * class is kept in this one file.
     */
    private SharedPreferences getPreferences() {
        try {
            int entryState = scratch;
            int entryMask = entryState & 0x59;
            ticket = support.ArithmeticOps.subtractMod((entryState ^ 0x59 | entryMask) << 1, ~-((entryState | 0x59) & ~entryMask), 1, 128);
            Context context = AppContextHolder.getAppContext();
            String name = context.getString(R_2.string.sharedpreference);
            int lookupState = (ticket + 33) % 128;
            scratch = lookupState;
            ticket = support.ArithmeticOps.sumMod(lookupState ^ 2, (lookupState & 2) << 1, 1, 128);
            SharedPreferences preferences;
            try {
                // The slots follow the String, int parameter order given to getMethod: the name in
                // args[0] and the int 0 in args[1]. The 0 is boxed to Integer here and unboxed by
                // invoke.
                Object[] args = new Object[2];
                args[1] = 0;
                args[0] = name;
                preferences = (SharedPreferences) Class.forName(decode(77, 23, '\ub0c1').intern())
                        .getMethod(decode(487, 20, '\ubcfe').intern(), String.class, int.class).invoke(context, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // exitState is ticket + 93; scratch keeps it reduced with % 128, and the unreduced
            // value's parity is tested below.
            int exitState = ticket + 93;
            scratch = exitState % 128;
            if (exitState % 2 != 0) {
                throw null;
            }
            return preferences;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Returns the shared instance, creating it on the first call. Later calls hand back that same
     * object.
     */
    public static DeviceInfoProvider getInstance() {
        int entryState = scratch;
        int entryDoubled = (entryState | 0x55) << 1;
        int entryNegated = -(~entryState & 0x55 | entryState & ~0x55);
        // entryDoubled plus entryNegated is 2(s | 0x55) - (s ^ 0x55), which equals s + 0x55. With
        // scratch 3 that is 174 - 86 = 88, so ticket becomes 88.
        int entrySum = (entryDoubled ^ entryNegated) + ((entryNegated & entryDoubled) << 1);
        ticket = entrySum % 128;
        if (entrySum % 2 == 0) {
            throw null;
        }
        if (instance == null) {
            instance = new DeviceInfoProvider();
            scratch = (ticket + 13) % 128;
        }
        DeviceInfoProvider provider = instance;
        int exitState = ticket;
        int exitDoubled = (exitState ^ 1 | exitState & 1) << 1;
        int exitNegated = -(~exitState & 1 | exitState & ~1);
        int exitSum = (exitDoubled & exitNegated) + (exitNegated | exitDoubled);
        scratch = exitSum % 128;
        if (exitSum % 2 != 0) {
            throw null;
        }
        return provider;
    }

    /**
     * Builds a DisplayMetrics from a Display that is reached reflectively through a service object
     * of the context. The service name and every class and method name involved come from decode.
     */
    private DisplayMetrics getDisplayMetrics() {
        try {
            // One metrics object is created up front and filled in place by Display.getMetrics on
            // whichever branch runs.
            DisplayMetrics criticalHourPoint = new DisplayMetrics();
            Context context = AppContextHolder.getAppContext();
            String serviceName = decode(528, 6, '\0').intern();
            int lookupState = ticket;
            scratch = (lookupState + 105) % 128;
            scratch = support.ArithmeticOps.subtractMod((lookupState | 0x65) << 1, ~-(lookupState ^ 0x65), 1, 128);
            Object windowManager;
            try {
                Object[] args = {serviceName};
                windowManager = Class.forName(decode(77, 23, '\ub0c1').intern()).getMethod(decode(512, 16, '\u2616').intern(), String.class)
                        .invoke(context, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            int midState = ticket;
            int midMask = midState & 0x4b;
            int midMerged = midState ^ 0x4b | midMask;
            // midMask plus midMerged equals ticket + 0x4b, and midSum then adds 0x23. With ticket
            // 1, midNext is 76 and midSum is 111, which is odd, so the second lookup below runs.
            int midNext = ((midMask ^ midMerged) + ((midMerged & midMask) << 1)) % 128;
            scratch = midNext;
            int midSum = ((midNext | 0x23) << 1) - (midNext ^ 0x23);
            ticket = midSum % 128;
            int parity = midSum % 2;
            Display display;
            // The labeled block lets the even-parity path jump past the second lookup with break.
            // Both exits fill the same metrics object.
            resolved: {
                Display defaultDisplay;
                try {
                    if (parity == 0) {
                        // A null parameter array in getMethod and null arguments in invoke both
                        // count as an empty list, which matches a no-argument method.
                        display = (Display) Class.forName(decode(23784, 88, '\0').intern())
                                .getMethod(decode(3008, 117, '\0').intern(), null).invoke(windowManager, null);
                        break resolved;
                    }
                    defaultDisplay = (Display) Class.forName(decode(534, 26, '\0').intern())
                            .getMethod(decode(560, 17, '\0').intern(), null).invoke(windowManager, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                defaultDisplay.getMetrics(criticalHourPoint);
                return criticalHourPoint;
            }
            display.getMetrics(criticalHourPoint);
            return criticalHourPoint;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Packs the SDK level as a decimal string, so SDK_INT 33 gives "33", together with
     * Build.DISPLAY and two true flags into a new AccountData on each call.
     */
    public AccountData getBuildInfo() {
        AccountData osVariantDelimiter = new AccountData(Integer.toString(Build.VERSION.SDK_INT), Build.DISPLAY, true, true);
        int state = ticket;
        int doubled = (state | 0xf) << 1;
        int negated = -(state ^ 0xf);
        // doubled plus negated is 2(state | 0xf) - (state ^ 0xf), which equals state + 15, so
        // scratch becomes (ticket + 15) % 128.
        int sum = (doubled & negated) + (negated | doubled);
        scratch = sum % 128;
        if (sum % 2 != 0) {
            int unused = 36 / 0;
        }
        return osVariantDelimiter;
    }

    /**
     * Queries this app's own package record by reflection and copies five public fields of the
     * result into a TransactionRecord. A NameNotFoundException from the query returns null
     * instead.
     */
    public TransactionRecord getPackageInfo() {
        try {
            int entryState = scratch;
            int entryMask = entryState & 0x3d;
            ticket = (((entryState ^ 0x3d | entryMask) << 1) - ((entryState | 0x3d) & ~entryMask)) % 128;
            // Every field read below names this one decoded class, so all five values come from
            // fields declared on it.
            String is24Hrs = decode(164, 30, '\0').intern();
            // The application context of the stored context is the receiver of the first
            // reflective call.
            Context osVariantThumbnail = AppContextHolder.getAppContext().getApplicationContext();
            int lookupState = ticket;
            scratch = support.ArithmeticOps.subtractMod((lookupState ^ 5 | lookupState & 5) << 1, ~-(lookupState & ~5 | ~lookupState & 5), 1, 128);
            int lookupXor = lookupState ^ 0x59;
            int lookupDoubled = (lookupState & 0x59 | lookupXor) << 1;
            int lookupNegated = -lookupXor;
            int lookupSum = (lookupDoubled ^ lookupNegated) + ((lookupDoubled & lookupNegated) << 1);
            scratch = lookupSum % 128;
            int parity = lookupSum % 2;
            TransactionRecord pricePlan = null;
            Object osVariantDisclaimer;
            String packageName;
            int flags;
            PackageManager.NameNotFoundException exception;
            // The nested labels choose between two no-argument lookups by parity. Odd parity runs
            // the first lookup and sets flags to 1; even parity runs the second and sets flags to
            // 0. Both paths then take the package name from AppContextHolder's context.
            resolved: {
                fallback: {
                    try {
                        if (parity != 0) {
                            osVariantDisclaimer = Class.forName(decode(20, 103, '\ub0c1').intern()).getMethod(decode(42, 57, '\0').intern(), null)
                                    .invoke(osVariantThumbnail, null);
                            break fallback;
                        }
                        osVariantDisclaimer = Class.forName(decode(77, 23, '\ub0c1').intern()).getMethod(decode(100, 17, '\0').intern(), null)
                                .invoke(osVariantThumbnail, null);
                    } catch (Throwable ex) {
                        Throwable cause = ex.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw ex;
                    }
                    try {
                        if (false) {
                            throw (PackageManager.NameNotFoundException) null;
                        }
                        packageName = AppContextHolder.getAppContext().getPackageName();
                        flags = 0;
                        break resolved;
                    } catch (PackageManager.NameNotFoundException ex) {
                        exception = ex;
                        ticket = (scratch + 57) % 128;
                        return pricePlan;
                    }
                }
                try {
                    if (false) {
                        throw (PackageManager.NameNotFoundException) null;
                    }
                    packageName = AppContextHolder.getAppContext().getPackageName();
                    flags = 1;
                } catch (PackageManager.NameNotFoundException ex) {
                    exception = ex;
                    ticket = (scratch + 57) % 128;
                    return pricePlan;
                }
            }
            try {
                Object proximityReader;
                try {
                    Object[] args = new Object[2];
                    // Slot order matches the String, int parameters: package name first, then the
                    // flags value chosen above.
                    args[1] = flags;
                    args[0] = packageName;
                    proximityReader = Class.forName(decode(117, 33, '\u2b9c').intern())
                            .getMethod(decode(150, 14, '\u7ef2').intern(), String.class, int.class).invoke(osVariantDisclaimer, args);
                } catch (Throwable ex) {
                    // If the target throws NameNotFoundException, the unwrapped cause rethrown
                    // here is caught by the handler of the enclosing try. That handler returns
                    // null, because pricePlan is still unassigned at that point.
                    Throwable cause = ex.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw ex;
                }
                // Fields are read by name from the returned object: two Strings, an int and two
                // longs, in the order the TransactionRecord constructor takes them. A field of
                // another primitive type makes getInt or getLong throw IllegalArgumentException.
                pricePlan = new TransactionRecord((String) Class.forName(is24Hrs).getField(decode(194, 11, '\0').intern()).get(proximityReader),
                        Class.forName(is24Hrs).getField(decode(205, 11, '\u3e50').intern()).getInt(proximityReader),
                        (String) Class.forName(is24Hrs).getField(decode(216, 11, '\ud627').intern()).get(proximityReader),
                        Class.forName(is24Hrs).getField(decode(227, 16, '\0').intern()).getLong(proximityReader),
                        Class.forName(is24Hrs).getField(decode(243, 14, '\0').intern()).getLong(proximityReader));
            } catch (PackageManager.NameNotFoundException ex) {
                exception = ex;
                ticket = (scratch + 57) % 128;
                return pricePlan;
            }
            int exitState = ticket;
            int exitXor = exitState & ~0x3f | ~exitState & 0x3f;
            int exitCarry = -(-((exitState & 0x3f) << 1));
            scratch = ((exitXor ^ exitCarry) + ((exitCarry & exitXor) << 1)) % 128;
            // Every exit of this method sets ticket to (scratch + 57) % 128, including the three
            // null returns.
            ticket = (scratch + 57) % 128;
            return pricePlan;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Returns the name of the package record, or a decoded fallback string when
     * ValueUtils.containsNull reports true for that record.
     */
    public String getVersionName() {
        ticket = (scratch + 13) % 128;
        // getPackageInfo runs a fresh reflective query on each call. On the success path the query
        // therefore runs twice: once for this check and once for the name.
        if (!ValueUtils.containsNull(getInstance().getPackageInfo())) {
            int state = scratch;
            // (state ^ 0x17) + ((state & 0x17) << 1) equals state + 23. For scratch 5 it is 18 +
            // 10 = 28.
            int sum = (state ^ 0x17) + ((state & 0x17) << 1);
            ticket = sum % 128;
            String base64Codec2;
            if (sum % 2 == 0) {
                base64Codec2 = getInstance().getPackageInfo().getName();
                int unused = 13 / 0;
            } else {
                base64Codec2 = getInstance().getPackageInfo().getName();
            }
            int exitState = scratch;
            ticket = ((exitState & 0x49) + (exitState | 0x49)) % 128;
            return base64Codec2;
        }
        String avatarBase64 = decode(257, 7, '\u6313').intern();
        int next = scratch + 1;
        ticket = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return avatarBase64;
    }

    /**
     * Returns a string stored in the preferences file under a decoded key, or an empty string when
     * the first lookup reports the key missing. Unlike the other cached getters, this one never
     * writes that key itself.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getStoredId() {
        try {
            ticket = (scratch + 111) % 128;
            SharedPreferences preferences = getPreferences();
            String key = decode(405, 12, '\0').intern();
            int lookupState = ticket;
            int lookupMask = lookupState & 0x17;
            int lookupMerged = lookupState ^ 0x17 | lookupMask;
            scratch = ((lookupMask ^ lookupMerged) + ((lookupMerged & lookupMask) << 1)) % 128;
            boolean stored;
            try {
                Object[] args = {key};
                // The Boolean from invoke is unboxed on assignment, so a null result would throw
                // NullPointerException here.
                stored = (Boolean) Class.forName(decode(305, 33, '\0').intern())
                        .getMethod(decode(338, 8, '\u0fe5').intern(), String.class).invoke(preferences, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            if (!stored) {
                int missingState = ticket;
                // (missingState & 0x5d) + (missingState | 0x5d) equals missingState + 93. With
                // ticket 2 the sum is 95.
                int missingSum = (missingState & 0x5d) + (missingState | 0x5d);
                scratch = missingSum % 128;
                if (missingSum % 2 != 0) {
                    throw null;
                }
                return "";
            }
            // Decoding with the same offset, length and key gives the same text as before, and
            // intern returns the same String object.
            String storedKey = decode(405, 12, '\0').intern();
            int readState = ticket;
            int readMask = readState & 7;
            int readDoubled = (readState ^ 7 | readMask) << 1;
            int readNegated = -((readState | 7) & ~readMask);
            ticket = ((scratch = ((readDoubled & readNegated) + (readNegated | readDoubled)) % 128) + 77) % 128;
            String value;
            try {
                // The second argument is an empty string, the same value the missing-key branch
                // returns.
                Object[] args = {storedKey, ""};
                value = (String) Class.forName(decode(305, 33, '\0').intern())
                        .getMethod(decode(346, 9, '\0').intern(), String.class, String.class).invoke(preferences, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            int exitState = ticket;
            scratch = ((exitState & 0x13) + (exitState | 0x13)) % 128;
            return value;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Returns true only when Build.BOARD, Build.HARDWARE, Build.DEVICE and the result of
     * getAndroidId are all non-null and non-empty. Any Exception while reading them makes it
     * return false. Each check records a 0 or 1 flag, and the flags are combined at the end.
     * Calling getAndroidId may also write the identifier to preferences as a side effect.
     */
    public boolean isEmulator() {
        int entryState = ticket;
        // (entryState & 0x2b) + (entryState | 0x2b) equals entryState + 43. With ticket 1, scratch
        // becomes 44 and entryParity 0, so the else branch runs.
        int entrySum = (entryState & 0x2b) + (entryState | 0x2b);
        scratch = entrySum % 128;
        int entryParity = entrySum % 2;
        boolean result = false;
        int hasBoard;
        Exception error;
        // The labels carry the board result out of the nested checks. Breaking boardMissing falls
        // into the code that sets hasBoard to 0; breaking boardChecked skips that code after
        // hasBoard has been set to 1.
        boardChecked: {
            boardMissing: {
                if (entryParity != 0) {
                    String board;
                    try {
                        board = Build.BOARD;
                    } catch (Exception ex) {
                        error = ex;
                        return false;
                    }
                    try {
                        try {
                            int unused = 63 / 0;
                        } catch (Exception ex) {
                            error = ex;
                            return false;
                        }
                    } catch (Throwable ex) {
                        throw ex;
                    }
                    if (board == null) {
                        break boardMissing;
                    }
                } else {
                    String board;
                    try {
                        board = Build.BOARD;
                    } catch (Exception ex) {
                        error = ex;
                        return false;
                    }
                    if (board == null) {
                        break boardMissing;
                    }
                }
                int boardState = ticket;
                int boardSum = (boardState ^ 0x1d) - ~((boardState & 0x1d) << 1) - 1;
                scratch = boardSum % 128;
                if (boardSum % 2 != 0) {
                    try {
                        Build.BOARD.isEmpty();
                    } catch (Exception ex) {
                        error = ex;
                        return false;
                    }
                    try {
                        try {
                            throw null;
                        } catch (Exception ex) {
                            error = ex;
                            return false;
                        }
                    } catch (Throwable ex) {
                        throw ex;
                    }
                }
                boolean empty;
                try {
                    // Build.BOARD is read again here because the local board variables were scoped
                    // to the branches above.
                    empty = Build.BOARD.isEmpty();
                } catch (Exception ex) {
                    error = ex;
                    return false;
                }
                if (!empty) {
                    int presentState = scratch;
                    int presentMask = presentState & 0x17;
                    int presentXor = (presentState | 0x17) & ~presentMask;
                    int presentCarry = -(-(presentMask << 1));
                    ticket = ((presentXor ^ presentCarry) + ((presentXor & presentCarry) << 1)) % 128;
                    hasBoard = 1;
                    break boardChecked;
                }
            }
            int absentState = ticket;
            int absentMask = absentState & 0x13;
            scratch = support.ArithmeticOps.subtractMod(absentMask, ~-(-(absentState ^ 0x13 | absentMask)), 1, 128);
            hasBoard = 0;
        }
        String hardware;
        try {
            hardware = Build.HARDWARE;
        } catch (Exception ex) {
            error = ex;
            return false;
        }
        int hasHardware;
        hardwareChecked: {
            // A null hardware string skips isEmpty and goes straight to the absent path, so
            // hasHardware is 0 whether the value is null or empty.
            if (hardware != null) {
                int hardwareState = ticket;
                // (hardwareState & 0x29) + (hardwareState | 0x29) is hardwareState + 41; ticket 7
                // gives scratch 48.
                scratch = ((hardwareState & 0x29) + (hardwareState | 0x29)) % 128;
                boolean empty;
                try {
                    empty = hardware.isEmpty();
                } catch (Exception ex) {
                    error = ex;
                    return false;
                }
                if (!empty) {
                    int presentState = ticket;
                    int presentXor = presentState ^ 0x7d;
                    int presentDoubled = (presentState & 0x7d | presentXor) << 1;
                    int presentNegated = -presentXor;
                    scratch = ((presentDoubled ^ presentNegated) + ((presentNegated & presentDoubled) << 1)) % 128;
                    int presentMerged = presentState | 0x23;
                    int presentShifted = presentMerged << 1;
                    int presentDiff = -(~(presentState & 0x23) & presentMerged);
                    scratch = ((presentShifted ^ presentDiff) + ((presentDiff & presentShifted) << 1)) % 128;
                    hasHardware = 1;
                    break hardwareChecked;
                }
            }
            int absentState = scratch;
            int absentMask = absentState & 0x55;
            int absentXor = (absentState | 0x55) & ~absentMask;
            int absentCarry = -(-(absentMask << 1));
            ticket = ((absentXor & absentCarry) + (absentXor | absentCarry)) % 128;
            hasHardware = 0;
        }
        String device;
        try {
            device = Build.DEVICE;
        } catch (Exception ex) {
            error = ex;
            return false;
        }
        int hasDevice;
        deviceChecked: {
            // Same rule as for hardware: a null or empty Build.DEVICE leaves hasDevice at 0.
            if (device != null) {
                int deviceState = ticket;
                scratch = support.ArithmeticOps.offsetSumMod(deviceState ^ 0x7e, (deviceState & 0x7e) << 1, -1, 128);
                boolean empty;
                try {
                    empty = device.isEmpty();
                } catch (Exception ex) {
                    error = ex;
                    return false;
                }
                if (!empty) {
                    int presentState = scratch;
                    int presentXor = presentState ^ 0x57;
                    int presentDoubled = (presentState & 0x57 | presentXor) << 1;
                    int presentNegated = -presentXor;
                    int presentNext = ((presentDoubled ^ presentNegated) + ((presentDoubled & presentNegated) << 1)) % 128;
                    ticket = presentNext;
                    int presentMask = presentNext & 0x49;
                    scratch = ((~presentMask & (presentNext | 0x49)) + (presentMask << 1)) % 128;
                    hasDevice = 1;
                    break deviceChecked;
                }
            }
            int absentState = scratch;
            int absentXor = absentState ^ 0x79;
            int absentCarry = -(-((absentState & 0x79) << 1));
            ticket = ((absentXor & absentCarry) + (absentCarry | absentXor)) % 128;
            hasDevice = 0;
        }
        String androidId;
        try {
            // Exceptions that getAndroidId passes out through rethrowUnchecked are caught here as
            // Exception and turned into a false result.
            androidId = getAndroidId();
        } catch (Exception ex) {
            error = ex;
            return false;
        }
        int hasAndroidId;
        int missingState;
        // A null identifier takes the same path as an empty one and sets hasAndroidId to 0.
        if (androidId != null) {
            int idState = scratch;
            int idMask = idState & 0x71;
            int idSum = idMask + (idState ^ 0x71 | idMask);
            ticket = idSum % 128;
            if (idSum % 2 == 0) {
                try {
                    androidId.isEmpty();
                } catch (Exception ex) {
                    error = ex;
                    return false;
                }
                try {
                    try {
                        throw null;
                    } catch (Exception ex) {
                        error = ex;
                        return false;
                    }
                } catch (Throwable ex) {
                    throw ex;
                }
            }
            boolean empty;
            try {
                empty = androidId.isEmpty();
            } catch (Exception ex) {
                error = ex;
                return false;
            }
            if (!empty) {
                ticket = (scratch + 77) % 128;
                hasAndroidId = 1;
            } else {
                missingState = scratch;
                ticket = support.ArithmeticOps.subtractMod((missingState | 0x12) << 1, missingState ^ 0x12, 1, 128);
                hasAndroidId = 0;
            }
        } else {
            missingState = scratch;
            ticket = support.ArithmeticOps.subtractMod((missingState | 0x12) << 1, missingState ^ 0x12, 1, 128);
            hasAndroidId = 0;
        }
        // (hasBoard ^ 1) == 0 holds only for hasBoard 1. The hardware and device flags are tested
        // next, and (hasAndroidId ^ 1) != 1 holds only for hasAndroidId 1.
        if ((hasBoard ^ 1) == 0) {
            int checkState = ticket;
            int checkMask = checkState & 0x27;
            int checkXor = ~checkMask & (checkState | 0x27);
            int checkCarry = -(-(checkMask << 1));
            int checkSum = ((checkXor | checkCarry) << 1) - (checkCarry ^ checkXor);
            scratch = checkSum % 128;
            if (checkSum % 2 != 0) {
                try {
                    try {
                        throw null;
                    } catch (Exception ex) {
                        error = ex;
                        return false;
                    }
                } catch (Throwable ex) {
                    throw ex;
                }
            }
            if (hasHardware != 0 && hasDevice != 0) {
                int allState = ((checkState & 0x47) + (checkState | 0x47)) % 128;
                scratch = allState;
                if ((hasAndroidId ^ 1) != 1) {
                    int allMask = allState & 0x1b;
                    ticket = support.ArithmeticOps.subtractMod(allMask, ~(allState ^ 0x1b | allMask), 1, 128);
                    int allXor = allState ^ 0x5f;
                    int allCarry = -(-((allState & 0x5f) << 1));
                    ticket = ((allXor & allCarry) + (allXor | allCarry)) % 128;
                    // The only assignment of true to result. Every other path returns false,
                    // either directly or through the final return.
                    result = true;
                    int resultState = ticket;
                    scratch = ((resultState & 0x3f) + (resultState | 0x3f)) % 128;
                    return result;
                }
            }
        }
        int failState = scratch;
        int failDoubled = (failState | 0xf) << 1;
        int failNegated = -(failState ^ 0xf);
        ticket = ((failDoubled & failNegated) + (failNegated | failDoubled)) % 128;
        int resultState = ticket;
        scratch = ((resultState & 0x3f) + (resultState | 0x3f)) % 128;
        return result;
    }

    /**
     * Returns the flag last passed to setOptedOut, or false if it was never set on the instance.
     */
    public boolean getOptedOut() {
        int state = scratch;
        int doubled = (state ^ 0x49 | state & 0x49) << 1;
        int negated = -(state & ~0x49 | ~state & 0x49);
        // doubled plus negated equals state + 73, so scratch 5 gives a sum of 78 and ticket 78.
        int sum = (doubled & negated) + (doubled | negated);
        ticket = sum % 128;
        if (sum % 2 == 0) {
            throw null;
        }
        boolean value = optedOut;
        int mask = state & 0x67;
        int xor = (state | 0x67) & ~mask;
        int carry = -(-(mask << 1));
        ticket = (((xor | carry) << 1) - (xor ^ carry)) % 128;
        return value;
    }

    /**
     * Builds a new ItemRecord from three decoded strings, the int 3 and an empty string. No device
     * reading goes into it.
     */
    public ItemRecord getAppInfo() {
        ItemRecord metroCard = new ItemRecord(decode(7, 26, '\u26bf').intern(), decode(33, 18, '\0').intern(), 3,
                decode(51, 26, '\0').intern(), "");
        int state = ticket;
        int sum = -2 - ~((state ^ 0x1e) + ((state & 0x1e) << 1));
        scratch = sum % 128;
        if (sum % 2 != 0) {
            throw null;
        }
        return metroCard;
    }

    /**
     * Combines Build.PRODUCT, a decoded string, Build.VERSION.RELEASE and the SDK level into a new
     * OsInfo on each call, and sets ticket to (scratch + 117) % 128.
     */
    public OsInfo getOsInfo() {
        OsInfo osInfo = new OsInfo(Build.PRODUCT, decode(0, 7, '\u60bb').intern(), Build.VERSION.RELEASE, Build.VERSION.SDK_INT);
        ticket = (scratch + 117) % 128;
        return osInfo;
    }

    /**
     * Stores the flag in the instance field only. Nothing writes it to preferences, so it resets
     * when a new process creates the instance.
     */
    public void setOptedOut(boolean value) {
        int state = ticket;
        int sum = ((state ^ 0x13 | state & 0x13) << 1) - (~state & 0x13 | state & ~0x13);
        scratch = sum % 128;
        int parity = sum % 2;
        optedOut = value;
        if (parity != 0) {
            int unused = 62 / 0;
        }
    }

    /**
     * Reads a Settings.Secure value under a decoded name and returns null when
     * ValueUtils.containsNull flags it. Otherwise the value goes through Base64Codec.padOrTruncate
     * with width 15 and is cached in preferences under a decoded key if that key is absent. The
     * cached string is returned, so after the first stored value later calls return it even if the
     * setting reads differently.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getAndroidId() {
        try {
            int entry = scratch + 61;
            ticket = entry % 128;
            String androidId;
            int missingState;
            if (entry % 2 == 0) {
                androidId = Settings.Secure.getString(AppContextHolder.getAppContext().getContentResolver(), decode(16589, 121, '\u4e7f').intern());
                Object[] args = new Object[1];
                args[1] = androidId;
                if (ValueUtils.containsNull(args)) {
                    missingState = scratch;
                    ticket = (((missingState | 0x4f) << 1) - (missingState ^ 0x4f)) % 128;
                    return null;
                }
            } else {
                Object[] args = new Object[1];
                androidId = Settings.Secure.getString(AppContextHolder.getAppContext().getContentResolver(), decode(391, 10, '\u4e7f').intern());
                args[0] = androidId;
                // The value is wrapped in a one-element array for ValueUtils.containsNull. On the
                // null path, ticket becomes scratch + 0x4f, for example 10 + 79 = 89.
                if (ValueUtils.containsNull(args)) {
                    missingState = scratch;
                    ticket = (((missingState | 0x4f) << 1) - (missingState ^ 0x4f)) % 128;
                    return null;
                }
            }
            // The padded value is computed on every call, but it is written only when the key is
            // missing.
            String encodedId = Base64Codec.padOrTruncate(androidId, 15);
            SharedPreferences preferences = getPreferences();
            String key = decode(401, 4, '\ubb5d').intern();
            int lookupState = (ticket + 77) % 128;
            scratch = lookupState;
            ticket = support.ArithmeticOps.sumMod(lookupState ^ 0x42, (lookupState & 0x42) << 1, 1, 128);
            boolean stored;
            try {
                Object[] args = {key};
                stored = (Boolean) Class.forName(decode(305, 33, '\0').intern())
                        .getMethod(decode(338, 8, '\u0fe5').intern(), String.class).invoke(preferences, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            if (!stored) {
                int storeState = scratch;
                ticket = (((storeState | 0xf) << 1) - (storeState ^ 0xf)) % 128;
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so the read below already sees the new entry.
                preferences.edit().putString(decode(401, 4, '\ubb5d').intern(), encodedId).apply();
                int storedState = ticket;
                scratch = (((storedState | 0x45) << 1) - (storedState ^ 0x45)) % 128;
            }
            String storedKey = decode(401, 4, '\ubb5d').intern();
            int readState = scratch;
            int readMask = readState & 0x43;
            ticket = support.ArithmeticOps.subtractMod((readState ^ 0x43 | readMask) << 1, ~-((readState | 0x43) & ~readMask), 1, 128);
            String value;
            try {
                // The second argument is null here, whereas getStoredId passes an empty string.
                Object[] args = {storedKey, null};
                value = (String) Class.forName(decode(305, 33, '\0').intern())
                        .getMethod(decode(346, 9, '\0').intern(), String.class, String.class).invoke(preferences, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            int exitState = ticket;
            int exitSum = ((exitState | 0x23) << 1) - ~-(~exitState & 0x23 | exitState & ~0x23) - 1;
            scratch = exitSum % 128;
            if (exitSum % 2 != 0) {
                throw null;
            }
            return value;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Returns a two-element array with height at index 0 and width at index 1. Each is the pixel
     * count divided by the density, rounded, and kept as a decimal string in preferences under a
     * decoded key. A figure is stored only when its key is absent, so later calls return the first
     * figures stored even if the display changes.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String[] getScreenSize() {
        try {
            int entryState = scratch;
            int entrySum = ((entryState | 0x51) << 1) - (entryState ^ 0x51);
            ticket = entrySum % 128;
            DisplayMetrics verboseCount;
            SharedPreferences dnsEnable;
            String heightKey;
            if (entrySum % 2 == 0) {
                verboseCount = getDisplayMetrics();
                getTelephonyManager();
                dnsEnable = getPreferences();
                heightKey = decode(22558, 48, '\u18a3');
            } else {
                verboseCount = getDisplayMetrics();
                getTelephonyManager();
                dnsEnable = getPreferences();
                heightKey = decode(362, 13, '\u18a3');
            }
            String internedHeightKey = heightKey.intern();
            int heightState = scratch;
            int heightMask = heightState & 0x27;
            ticket = (heightMask + (heightState ^ 0x27 | heightMask)) % 128;
            boolean hasHeight;
            try {
                Object[] args = {internedHeightKey};
                hasHeight = (Boolean) Class.forName(decode(305, 33, '\0').intern())
                        .getMethod(decode(338, 8, '\u0fe5').intern(), String.class).invoke(dnsEnable, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            if (!hasHeight) {
                int storeState = ticket;
                scratch = support.ArithmeticOps.subtractMod((storeState | 0x76) << 1, storeState ^ 0x76, 1, 128);
                // heightPixels is an int and density a float, so the division is done in float and
                // Math.round returns an int. For 2400 pixels at density 2.75, 872.7 is stored as
                // "873".
                dnsEnable.edit()
                        .putString(decode(362, 13, '\u18a3').intern(),
                        Integer.toString(Math.round(verboseCount.heightPixels / verboseCount.density))).apply();
                int storedState = scratch;
                int storedXor = storedState ^ 0x19;
                ticket = (((storedState & 0x19 | storedXor) << 1) - storedXor) % 128;
            }
            String widthKey = decode(375, 13, '\0').intern();
            int widthState = ticket;
            scratch = (widthState + 53) % 128;
            int widthMask = widthState & 0x51;
            scratch = support.ArithmeticOps.subtractMod((widthState ^ 0x51 | widthMask) << 1, ~-(~widthMask & (widthState | 0x51)), 1, 128);
            boolean hasWidth;
            try {
                Object[] args = {widthKey};
                hasWidth = (Boolean) Class.forName(decode(305, 33, '\0').intern())
                        .getMethod(decode(338, 8, '\u0fe5').intern(), String.class).invoke(dnsEnable, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            if (!hasWidth) {
                int storeState = scratch;
                int storeDoubled = (storeState ^ 0x71 | storeState & 0x71) << 1;
                int storeNegated = -(~storeState & 0x71 | storeState & ~0x71);
                ticket = ((storeDoubled ^ storeNegated) + ((storeNegated & storeDoubled) << 1)) % 128;
                // The same rounding applies to the width: 1080 pixels at density 2.75 give 392.7,
                // which is stored as "393".
                dnsEnable.edit()
                        .putString(decode(375, 13, '\0').intern(),
                        Integer.toString(Math.round(verboseCount.widthPixels / verboseCount.density))).apply();
                int storedState = ticket;
                int storedXor = storedState ^ 0x17;
                int storedDoubled = (storedState & 0x17 | storedXor) << 1;
                int storedNegated = -storedXor;
                scratch = (((storedDoubled | storedNegated) << 1) - (storedDoubled ^ storedNegated)) % 128;
            }
            // The array is created as a String[] although its variable is typed Object[], so the
            // cast to String[] below succeeds. A non-String element from invoke would throw
            // ArrayStoreException on assignment.
            Object[] size = new String[2];
            String heightLookupKey = decode(362, 13, '\u18a3').intern();
            // Both reads pass this same decoded three-char string as their second argument.
            String heightDefault = decode(388, 3, '\ud005').intern();
            int heightReadState = scratch;
            ticket = support.ArithmeticOps.subtractMod((heightReadState ^ 0x3f | heightReadState & 0x3f) << 1,
                    ~-(heightReadState & ~0x3f | ~heightReadState & 0x3f), 1, 128);
            Object height;
            try {
                Object[] args = {heightLookupKey, heightDefault};
                height = Class.forName(decode(305, 33, '\0').intern())
                        .getMethod(decode(346, 9, '\0').intern(), String.class, String.class).invoke(dnsEnable, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            size[0] = height;
            String widthLookupKey = decode(375, 13, '\0').intern();
            String widthDefault = decode(388, 3, '\ud005').intern();
            int widthReadState = scratch;
            int widthReadMask = widthReadState & 0x6b;
            int widthReadNext = support.ArithmeticOps.subtractMod(widthReadMask, ~(widthReadState ^ 0x6b | widthReadMask), 1, 128);
            ticket = widthReadNext;
            scratch = (-2 - ~(((widthReadNext | 0x56) << 1) - (widthReadNext ^ 0x56))) % 128;
            Object width;
            try {
                Object[] args = {widthLookupKey, widthDefault};
                width = Class.forName(decode(305, 33, '\0').intern())
                        .getMethod(decode(346, 9, '\0').intern(), String.class, String.class).invoke(dnsEnable, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            size[1] = width;
            String[] dimensions = (String[]) size;
            int exitState = ticket;
            int exitMerged = exitState | 0x65;
            int exitSum = (exitMerged << 1) - (~(exitState & 0x65) & exitMerged);
            scratch = exitSum % 128;
            if (exitSum % 2 != 0) {
                throw null;
            }
            return dimensions;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Gathers manufacturer, model, device, serial, density, screen width, screen height, the
     * settings identifier and the release string into a SyncRecord. getScreenSize runs twice:
     * index 1 supplies the width argument and index 0 the height. The serial, density, screen and
     * identifier getters each read or seed their cached preference entries.
     */
    public SyncRecord getDeviceDetails() {
        SyncRecord details = new SyncRecord(Build.MANUFACTURER, Build.MODEL, Build.DEVICE, getSerial(), getDensity(),
                getScreenSize()[1], getScreenSize()[0], getAndroidId(), Build.VERSION.RELEASE);
        int state = scratch;
        int mask = state & 0x6f;
        ticket = (mask + (state ^ 0x6f | mask)) % 128;
        return details;
    }

    /**
     * Formats board, hardware, device and the settings identifier with a decoded format string.
     * Any Exception, including a format mismatch or one from getAndroidId, makes the method return
     * that exception's message, which can be null.
     */
    public String getHardwareSummary() {
        int state = ticket;
        int mask = state & 0x51;
        int merged = -(-(state | 0x51));
        int sum = (mask & merged) + (merged | mask);
        scratch = sum % 128;
        int parity = sum % 2;
        try {
            String summary;
            if (parity != 0) {
                String format = decode(4837, 65, '\0').intern();
                Object[] args = new Object[2];
                args[0] = Build.BOARD;
                args[0] = Build.HARDWARE;
                args[3] = Build.DEVICE;
                args[3] = getAndroidId();
                summary = String.format(format, args);
            } else {
                summary = String.format(decode(417, 70, '\0').intern(), Build.BOARD, Build.HARDWARE, Build.DEVICE, getAndroidId());
            }
            return summary;
        } catch (Exception exception) {
            return exception.getMessage();
        }
    }

    /**
     * Returns the serial cached in preferences, seeding it from Build.SERIAL when the key is
     * absent. The Build.SERIAL value read on this call is also the second argument of the final
     * read.
     */
    public String getSerial() {
        try {
            int entryState = ticket;
            scratch = ((entryState & 0x63) + (entryState | 0x63)) % 128;
            String deviceSerial = Build.SERIAL;
            // checkCallingOrSelfPermission returns PackageManager.PERMISSION_GRANTED, which is 0,
            // when the permission named by the decoded string is held.
            if (AppContextHolder.getAppContext().checkCallingOrSelfPermission(decode(264, 35, '\u1a3d').intern()) == 0) {
                int grantedState = scratch;
                int grantedSum = (grantedState & 0x4c) + (grantedState | 0x4c) - 1;
                ticket = grantedSum % 128;
                if (grantedSum % 2 == 0) {
                    int sdkVersion = Build.VERSION.SDK_INT;
                }
            }
            SharedPreferences preferences = getPreferences();
            String key = decode(299, 6, '\u13dd').intern();
            scratch = (ticket + 33) % 128;
            boolean stored;
            try {
                Object[] args = {key};
                stored = (Boolean) Class.forName(decode(305, 33, '\0').intern())
                        .getMethod(decode(338, 8, '\u0fe5').intern(), String.class).invoke(preferences, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            if (!stored) {
                int storeState = scratch;
                ticket = ((storeState & 0x21) + (storeState | 0x21)) % 128;
                // Written only when the key is absent, so the first serial stored stays cached for
                // later calls.
                preferences.edit().putString(decode(299, 6, '\u13dd').intern(), deviceSerial).apply();
                int storedState = scratch;
                int storedMask = storedState & 0x49;
                int storedXor = (storedState | 0x49) & ~storedMask;
                int storedCarry = storedMask << 1;
                ticket = ((storedXor ^ storedCarry) + ((storedXor & storedCarry) << 1)) % 128;
            }
            String storedKey = decode(299, 6, '\u13dd').intern();
            int readState = ticket;
            int readMask = readState & 0x6d;
            scratch = (readMask + (readState ^ 0x6d | readMask)) % 128;
            String value;
            try {
                Object[] args = {storedKey, deviceSerial};
                value = (String) Class.forName(decode(305, 33, '\0').intern())
                        .getMethod(decode(346, 9, '\0').intern(), String.class, String.class).invoke(preferences, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            int exitState = scratch;
            int exitMerged = exitState | 0x41;
            ticket = support.ArithmeticOps.subtractMod(exitMerged << 1, ~-(~(exitState & 0x41) & exitMerged), 1, 128);
            return value;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Returns the display's densityDpi as a decimal string, so 440 becomes "440". The value is
     * cached in preferences on first use and read back with the current value as the second
     * argument.
     */
    public String getDensity() {
        try {
            int entryState = scratch;
            int entryMask = entryState & 0x55;
            int entryMerged = entryState ^ 0x55 | entryMask;
            ticket = ((entryMask ^ entryMerged) + ((entryMerged & entryMask) << 1)) % 128;
            DisplayMetrics auxAssessment = getDisplayMetrics();
            // getDisplayMetrics and getPreferences each run their own reflective lookups, so every
            // call pays for both.
            SharedPreferences b = getPreferences();
            // Computed before the cache check because it serves both as the value to store and as
            // the second argument of the final read.
            String densityKey = Integer.toString(auxAssessment.densityDpi);
            String key = decode(355, 7, '\u1188').intern();
            int lookupState = scratch;
            ticket = (((lookupState | 0x7d) << 1) - (lookupState ^ 0x7d)) % 128;
            int lookupMask = lookupState & 0x2f;
            int lookupXor = (lookupState | 0x2f) & ~lookupMask;
            int lookupCarry = -(-(lookupMask << 1));
            ticket = ((lookupXor & lookupCarry) + (lookupXor | lookupCarry)) % 128;
            boolean stored;
            try {
                Object[] args = {key};
                stored = (Boolean) Class.forName(decode(305, 33, '\0').intern())
                        .getMethod(decode(338, 8, '\u0fe5').intern(), String.class).invoke(b, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            if (!stored) {
                int storeState = scratch;
                int storeSum = (storeState ^ 0x67) + ((storeState & 0x67) << 1);
                ticket = storeSum % 128;
                SharedPreferences.Editor editor;
                String storeKey;
                if (storeSum % 2 == 0) {
                    editor = b.edit();
                    storeKey = decode(14864, 95, '\u1188');
                } else {
                    editor = b.edit();
                    storeKey = decode(355, 7, '\u1188');
                }
                // apply makes the new entry visible in memory at once, so the read that follows
                // returns it.
                editor.putString(storeKey.intern(), densityKey).apply();
            }
            String storedKey = decode(355, 7, '\u1188').intern();
            int readState = scratch;
            ticket = support.ArithmeticOps.subtractMod(readState ^ 0x3b, ~-(-((readState & 0x3b) << 1)), 1, 128);
            String value;
            try {
                Object[] args = {storedKey, densityKey};
                value = (String) Class.forName(decode(305, 33, '\0').intern())
                        .getMethod(decode(346, 9, '\0').intern(), String.class, String.class).invoke(b, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            int exitState = ticket;
            // (exitState ^ 0x58) + ((exitState & 0x58) << 1) is exitState + 88, and the -1 makes
            // it exitState + 87.
            int exitSum = (exitState ^ 0x58) + ((exitState & 0x58) << 1) - 1;
            scratch = exitSum % 128;
            if (exitSum % 2 != 0) {
                int unused = 23 / 0;
            }
            return value;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {
        // The cast to the type variable T is unchecked and erased, so t is neither converted nor
        // wrapped, and the original throwable propagates. The RuntimeException return type lets
        // callers write throw rethrowUnchecked(...), which Java treats as ending the path,
        // although the method never returns.
        throw (T) t;
    }
}
