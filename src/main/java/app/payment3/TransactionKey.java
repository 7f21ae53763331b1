/*
 * Key for a transaction lookup that holds a transaction id and a version, set up with a default
 * CardModel and the given GetTransactionCallback. equals first requires the other object to be a
 * TransactionKey whose isKeyType accepts this one. It then compares the ids reflectively, through
 * an Object method whose name comes from decode, and compares the versions with ==. hashCode
 * combines a reflective hash of the id with the version. Throwables from these reflective calls
 * are unwrapped to their cause and passed on unchecked through rethrow$.
 */
package app.payment3;

import arith.BitOps;

import com.cysafen.cbp.generic.common.model.CardModel;
import com.cysafen.cbp.usecase.lifecycle.transaction.rf.callback.GetTransactionCallback;

public class TransactionKey extends BaseEntry {
    /**
     * May be null. equals treats two null ids as matching and then decides on the version alone.
     */
    private String transactionId;
    // Opaque counters updated on every call.
    private static int flowState = 1;
    private static char[] decodeTable = {};
    private int version;
    private static int flowCounter;
    private static long decodeKey = -5201119753903210952L;

    /**
     * The inherited card and service setters run before the id and version are stored.
     */
    public TransactionKey(String transactionId, int version, GetTransactionCallback callback) {
        setCards(CardModel.of(CardModel.DEFAULT));
        setService(callback);
        this.transactionId = transactionId;
        this.version = version;
    }

    // Decodes a slice of the character table.
    private static String decode(int offset, int length, char key) {
        int i2 = flowCounter;
        flowState = (i2 + 91) % 128;
        char[] chars = new char[length];
        flowState = (i2 + 87) % 128;
        for (int i3 = 0; i3 < length; i3++) {
            // Each char is table[offset + i] XOR i*decodeKey XOR key, kept to 16 bits by the cast.
            chars[i3] = (char) (int) (decodeTable[offset + i3] ^ i3 * decodeKey ^ key);
        }
        return new String(chars);
    }

