/*
 * Holds a card's expiry month and year as strings and moves them between JSON and formatted dates.
 * setJson lets the parent record read its own fields first and then fills these two. newJsonObject
 * writes them back out. The two date getters parse the fields into a calendar set to the last day
 * of that month. equals, canEqual and hashCode work on month and year together. Every method also
 * steps the static counters modulo 128, so all instances share that state and many branches depend
 * on the calls made before.
 */
package app.payment3;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends BaseRecord2 so that its JSON reading and writing plug into the parent's setJson and
 * newJsonObject. It is Serializable with a fixed serialVersionUID, so stored instances stay
 * compatible while the fields are unchanged.
 */
public class CardExpiry extends BaseRecord2 implements Serializable
{
    private static final String UNSET_TEXT = null;
    private static final String UNSET_TEXT_2 = null;
    private static final long serialVersionUID = -3142936826991432613L;
    // State counters that drive the opaque branch predicates below
    private static int counter = 1;
    /**
     * decodeString subtracts this from every char it looks up, so changing it changes every
     * decoded name, key and pattern.
     */
    private static int fld = 122;
    private static int counter2;
    /**
     * decodeString indexes this lookup table, so its contents decide every decoded string.
     */
    private static char[] ccp = {};
    /**
     * Kept as the raw string that was given or read from JSON. The date getters treat it as a
     * one-based month number.
     */
    private String month;
    /**
     * Kept as the raw string that was given or read from JSON. The date getters parse it with
     * Integer.parseInt.
     */
    private String year;
    /**
     * While this is true, decodeString always takes its byte path.
     */
    private static boolean ccpFlag = true;
    /**
     * decodeString reads this only when ccpFlag is false; it then picks the char path over the int
     * path.
     */
    private static boolean ccpFlag2 = true;


    /**
     * Leaves month and year null until setJson or the setters fill them.
     */
    public CardExpiry()
    {
        super();
    }


    /**
     * Stores both values as given, without checking that they are numeric. Parsing happens only in
     * the date getters.
     */
    public CardExpiry(String coverExpiryMonth, String coverExpiryYear)
    {
        super();

        this.month = coverExpiryMonth;
        this.year  = coverExpiryYear;

    }


