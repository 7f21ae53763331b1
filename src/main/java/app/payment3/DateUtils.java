/*
 * Static date helpers built on Calendar and a fixed list of SimpleDateFormat patterns: a three-day
 * window check, formatting of second-based timestamps, multi-pattern parsing that falls back to
 * the current time, and month offsets from now. Pattern strings and messages come from unscramble,
 * which reads charTable, so the static block sets charTable before it fills FORMATS. Most methods
 * also read and rewrite the shared stateCounter and guardState fields, so their parity checks
 * depend on the order of earlier calls across the class.
 */
package app.payment3;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import support.IntMath;

public final class DateUtils {
    private static int guardState;
    /**
     * Margin in days that isWithinDays adds to the limit date; the boundary it produces is
     * inclusive.
     */
    private static final int DAYS_AHEAD = 3;
    public static final String FORMAT_DATE = null;

    private static char[] charTable;
    public static final String FORMAT_FULL = null;
    /**
     * Patterns that parseDate tries in list order; formatTimestamp uses only the first. The static
     * block builds the list once charTable is set, and Arrays.asList gives it a fixed size.
     */
    private static final List<SimpleDateFormat> FORMATS;
    /**
     * Set to 1000 through TimeUnit, which turns a timestamp in seconds into the milliseconds that
     * Date expects.
     */
    private static final long MILLIS_PER_SECOND;
    private static int stateCounter;
    private DateUtils() {
        // Every member is static, so construction always fails, including through reflection.
        throw new UnsupportedOperationException(unscramble(new int[]{}, true, null).intern());
    }
    /**
     * Returns true when targetDate is at or before limitDate plus DAYS_AHEAD days, as computed by
     * the default Calendar. A target exactly 3 days after the limit gives true, and one
     * millisecond later gives false. targetDate must not be null.
     */
    public static boolean isWithinDays(Date limitDate, Date targetDate) {

        int x = stateCounter;
        int n = x & 0x2B;
        guardState = (n + ((x ^ 0x2B) | n)) % 128;

        Calendar boundary;
        boolean withinLimits;

        boundary = Calendar.getInstance();
        boundary.setTime(limitDate);
        // Calendar.add carries over into the month and year, so adding days near a month end lands
        // on the correct calendar day.
        boundary.add(Calendar.DATE, DAYS_AHEAD);

        // Testing "not after" instead of "before" makes the boundary instant itself count as
        // within the window.
        if (!targetDate.after(boundary.getTime())) {
            int x2 = guardState;
            stateCounter = (x2 + 0x57) % 128;
            stateCounter = (x2 + 115) % 128;
            withinLimits = true;
        } else {
            guardState = (stateCounter + 0x5D) % 128;
            withinLimits = false;
        }

        int x0 = stateCounter;
        guardState = (x0 + 0x69) % 128;
        return withinLimits;
    }
    /**
     * Treats timestamp as seconds since the epoch, so 1500 becomes 1_500_000 ms before formatting.
     * A null timestamp fails when it is unboxed.
     */
    public static String formatTimestamp(Long timestamp) throws ParseException {

        int x = stateCounter;
        int obfuscated = x + 0x2F;
        guardState = obfuscated % 128;

        Iterator<SimpleDateFormat> it = FORMATS.iterator();
        boolean hasNext = it.hasNext();
        if (obfuscated % 2 != 0) {
            int trap = 89 / 0;
        }

        /* Only the first pattern is used for formatting */
        if (hasNext) {
            DateFormat formatter = it.next();
            String formatted = formatter.format(new Date(timestamp * MILLIS_PER_SECOND));
            int x0 = stateCounter;
            guardState = IntMath.subtractMod((x0 | 0x66) << 1, x0 ^ 0x66, 1, 128);
            return formatted;
        }
        // Reached only when FORMATS has no entry; the message carries the timestamp and the error
        // offset is 0.
        StringBuilder builder = new StringBuilder().append(unscramble(new int[]{}, true, "").intern()).append(timestamp);
        throw new ParseException(StringHelper.appendInterned(unscramble(new int[]{}, true, ""), builder),
                0);
    }

    /**
     * Current instant taken from a default Calendar; parseDate also returns it as its fallback.
     */
    public static Date now() {

        int x0 = guardState;
        stateCounter = (x0 + 0xB) % 128;

        Date time = Calendar.getInstance().getTime();

        int x1 = stateCounter;
        int obfuscated1 = x1 + 0x55;
        guardState = obfuscated1 % 128;

        if (obfuscated1 % 2 != 0) {
            int trap = 95 / 0;
        }

        return time;
    }
    /**
     * Counts from the current moment, and negative values go back in time. Calendar clamps the
     * day, so the 31st plus one month becomes the last day of a shorter month.
     */
    public static Date addMonths(int months) {

        int x = stateCounter;
        int n = x & 0x6F;
        guardState = IntMath.subtractMod(n, ~((x ^ 0x6F) | n), 1, 128);

        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MONTH, months);
        Date time = cal.getTime();

        int x6 = guardState;
        stateCounter = (x6 + 0x13) % 128;

