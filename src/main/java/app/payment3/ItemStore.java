package app.payment3;

import com.snappydb.SnappydbException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Persists and retrieves item records
 * on top of the local store.
 */
public class ItemStore
        extends SnappyDbStore
        implements Storage {

    private static ItemStore instance;
    private static int KEY_OFFSET = 164;

    public static synchronized ItemStore getInstance() {
        int current = stateIndex;
        int andBits = current & 0x35;
        int next = ((current | 0x35) & ~andBits) + (andBits << 1);
        scratch = next % 128;
        if ((next % 2) == 0) {
            if (instance == null) {
                instance = getInstance();
                scratch = (stateIndex + 95) % 128;
            }
            ItemStore result = instance;
            int last = stateIndex;
            int mixed = (last & ~0x6b | ~last & 0x6b) - ~-(-((last & 0x6b) << 1)) - 1;
            scratch = mixed % 128;
            if ((mixed % 2) != 0) {
                int trap = 27 / 0;
                return result;
            }
            return result;
        }
        throw null;
    }

    private static int stateIndex = 1;
    private static int scratch = 0;

    private static String decodeString(String text, int shift, int length, boolean reverse, int offset) {
        stateIndex = (scratch + 65) % 128;
        Object original = text;
        original = text != null ? text.toCharArray() : original;
        char[] chars = (char[]) original;
        char[] result = new char[length];
        for (int i = 0; i < length; ++i) {
            chars[i] = (char) (chars[i] + shift);
            result[i] = (char) (chars[i] - KEY_OFFSET);
        }
        if (offset > 0) {
            scratch = (stateIndex + 81) % 128;
            char[] shifted = new char[length];
            System.arraycopy(result, 0, shifted, 0, length);
            System.arraycopy(shifted, 0, result, length - offset, offset);
            System.arraycopy(shifted, offset, result, 0, length - offset);
        }
        if (reverse) {
            char[] reversed = new char[length];
            scratch = (stateIndex + 85) % 128;
            for (int j = 0; j < length; ++j) {
                reversed[j] = result[length - j - 1];
            }
            result = reversed;
        }
        return new String(result);
    }

    @Override
    public void onDatabaseReady() {
        int next = (stateIndex | 0x41) * 2 - (stateIndex ^ 0x41);
        scratch = next % 128;
        int parity = next % 2;

        ServiceLocator.getSecureStore().onDatabaseReady();
        if (parity != 0) {
            throw null;
        }
    }

    @Override
    public void save(List<Item> items) {
        int next = (stateIndex ^ 0x19) + (stateIndex & 0x19) * 2;
        scratch = next % 128;
        if ((next % 2) != 0) {
            saveArray(decodeString("",10301,3, false, 5).intern(),
                    (Serializable[]) items.toArray(new Item[1]));
        } else {
            saveArray(decodeString("",273, 5, false, 2).intern(),
                    (Serializable[]) items.toArray(new Item[0]));
        }
        int after = (stateIndex | 0x20) * 2 - (stateIndex ^ 0x20) - 1;
        scratch = after % 128;
        if ((after % 2) != 0) {
            throw null;
        }
    }

    @Override
    public List<Item> getAll() {
        List<Item> results = null;
        try {
            results = (List<Item>) getListOf(
                    decodeString("",273, 5, false, 2).intern(),
                    new MessageDecoder(), Item.class);
        } catch (SnappydbException | MessageDecoder ex) {
            results = new ArrayList<>();
            int next = (scratch | 0x60) * 2 - (scratch ^ 0x60) - 1;
            stateIndex = next % 128;
            if ((next % 2) == 0) {
                throw null;
            }
            return results;
        }
        int andBits = stateIndex & 0x6d;
        int xorBits = (stateIndex | 0x6d) & ~andBits;
        int carry = andBits << 1;
        scratch = (((xorBits | carry) << 1) - (xorBits ^ carry)) % 128;

        return results;
    }

    @Override
    public byte[] readRawBytes() {
        int andBits = scratch & 0x67;
        stateIndex = (andBits + (scratch ^ 0x67 | andBits)) % 128;
        byte[] result = ServiceLocator.getSecureStore().readRawBytes();
        int next = stateIndex + 99;
        scratch = next % 128;
        if ((next % 2) != 0) {
            throw null;
        }
        return result;
    }

    @Override
    public void flush() {
        int seed = stateIndex + 17;
        scratch = seed % 128;

        removeKey2(((seed % 2) != 0) ? decodeString("",1228, 4, false, 2).intern()
                : decodeString("",273, 5, false, 2).intern());
        int current = stateIndex;
        int andBits = current & 0x49;
        int xorBits = (current | 0x49) & ~andBits;
        int carry = -(-(andBits << 1));
        int next = (xorBits ^ carry) + ((xorBits & carry) << 1);
        scratch = next % 128;
        if ((next % 2) != 0) {
            throw null;
        }
    }

    @Override
    public String getDatabaseKey() {
        int current = stateIndex;
        int andBits = current & 0x33;
        int next = ((current | 0x33) & ~andBits) - ~(andBits << 1) - 1;
        scratch = next % 128;
        int length;
        int offset;
        int shift;
        if ((next % 2) != 0) {
            length = 92;
            offset = 4;
            shift = 17713;
        } else {
            length = 7;
            offset = 5;
            shift = 270;
        }
        return decodeString("", shift, length, false, offset).intern();
    }
}