    /**
     * Two records match when the other one is a CardExpiry whose canEqual accepts this one, and
     * whose month and year each match. A null field matches only a null field.
     */
    @Override
    public boolean equals(Object o)
    {
        try
        {
            int current = counter;
            int low = current & 0x19;
            int high = current ^ 0x19 | low;
            int next = (low & high) + (low | high);
            counter2 = next % 128;
            int parity = next % 2;
            boolean z = false;
            if (parity != 0)
            {
                int trap = 49 / 0;
                if (o == this)
                {
                    counter2 = ((current ^ 0x63) + ((current & 0x63) << 1)) % 128;
                    return true;
                }
            } else if (o == this)
            {
                counter2 = ((current ^ 0x63) + ((current & 0x63) << 1)) % 128;
                return true;
            }
            if (o instanceof CardExpiry)
            {
                CardExpiry cardexpiry = (CardExpiry) o;
                // Calling canEqual on the other object keeps equals symmetric when a subclass
                // overrides canEqual to narrow what it accepts.
                if (!cardexpiry.canEqual(this))
                {
                    int k = counter2;
                    int m = (k & ~0x55 | ~k & 0x55) - ~((k & 0x55) << 1) - 1;
                    counter = m % 128;
                    return m % 2 == 0 ? true : z;
                }
                // Months are compared before years, so a month mismatch returns false without
                // reading either year.
                String s = getMonth();
                String otherMonth = cardexpiry.getMonth();
                // Leaving this block by break means the months matched. Falling out of its end
                // means both months were null.
                monthCheck:
                {
                    if (s != null)
                    {
                        int k = counter2;
                        // counter step computed by a shared helper
                        int g = CounterMath.Ops.combine((k ^ 0x51 | k & 0x51) << 1, ~-(~k & 0x51 | k & ~0x51), 1, 128);
                        counter = g;
                        int m = (g & 0x27) - ~-(-(g | 0x27)) - 1;
                        counter2 = m % 128;
                        int n = m % 2;
                        try
                        {
                            if (n != 0)
                            {
                                Object[] args = {otherMonth};
                                Class<Object> type = Object.class;
                                String name = decodeString(30, "", null, null).intern();
                                Class<?>[] types = new Class<?>[1];
                                types[1] = Object.class;
                                if ((Boolean) type.getMethod(name, types).invoke(s, args))
                                {
                                    break monthCheck;
                                }
                            } else
                            {
                                // Looks up a one-argument method on Object by a name from
                                // decodeString. It invokes that method with this month as the
                                // receiver and the other month as the argument, and its Boolean
                                // result decides the match.
                                Object[] args = {otherMonth};
                                if ((Boolean) Object.class
                                        .getMethod(decodeString(127, "", null, null).intern(), Object.class)
                                        .invoke(s, args))
                                {
                                    break monthCheck;
                                }
                            }
                        } catch (Throwable e)
                        {
                            // Reflection wraps failures from the called method. Rethrowing the
                            // cause surfaces the original exception rather than the wrapper. A
                            // throwable with no cause is rethrown as it is.
                            Throwable cause = e.getCause();
                            if (cause != null)
                            {
                                throw cause;
                            }
                            throw e;
                        }
                        int k2 = counter2;
                        counter = ((k2 ^ 0x1b) + ((k2 & 0x1b) << 1)) % 128;
                        return false;
                    }
                    int c = counter;
                    int p = c ^ 7;
                    int q = (c & 7 | p) << 1;
                    int r = -p;
                    counter2 = (((q | r) << 1) - (r ^ q)) % 128;
                    // This month is null, so only a null other month lets the comparison move on
                    // to the year.
                    if (otherMonth != null)
                    {
                        int m = c & 0x29;
                        int m1 = (c ^ 0x29 | m) << 1;
                        int m2 = -(~m & (c | 0x29));
                        counter2 = ((m1 & m2) + (m1 | m2)) % 128;
                        int k2 = counter2;
                        counter = ((k2 ^ 0x1b) + ((k2 & 0x1b) << 1)) % 128;
                        return false;
                    }
                }
                String y = getYear();
                String otherYear = cardexpiry.getYear();
                // Same shape as the month block: break means the years matched, and reaching the
                // code after the if/else means they differ.
                yearCheck:
                {
                    if (y == null)
                    {
                        int c = counter;
                        int m = c & 0x3d;
                        int m1 = (m + (c ^ 0x3d | m)) % 128;
                        counter2 = m1;
                        if (otherYear == null)
                        {
                            break yearCheck;
                        }
                        counter = (((m1 ^ 0x27 | m1 & 0x27) << 1) - (m1 & ~0x27 | ~m1 & 0x27)) % 128;
                    } else
                    {
                        int c = counter;
                        counter2 = ((c & 0x69) + (c | 0x69)) % 128;
                        boolean same;
                        try
                        {
                            // Same reflected one-argument call as for the month, made here with
                            // the two year strings.
                            Object[] args = {otherYear};
                            same = (Boolean) Object.class
                                    .getMethod(decodeString(127, "", null, null).intern(), Object.class)
                                    .invoke(y, args);
                        } catch (Throwable e)
                        {
                            Throwable cause = e.getCause();
                            if (cause != null)
                            {
                                throw cause;
                            }
                            throw e;
                        }
                        if (same)
                        {
                            break yearCheck;
                        }
                    }
                    int c = counter;
                    int m = c & ~1 | ~c & 1;
                    int m1 = (c & 1) << 1;
                    counter2 = ((m ^ m1) + ((m1 & m) << 1)) % 128;
                    return false;
                }
                int k = counter2;
                int m = ((k | 0x63) << 1) - (k ^ 0x63);
                counter = m % 128;
                if (m % 2 == 0)
                {
                    throw null;
                }
                return true;
            }
            int m = (current & 0x33) + (current | 0x33);
            counter2 = m % 128;
            boolean result = m % 2 != 0 ? true : z;
            current += 82;
            counter2 = (~current + (current << 1)) % 128;
            return result;
        } catch (Throwable throwable)
        {
            // Sends every throwable out of equals unchanged, whether it is checked or not.
            throw rethrow(throwable);
        }
    }

    /**
     * Returns the stored month unchanged. The counter updates around the read still change shared
     * state, so even a getter call affects later branches.
     */
    public String getMonth()
    {
        int i = (counter2 + 111) % 128;
        counter = i;
        String s = month;
        counter2 = ((i & 0x4d) + (i | 0x4d)) % 128;
        return s;
    }


