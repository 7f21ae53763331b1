/*
 * Builds a cardholder verification rule request for one card. The constructor fills the inherited
 * entry with the card id as title, the callback as service, the CVM_RULE card model, the chosen
 * CvmType and a PENDING status in the attributes. populate copies a configuration map into those
 * attributes and then submits the request through validate. equals and hashCode depend only on the
 * CvmType, with canEqual checking the other object, and they call the type's own methods by
 * reflection using names kept as encoded strings. The static counters are shared across instances,
 * and most calls rewrite them.
 */
package app.payment3;

import analytics.ConfigFields;

import arith.FlowMath;
import com.cysafen.cbp.application.IResultCallback;
import com.cysafen.cbp.generic.common.model.CardModel;
import com.cysafen.cbp.wallet.common.model.CvmType;

import java.util.Map;

public class CvmRule2 extends BaseEntry {
    /**
     * decode mixes keyLong, keyChar and keyInt into every character it produces.
     */
    private static long keyLong = 5433990603685039653L;
    private static char keyChar;
    // Control-flow counters
    private static int flowCounter;
    private static int flowSeed = 1;
    private static int keyInt;
    /**
     * This is the only state that equals and hashCode look at. It may be null, and both handle
     * that case.
     */
    CvmType cvmType;

    public CvmRule2() {
    }

    /**
     * Leaves the request PENDING. This constructor does not call submit; populate is the path in
     * this class that does.
     */
    public CvmRule2(String cardId, CvmType cvmType, IResultCallback resultCallback) {
        setTitle(cardId);
        setService(resultCallback);
        setCards(CardModel.of(CardModel.CVM_RULE));
        this.cvmType = cvmType;
        setStatus(ActionStatus.PENDING);
    }

    /** Records the request's state among its analytics attributes. */
    private void setStatus(ActionStatus status) {
        // Stores the enum's name rather than the enum itself, so the attributes hold a string such
        // as PENDING.
        getAttributes().put(ConfigFields.STATUS, status.name());
    }

    /** Takes the rule's fields from the configuration map. */
    private void readConfig(Map<ConfigFields, Object> config) {
        // putAll overwrites entries with the same key, so a STATUS entry in config replaces the
        // one the constructor set.
        getAttributes().putAll(config);
    }

    /** Sends the request once its fields are set, as the constructors of the other CVM requests do. */
    private void validate() {
        submit();
    }

    // Decodes an obfuscated string constant.
    private static String decode(String encoded, String key, char mask, String seed, int seedOffset) {
        Object seedSource = seed;
        Object keySource = key;
        Object encodedSource = encoded;
        if (seed != null) {
            flowSeed = (flowCounter + 21) % 128;
            seedSource = seed.toCharArray();
        }
        char[] seedChars = (char[]) seedSource;
        if (key != null) {
            flowCounter = (flowSeed + 59) % 128;
            keySource = key.toCharArray();
        }
        char[] keyChars = (char[]) keySource;
        int i1 = 0;
        if (encoded != null) {
            int i2 = flowCounter + 57;
            flowSeed = i2 % 128;
            if (i2 % 2 == 0) {
                encodedSource = encoded.toCharArray();
                int i3 = 42 / 0;
            } else {
                encodedSource = encoded.toCharArray();
            }
        }
        char[] encodedChars = (char[]) encodedSource;
        char[] keyCopy = (char[]) keyChars.clone();
        char[] seedCopy = (char[]) seedChars.clone();
        keyCopy[0] = (char) (mask ^ keyCopy[0]);
        seedCopy[2] += (char) seedOffset;
        int length = encodedChars.length;
        char[] result = new char[length];
        while (i1 < length) {
            int i2 = flowSeed + 107;
            flowCounter = i2 % 128;
            if (i2 % 2 != 0) {
                CharMixer.mixChars(keyCopy, seedCopy, i1);
                result[i1] = (char) (int) ((encodedChars[i1] ^ keyCopy[i1 + 4 >> 3]) / keyLong * keyInt / keyChar);
                i1 += 17;
                continue;
            }
            CharMixer.mixChars(keyCopy, seedCopy, i1);
            // (i1 + 3) % 4 cycles through key slots 3, 0, 1 and 2 for i1 = 0, 1, 2 and 3.
            result[i1] = (char) (int) (encodedChars[i1] ^ keyCopy[(i1 + 3) % 4] ^ keyLong ^ keyInt ^ keyChar);
            i1++;
        }
        return new String(result);
    }

