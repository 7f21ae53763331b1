/*
 * Holds a component identifier and, when built, fills in the inherited entry with a label, the
 * component-id and component-label cards, a result callback and the component event category, then
 * calls start. equals and hashCode pass the work to the identifier. They do this through
 * reflective calls to Object methods whose names come from decryptString. Every method moves the
 * static counters phase and lastPhase, which all instances share, and the parity of those counters
 * chooses the branch. Some branches end in a thrown NullPointerException, so outcomes depend on
 * the order of calls across instances.
 */
package app.payment3;

import analytics.EventCategory;

import com.cysafen.cbp.application.IResultCallback;
import com.cysafen.cbp.generic.common.model.CardModel;
import com.cysafen.cbp.generic.common.model.ComponentIdentifier;
import util.BitOps;

public class ComponentRef extends BaseEntry {

    // Counters stepped on every call; their parity picks the branches below.
    private static int phase = 1;
    private static int lastPhase;

    /**
     * Package-private; equals and hashCode read it through getIdentifier, which also moves the
     * counters.
     */
    ComponentIdentifier identifier;

    /**
     * Mask handed to CharShuffler.shuffleByMask and mixed into each decoded character.
     */
    private static long key = (long) -3404043520800218360L;

    /**
     * Shuffles the characters with key, then rewrites each one from index 4 on, using one of two
     * mixing formulas chosen by the parity of lastPhase + 47. The first four shuffled characters
     * are not returned. They still feed the odd-branch formula through decode[i % 4].
     */
    private static String decryptString(String arg) {
        char[] charArray = null;
        int g = ComponentRef.lastPhase;
        if (arg != null) {
            charArray = arg.toCharArray();
            phase = (g + 87) % 128;
        }
        char[] decode = CharShuffler.shuffleByMask(key, charArray);
        // The loop update sets phase from g, and g is refreshed from lastPhase at the end of each
        // pass.
        for (int i = 4; i < decode.length; phase = (g + 79) % 128) {
            int f = ComponentRef.lastPhase;
            int h = f + 47;
            ComponentRef.phase = h % 128;
            // The even branch adds 114 to i instead of 1, so a shuffled array of 118 characters or
            // fewer ends after that single write.
            if (h % 2 == 0) {
                decode[i] = (char) ((decode[i] & decode[i >> 3]) + ((i << 4) - key));
                i += 114;
            } else {
                decode[i] = (char) (decode[i] ^ decode[i % 4] ^ key * (i - 4));
                i++;
            }
            g = lastPhase;
        }
        // Drops the four leading characters; a 10-character input yields a 6-character string.
        return new String(decode, 4, decode.length - 4);
    }

    public ComponentRef(ComponentIdentifier identifier, String label, IResultCallback callback) {
        this.identifier = identifier;
        setLabel(label);
        setCards(new CardModel[] {CardModel.COMPONENT_ID, CardModel.COMPONENT_LABEL});
        setService(callback);
        setRequest(EventCategory.COMPONENT);
        // start runs only after the identifier, label, cards, service and request are all set.
        start();
    }

