/*
 * Holds a byte array and an EnrollmentCard model, and compares instances by both. equals and
 * hashCode read the fields through getData and getModel and compare the bytes with Arrays.equals.
 * They reach the model's own comparison and hash methods through reflection on Object, using
 * method names that decode rebuilds from encodedTable. Every method also updates the two static
 * counters stateLast and stateNext, which all instances share, and several methods branch on the
 * parity of a counter sum. Any throwable raised along the way, including the unwrapped cause of a
 * reflective failure, reaches the caller unchanged through sneakyThrow.
 */
package app.payment3;

import arith.BitOps;
import com.cysafen.cbp.usecase.enrollment.add.card.model.EnrollmentCard;
import java.util.Arrays;
import java.util.Map;

public class CardKey extends BaseEntry
{
    /**
     * Shared by every instance; the methods below set each counter from the other, mostly as a sum
     * with a constant taken modulo 128.
     */
    private static int stateLast =
            0
;
private static int stateNext =
            1
;
    /**
     * Source characters for decode, which reads them by start index and length; the calls below
     * use slices 0..5 and 6..13.
     */
    private static char[] encodedTable = {'e', '\ub134', '\u62ff', '\u13ae', '\uc578', '\u762a',
                                   '\ucf23', '\u7e6f', '\uadb2', '\udcec', '\u0a1c', '\ub97d',
                                   '\ue8b1', '\u17cd'};
    /**
     * Mixed into each decoded char as n*xorKey; the product is a long, and the cast to char keeps
     * only its low 16 bits.
     */
    private static long xorKey = -7005385343966006971L
;
    private byte[] data;
    private EnrollmentCard model2;

/**
 * Returns the stored array itself. The masked steps add up to stateNext + 31, so stateLast becomes
 * (stateNext + 31) % 128; a start value of 1 gives 32. stateNext then becomes (stateLast + 5) %
 * 128, which is 37.
 */
public byte[] getData()
    {
        int a = stateNext;
        int b = a&31;
        int c = ((a|31)&(~b));
        int d = b << 1;
        int e = c + d;
        int ff = e % 128;
        stateLast = ff;
        if(ff % 2 != 0) throw null;
        byte[] k = data;
        int z2 = ff;
        int z3 = 5;
        int z4 = z2&z3;
        int z5 = z2|z3;
        int z6 = z4 + z5;
        stateNext = z6 % 128;
        return k;
    }

    // Builds a string from a slice of encodedTable, xor-ing each char with its index and the key
    private static String decode(int start, int len, char key)
    {
        // The local copy hides the field, so both assignments below write the static stateNext,
        // and the second one, stateLast + 47, is the value that remains.
        int stateLast = CardKey.stateLast;
        stateNext = (stateLast + 73) % 128;
        char[] chars = new char[len];
        CardKey.stateNext = (stateLast + 47) % 128;
        int n = 0;
        for (n=0;n<len;n++)
        {
            // Each output char is the table char xor the low bits of n*xorKey xor key; with key 0
            // only the first two terms matter.
            chars[n] = (char)(encodedTable[start+n]^(n*xorKey)^key);
        }

        return new String(chars);
    }

    /**
     * Returns the stored model unchanged. stateNext becomes (stateLast + 65) % 128, and the bit
     * steps reduce to d + 83. A stateLast of 32 gives stateNext 97, then stateLast 180 % 128 = 52.
     */
    public EnrollmentCard getModel()
    {


        int a = stateLast;
        int b = 65;
        int c = a + b;
        int d = c % 128;
        stateNext = d;
        EnrollmentCard j = model2;
        int z2 = d;
        int z3 = 83;

        int z4 = (z2 ^ z3 | z2 & z3) << 1;
        int z5 = -(~z2 & z3 | z2 & ~z3);

        stateLast = ((z4 ^ z5) + ((z5 & z4) << 1)) % 128;
        return j;
    }

    /**
     * model2 must be non-null because its card is read at once to set the inherited status; the
     * array reference is stored as passed.
     */
    public CardKey(byte[] data, EnrollmentCard model2, Map<String, String> parameters)
    {
        this.data = data;
        this.model2 = model2;
        setStatus(model2.getCard());
        setParameters(parameters);
    }


