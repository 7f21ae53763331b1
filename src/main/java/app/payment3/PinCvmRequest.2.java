package app.payment3;

import analytics.EventCategory;
import analytics.ConfigFields;

import com.cysafen.cbp.application.IResultCallback;
import com.cysafen.cbp.generic.common.model.CardModel;
import com.cysafen.cbp.wallet.common.model.CvmType;

import ops.BitOps;

public class PinCvmRequest extends BaseEntry {

    CvmType cvmType;

    private static int sequenceCounter = 1;
    private static int stateIndex = 0;

    private static char[] decodeTable = {};

    public PinCvmRequest() {
        super();
    }

    public PinCvmRequest(String key, CvmType cvmType,
                         IResultCallback iResultCallback) {
        setKey(key);
        setCallback(iResultCallback);
        setModel(CardModel.of(CardModel.CVM_REQUEST));
        this.cvmType = cvmType;
        getAttributes().put(ConfigFields.CVM_TYPE, cvmType.name());
        setCategory(EventCategory.CVM);
        start();
    }

    // Decodes a string from a slice of the character table
    private static String decode(int[] layout, boolean reversed, String flags) {
        try {
            byte[] flagBytes = null;
            if (flags != null) {
                int counter = sequenceCounter + 21;
                stateIndex = counter % 128;
                if (counter % 2 != 0) {
                    flags.getBytes("ISO-8859-1");
                    throw null;
                }
                flagBytes = flags.getBytes("ISO-8859-1");
            }
            int index = 0;
            int start = layout[0];
            int length = layout[1];
            int subtrahend = layout[2];
            int rotation = layout[3];
            char[] table = decodeTable;
            char[] chars = new char[length];
            System.arraycopy(table, start, chars, 0, length);
            if (flagBytes != null) {
                char[] decoded = new char[length];
                char previous = '\0';
                for (int i = 0; i < length; i++) {
                    if (flagBytes[i] == 1) {
                        decoded[i] = (char) ((chars[i] << 1) + 1 - previous);
                    } else {
                        decoded[i] = (char) ((chars[i] << 1) - previous);
                    }
                    previous = decoded[i];
                }
                stateIndex = (sequenceCounter + 21) % 128;
                chars = decoded;
            }
            if (rotation > 0) {
                stateIndex = (sequenceCounter + 3) % 128;
                char[] copy = new char[length];
                System.arraycopy(chars, 0, copy, 0, length);
                int split = length - rotation;
                System.arraycopy(copy, 0, chars, split, rotation);
                System.arraycopy(copy, rotation, chars, 0, split);
            }
            if (reversed) {
                char[] decoded = new char[length];
                for (int i = 0; i < length; i++) {
                    sequenceCounter = (stateIndex + 41) % 128;
                    decoded[i] = chars[length - i - 1];
                }
                chars = decoded;
            }
            if (subtrahend > 0) {
                while (index < length) {
                    int counter = stateIndex + 31;
                    sequenceCounter = counter % 128;
                    if (counter % 2 == 0) {
                        chars[index] /= layout[3];
                        index += 87;
                        continue;
                    }
                    chars[index] -= layout[2];
                    index++;
                }
            }
            return new String(chars);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public boolean equals(Object o) {
        try {
            int counter = sequenceCounter;
            int shiftValue = (counter ^ 0x55) + ((counter & 0x55) << 1);
            int div = shiftValue % 128;
            stateIndex = div;
            if (shiftValue % 2 != 0) {
                int drop = 65 / 0;
                if (o == this) {
                    stateIndex = BitOps.addMod((counter | 0x48) << 1, counter ^ 0x48, 1, 128);
                    return true;
                }
            } else if (o == this) {
                stateIndex = BitOps.addMod((counter | 0x48) << 1, counter ^ 0x48, 1, 128);
                return true;
            }

            if (!(o instanceof PinCvmRequest)) {
                int next = ((div | 0x10) << 1) - (div ^ 0x10) - 1;
                sequenceCounter = next % 128;
                if (next % 2 == 0) {
                    throw null;
                }
                return false;
            }

            PinCvmRequest other = (PinCvmRequest) o;

            if (!other.canEqual(this)) {
                int current = stateIndex;
                int folded = BitOps.offsetMod((current | 0x2a) << 1, current ^ 0x2a, -1, 128);
                sequenceCounter = folded;
                int next = (folded & 1) - ~(folded | 1) - 1;
                stateIndex = next % 128;
                if (next % 2 != 0) {
                    int drop = 3 / 0;
                }
                return false;
            }

            CvmType type = this.getCvmType();

            CvmType otherType = other.getCvmType();

            boolean result;
            if (type == null) {
                int current = stateIndex;
                int low = current & 0x55;
                int mixed = ~low & (current | 0x55);
                int carry = -(-(low << 1));
                sequenceCounter = ((mixed ^ carry) + ((carry & mixed) << 1)) % 128;
                result = otherType == null;
                if (!result) {
                    sequenceCounter = (((current | 0x57) << 1) - (current ^ 0x57)) % 128;
                }
            } else {
                int current = stateIndex;
                int next = (((current | 0x1b) << 1) - (current ^ 0x1b)) % 128;
                sequenceCounter = next;
                int low = next & 0x25;
                int mixed = -(-(next ^ 0x25 | low));
                stateIndex = ((low & mixed) + (low | mixed)) % 128;
                // Invoked reflectively by a decoded method name
                try {
                    Object[] args = {otherType};
                    int[] key = {};
                    result = (Boolean) Object.class
                            .getMethod(decode(key, true, "").intern(), Object.class)
                            .invoke(type, args);
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
            }

            if (!result) {
                int current = sequenceCounter;
                int next = (current & 0x10) + (current | 0x10) - 1;
                stateIndex = next % 128;
                if (next % 2 != 0) {
                    int drop = 23 / 0;
                }
                return false;
            }

            int current = sequenceCounter;
            int low = current & 0x19;
            int next = ((current | 0x19) & ~low) + (low << 1);
            stateIndex = next % 128;
            if (next % 2 != 0) {
                throw null;
            }
            return true;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public int hashCode() {
        try {
            stateIndex = (sequenceCounter + 49) % 128;
            CvmType type = this.getCvmType();

            int i;
            if (type == null) {
                int b = sequenceCounter;
                int index = ((b | 0x46) << 1) - (b ^ 0x46) - 1;
                int op = index % 128;
                stateIndex = op;
                if (index % 2 != 0) {
                    i = 42;
                } else {
                    i = 43;
                }
                int mixed = op ^ 0x63;
                int carry = (op & 0x63) << 1;
                sequenceCounter = ((mixed & carry) + (carry | mixed)) % 128;
            } else {
                sequenceCounter = (stateIndex + 81) % 128;
                // Invoked reflectively by a decoded method name
                try {
                    int[] key = {};
                    i = (Integer) Object.class
                            .getMethod(decode(key, false, "").intern(), null)
                            .invoke(type, null);
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
                sequenceCounter = (stateIndex + 11) % 128;
            }
            int hash = (0x3b ^ i) + ((0x3b & i) << 1);
            int s5 = sequenceCounter;
            int s6 = s5 ^ 0x51;
            int s7 = -(-((s5 & 0x51) << 1));
            stateIndex = ((s6 ^ s7) + ((s7 & s6) << 1)) % 128;
            return hash;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public boolean canEqual(Object other) {
        int b = sequenceCounter;
        int s1 = b & 0x35;
        int s2 = (b ^ 0x35 | s1) << 1;
        int s3 = -(~s1 & (b | 0x35));
        stateIndex = ((s2 & s3) + (s2 | s3)) % 128;

        boolean instance = other instanceof PinCvmRequest;

        int next = b + 69;
        stateIndex = next % 128;

        if (next % 2 != 0) {
            throw null;
        }
        return instance;
    }

    public CvmType getCvmType() {
        int b = stateIndex;
        int s1 = (b | 0x29) << 1;
        int s2 = -(~b & 0x29 | b & ~0x29);
        int s3 = (s1 ^ s2) + ((s2 & s1) << 1);
        int s4 = s3 % 128;
        sequenceCounter = s4;

        if (s3 % 2 == 0) {
            throw null;
        }

        CvmType type = cvmType;

        int s5 = s4 & 0x37;
        stateIndex = (s5 + (s4 ^ 0x37 | s5)) % 128;

        return type;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
