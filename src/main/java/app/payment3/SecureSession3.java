/*
 * Holds a fixed state code and bases equality and hashing on it, alongside a connection check
 * against a secure store. Most methods first advance two static counters, flowIndex and
 * flowCounter, using bitwise sums reduced modulo 128. These counters are shared by all instances
 * and threads. equals and hashCode both read state through getState, which reflectively invokes a
 * method of Object on this instance before returning stateCode. Checked exceptions from fromString
 * and getState escape undeclared through sneakyThrow.
 */
package app.payment3;

public class SecureSession3 extends AbstractValue {

    // Counters that only drive the obfuscated control flow.
    private static boolean decodeFromChars = true;
    private static int flowCounter = 0;
    /**
     * Subtracted from every table entry that fromString looks up.
     */
    private static int charOffset = 164;
    private static int flowIndex = 1;
    private static boolean decodeFromBytes = true;
    /**
     * Table that fromString indexes with each shifted input code.
     */
    private static char[] charTable = {};
    /**
     * The only per-instance data; equality and hashing derive from it through getState.
     */
    private final int stateCode;

    /**
     * Every instance from this constructor has state 8, so two plain SecureSession3 objects
     * compare equal.
     */
    public SecureSession3() {
        this.stateCode = 8;
    }

    // Decodes an obfuscated string by walking the input backwards and mapping each entry through the character table.
    private static String fromString(int shift, String encodedBytes, int[] encodedInts, String encodedChars) {
        try {
            Object chars = encodedChars;
            Object bytes = encodedBytes;
            if (encodedChars != null) {
                int step = flowCounter + 19;
                flowIndex = step % 128;
                if (step % 2 == 0) {
                    encodedChars.toCharArray();
                    throw null;
                }
                chars = encodedChars.toCharArray();
            }
            char[] charInput = (char[]) chars;
            int index = 0;
            if (encodedBytes != null) {
                int step = flowIndex + 15;
                flowCounter = step % 128;
                if (step % 2 != 0) {
                    bytes = encodedBytes.getBytes("ISO-8859-1");
                    int trap = 12 / 0;
                } else {
                    bytes = encodedBytes.getBytes("ISO-8859-1");
                }
            }
            byte[] byteInput = (byte[]) bytes;
            char[] table = charTable;
            int offset = charOffset;
            // Byte input is used when decodeFromBytes is set, then char input, then the int array.
            // Each mode reads its input from last to first: for length 3, result[0] comes from
            // entry 2 and result[2] from entry 0. Byte mode adds shift to the index, while the
            // other two modes subtract it.
            if (decodeFromBytes) {
                int length = byteInput.length;
                char[] result = new char[length];
                for (; index < length; index++) {
                    flowCounter = (flowIndex + 11) % 128;
                    // Java bytes are signed, so input bytes from 0x80 upward are negative before
                    // shift is added.
                    result[index] = (char) (table[byteInput[length - 1 - index] + shift] - offset);
                }
                String decoded = new String(result);
                flowCounter = (flowIndex + 53) % 128;
                return decoded;
            }
            if (decodeFromChars) {
                int length = charInput.length;
                char[] result = new char[length];
                for (; index < length; index++) {
                    result[index] = (char) (table[charInput[length - 1 - index] - shift] - offset);
                }
                return new String(result);
            }
            int length = encodedInts.length;
            char[] result = new char[length];
            for (; index < length; index++) {
                result[index] = (char) (table[encodedInts[length - 1 - index] - shift] - offset);
            }
            return new String(result);
        } catch (Throwable e) {
            // A checked failure such as UnsupportedEncodingException from getBytes leaves this
            // method as the same throwable, undeclared.
            throw sneakyThrow(e);
        }
    }

    @Override
    public boolean equals(final Object value) {
        int index = flowIndex;
        // The expression (x ^ y) + ((x & y) << 1) is just x + y. With index 1, that gives 22 + 2 =
        // 24 = 1 + 0x17. The later xor/carry and masked/combined steps in this method are plain
        // sums of the same kind.
        int next = (index ^ 0x17) + ((index & 0x17) << 1);
        flowCounter = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        // Identity returns early, before getState is ever called.
        if (value == this) {
            int xor = index & ~0x7d | ~index & 0x7d;
            int carry = (index & 0x7d) << 1;
            flowIndex = ((flowCounter = ((xor & carry) + (xor | carry)) % 128) + 125) % 128;
            return true;
        }
        // null also lands here, since instanceof is false for null.
        if (!(value instanceof SecureSession3)) {
            int xor = index & ~0x41 | ~index & 0x41;
            int carry = (index & 0x41) << 1;
            int sum = ((xor & carry) + (xor | carry)) % 128;
            flowCounter = sum;
            int masked = sum & 0x2d;
            int combined = -(-(sum ^ 0x2d | masked));
            flowIndex = ((masked & combined) + (masked | combined)) % 128;
            return false;
        }
        SecureSession3 session = (SecureSession3) value;
        // canEqual is asked of the other object, so a subclass that narrows it refuses equality
        // from both sides.
        if (!session.canEqual(this)) {
            int counter = flowCounter;
            int masked = counter & 0x31;
            int combined = -(-(counter ^ 0x31 | masked));
            flowCounter = ((flowIndex = ((masked ^ combined) + ((combined & masked) << 1)) % 128) + 79) % 128;
            return false;
        }
        // Both states come from getState, not the field, so the reflective call in getState runs
        // for both objects and any exception it throws escapes equals.
        if (this.getState() != session.getState()) {
            int counter = flowCounter;
            flowIndex = ((counter ^ 0x73) + ((counter & 0x73) << 1)) % 128;
            int masked = counter & 0x57;
            int shifted = (counter ^ 0x57 | masked) << 1;
            int negated = -((counter | 0x57) & ~masked);
            flowIndex = ((shifted & negated) + (negated | shifted)) % 128;
            return false;
        }
        int counter = flowCounter;
        int masked = counter & 0x1b;
        int combined = -(-(counter ^ 0x1b | masked));
        flowIndex = ((masked & combined) + (combined | masked)) % 128;
        return true;
    }

