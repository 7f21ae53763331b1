/*
 * Pairs two byte arrays with the callback service and card model held by BaseEntry, and compares
 * such pairs by content. equals checks identity, then type, then the first array, then the second,
 * and returns at the first difference. hashCode mixes the hashes of both arrays, so equal pairs
 * hash alike. Both methods, like the accessors, update the static sequence and counter fields that
 * every instance shares.
 */
package app.payment3;

import com.cysafen.cbp.application.IResultCallback;
import com.cysafen.cbp.generic.common.model.CardModel;

import java.util.Arrays;

public class KeyPair3 extends BaseEntry {

    // Control-flow counters updated on every call
    private static int sequence;
    private static int counter = 1;
    /**
     * The arrays are kept as given, not copied, so changing them after construction changes the
     * results of equals and hashCode.
     */
    byte[] firstKey;
    byte[] secondKey;

    /**
     * Leaves both keys null and sets no service or cards.
     */
    public KeyPair3() {
    }

    public KeyPair3(byte[] s, byte[] s1, IResultCallback t) {
        // The callback and a default card model go to BaseEntry's setters before the keys are
        // stored.
        setService(t);
        setCards(CardModel.of(CardModel.DEFAULT_TYPE));
        firstKey = s;
        secondKey = s1;
    }

    @Override
    public boolean equals(Object o) {
        int l = (sequence + 31) % 128;
        counter = l;
        boolean result = true;

        // The same object is equal to itself without comparing the arrays.
        if (o == this) {
            sequence = ((l ^ 95) + ((l & 95) << 1)) % 128;
            return true;
        }
        if (!(o instanceof KeyPair3)) {
            int k = l & 101;
            int h = ~k & (l | 101);
            int g = -(-(k << 1));
            sequence = (((h | g) << 1) - (g ^ h)) % 128;
            sequence = Arithmetic.BitOps.subtractMod(l ^ 43, ~-(-((l & 43) << 1)), 1, 128);
            return false;
        }
        KeyPair3 s1 = (KeyPair3) o;
        if (!s1.matchesType(this)) {
            int j = sequence;
            int h = ((j | 47) << 1) - (j ^ 47);
            int k = h % 128;
            counter = k;
            if (h % 2 != 0) {
                result = false;
            }
            k += 37;
            sequence = k % 128;
            if (k % 2 != 0) {
                throw null;
            }
            return result;
        }
        // Arrays.equals compares contents; two null keys count as equal, while a null key and a
        // non-null key do not.
        if (!Arrays.equals(getFirstKey(), s1.getFirstKey())) {
            int c = counter;
            sequence = Arithmetic.BitOps.subtractMod(c & 125, ~(c | 125), 1, 128);
            int m = c ^ 103;
            int n = (c & 103) << 1;
            sequence = ((m ^ n) + ((n & m) << 1)) % 128;
            return false;
        }
        if (Arrays.equals(getSecondKey(), s1.getSecondKey())) {
            int j = sequence;
            int h = j & 19;
            counter = (((j | 19) & ~h) + (h << 1)) % 128;
            return true;
        }
        int u = (counter + 55) % 128;
        sequence = u;
        counter = Arithmetic.BitOps.subtractMod(u & 119, ~(u | 119), 1, 128);
        return false;

    }

    @Override
    public int hashCode() {
        int x = counter;
        sequence = ((x & ~71 | ~x & 71) + ((x & 71) << 1)) % 128;
        int firstHash = Arrays.hashCode(getFirstKey());
        int i = 59 & firstHash;
        int j = firstHash ^ 59 | i;
        // The bit expressions reduce to (firstHash + 59) * 59 + secondHash, with int overflow
        // wrapping; when both keys are null, each Arrays.hashCode is 0 and the result is 3481.
        int result = -2 - ~((((i | j) << 1) - (j ^ i)) * 59 - ~Arrays.hashCode(getSecondKey()));
        int y = counter;
        int z = y & 77;
        sequence = Arithmetic.BitOps.subtractMod((y ^ 77 | z) << 1, ~-((y | 77) & ~z), 1, 128);
        return result;
    }

    public byte[] getSecondKey() {
        int j = sequence;
        byte[] bytes = secondKey;
        int m = j ^ 57;
        int n = (j & 57 | m) << 1;
        int p = -m;
        counter = ((n & p) + (n | p)) % 128;
        return bytes;
    }

    public byte[] getFirstKey() {
        int s = sequence;
        int b = ((s | 30) << 1) - (s ^ 30);
        int k = ~b + (b << 1);
        int l = k % 128;
        counter = l;
        if (k % 2 == 0) {
            throw null;
        }
        byte[] bytes = firstKey;
        int m = l & 33;
        int w = (l | 33) & ~m;
        int x = -(-(m << 1));
        int r = (w & x) + (x | w);
        sequence = r % 128;
        if (r % 2 != 0) {
            throw null;
        }
        return bytes;
    }

    /**
     * Returns true exactly when the argument is a KeyPair3; equals calls it on the other pair with
     * this as the argument.
     */
    public boolean matchesType(Object o) {
        int k = sequence;
        int a = k & 13;
        int b = -(-(k ^ 13 | a));
        int c = (a ^ b) + ((b & a) << 1);
        int l = c % 128;
        counter = l;
        if (c % 2 == 0) {
            boolean isKeyPair = o instanceof KeyPair3;
            throw null;
        }
        boolean isKeyPair = o instanceof KeyPair3;
        int d = l & 111;
        int e = (l | 111) & ~d;
        int f = d << 1;
        int g = ((e | f) << 1) - (e ^ f);
        sequence = g % 128;
        if (g % 2 != 0) {
            throw null;
        }
        return isKeyPair;
    }

}