    @Override
    public boolean equals(Object obj)
    {
        try
        {
            int z2 = stateNext;
            // z3 + z4 equals z2 + 99, so stateLast = (stateNext + 99) % 128, and its parity picks
            // one of the two identity branches below.
            int z3 = z2 & ~99 | ~z2 & 99;
            int z4 = (z2 & 99) << 1;
            int z7 = (z3 & z4) + (z3 | z4);
            stateLast = z7 % 128;
            int parity = z7 % 2;
            boolean fallback = false;
            if (parity != 0)
            {
                int trap = 90 / 0;
                if (this == obj)
                {
                    // Reduces to z2 + 45 before the modulo, since -2 - ~x is x - 1.
                    stateLast = (-2 - ~(((z2 | 46) << 1) - (z2 ^ 46))) % 128;
                    return true;
                }
            }
            else if (this == obj)
            {
                stateLast = (-2 - ~(((z2 | 46) << 1) - (z2 ^ 46))) % 128;
                return true;
            }

            // Null and objects of any other class skip to the final block and return false.
            if (obj instanceof CardKey)
            {
                CardKey other = (CardKey) obj;

                if (!other.isSameType(this))
                {
                    int j = stateLast;
                    int w4 = ((j | 45) << 1) - (j ^ 45);

                    stateNext = w4 % 128;
                    return !(w4 % 2 != 0 ? true : fallback);

                }



                // Byte contents are compared element by element, and two null arrays count as
                // equal.
                if (!Arrays.equals(getData(), other.getData()))
                {
                    int j = stateLast;
                    int c6 = (j & ~1 | ~j & 1) - ~-(-((j & 1) << 1)) - 1;

                    stateNext = c6 % 128;
                    if (c6 % 2 == 0)
                    {
                        throw null;
                    }

                    return false;

                }

                EnrollmentCard other1 = getModel();
                EnrollmentCard other2 = other.getModel();
                int current;
                // Two null models fall through to the true result; a null model here with a
                // non-null other model returns false.
                if (other1 == null)
                {
                    int z20 = stateNext;
                    int z21 = z20 | 89;
                    int z29 = (z21 << 1) - (z21 & ~(z20 & 89));

                    stateLast = z29 % 128;

                    if(z29 % 2 != 0) throw null;

                    if (other2 != null)
                    {
                        int happy = z20 & 125;
                        stateLast = BitOps.advance((z20 | 125) & ~happy, ~(happy << 1), 1, 128);
                        current = stateNext;
                        stateLast = BitOps.retreat(current ^ 18, (current & 18) << 1, -1, 128);
                        return false;
                    }

                }
                else
                {
                    int z30 = stateLast;
                    int z36 = z30 & ~101 | ~z30 & 101;
                    int z37 = (z30 & 101) << 1;

                    stateNext = (((z36 | z37) << 1) - (z37 ^ z36)) % 128;

                    boolean decoded;
                    try
                    {
                        // The method is looked up on Object with one Object parameter, so invoke
                        // runs the model class's override, passing other2 even when it is null;
                        // the result is unboxed as a Boolean.
                        decoded = (Boolean)(Object.class.getMethod(decode(0,6,'\0').intern(), new Class[] { Object.class }).invoke((Object)other1, new Object[] { (Object)other2 }));
                    }
                    catch (Throwable t)
                    {
                        // Unwraps the reflective wrapper to surface the original failure
                        Throwable cause = t.getCause();
                        // A lookup failure with no cause is rethrown as it is.
                        if (cause != null)
                        {
                            throw cause;
                        }

                        throw t;

                    }


                    if (!decoded)
                    {
                        current = stateNext;
                        stateLast = BitOps.retreat(current ^ 18, (current & 18) << 1, -1, 127 + 1);

                        return false;
                    }
                }

                int z40 = stateLast;
                // z46 + z48 equals z40 + 83, so stateNext = (stateLast + 83) % 128 before the
                // result is given.
                int z46 = z40 & ~83 | ~z40 & 83;
                int z48 = -(-((z40 & 83) << 1));
                int z50 = (z46 ^ z48) + ((z48 & z46) << 1);

                stateNext = z50 % 128;

                if(z50 % 2 == 0) throw null;
                else return true;
            }

            // On this path stateLast comes from BitOps.advance on z2 and 67, and stateNext is then
            // that value plus 79, modulo 128.
            int z10 = z2 & 67;
            int z17 = BitOps.advance(~z10 & (z2 | 67), ~-(-(z10 << 1)), 1, 128);
            stateLast = z17;
            stateNext = ((z17 ^ 79) + ((z17 & 79) << 1)) % 128;
            return false;
        }
        catch (Throwable t)
        {
            // Rethrows the caught throwable unchanged, checked ones included, even though equals
            // declares none.
            throw sneakyThrow(t);
        }
    }

