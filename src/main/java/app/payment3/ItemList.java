package app.payment3;

import arithmetic.BitOps;

import java.util.List;

public class ItemList extends BaseRequest {

    private static int cachedInt=1;
    private static char cachedChar='\u0004';
    private static int cachedBit=0;
    private static char[] initVector = {};
    private List<StringPair2> items;

    public ItemList(CardInfo2 cardInfo, List<StringPair2> items) {
        super(cardInfo);
        this.items = items;
    }

    // Decodes an encoded string constant pair by pair against the initVector table.
    private static String xorWithIv(String input, byte iv, int length) {
        int step = cachedInt + 61;
        cachedBit = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        char[] first = input != null ? input.toCharArray() : null;
        char[] second = initVector;
        char keyA = cachedChar;
        char[] resultBuffer = new char[length];
        char keyB = (char) iv;

        // An odd trailing character is decoded on its own.
        if (length % 2 != 0) {
            length--;
            resultBuffer[length] = (char) (first[length] - iv);
        }
        if (length > 1) {
            int start = cachedInt + 3;
            cachedBit = start % 128;
            for (int i = 1 ^ (start % 2 != 0 ? 0 : 1); i < length; i += 2) {
                char firstA = first[i];
                char firstB = first[i + 1];
                if (firstA == firstB) {
                    resultBuffer[i] = (char) (firstA - keyB);
                    resultBuffer[i + 1] = (char) (firstB - keyB);
                } else {
                    int indexA = IntMath.quotient(firstA, keyA);
                    int indexA1 = IntMath.remainder(firstA, keyA);
                    int indexB = IntMath.quotient(firstB, keyA);
                    int indexB1 = IntMath.remainder(firstB, keyA);

                    if (indexA1 == indexB1) {
                        int mappedA = IntMath.wrapIndex(indexA, keyA);
                        int mappedB = IntMath.wrapIndex(indexB, keyA);
                        mappedA = IntMath.multiplyAdd(mappedA, indexA1, keyA);
                        mappedB = IntMath.multiplyAdd(mappedB, indexB1, keyA);
                        resultBuffer[i] = second[mappedA];
                        resultBuffer[i + 1] = second[mappedB];
                    } else if (indexA == indexB) {
                        cachedBit = (cachedInt + 51) % 128;

                        int mappedA = IntMath.wrapIndex(indexA1, keyA);
                        int mappedB = IntMath.wrapIndex(indexB1, keyA);
                        mappedA = IntMath.multiplyAdd(indexA, mappedA, keyA);
                        mappedB = IntMath.multiplyAdd(indexB, mappedB, keyA);
                        resultBuffer[i] = second[mappedA];
                        resultBuffer[i + 1] = second[mappedB];
                    } else {
                        int mappedA = IntMath.multiplyAdd(indexA, indexB1, keyA);
                        int mappedB = IntMath.multiplyAdd(indexB, indexA1, keyA);
                        resultBuffer[i] = second[mappedA];
                        resultBuffer[i + 1] = second[mappedB];
                    }
                }
            }
        }
        String output = new String(resultBuffer);
        cachedInt = (cachedBit + 21) % 128;

        return output;
    }