    @Override
    public boolean equals(final Object o) {
        int f = ComponentRef.phase;
        // (f & 0x5B) + (f | 0x5B) equals f + 91. With the initial phase of 1 this gives 92, which
        // is even, so the comparison goes ahead; an odd sum throws.
        int h = (f & 0x5B) + (f | 0x5B);
        ComponentRef.lastPhase = h % 128;
        if (h % 2 != 0) {
            throw null;
        }
        // Identity short-cut, checked before any type test.
        if (o == this) {
            int i = f & 0x17;
            int j = ~i & (f | 0x17);
            int k = i << 1;
            ComponentRef.lastPhase = ((j & k) + (k | j)) % 128;
            return true;
        }
        if (!(o instanceof ComponentRef)) {
            int g = ComponentRef.lastPhase;
            int i = g & 0x4B;
            ComponentRef.phase = ((~i & (g | 0x4B)) + (i << 1)) % 128;
            g = ComponentRef.phase;
            ComponentRef.lastPhase = ((g ^ 0x5B) + ((g & 0x5B) << 1)) % 128;
            return false;
        }

        final ComponentRef other = (ComponentRef) o;
        // The other object's canEqual is asked, so a subclass that overrides it can refuse the
        // comparison.
        if (!other.canEqual(this)) {
            int g = ComponentRef.lastPhase;
            int i = ((g | 0x67) << 1) - (g ^ 0x67);
            ComponentRef.phase = i % 128;
            return i % 2 == 0;
        }

        final ComponentIdentifier this$identifier = this.getIdentifier();
        final ComponentIdentifier other$identifier = other.getIdentifier();
        // When both identifiers are null the objects count as equal and fall through to the final
        // parity step.
        if (this$identifier == null) {
            int g = ComponentRef.phase + 29;
            int i = g % 128;
            ComponentRef.lastPhase = i;
            if (g % 2 != 0) {
                throw null;
            }
            if (other$identifier != null) {
                int j = i & 0x5D;
                ComponentRef.phase = ((~j & (i | 0x5D)) + (j << 1)) % 128;
                int r = ComponentRef.lastPhase;
                ComponentRef.phase = ((r ^ 0x6B) + ((r & 0x6B) << 1)) % 128;
                return false;
            }
        } else {
            int g = ComponentRef.phase;
            // -2 - ~x equals x - 1, so i is g + 5 mod 128; for g = 1 this gives 6.
            int i = (-2 - ~((g ^ 6) + ((g & 6) << 1))) % 128;
            ComponentRef.lastPhase = i;
            int j = i & 0x53;
            int k = -(-(i | 0x53));
            int m = (j & k) + (k | j);
            ComponentRef.phase = m % 128;
            boolean equal;
            try {
                if (m % 2 == 0) {
                    // the arrays are too small, so this branch always fails
                    Object[] args = new Object[0];
                    args[0] = other$identifier;
                    Class<Object> type = Object.class;
                    String name = decryptString("").intern();
                    Class<?>[] types = new Class<?>[1];
                    types[1] = Object.class;
                    equal = (Boolean) type.getMethod(name, types).invoke(this$identifier, args);
                } else {
                    // Calls the one-argument Object method named by decryptString on this
                    // identifier, passing the other identifier, and unboxes the Boolean it
                    // returns.
                    Object[] args = {other$identifier};
                    equal = (Boolean) Object.class
                            .getMethod(decryptString("").intern(), Object.class)
                            .invoke(this$identifier, args);
                }
            } catch (Throwable throwable) {
                // Reflection wraps exceptions raised by the invoked method; rethrowing the cause
                // surfaces the original exception, and otherwise the reflection failure itself is
                // rethrown.
                Throwable cause = throwable.getCause();
                if (cause != null) {
                    throw sneakyThrow(cause);
                }
                throw sneakyThrow(throwable);
            }
            if (!equal) {
                int r = ComponentRef.lastPhase;
                ComponentRef.phase = ((r ^ 0x6B) + ((r & 0x6B) << 1)) % 128;
                return false;
            }
        }

        int g = ComponentRef.lastPhase;
        // Works out to g + 121 mod 128. For g = 6 this gives 127, which is odd, so equals returns
        // true.
        int i = ((g | 0x7A) << 1) - (g ^ 0x7A) - 1;
        ComponentRef.phase = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int f = ComponentRef.phase;
        // i is f ^ 0x15 and j is (f & 0x15) << 1, so lastPhase becomes f + 21 mod 128; a phase of
        // 1 gives 22.
        int i = f & ~0x15 | ~f & 0x15;
        int j = -(-((f & 0x15) << 1));
        ComponentRef.lastPhase = (((i | j) << 1) - (j ^ i)) % 128;
        final ComponentIdentifier $identifier = this.getIdentifier();
        final int PRIME = 59;
        int result;
        if ($identifier == null) {
            int h = ComponentRef.lastPhase;
            int k = (h & ~0x2F | ~h & 0x2F) + ((h & 0x2F) << 1);
            int m = k % 128;
            ComponentRef.phase = m;
            // A null identifier contributes the constant 118 or 43, picked by the parity of k.
            result = k % 2 == 0 ? 118 : 43;
            int n = m & 0x67;
            ComponentRef.lastPhase = (((m | 0x67) & ~n) + (n << 1)) % 128;
        } else {
            int s = ComponentRef.phase;
            ComponentRef.lastPhase = BitOps.diffMod((s | 0x40) << 1, s ^ 0x40, 1, 128);
            try {
                // Calls the no-argument Object method named by decryptString on the identifier and
                // unboxes the Integer it returns.
                result = (Integer) Object.class
                        .getMethod(decryptString("").intern(), (Class<?>[]) null)
                        .invoke($identifier, (Object[]) null);
            } catch (Throwable throwable) {
                Throwable cause = throwable.getCause();
                if (cause != null) {
                    throw sneakyThrow(cause);
                }
                throw sneakyThrow(throwable);
            }
            int h = ComponentRef.lastPhase;
            int k = h | 5;
            ComponentRef.phase = ((k << 1) - (~(h & 5) & k)) % 128;
        }

        // a equals result, and (b & c) + (c | b) is b + c = (59 | a) * 2 - (59 ^ a) = result + 59.
        // A null identifier with 43 therefore hashes to 102.
        int a = -(-result);
        int b = (PRIME ^ a | PRIME & a) << 1;
        int c = -(a & ~PRIME | PRIME & ~a);
        int hash = (b & c) + (c | b);
        int h = ComponentRef.lastPhase;
        ComponentRef.phase = ((h ^ 0x19) + ((h & 0x19) << 1)) % 128;
        return hash;
    }

    public ComponentIdentifier getIdentifier() {
        int f = ComponentRef.phase;
        // i is f + 59. The initial phase of 1 gives 60, which is even, so the identifier is
        // returned; an odd value throws.
        int g = f ^ 0x3B;
        int h = f & 0x3B;
        int i = g + (h << 1);
        ComponentRef.lastPhase = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return this.identifier;
    }

    public boolean canEqual(final Object other) {
        int f = ComponentRef.phase;
        int g = f & 0x59;
        ComponentRef.lastPhase = (f ^ 0x59 | g) + g;
        ComponentRef.lastPhase %= 128;
        boolean canEqual = other instanceof ComponentRef;
        ComponentRef.lastPhase = BitOps.diffMod((f | 0x52) << 1, f ^ 0x52, 1, 128);
        return canEqual;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so checked exceptions pass through unchanged. The
        // RuntimeException return type exists only so callers can write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
