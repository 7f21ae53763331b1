/*
 * Singleton store, built on BaseStore, for CVM setup and card-list checks: each public method gets
 * a string key from findRecord and passes it, with its own arguments, to one inherited storage or
 * verification call, then returns that call's result. Two static counters, sequence and opIndex,
 * are rewritten on every call with mod-128 arithmetic. In several methods the parity of the new
 * value decides between returning and throwing. Items are treated as Group2, compared by
 * case-insensitive name and hashed by parsing the name as a number.
 */
package app.payment3;

import app.payment2.CardScheme;

import arith.ModArith;
import com.cysafen.cbp.wallet.common.model.CvmType;
import com.snappydb.SnappydbException;

import java.util.List;
import a.Context2;

public class CvmVerifier11 extends BaseStore {
    private static int sequence;
    private static int opIndex = 1;
    /**
     * Used by findRecord both to shuffle the characters and as the per-position multiplier in the
     * XOR step.
     */
    private static long key = -6780609973961420452L;
    private static CvmVerifier11 instance;
    private static final String nullToken = null;

    public static synchronized CvmVerifier11 getInstance() {
        int i = sequence;
        int i1 = (i ^ 0x3d | i & 0x3d) << 1;
        int i2 = -(~i & 0x3d | i & ~0x3d);
        // Equals (sequence + 61) % 128, because doubling the OR of two values and subtracting
        // their XOR gives their sum; from the initial sequence of 0 this is 61.
        opIndex = (((i1 | i2) << 1) - (i2 ^ i1)) % 128;
        // Creation happens under the class lock, so concurrent first calls share one instance.
        if (instance == null) {
            instance = new CvmVerifier11();
            int i3 = sequence;
            opIndex = (((i3 | 0x5b) << 1) - (i3 ^ 0x5b)) % 128;
        }
        CvmVerifier11 verifier = instance;
        int i3 = opIndex;
        int i4 = i3 & 0x53;
        int i5 = i4 + (i3 ^ 0x53 | i4);
        sequence = i5 % 128;
        // i5 is opIndex + 83. With opIndex 61 it is 144, which is even, so the instance is
        // returned; an odd sum reaches throw null, a NullPointerException.
        if (i5 % 2 == 0) {
            return verifier;
        }
        throw null;
    }

    @Override
    public <T> boolean compare(T lhs, T rhs) {
        int i = sequence;
        int i1 = (i ^ 0x2d) + ((i & 0x2d) << 1);
        opIndex = i1 % 128;
        int i2 = i1 % 2;
        // Both arguments must be Group2, or the cast throws ClassCastException.
        String lhsName = ((Group2) lhs).getName();
        String rhsName = ((Group2) rhs).getName();
        // i1 is sequence + 45. When it is even, the comparison still runs but a
        // NullPointerException is thrown instead of returning.
        if (i2 == 0) {
            lhsName.equalsIgnoreCase(rhsName);
            throw null;
        }
        return lhsName.equalsIgnoreCase(rhsName);
    }

    private ApduOptions buildCvm(CvmType cvmType, CardConfig config, Group2 bean) throws CardException {
        sequence = (opIndex + 109) % 128;
        // The item found for config is tagged with the requested CVM type, and that same object is
        // returned.
        ApduOptions cvm = bean.findItem(config);
        cvm.setType(cvmType);
        int i = sequence;
        int i1 = (i & 0xb) + (i | 0xb);
        opIndex = i1 % 128;
        // i1 equals sequence + 11, since AND plus OR of two values is their sum; an even value
        // throws.
        if (i1 % 2 == 0) {
            throw null;
        }
        return cvm;
    }

    // Decodes an obfuscated string using the class key.
    private static String findRecord(String encrypted) {
        int n = opIndex + 3;
        sequence = n % 128;
        if (n % 2 != 0) {
            throw null;
        }
        char[] chars = encrypted == null ? null : encrypted.toCharArray();
        // Characters are shuffled with the key. Each character from index 4 on is then XORed with
        // key times its offset from 4 and with one of the first four characters, picked by index
        // mod 4. Those four characters are dropped from the result.
        char[] shuffled = CharShuffler.shuffleByMask(key, chars);
        for (int i = 4; i < shuffled.length; ++i) {
            sequence = (opIndex + 85) % 128;
            shuffled[i] = (char) (key * (i - 4) ^ shuffled[i] ^ shuffled[i % 4]);
        }
        String result = new String(shuffled, 4, shuffled.length - 4);
        opIndex = (sequence + 69) % 128;
        return result;
    }