        return time;
    }
    /**
     * Null input, or text that no pattern accepts, yields the current time instead of an error, so
     * a caller can't tell a failed parse from a parse that gave now.
     */
    public static Date parseDate(String timestamp) {

        int x = stateCounter;
        int obfuscated = x + 0x4B;
        guardState = obfuscated % 128;
        if (obfuscated % 2 != 0) {
            throw null;
        }
        if (timestamp != null) {

            int obfuscated2 = x + 0x37;
            guardState = obfuscated2 % 128;
            if (obfuscated2 % 2 != 0) {
                FORMATS.iterator();
                throw null;
            }
            // The first pattern that parses wins, so list order matters. SimpleDateFormat.parse
            // need not consume the whole string, so an earlier, shorter pattern can match the
            // prefix of a longer input.
            for (SimpleDateFormat formatter : FORMATS) {

                int x3 = guardState;
                int n3 = x3 & 0x27;
                stateCounter = IntMath.subtractMod(n3, ~((x3 ^ 0x27) | n3), 1, 128);

                Date parsed;
                try {
                    parsed = formatter.parse(timestamp);
                } catch (ParseException e) {
                    /* Try next pattern */
                    continue;
                }

                int x4 = guardState;
                int obfuscated4 = x4 + 0x67;
                stateCounter = obfuscated4 % 128;
                if (obfuscated4 % 2 == 0) {
                    throw null;
                }
                return parsed;
            }
        }

        Date dd = now();
        int x0 = guardState;
        stateCounter = (x0 + 0x47) % 128;

        return dd;
    }
    /**
     * Builds a string from a slice of charTable described by s: s[0] is the start offset, s[1] the
     * length, s[2] a shift to subtract and s[3] a rotation point. The steps run in a fixed order:
     * an optional salt-driven running difference, then rotation, then reversal when isFromStatic
     * is set, then the shift.
     */
    private static String unscramble(int[] s, boolean isFromStatic, String saltChars) {
        try {
            byte[] saltBytes = saltChars != null ? saltChars.getBytes("") : null;
            char[] ORIGIN = charTable;
            int salt = s[0];
            int length = s[1];
            int shift = s[2];
            int startIndex = s[3];
            char[] temp = new char[length];
            int key = 1;
            int sign = 1;
            System.arraycopy(ORIGIN, salt, temp, 0, length);
            if (saltBytes != null) {
                guardState = (stateCounter + 0x61) % 128;
                char[] table = new char[length];

                char prev = 0;
                for (int ii1 = 0; ii1 < length; ii1++) {

                    int i1 = (stateCounter + 0x2F) % 128;
                    guardState = i1;
                    if (saltBytes[ii1] == 1) {
                        stateCounter = (i1 + 0x11) % 128;
                        // Each output char is the input shifted left by key minus the previous
                        // output, plus 1 where the salt byte is 1, so every char depends on all
                        // the chars before it.
                        table[ii1] = (char) ((temp[ii1] << (1 * key)) + 1 - prev);
                    }
                    else {
                        table[ii1] = (char) ((temp[ii1] << (1 * key)) - prev);
                    }
                    prev = table[ii1];
                }
                temp = table;
            }
            if (startIndex > 0) {
                int i4 = guardState + 0x1D;
                stateCounter = i4 % 128;
                char[] keys = new char[length];

                System.arraycopy(temp, 0, keys, 0, length);
                // Rotates left by startIndex: with length 5 and startIndex 2, abcde becomes cdeab.
                System.arraycopy(keys, 0, temp, length - startIndex, startIndex);
                System.arraycopy(keys, startIndex, temp, 0, length - startIndex);
                guardState = (stateCounter + 0x7B) % 128;
            }
            if (isFromStatic) {
                char[] t = new char[length];
                int i5 = stateCounter + 0x3F;
                guardState = (i5) % 128;

                for (int ii = 0; ii < length; ii++) {
                    // sign stays 1, so this reads index length-1-ii and reverses the buffer.
                    t[ii] = temp[length - ii - sign];
                }
                temp = t;
            }
            if (shift > 0) {
                int i6 = stateCounter + 0x3F;
                guardState = i6 % 128;
                int first = 0;
                if (i6 % 2 != 0) {
                    first = 1;
                }

                for (int ii3 = first; ii3 < length; ii3++) {

                    // Subtracts s[2] from each char, starting at index 1 instead of 0 when i6 is
                    // odd.
                    temp[ii3] -= s[2];
                }
            }

            return new String(temp);
        } catch (Throwable throwable) {
            // Rethrows checked exceptions, such as the one getBytes can raise, without declaring
            // them.
            throw sneakyThrow(throwable);
        }
    }
    /**
     * Must run before anything calls unscramble, because unscramble copies from charTable; the
     * static block calls it first.
     */
    public static void initCharTable() {
        charTable = new char[]{};
    }
    /**
     * The cast to T is erased, so any Throwable passes the compiler unchecked. The declared return
     * type lets callers write throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
    static {
        stateCounter=1;
        initCharTable();
        // The order of this list sets parsing precedence in parseDate and picks the single output
        // pattern of formatTimestamp.
        FORMATS = Arrays.asList(new SimpleDateFormat(unscramble(new int[]{}, true, null).intern()),
                new SimpleDateFormat(unscramble(new int[]{}, false, "").intern()),
                new SimpleDateFormat(unscramble(new int[]{}, false, "").intern()),
                new SimpleDateFormat(unscramble(new int[]{}, false, "").intern()));
        MILLIS_PER_SECOND = TimeUnit.SECONDS.toMillis(1);

        int x = guardState;
        int n = x&0x75;
        int y = (x | 0x75) & ~n;
        int z = (n<<1);
        int obfuscated = (y&z)+(y|z);
        stateCounter = obfuscated%128;
    }
}
