/*
 * Builds a fingerprint cardholder-verification entry and gives it value equality over its
 * CardConfig delegate. Every constructor sets the DEFAULT request category, a TYPE attribute
 * naming FINGERPRINT and the fingerprint card, and calls start() last. equals and hashCode read
 * the delegate through getDelegate and call methods on it by reflection, using names produced by
 * decryptString. Reflection errors are unwrapped and rethrown unchecked. Several methods also step
 * shared static counters.
 */
package app.payment3;

import analytics.EventCategory;
import analytics.ConfigFields;

import com.cysafen.cbp.application.IResultCallback;
import com.cysafen.cbp.generic.common.model.CardModel;
import com.cysafen.cbp.wallet.common.model.CvmType;

public class FingerprintCvm extends BaseEntry {

    private static long xorKey = -109820603808639546L;
    private static int stateB = 1;
    private static char xorChar = 0;
    private static int stateA = 0;
    private static int stateC = 0;

    public FingerprintCvm() {
        setRequest(EventCategory.DEFAULT);
        getAttributes().put(ConfigFields.TYPE, CvmType.FINGERPRINT.name());
        setCard(CardModel.FINGERPRINT);
        start();
    }

    /**
     * Hands cardInfo to the BaseEntry constructor, then replaces the card list with FINGERPRINT
     * alone.
     */
    public FingerprintCvm(CardInfo2 cardInfo) {
        super(cardInfo);
        setCards(new CardModel[]{CardModel.FINGERPRINT});
        // Only this constructor sets a delegate; the other two leave it null, which equals and
        // hashCode handle separately.
        this.delegate = CardConfig.DEFAULT;
        setRequest(EventCategory.DEFAULT);
        getAttributes().put(ConfigFields.TYPE, CvmType.FINGERPRINT.name());
        start();
    }

    public FingerprintCvm(IResultCallback callback) {
        setCards(new CardModel[]{CardModel.FINGERPRINT});
        setService(callback);
        setRequest(EventCategory.DEFAULT);
        getAttributes().put(ConfigFields.TYPE, CvmType.FINGERPRINT.name());
        start();
    }

    CardConfig delegate;

    // Decodes an obfuscated string literal.
    private static String decryptString(String str, String key, char k0, String extra, int salt) {
        Object extraSource = extra;
        Object keySource = key;
        Object strSource = str;
        int counter = (stateB + 119) % 128;
        stateA = counter;
        if (extra != null) {
            counter += 33;
            stateB = counter % 128;
            if (counter % 2 == 0) {
                extra.toCharArray();
                throw null;
            }
            extraSource = extra.toCharArray();
        }
        char[] chars2 = (char[]) extraSource;
        char[] chars0 = (char[]) (key != null ? key.toCharArray() : keySource);
        char[] chars3 = (char[]) (str != null ? str.toCharArray() : strSource);
        // Works on copies of the key and salt arrays; CharMixer.mixChars receives both copies on
        // every step before keyState is read.
        char[] keyState = (char[]) chars0.clone();
        char[] saltState = (char[]) chars2.clone();
        // k0 changes only the first key char and salt is added to the third salt char; the key
        // needs four chars because keyState[(i + 3) % 4] reads indexes 0 to 3.
        keyState[0] = (char) (k0 ^ keyState[0]);
        saltState[2] += (char) salt;
        int length = chars3.length;
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            stateA = (stateB + 33) % 128;
            CharMixer.mixChars(keyState, saltState, i);
            // Each output char is the input char XOR a key char, xorKey, stateC and xorChar; the
            // (char) cast keeps only the low 16 bits of the long result, and i = 0 uses
            // keyState[3].
            chars[i] = (char) (int) (chars3[i] ^ keyState[(i + 3) % 4] ^ xorKey ^ stateC ^ xorChar);
        }
        String result = new String(chars);
        int next = stateA + 109;
        stateB = next % 128;
        if (next % 2 == 0) {
            int trap = 36 / 0;
        }
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        try {
            if (obj == this) {
                return true;
            }
            if (obj instanceof FingerprintCvm) {
                FingerprintCvm other = (FingerprintCvm) obj;
                // Asks the other object whether this one is a FingerprintCvm, the canEqual
                // pattern, so a subclass overriding isSameKind can refuse equality in both
                // directions.
                if (!other.isSameKind(this)) {
                    return false;
                }
                CardConfig thisDelegate = getDelegate();
                CardConfig otherDelegate = other.getDelegate();
                // Two null delegates compare equal; a null delegate against a non-null one falls
                // through to false.
                if (thisDelegate == null) {
                    stateB = (stateA + 49) % 128;
                    if (otherDelegate == null) {
                        return true;
                    }
                } else {
                    boolean same;
                    try {
                        Object[] args = {otherDelegate};
                        // Looks up a one-argument Object method by its decoded name and invokes it
                        // on this delegate with the other delegate, unboxing the Boolean result.
                        same = (Boolean) Object.class
                                .getMethod(decryptString("", "",
                                '\u2707', "", 0).intern(), Object.class).invoke(thisDelegate, args);
                    } catch (Throwable e) {
                        // Reflection wraps the callee's exception; throwing its cause surfaces the
                        // delegate's own exception instead of the wrapper.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    if (!!same) {
                        return true;
                    }
                }
                return false;
            }
            stateB = (stateA + 1) % 128;
            return false;
        } catch (Throwable undeclared) {
            // Any throwable, checked or not, leaves through rethrow, so the override keeps
            // Object's signature without a throws clause.
            throw rethrow(undeclared);
        }
    }

    @Override
    public int hashCode() {
        try {
            stateA = (stateB + 27) % 128;
            CardConfig config = getDelegate();
            int hash;
            if (config == null) {
                stateB = (stateA + 81) % 128;
                // With no delegate the result is 59 + 43 = 102.
                hash = 43;
            } else {
                try {
                    // Otherwise the hash is 59 plus the int from a no-argument Object method,
                    // found by its decoded name and called reflectively on the delegate.
                    hash = (Integer) Object.class
                            .getMethod(decryptString("",
                            "", '\0', "", 0).intern(), null)
                            .invoke(config, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            return 59 + hash;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    public CardConfig getDelegate() {
        int counter = stateB = (stateA + 59) % 128;
        CardConfig result = this.delegate;
        int next = counter + 91;
        stateA = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return result;
    }

    public boolean isSameKind(Object paramObject) {
        int counter = stateA;
        int next = counter + 83;
        stateB = next % 128;
        if (next % 2 == 0) {
            boolean sameKind = paramObject instanceof FingerprintCvm;
            throw null;
        }
        boolean sameKind = paramObject instanceof FingerprintCvm;
        counter += 81;
        stateB = counter % 128;
        if (counter % 2 == 0) {
            throw null;
        }
        return sameKind;
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