    // Decodes an entry of the obfuscated string table
    private static String decodeString(int ccpFlag21, String key, int[] dec2, String key2)
    {
        // Chooses one of three paths from the static flags: the bytes of key, the chars of key2,
        // or the ints of dec2. ccpFlag21 is an offset applied to each input value before it
        // indexes ccp, and fld is subtracted from the char found there. For example, a byte of 3
        // with offset 127 reads ccp[130].
        try
        {
            char[] aChar = key2 != null ? key2.toCharArray() : null;
            byte[] bytes = key != null ? key.getBytes("") : null;

            char[] lookup = ccp;
            int fld1 = fld;
            boolean ccpFlag1 = ccpFlag;
            int i = 0;

            if (ccpFlag1)
            {
                int k = bytes.length;
                char[] decoded = new char[k];
                while (i < k)
                {
                    counter2 = (counter + 1) % 128;
                    // Output position i comes from byte k-1-i, so for k = 3 the output is built
                    // from bytes 2, 1 and 0 in that order.
                    decoded[i] = (char) (lookup[bytes[(k - 1) - i] + ccpFlag21] - fld1);
                    i++;
                }
                return String.valueOf(decoded);
            }
            if (ccpFlag2)
            {
                int k2, x = counter + 23;
                counter2 = x % 128;
                char[] decoded;
                if (x % 2 != 0)
                {
                    decoded = new char[(k2 = aChar.length)];
                    i = 1;
                }
                else
                    decoded = new char[(k2 = aChar.length)];

                while (i < k2)
                {
                    // The char path subtracts the offset instead of adding it, and it also walks
                    // its input from the end.
                    decoded[i] = (char) (lookup[aChar[k2 - 1 - i] - ccpFlag21] - fld1);
                    i += 1;
                    counter = (counter2 + 37) % 128;
                }

                return String.valueOf(decoded);
            }

            // Reached only when both ccpFlag and ccpFlag2 are false.
            int k = dec2.length;
            char[] decoded = new char[k];
            while (i < k)
            {
                int x = counter2 + 89;
                counter = x % 128;
                if (x % 2 == 0)
                {
                    decoded[i] = (char) (lookup[dec2[k / i] / ccpFlag21] << fld1);
                    i += 87;
                    continue;
                }
                decoded[i] = (char) (lookup[dec2[k - 1 - i] - ccpFlag21] - fld1);
                i++;
            }
            return String.valueOf(decoded);
        } catch (Throwable throwable)
        {
            // Lets any failure in decoding reach the caller unchanged.
            throw rethrow(throwable);
        }
    }

    /**
     * Stores s as given, with no validation. The assignment runs before the counter checks, so the
     * new month is already stored whatever those branches do.
     */
    public void setMonth(String s)
    {
        int j = counter2;
        int step = (j ^ 0x15) + ((j & 0x15) << 1);
        int i = step % 128;
        counter = i;
        int parity = step % 2;
        month = s;
        if (parity == 0)
        {
            throw null;
        }
        int i4 = i ^ 0x77;
        int i5 = (i & 0x77 | i4) << 1;
        int i6 = -i4;
        int i7 = (i5 & i6) + (i6 | i5);
        counter2 = i7 % 128;
        if (i7 % 2 != 0)
        {
            int trap = 83 / 0;
        }
    }

    /**
     * Lets the parent read its fields from jsonobject first. It then reads month and year through
     * optString, using keys from decodeString. The parity of the stepped counter picks the
     * offsets: 21 and 119 when it is even, 127 for both when it is odd. Returns this so calls can
     * be chained.
     */
    @Override
    public BaseRecord2 setJson(JSONObject jsonobject) throws JSONException
    {
        int i = counter2;
        int i1 = i ^ 0x59;
        int i2 = (i & 0x59) << 1;
        int i3 = ((i1 | i2) << 1) - (i2 ^ i1);
        counter = i3 % 128;
        int yearOffset;
        if (i3 % 2 == 0)
        {
            super.setJson(jsonobject);
            month = optString(decodeString(21, "", null, null).intern());
            yearOffset = 119;
        } else
        {
            super.setJson(jsonobject);
            yearOffset = 127;
            month = optString(decodeString(127, "", null, null).intern());
        }
        year = optString(decodeString(yearOffset, "", null, null).intern());
        int j = counter2;
        int j1 = j & 0x67;
        int j2 = j ^ 0x67 | j1;
        int j3 = ((j1 | j2) << 1) - (j2 ^ j1);
        counter = j3 % 128;
        if (j3 % 2 == 0)
        {
            throw null;
        }
        return this;
    }

    /**
     * Returns the stored year. Like getMonth, it also steps the shared counters.
     */
    public String getYear()
    {
        int c = counter;
        int i = c & 0xf;
        int i1 = c | 0xf;
        int i2 = (i & i1) + (i1 | i);
        counter2 = i2 % 128;
        int parity = i2 % 2;
        String s = year;
        if (parity != 0)
        {
            int trap = 23 / 0;
        }
        return s;
    }