    public boolean verifyCvm(String identifier, Secret credential) throws KeyException {
        int i = sequence;
        int i1 = i & 0x77;
        int i2 = (i | 0x77) & ~i1;
        int i3 = i1 << 1;
        opIndex = ((i2 ^ i3) + ((i2 & i3) << 1)) % 128;
        boolean s = verifyPlain(identifier, findRecord("").intern(), credential);
        int i4 = sequence;
        int i5 = i4 & 0x27;
        opIndex = ModArith.subtractMod(i5, ~(i4 ^ 0x27 | i5), 1, 128);
        return s;
    }

    public boolean checkCvm(String plain) {
        int i = opIndex;
        // -2 - ~x is x - 1, so i1 is opIndex + 55; odd values run removeAll and then throw.
        int i1 = -2 - ~((i & 0x38) + (i | 0x38));
        sequence = i1 % 128;
        if (i1 % 2 != 0) {
            removeAll(plain, findRecord("").intern());
            throw null;
        }
        boolean r = removeAll(plain, findRecord("").intern());
        int i2 = sequence;
        int i3 = i2 & 0x31;
        // i4 works out to sequence + 49. An even result throws, even though removeAll has already
        // run.
        int i4 = ((i2 | 0x31) & ~i3) - ~(i3 << 1) - 1;
        opIndex = i4 % 128;
        if (i4 % 2 == 0) {
            throw null;
        }
        return r;
    }

    public List<Group2> loadCards(String encrypted) throws CardException {
        int i = sequence;
        opIndex = ModArith.offsetAddMod(i ^ 0x36, (i & 0x36) << 1, -1, 128);
        List<Group2> l = loadListChecked(encrypted, findRecord("").intern());
        int i1 = sequence;
        int i2 = i1 & 0x1b;
        int i3 = -(-(i1 ^ 0x1b | i2));
        opIndex = (((i2 | i3) << 1) - (i3 ^ i2)) % 128;
        return l;
    }

    public ApduOptions processCvm(CvmType cvmType, CardConfig config, Context2 context) throws CardException {
        int i = sequence;
        int i1 = i & 0x29;
        int i2 = i ^ 0x29 | i1;
        // i3 is sequence + 41. When it is even, buildCvm still runs and sets the type before throw
        // null.
        int i3 = ((i1 | i2) << 1) - (i2 ^ i1);
        opIndex = i3 % 128;
        int i4 = i3 % 2;
        // The first entry of the card data, taken through popFirst with the findRecord key, must
        // be a Group2.
        Group2 bean = (Group2) popFirst(context.getCardData(), findRecord("").intern());
        if (i4 == 0) {
            buildCvm(cvmType, config, bean);
            throw null;
        }
        ApduOptions cvm = buildCvm(cvmType, config, bean);
        int i5 = sequence;
        int i6 = (i5 ^ 0x79 | i5 & 0x79) << 1;
        int i7 = -(~i5 & 0x79 | i5 & ~0x79);
        int i8 = (i6 ^ i7) + ((i7 & i6) << 1);
        opIndex = i8 % 128;
        if (i8 % 2 == 0) {
            throw null;
        }
        return cvm;
    }

    public Secret findRecord2(String alias) throws SnappydbException, SecurityException, StoreException {
        // Passes a fresh StoreException and false along with the key; the loaded value must be a
        // Secret.
        Secret loaded = (Secret) readWithException(alias, findRecord("").intern(), new StoreException(), false);
        int i = opIndex;
        int i1 = i & 0x61;
        int i2 = i ^ 0x61 | i1;
        int i3 = (i1 & i2) + (i2 | i1);
        sequence = i3 % 128;
        if (i3 % 2 != 0) {
            throw null;
        }
        return loaded;
    }