    @Override
    public boolean equals(Object key) {
        // The whole body sits in this try so that a checked Throwable from reflection can leave
        // without being declared.
        try {
            int i = flowCounter;
            int i1 = i & 0x61;
            boolean result = true;
            int i2 = ((i | 0x61) & ~i1) + (i1 << 1);
            int i3 = i2 % 128;
            flowState = i3;
            if (i2 % 2 == 0) {
                int i4 = 81 / 0;
                if (key == this) {
                    i3 += 15;
                    flowCounter = i3 % 128;
                    return i3 % 2 != 0 ? false : result;
                }
            } else if (key == this) {
                i3 += 15;
                flowCounter = i3 % 128;
                return i3 % 2 != 0 ? false : result;
            }
            // Any object that is not a TransactionKey, null included, skips to the end and returns
            // false.
            if (key instanceof TransactionKey) {
                TransactionKey transactionKey = (TransactionKey) key;
                // The check runs on the other object with this as argument, so an override of
                // isKeyType in the other object's class can refuse the match.
                if (!transactionKey.isKeyType(this)) {
                    int i4 = flowCounter;
                    int i5 = (i4 ^ 0x75 | i4 & 0x75) << 1;
                    int i6 = -(~i4 & 0x75 | i4 & ~0x75);
                    int i7 = ((i5 ^ i6) + ((i6 & i5) << 1)) % 128;
                    flowState = i7;
                    int i8 = i7 ^ 0x15;
                    int i9 = -(-((i7 & 0x15) << 1));
                    int i10 = (i8 & i9) + (i8 | i9);
                    flowCounter = i10 % 128;
                    if (i10 % 2 != 0) {
                        throw null;
                    }
                    return false;
                }
                String s = getTransactionId();
                String s1 = transactionKey.getTransactionId();
                l1: {
                    // If this id is null and the other is not, the method breaks out and returns
                    // false. If both are null, it goes on to compare versions.
                    if (s == null) {
                        int i4 = flowState;
                        int i5 = i4 & 0x4f;
                        int i6 = ~i5 & (i4 | 0x4f);
                        int i7 = i5 << 1;
                        flowCounter = ((i6 & i7) + (i7 | i6)) % 128;
                        if (s1 != null) {
                            flowCounter = BitOps.sumMod(i4 & 0x56, i4 | 0x56, 1, 128);
                            break l1;
                        }
                    } else {
                        int i4 = flowCounter;
                        int i5 = (((i4 | 0x71) << 1) - (i4 ^ 0x71)) % 128;
                        flowState = i5;
                        int i6 = i5 | 0x73;
                        int i7 = i6 << 1;
                        int i8 = -(i6 & ~(i5 & 0x73));
                        int i9 = (i7 & i8) + (i8 | i7);
                        flowCounter = i9 % 128;
                        int i10 = i9 % 2;
                        try {
                            if (i10 != 0) {
                                Object[] args = {s1};
                                Class<Object> c = Object.class;
                                String s2 = decode(0, 127, '\ub883').intern();
                                Class[] paramTypes = new Class[1];
                                paramTypes[1] = Object.class;
                                if (!(Boolean) c.getMethod(s2, paramTypes).invoke(s, args)) {
                                    break l1;
                                }
                            } else {
                                Object[] args = {s1};
                                if (!(Boolean) Object.class.getMethod(decode(0, 6, '\ub883').intern(), Object.class)
                                        .invoke(s, args)) {
                                    break l1;
                                }
                            }
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                    }
                    // Reached only once the ids match; equal versions then make the keys equal.
                    if (getVersion() != transactionKey.getVersion()) {
                        flowCounter = (flowState + 89) % 128;
                        return false;
                    }
                    int i4 = flowState;
                    flowCounter = (((i4 | 0x13) << 1) - (i4 ^ 0x13)) % 128;
                    return true;
                }
                int i4 = flowState;
                int i5 = -2 - ~(((i4 | 0x26) << 1) - (i4 ^ 0x26));
                flowCounter = i5 % 128;
                if (i5 % 2 != 0) {
                    int i6 = 58 / 0;
                }
                return false;
            }
            int i4 = i3 & 0x27;
            int i5 = ~i4 & (i3 | 0x27);
            int i6 = i4 << 1;
            flowCounter = ((i5 & i6) + (i6 | i5)) % 128;
            return false;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public int hashCode() {
        try {
            int i = flowCounter;
            int i1 = i | 0x77;
            flowState = ((i1 << 1) - (~(i & 0x77) & i1)) % 128;
            String s = getTransactionId();
            int result;
            if (s == null) {
                int i3 = flowState;
                int i4 = i3 & ~0x5d | ~i3 & 0x5d;
                int i5 = (i3 & 0x5d) << 1;
                int i6 = (i4 ^ i5) + ((i5 & i4) << 1);
                int i7 = i6 % 128;
                flowCounter = i7;
                if (i6 % 2 != 0) {
                    result = 59;
                } else {
                    result = 43;
                }
                flowState = ((i7 & 0xd) + (i7 | 0xd)) % 128;
            } else {
                flowState = (flowCounter + 49) % 128;
                try {
                    result = (Integer) Object.class.getMethod(decode(6, 8, '\0').intern(), null).invoke(s, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int i3 = flowCounter;
                int i4 = i3 ^ 0x37;
                int i5 = -(-((i3 & 0x37) << 1));
                flowState = (((i4 | i5) << 1) - (i5 ^ i4)) % 128;
            }
            // (0x3b ^ r) + ((r & 0x3b) << 1) is r + 59, and the return line adds the version. For
            // example, id hash 1 and version 2 give 60*59 + 2 = 3542, with int overflow wrapping.
            int i3 = ((0x3b ^ result) + ((result & 0x3b) << 1)) * 59;
            int i4 = getVersion();
            int i5 = i3 & i4;
            int i6 = i4 ^ i3 | i5;
            int i7 = flowCounter;
            int i8 = (i7 ^ 0x57 | i7 & 0x57) << 1;
            int i9 = -(~i7 & 0x57 | i7 & ~0x57);
            flowState = ((i8 & i9) + (i9 | i8)) % 128;
            return (i5 & i6) + (i6 | i5);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public int getVersion() {
        int i = flowState;
        int i1 = i ^ 0x31;
        int i2 = (i & 0x31) << 1;
        // flowCounter becomes flowState + 49, and then flowState becomes that value + 35, since -2
        // - ~x is x - 1.
        int i3 = flowCounter = ((i1 & i2) + (i2 | i1)) % 128;
        int version = this.version;
        flowState = (-2 - ~(i3 + 36)) % 128;
        return version;
    }

    public String getTransactionId() {
        int i = flowCounter;
        String transactionId = this.transactionId;
        // This adds 0x20 to flowCounter and subtracts 1, which gives flowCounter + 31.
        int i1 = (i ^ 0x20) + ((i & 0x20) << 1) - 1;
        flowState = i1 % 128;
        if (i1 % 2 == 0) {
            throw null;
        }
        return transactionId;
    }

    public boolean isKeyType(Object other) {
        int i = flowCounter;
        int i1 = i & 0x11;
        int i2 = i ^ 0x11 | i1;
        int i3 = (i1 & i2) + (i2 | i1);
        flowState = i3 % 128;
        int i4 = i3 % 2;
        // instanceof also accepts subclasses, and null gives false.
        boolean result = other instanceof TransactionKey;
        if (i4 == 0) {
            int i5 = 93 / 0;
        }
        return result;
    }

    /**
     * T is taken to be RuntimeException at the call sites, so Java's checked-exception rules
     * accept throwing any Throwable here. The method never returns; the callers' throw only
     * satisfies the return-type check.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