    /**
     * Stores s as given before the counter checks run.
     */
    public void setYear(String s)
    {
        int c = counter;
        int i = c ^ 0x4f;
        int i1 = -(-((c & 0x4f) << 1));
        int i2 = ((i | i1) << 1) - (i ^ i1);
        counter2 = i2 % 128;
        int parity = i2 % 2;
        year = s;
        if (parity != 0)
        {
            throw null;
        }
        int i4 = c ^ 0x53;
        int i5 = (c & 0x53) << 1;
        counter2 = ((i4 & i5) + (i4 | i5)) % 128;
    }


    /**
     * Combines the two fields as (a + m) * 59 + y. Here a is 98 or 59 depending on counter parity.
     * m is the month's value from a reflected call, or 52 or 43 when the month is null. y is the
     * year's value, or 43 when the year is null. For example, with a = 59, a null month taken as
     * 43 and a null year, the result is (59 + 43) * 59 + 43 = 6061.
     */
    @Override
    public int hashCode()
    {
        try
        {
            int start = counter2;
            int step = (start & 0x19) + (start | 0x19);
            counter = step % 128;
            int i2;
            int i3;
            monthHash:
            {
                String s;
                present:
                {
                    if (step % 2 == 0)
                    {
                        s = getMonth();
                        i2 = 98;
                        if (s != null)
                        {
                            break present;
                        }
                    } else
                    {
                        s = getMonth();
                        i2 = 59;
                        if (s != null)
                        {
                            break present;
                        }
                    }
                    int k4 = counter2;
                    int k5 = (k4 & ~0x3f | ~k4 & 0x3f) + ((k4 & 0x3f) << 1);
                    counter = k5 % 128;
                    if (k5 % 2 == 0)
                    {
                        i3 = 52;
                        break monthHash;
                    }
                    i3 = 43;
                    break monthHash;
                }
                int c = counter;
                int k4 = c & 0x17;
                int k5 = (c | 0x17) & ~k4;
                int k6 = k4 << 1;
                int k7 = (((k5 | k6) << 1) - (k5 ^ k6)) % 128;
                counter2 = k7;
                int k8 = k7 ^ 0x63;
                int k9 = ((k7 & 0x63 | k8) << 1) - ~-k8 - 1;
                counter = k9 % 128;
                int k10 = k9 % 2;
                try
                {
                    // Looks up a no-argument method on Object by a name from decodeString and
                    // invokes it on the month string. Its Integer result becomes the month's share
                    // of the hash.
                    i3 = k10 == 0
                            ? (Integer) Object.class
                            .getMethod(decodeString(91, "", null, null).intern(), (Class<?>[]) null)
                            .invoke(s, (Object[]) null)
                            : (Integer) Object.class
                            .getMethod(decodeString(127, "", null, null).intern(), (Class<?>[]) null)
                            .invoke(s, (Object[]) null);
                } catch (Throwable e)
                {
                    Throwable cause = e.getCause();
                    if (cause != null)
                    {
                        throw cause;
                    }
                    throw e;
                }
                int k11 = counter2 + 58;
                counter = (~k11 + (k11 << 1)) % 128;
            }
            // i4 and i5 compute i2 + i3 bitwise, because (x | y) * 2 - (x ^ y) equals x + y. For
            // example, 59 and 43 give 118 - 16 = 102.
            int i4 = i2 ^ i3;
            int i5 = ((i3 & i2 | i4) << 1) - i4;
            String s = getYear();
            int i6 = i5 * 59;
            int i7;
            // A null year adds the constant 43 instead of a reflected value.
            if (s == null)
            {
                int c = counter;
                int k8 = (c ^ 0x56) + ((c & 0x56) << 1);
                counter2 = (~k8 + (k8 << 1)) % 128;
                i7 = 43;
            } else
            {
                int k8 = counter2;
                int k9 = k8 & 0x6d;
                int k10 = -(-(k8 ^ 0x6d | k9));
                int k11 = (k9 ^ k10) + ((k10 & k9) << 1);
                counter = k11 % 128;
                int k12 = k11 % 2;
                try
                {
                    i7 = k12 == 0
                            ? (Integer) Object.class
                            .getMethod(decodeString(35, "", null, null).intern(), (Class<?>[]) null)
                            .invoke(s, (Object[]) null)
                            : (Integer) Object.class
                            .getMethod(decodeString(127, "", null, null).intern(), (Class<?>[]) null)
                            .invoke(s, (Object[]) null);
                } catch (Throwable e)
                {
                    Throwable cause = e.getCause();
                    if (cause != null)
                    {
                        throw cause;
                    }
                    throw e;
                }
                int k13 = counter2;
                int k14 = (k13 ^ 0x77 | k13 & 0x77) << 1;
                int k15 = -(~k13 & 0x77 | k13 & ~0x77);
                counter = ((k14 ^ k15) + ((k15 & k14) << 1)) % 128;
            }
            // These steps compute i6 + i7 as the xor plus the carry bits shifted left, and they
            // wrap on overflow just like plain addition.
            int i8 = i6 & i7;
            int i9 = (i7 | i6) & ~i8;
            int i10 = i8 << 1;
            int result = (i9 ^ i10) + ((i9 & i10) << 1);
            int c = counter;
            int i12 = c & 0x1b;
            int i13 = (c | 0x1b) & ~i12;
            int i14 = -(-(i12 << 1));
            int i15 = ((i13 | i14) << 1) - (i13 ^ i14);
            counter2 = i15 % 128;
            if (i15 % 2 != 0)
            {
                int trap = 43 / 0;
            }
            return result;
        } catch (Throwable throwable)
        {
            // Lets any failure in hashing, including an unwrapped reflection cause, reach the
            // caller unchanged.
            throw rethrow(throwable);
        }
    }