    @Override
    public boolean equals(Object o) {
        try {
            int bit = cachedBit;
            int common = bit & 0x7d;
            boolean result = true;
            int step = (((bit ^ 0x7d | common) << 1) - ((bit | 0x7d) & ~common)) % 128;
            cachedInt = step;
            if (o == this) {
                int check = ((step | 0xa) << 1) - (step ^ 0xa) - 1;
                cachedBit = check % 128;
                if (check % 2 != 0) {
                    throw null;
                }
                return true;
            }
            boolean sameType = o instanceof ItemList;
            boolean mismatch = false;
            if (!sameType) {
                int check = -2 - ~(step + 32);
                cachedBit = check % 128;
                if (check % 2 != 0) {
                    mismatch = true;
                }
                int next = (step & 0x52) + (step | 0x52) - 1;
                cachedBit = next % 128;
                if (next % 2 != 0) {
                    throw null;
                }
                return mismatch;
            }
            ItemList other = (ItemList) o;
            if (!other.canEqual(this)) {
                int current = cachedBit;
                int both = current & 0x49;
                int either = current ^ 0x49 | both;
                int check = (both & either) + (either | both);
                cachedInt = check % 128;
                return check % 2 != 0 ? false : result;
            }
            List<StringPair2> h1 = this.getItems();
            List<StringPair2> h2 = other.getItems();
            boolean itemsEqual;
            if (h1 == null) {
                int current = cachedBit;
                int check = (current ^ 0x5a) + ((current & 0x5a) << 1) - 1;
                int next = check % 128;
                cachedInt = next;
                if (check % 2 == 0) {
                    throw null;
                }
                itemsEqual = h2 == null;
                if (!itemsEqual) {
                    int both = next & 0x41;
                    cachedBit = (((next ^ 0x41 | both) << 1) - ((next | 0x41) & ~both)) % 128;
                }
            } else {
                int next = (-2 - ~(cachedInt + 38)) % 128;
                cachedBit = next;
                int diff = next ^ 0x3d;
                int carry = (next & 0x3d) << 1;
                cachedInt = ((diff ^ carry) + ((carry & diff) << 1)) % 128;
                try {
                    Object[] args = {h2};
                    itemsEqual = (Boolean) Object.class
                            .getMethod(xorWithIv("", (byte) 64, 6).intern(), Object.class)
                            .invoke(h1, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            if (!itemsEqual) {
                int current = cachedInt;
                cachedBit = (((current ^ 0x5f | current & 0x5f) << 1) - (~current & 0x5f | current & ~0x5f)) % 128;
                return false;
            }
            int current = cachedBit;
            int both = current & 0x35;
            int either = current ^ 0x35 | both;
            cachedInt = ((both ^ either) + ((either & both) << 1)) % 128;
            return true;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public int hashCode() {
        try {
            int current = cachedInt;
            int step = ((current | 0x67) << 1) - (current ^ 0x67);
            cachedBit = step % 128;
            int parity = step % 2;
            List<StringPair2> list = this.getItems();
            int base = parity != 0 ? 0 : 59;
            int product;
            if (list == null) {
                int value = cachedInt;
                int both = value & 0x79;
                cachedBit = BitOps.subtractMod(both, ~(value ^ 0x79 | both), 1, 128);
                product = 43;
            } else {
                int bit = cachedBit;
                cachedInt = ((bit & 0x69) + (bit | 0x69)) % 128;
                try {
                    product = (Integer) Object.class
                            .getMethod(xorWithIv("", (byte) 19, 8).intern(), null)
                            .invoke(list, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int value = cachedInt;
                cachedBit = BitOps.addMod(value ^ 0x48, (value & 0x48) << 1, -1, 128);
            }
            int result = ((base | product) << 1) - (product ^ base);
            int bit = cachedBit;
            int diff = bit ^ 0x53;
            cachedInt = (((bit & 0x53 | diff) << 1) - diff) % 128;
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public List<StringPair2> getItems() {
        int current = cachedInt;
        int step = cachedBit = ((current ^ 0x3f) + ((current & 0x3f) << 1)) % 128;
        List<StringPair2> list = this.items;
        int next = step + 74;
        int check = ~next + (next << 1);
        cachedInt = check % 128;
        if (check % 2 == 0) {
            throw null;
        }
        return list;
    }

    public boolean canEqual(Object other) {
        int current = cachedInt;
        int both = current & 0x11;
        int either = -(-(current ^ 0x11 | both));
        int step = (((both | either) << 1) - (either ^ both)) % 128;
        cachedBit = step;
        boolean result = other instanceof ItemList;
        int diff = step ^ 0x5f;
        int doubled = (step & 0x5f | diff) << 1;
        int negated = -diff;
        cachedInt = ((doubled & negated) + (negated | doubled)) % 128;
        return result;
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