    @Override
    public int hashCode()
    {
        try
        {
            int a = stateLast;
            int b = 121;
            int c = a&b;
            // f1 reduces to stateLast + 121, and its parity picks which formula combines the array
            // hash.
            int f1 = ((a ^ b | c) << 1) - ((a | b) & ~c);

            stateNext = f1 % 128;

            EnrollmentCard i;
            int g;
            int indexToGetModel;
            int result;
            known:
            {
                if (f1 % 2 == 0)
                {
                    int h = -Arrays.hashCode(getData());

                    i = getModel();
                    // Subtraction binds tighter than <<, and an int shift count of 93 is masked to
                    // 29, so g is -hash << 29.
                    g = (h << 1) - h << 93;
                    if (i != null)
                    {
                        break known;
                    }
                }
                else
                {
                    int k = Arrays.hashCode(getData());

                    i = getModel();
                    // The bit steps equal k + 59, so g = (k + 59) * 59; for k = 10 that is 69 * 59
                    // = 4071, and large k wraps on int overflow.
                    g = (((59 ^ k | 59 & k) << 1) - (k & ~59 | ~k & 59)) * 59;
                    if (i != null)
                    {
                        break known;
                    }
                }

                int z100 = stateNext;
                int z102 = z100 ^ 73;
                int z104 = (z100 & 73) << 1;
                stateLast = (((z102 | z104) << 1) - (z104 ^ z102)) % 128;
                // A null model adds the fixed 43; the bit steps give g + 43, for example 4071 + 43
                // = 4114.
                indexToGetModel = 43;
                result = ((g | indexToGetModel) << 1) - (indexToGetModel ^ g);
                int z105 = stateNext;
                stateLast = BitOps.offset((z105 | 20) << 1, z105 ^ 20, -1, 128);
                return result;
            }

            int z100 = stateNext;
            int z102 = z100 ^ 101;
            int z104 = -(-((z100 & 101) << 1));
            stateLast = ((z102 ^ z104) + ((z104 & z102) << 1)) % 128;
            try
            {
                // The no-argument method is found on Object, so the model's override runs; its
                // Integer result is unboxed and added to g below.
                indexToGetModel = (Integer) (Object.class.getMethod(decode(6,8,'\ucf4b').intern(), new Class[] { }).invoke((Object)i, new Object[] {  }));
            }
            catch (Throwable t)
            {
                Throwable cause = t.getCause();
                if (cause != null)
                {
                    throw cause;
                }

                throw t;

            }

            int z106 = stateNext;
            stateLast = (-2 - ~((z106 ^ 80) + ((z106 & 80) << 1))) % 128;
            result = ((g | indexToGetModel) << 1) - (indexToGetModel ^ g);
            int z107 = stateNext;
            stateLast = BitOps.offset((z107 | 20) << 1, z107 ^ 20, -1, 128);
            return result;
        }
        catch (Throwable t)
        {
            throw sneakyThrow(t);
        }
    }

    /**
     * Returns false for null and for any object that is not a CardKey. The counters move as
     * stateNext = (stateLast + 77) % 128, then stateLast = (stateNext + 123) % 128.
     */
    public boolean isSameType(Object obj)
    {
        int m = stateLast;
        int o = m|77;
        int p = o << 1;
        int r = o&~(m&77);
        int s = p - r;

        int z106 = s % 128;

        stateNext = z106;
        int parity = s % 2;
        boolean sameType = obj instanceof CardKey;
        if (parity == 0)
        {
            int trap = 72 / 0;
        }
        z106 += 123;
        stateLast = z106 % 128;
        return sameType;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // The cast to T is unchecked and erased, so the original throwable leaves as it is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