    public boolean verifyAllCards(String id, List<Group2> list) {
        int i = opIndex;
        int i1 = i & 7;
        sequence = ModArith.subtractMod((i ^ 7 | i1) << 1, ~-((i | 7) & ~i1), 1, 128);
        // Saves under the MASTERCARD scheme through saveMergedFlag. verifyCardList and
        // verifyWithCards differ here only in calling saveMerged and saveMergedUnchecked.
        boolean result = saveMergedFlag(id, findRecord("").intern(), list, CardScheme.MASTERCARD);
        int i2 = opIndex;
        sequence = (((i2 | 0x1f) << 1) - (~i2 & 0x1f | i2 & ~0x1f)) % 128;
        return result;
    }

    public boolean verifySignature(String encoded, Secret alias) {
        int i = sequence;
        int i1 = i & ~0xb | ~i & 0xb;
        int i2 = (i & 0xb) << 1;
        int i3 = (i1 ^ i2) + ((i2 & i1) << 1);
        opIndex = i3 % 128;
        int i4 = i3 % 2;
        String storeKey = findRecord("").intern();
        // i3 equals sequence + 11; on even values verifyEncrypted runs and a NullPointerException
        // follows.
        if (i4 == 0) {
            verifyEncrypted(encoded, storeKey, alias);
            throw null;
        }
        return verifyEncrypted(encoded, storeKey, alias);
    }

    public boolean verifyCardList(String encoded, List<Group2> list) throws KeyException {
        int i = opIndex;
        sequence = (((i | 0x11) << 1) - (i ^ 0x11)) % 128;
        boolean result = saveMerged(encoded, findRecord("").intern(), list, CardScheme.MASTERCARD);
        int i1 = opIndex;
        int i2 = i1 & 0x2f;
        sequence = (i2 + (i1 ^ 0x2f | i2)) % 128;
        return result;
    }

    public ApduOptions createCvm(CvmType cvmType, CardConfig config, Context2 context) throws CardException {
        opIndex = (sequence + 9) % 128;
        // Unlike processCvm, this reads the list through loadListChecked, takes its first element
        // with CollectionUtils.first, and has no parity branch.
        ApduOptions cvm = ((Group2) CollectionUtils.first(loadListChecked(context.getCardData(), findRecord("").intern()))).findItem(config);
        cvm.setType(cvmType);
        sequence = (opIndex + 25) % 128;
        return cvm;
    }

    public boolean verifyOffline(String encoded, Secret alias) {
        int i = opIndex + 29;
        sequence = i % 128;
        if (i % 2 != 0) {
            verifyStored(encoded, findRecord("").intern(), alias);
            throw null;
        }
        boolean s = verifyStored(encoded, findRecord("").intern(), alias);
        int i1 = opIndex + 42;
        // ~x + 2x is x - 1, so sequence becomes (opIndex + 41) % 128.
        sequence = (~i1 + (i1 << 1)) % 128;
        return s;
    }

    public boolean verifyWithCards(String id, List<Group2> list) {
        sequence = (opIndex + 115) % 128;
        boolean result = saveMergedUnchecked(id, findRecord("").intern(), list, CardScheme.MASTERCARD);
        int i = sequence + 23;
        opIndex = i % 128;
        // An even sequence + 23 evaluates 19 / 0, raising ArithmeticException after the save has
        // already happened.
        if (i % 2 == 0) {
            int i1 = 19 / 0;
        }
        return result;
    }

    @Override
    public <T> int hashOf(T obj) {
        // i is sequence + 101 by the -2 - ~x rule. From sequence 0 that is 101, which is odd, so
        // base 16 is used and a name of "1f" hashes to 31; even values parse in base 25.
        int i = -2 - ~(sequence + 102);
        opIndex = i % 128;
        int i1 = i % 2;
        Group2 bean = (Group2) obj;
        String name;
        int radix;
        if (i1 == 0) {
            name = bean.getName();
            radix = 25;
        } else {
            name = bean.getName();
            radix = 16;
        }
        // A null name, or one that is not a valid number in the chosen radix, makes parseInt throw
        // NumberFormatException.
        return Integer.parseInt(name, radix);
    }
}