    @Override
    public boolean equals(Object obj) {
        try {
            int i = flowSeed;
            int i1 = i & 0x51;
            boolean z = true;
            int i2 = (i ^ 0x51 | i1) << 1;
            int i3 = -(~i1 & (i | 0x51));
            flowCounter = ((i2 & i3) + (i2 | i3)) % 128;
            if (obj == this) {
                // Counter steps are additions written with bit operations. (i & 0x69) + (i | 0x69)
                // equals i + 0x69, because a & b plus a | b always equals a + b.
                flowCounter = ((i & 0x69) + (i | 0x69)) % 128;
                return true;
            }
            if (!(obj instanceof CvmRule2)) {
                int i4 = i & 0x57;
                flowCounter = (((i ^ 0x57 | i4) << 1) - (~i4 & (i | 0x57))) % 128;
                int i5 = i & 1;
                flowCounter = FlowMath.combine(~i5 & (i | 1), ~(i5 << 1), 1, 128);
                return false;
            }
            CvmRule2 cvmRule2 = (CvmRule2) obj;
            // Asking the other object keeps the test symmetric when a subclass narrows canEqual.
            if (cvmRule2.canEqual(this)) {
                CvmType cvmType = getCvmType();
                CvmType cvmType2 = cvmRule2.getCvmType();
                // The block is left by break only on a match, which leads to return true. Reaching
                // the end of the block returns false.
                matched: {
                    if (cvmType == null) {
                        int i4 = flowCounter;
                        int i5 = i4 & 0x11;
                        int next = FlowMath.combine(i5, ~-(-(i4 ^ 0x11 | i5)), 1, 128);
                        flowSeed = next;
                        if (cvmType2 == null) {
                            break matched;
                        }
                        flowCounter = ((next ^ 0x4f) + ((next & 0x4f) << 1)) % 128;
                    } else {
                        int i4 = flowSeed;
                        int next = FlowMath.combine(i4 ^ 0x67, ~((i4 & 0x67) << 1), 1, 128);
                        flowCounter = next;
                        int i5 = (next ^ 0x63) + ((next & 0x63) << 1);
                        flowSeed = i5 % 128;
                        int i6 = i5 % 2;
                        try {
                            if (i6 == 0) {
                                Object[] args = new Object[0];
                                args[0] = cvmType2;
                                Class<Object> objectClass = Object.class;
                                String methodName = decode("", "",
                                        '\u7653', "", 0).intern();
                                Class[] parameterTypes = new Class[1];
                                parameterTypes[1] = Object.class;
                                if ((Boolean) objectClass.getMethod(methodName, parameterTypes).invoke(cvmType, args)) {
                                    break matched;
                                }
                            } else {
                                Object[] args = {cvmType2};
                                if ((Boolean) Object.class
                                        .getMethod(decode("",
                                        "", '\u7653', "", 0).intern(),
                                        Object.class).invoke(cvmType, args)) {
                                    break matched;
                                }
                            }
                        } catch (Throwable e) {
                            // Reflection wraps the target's exception in an
                            // InvocationTargetException. Its cause is rethrown so callers see the
                            // original exception, while failures without a cause, such as a
                            // missing method, propagate unchanged.
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                    }
                    int i4 = flowSeed;
                    flowCounter = FlowMath.combine(i4 & ~0x1f | ~i4 & 0x1f, ~((i4 & 0x1f) << 1), 1, 128);
                    return false;
                }
                int i4 = flowSeed;
                flowCounter = (((i4 | 0x5d) << 1) - (i4 ^ 0x5d)) % 128;
                return true;
            }
            int i4 = flowSeed;
            int i5 = (i4 & ~0x23 | ~i4 & 0x23) + ((i4 & 0x23) << 1);
            flowCounter = i5 % 128;
            return i5 % 2 == 0 ? false : z;
        } catch (Throwable thrown) {
            // sneakyThrow lets the checked exceptions from reflection leave equals, whose
            // signature declares none.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public int hashCode() {
        try {
            int i = flowSeed;
            int i1 = i & 0x29;
            int i2 = -(-(i ^ 0x29 | i1));
            int i3 = (i1 ^ i2) + ((i2 & i1) << 1);
            flowCounter = i3 % 128;
            int i4 = i3 % 2;
            int i5 = 59;
            CvmType cvmType = getCvmType();
            int i6;
            computed: {
                if (i4 != 0) {
                    if (cvmType == null) {
                        i5 = 0;
                        flowCounter = (flowSeed + 69) % 128;
                        i6 = 43;
                        break computed;
                    }
                    i5 = 0;
                } else {
                    if (cvmType == null) {
                        flowCounter = (flowSeed + 69) % 128;
                        i6 = 43;
                        break computed;
                    }
                    i5 = 59;
                }
                int i7 = flowSeed;
                int i8 = i7 ^ 0x25;
                int i9 = (((i7 & 0x25 | i8) << 1) - i8) % 128;
                flowCounter = i9;
                int i10 = (i9 & ~0x3b | ~i9 & 0x3b) - ~((0x3b & i9) << 1) - 1;
                flowSeed = i10 % 128;
                int i11 = i10 % 2;
                try {
                    i6 = i11 == 0
                            ? (Integer) Object.class
                            .getMethod(decode("",
                            "", '\0', "", 0).intern(), null)
                            .invoke(cvmType, null)
                            : (Integer) Object.class
                            .getMethod(decode("",
                            "", '\0', "", 0).intern(), null)
                            .invoke(cvmType, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            // These steps add i5 and i6, since 2 * (a | b) - (a ^ b) equals a + b. For example, 59
            // and 43 give 118 - 16 = 102.
            int i7 = i5 | i6;
            int i8 = i7 << 1;
            int i9 = -(~(i6 & i5) & i7);
            int i10 = (i8 & i9) + (i9 | i8);
            int i11 = flowSeed;
            int i12 = i11 & 3;
            flowCounter = (i12 + (i11 ^ 3 | i12)) % 128;
            return i10;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public CvmType getCvmType() {
        int i = flowSeed;
        int i1 = i + 6;
        int i2 = ~i1 + (i1 << 1);
        flowCounter = i2 % 128;
        if (i2 % 2 != 0) {
            throw null;
        }
        CvmType type = this.cvmType;
        flowCounter = ((i & 0x1d) + (i | 0x1d)) % 128;
        return type;
    }

    /**
     * config is copied before validate calls submit, so its entries are in place when submit runs.
     */
    public void populate(Map<ConfigFields, Object> config) {
        int i = flowCounter;
        int i1 = (i ^ 0x65) - ~-(-((i & 0x65) << 1)) - 1;
        flowSeed = i1 % 128;
        if (i1 % 2 == 0) {
            readConfig(config);
            validate();
            throw null;
        }
        readConfig(config);
        validate();
        int i2 = flowSeed;
        int i3 = i2 & 0x11;
        int i4 = ((i2 ^ 0x11 | i3) << 1) - ~-((i2 | 0x11) & ~i3) - 1;
        flowCounter = i4 % 128;
        if (i4 % 2 != 0) {
            throw null;
        }
    }

    /**
     * Accepts any CvmRule2, subclasses included. equals calls this on the other object.
     */
    public boolean canEqual(Object obj) {
        int i = flowCounter;
        int next = FlowMath.combine((i ^ 0x69 | i & 0x69) << 1, ~-(~i & 0x69 | i & ~0x69), 1, 128);
        flowSeed = next;
        boolean z = obj instanceof CvmRule2;
        int i1 = next ^ 0x37;
        int i2 = -(-((next & 0x37) << 1));
        int i3 = (i1 & i2) + (i2 | i1);
        flowCounter = i3 % 128;
        if (i3 % 2 != 0) {
            int i4 = 98 / 0;
        }
        return z;
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