    /**
     * Accepts any CardExpiry, subclasses included. equals calls it on the other object, so a
     * subclass can refuse to be compared with its parent.
     */
    public boolean canEqual(Object obj)
    {
        int flagTest = (counter2 + 117) % 128;
        counter = flagTest;
        boolean z = obj instanceof CardExpiry;
        int next = -2 - ~(((flagTest | 0x7a) << 1) - (flagTest ^ 0x7a));
        counter2 = next % 128;
        if (next % 2 != 0)
        {
            throw null;
        }
        return z;
    }

    @Override
    public JSONObject newJsonObject() throws JSONException
    {
        // Both fields go out under keys from decodeString. Because org.json's put removes a key
        // whose value is null, an unset field is absent from the result.
        JSONObject jsonobject = new JSONObject().put(decodeString(127, "", null, null).intern(), month)
                .put(decodeString(127, "", null, null).intern(), year);
        int i = counter2;
        int i1 = i & 0x4b;
        counter = (i1 + (i ^ 0x4b | i1)) % 128;
        return jsonobject;
    }

    /**
     * Builds the last day of the stored month. clear drops the current time so that only the
     * fields set here count. Non-numeric or null month or year values make parseInt throw
     * NumberFormatException.
     */
    public String getExpiryDateString()
    {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Subtracting 1 turns the stored one-based month into Calendar's zero-based MONTH, so "2"
        // becomes 1.
        calendar.set(2, Integer.parseInt(getMonth()) - 1);//Calendar.MONTH, zero-based
        calendar.set(1, Integer.parseInt(getYear()));//Calendar.YEAR
        // This runs only after the year is set, so the day count follows the stored year: month 2
        // gives 29 in a leap year and 28 otherwise.
        calendar.set(5, calendar.getActualMaximum(5));//Calendar.DAY_OF_MONTH
        // The output pattern comes from decodeString.
        SimpleDateFormat simpledateformat = new SimpleDateFormat(decodeString(127, "", null, null).intern());
        String s0 = simpledateformat.format(calendar.getTime());
        int l = counter2;
        int l1 = (l ^ 0x25 | l & 0x25) << 1;
        int l2 = -(~l & 0x25 | l & ~0x25);
        counter = ((l1 ^ l2) + ((l2 & l1) << 1)) % 128;
        return s0;
    }

    /**
     * Uses the same last-day-of-month calendar as getExpiryDateString and calls decodeString with
     * the same arguments for its pattern. Only the counter step after formatting is different.
     */
    public String getExpiryDateDisplay()
    {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(2, Integer.parseInt(getMonth()) - 1);//Calendar.MONTH, zero-based
        calendar.set(1, Integer.parseInt(getYear()));//Calendar.YEAR
        calendar.set(5, calendar.getActualMaximum(5));//Calendar.DAY_OF_MONTH
        SimpleDateFormat simpledateformat = new SimpleDateFormat(decodeString(127, "", null, null).intern());
        String s = simpledateformat.format(calendar.getTime());
        int c = counter;
        counter2 = (((c | 9) << 1) - (c ^ 9)) % 128;
        return s;
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        // The cast to T is unchecked and erased, so a checked exception passes through unchanged.
        // The RuntimeException return type exists only so that callers can write throw rethrow(t)
        // and the compiler treats that path as ending.
        throw (T) thrown;
    }

}