    @Override
    public int hashCode() {
        int step = flowCounter + 13;
        flowIndex = step % 128;
        int hash;
        if (step % 2 == 0) {
            hash = 0 % this.getState();
        } else {
            int state = -(-this.getState());
            // masked + combined here equals state + 0x3b. With getState returning 8, masked is 8
            // and combined is 0x3b, so the hash is 51 + 16 = 67.
            int masked = 0x3b & state;
            int combined = state ^ 0x3b | masked;
            hash = (masked ^ combined) + ((combined & masked) << 1);
        }
        return hash;
    }

    public boolean canEqual(Object other) {
        int counter = flowCounter;
        // The expression ((c | 0x75) << 1) - (c ^ 0x75) equals c + 0x75, so a counter of 0 gives
        // 117.
        int index = flowIndex = (((counter ^ 0x75 | counter & 0x75) << 1) - (~counter & 0x75 | counter & ~0x75)) % 128;
        boolean result = other instanceof SecureSession3;
        flowCounter = (index + 105) % 128;
        return result;
    }

    public boolean verifyConnection() {
        int counter = flowCounter;
        int shifted = (counter ^ 0x45 | counter & 0x45) << 1;
        int negated = -(~counter & 0x45 | counter & ~0x45);
        flowIndex = ((shifted ^ negated) + ((negated & shifted) << 1)) % 128;
        try {
            // Only the success of this read matters; its value is discarded and true is returned.
            ServiceLocator.getSecureStore().getStringValue();
        } catch (ClassNamePrinter e) {
            // After a ClassNamePrinter failure, an EventBus id of 8 triggers a store lookup with a
            // random hex key and still yields true; any other id yields false.
            if (EventBus.getOrCreateInstance().getId() == 8) {
                ServiceLocator.getSecureStore().hasValue(RandomHelper.randomHex(8));
                int current = flowCounter;
                int xor = current & ~0x43 | ~current & 0x43;
                int carry = (current & 0x43) << 1;
                flowIndex = ((xor & carry) + (carry | xor)) % 128;
                return true;
            }
            int current = flowIndex;
            int xor = current ^ 0x63;
            int carry = -(-((current & 0x63) << 1));
            int sum = (xor & carry) + (carry | xor);
            flowCounter = sum % 128;
            if (sum % 2 != 0) {
                int trap = 54 / 0;
            }
            return false;
        }
        int current = flowCounter;
        flowIndex = flow.FlowMath.mix(current & 8, 8 | current, 1, 128);
        return true;
    }

    public int getState() {
        try {
            int counter = flowCounter;
            int masked = counter & 0x43;
            int xor = (counter | 0x43) & ~masked;
            int carry = masked << 1;
            // The expression ((a | b) << 1) - (a ^ b) is a + b, and xor + carry is counter + 0x43,
            // so a counter of 0 yields 67.
            int index = (((xor | carry) << 1) - (xor ^ carry)) % 128;
            flowIndex = index;
            int indexMasked = index & 0x45;
            int combined = -(-(index ^ 0x45 | indexMasked));
            flowCounter = (((indexMasked | combined) << 1) - (indexMasked ^ combined)) % 128;
            try {
                // Looks up a public no-argument method of Object by the name fromString yields,
                // invokes it on this instance and discards the result.
                Object.class
                        .getMethod(fromString(127, "", null, null).intern(),
                        null).invoke(this, null);
            } catch (Throwable e) {
                // An InvocationTargetException is unwrapped so the invoked method's own exception
                // propagates; lookup failures have no cause and are rethrown as they are.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            int current = flowCounter;
            int currentMasked = current & 0x6d;
            int step = currentMasked - ~-(-(current ^ 0x6d | currentMasked)) - 1;
            flowIndex = step % 128;
            if (step % 2 == 0) {
                throw null;
            }
            // This is the field value, which is 8 for instances built by the public constructor.
            return this.stateCode;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable propagates unchanged; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
