package app.payment3;

import com.cysafen.cbp.wallet.common.model.CvmType;
import com.snappydb.SnappydbException;

import java.util.List;
import app.payment2.CardScheme;

public class CredentialStore extends SnappyCardStore {

    // Rolling counters whose parity decides which branch runs
    private static int flowCheck;
    private static int flowState = 1;

    private static char gridWidth = '\u0003';
    private static char[] alphabet = {};
    private static CredentialStore instance;

    private CvmVerifier11 verifier = CvmVerifier11.getInstance();

    public static synchronized CredentialStore getInstance() {
        int state = flowCheck;
        int common = state & 0x67;
        int doubled = (state ^ 0x67 | common) << 1;
        int negated = -((state | 0x67) & ~common);
        int next = (doubled ^ negated) + ((negated & doubled) << 1);
        flowState = next % 128;
        if (next % 2 != 0) {
            if (instance == null) {
                instance = new CredentialStore();
                int current = flowCheck;
                int shifted = (current | 0xf) << 1;
                int toggled = -(~current & 0xf | current & ~0xf);
                flowState = ((shifted ^ toggled) + ((toggled & shifted) << 1)) % 128;
            }
            CredentialStore store = instance;
            flowState = (flowCheck + 31) % 128;
            return store;
        }
        try {
            throw null;
        } catch (Throwable error) {
            throw error;
        }
    }

    public boolean checkKey(String packag, RecordList record)
            throws DecodeException2 {
        int state = flowState;
        int common = state & 0x63;
        int merged = -(-(state | 0x63));
        int next = ((common | merged) << 1) - (merged ^ common);
        flowCheck = next % 128;
        int parity = next % 2;
        CvmVerifier11 current = verifier;
        if (parity != 0) {
            current.verifyCvm(packag, record);
            throw null;
        }
        return current.verifyCvm(packag, record);
    }

    public boolean verifyCredential(String packag, RecordList record) {
        flowState = (flowCheck + 3) % 128;
        boolean result = verifier.verifyOffline(packag, record);
        int state = flowState;
        int next = (state ^ 7) + ((state & 7) << 1);
        flowCheck = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return result;
    }

    public boolean checkCredential(String packag, RecordList record) {
        int step = flowCheck + 123;
        flowState = step % 128;
        int parity = step % 2;
        boolean result = verifier.verifySignature(packag, record);
        if (parity == 0) {
            int trap = 48 / 0;
        }
        return result;
    }

    public RecordList loadRecord(String packag) throws
            SnappydbException, SecurityException, DecodedException {
        flowState = (-2 - ~(flowCheck + 94)) % 128;
        RecordList record = verifier.findRecord2(packag);
        int state = flowCheck;
        int common = state & 0x17;
        int doubled = (state ^ 0x17 | common) << 1;
        int negated = -((state | 0x17) & ~common);
        flowState = ((doubled & negated) + (negated | doubled)) % 128;
        return record;
    }

    @Override
    public <T> int hashOf(T entry) {
        int state = flowCheck;
        int next = -2 - ~((state ^ 0x62) + ((state & 0x62) << 1));
        flowState = next % 128;
        int parity = next % 2;
        RecordGroup group = (RecordGroup) entry;
        String name;
        int radix;
        if (parity == 0) {
            name = group.getName();
            radix = 58;
        } else {
            name = group.getName();
            radix = 16;
        }
        int parsed = Integer.parseInt(name, radix);
        int current = flowCheck;
        flowState = (((current | 0x33) << 1) - (current ^ 0x33)) % 128;
        return parsed;
    }

    @Override
    public <T> boolean sameEntry(T first, T second) {
        int state = flowState;
        flowCheck = ((state & 0x67) + (state | 0x67)) % 128;
        boolean equal = ((RecordGroup) first).getName().equalsIgnoreCase(((RecordGroup) second).getName());
        int current = flowCheck;
        int common = current & 0x4b;
        int merged = current ^ 0x4b | common;
        flowState = ((common ^ merged) + ((merged & common) << 1)) % 128;
        return equal;
    }

    public boolean containsEntry(String packag, List<RecordGroup> key) {
        int state = flowState;
        int common = state & 0x55;
        int merged = state ^ 0x55 | common;
        int next = (common & merged) + (merged | common);
        flowCheck = next % 128;
        int shift;
        int length;
        if (next % 2 != 0) {
            shift = 39;
            length = 14;
        } else {
            shift = 70;
            length = 7;
        }
        return containsGroups(packag, decode("", (byte) shift, length).intern(), key, CardScheme.PURE);
    }

    public boolean findMatching(String packag, List<RecordGroup> key) {
        int state = flowCheck;
        int toggled = state ^ 0x79;
        int doubled = (state & 0x79 | toggled) << 1;
        int negated = -toggled;
        flowState = (((doubled | negated) << 1) - (doubled ^ negated)) % 128;
        boolean result = matchGroups(packag, decode("", (byte) 70, 7).intern(), key,
                CardScheme.PURE);
        int current = flowState;
        int common = current & 0x6b;
        int rest = (current | 0x6b) & ~common;
        int doubledCommon = -(-(common << 1));
        flowCheck = (((rest | doubledCommon) << 1) - (rest ^ doubledCommon)) % 128;
        return result;
    }

    public boolean loadEntries(String packag, List<RecordGroup> key)
            throws DecodeException2 {
        int state = flowState;
        flowCheck = Arithmetic.BitOps.subtractAddMod((state | 0x2c) << 1, state ^ 0x2c, 1, 128);
        boolean result = loadGroups(packag, decode("", (byte) 70, 7).intern(), key, CardScheme.PURE);
        int next = flowCheck + 25;
        flowState = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return result;
    }

    public boolean findRecord(String packag) {
        int step = flowCheck + 67;
        flowState = step % 128;
        int shift;
        int length;
        if (step % 2 == 0) {
            shift = 82;
            length = 57;
        } else {
            shift = 70;
            length = 7;
        }
        return hasGroup(packag, decode("", (byte) shift, length).intern());
    }

    public List<RecordGroup> listEntries(String packag)
            throws DiagnosticMessage {
        int state = flowCheck;
        int toggled = state ^ 0x43;
        int doubled = (state & 0x43 | toggled) << 1;
        int negated = -toggled;
        flowState = (((doubled | negated) << 1) - (doubled ^ negated)) % 128;
        List list = listGroups(packag, decode("", (byte) 70, 7).intern());
        int current = flowState;
        int currentToggled = current ^ 0x41;
        int currentDoubled = (current & 0x41 | currentToggled) << 1;
        int currentNegated = -currentToggled;
        int next = ((currentDoubled | currentNegated) << 1) - (currentDoubled ^ currentNegated);
        flowCheck = next % 128;
        if (next % 2 != 0) {
            int trap = 59 / 0;
        }
        return list;
    }

    private CardSession bindCvmType(CvmType type, ActionType action,
                                    RecordGroup group) throws DiagnosticMessage {
        int state = flowCheck;
        int toggled = state & ~0x2f | ~state & 0x2f;
        int doubled = -(-((state & 0x2f) << 1));
        flowState = ((toggled ^ doubled) + ((doubled & toggled) << 1)) % 128;
        CardSession session = group.findItem(action);
        session.setCvmType(type);
        int current = flowCheck;
        flowState = (-2 - ~((current ^ 0x64) + ((current & 0x64) << 1))) % 128;
        return session;
    }

    public CardSession bindCvmTypeForCard(CvmType type, ActionType action,
                                          CardReference card) throws DiagnosticMessage {
        int state = flowCheck;
        int shifted = (state | 0xb) << 1;
        int toggled = -(~state & 0xb | state & ~0xb);
        int next = (shifted ^ toggled) + ((toggled & shifted) << 1);
        flowState = next % 128;
        int parity = next % 2;
        String name = card.getKey();
        int shift;
        int length;
        if (parity == 0) {
            shift = 68;
            length = 66;
        } else {
            shift = 70;
            length = 7;
        }
        return bindCvmType(type, action, (RecordGroup) findGroup(name, decode("", (byte) shift, length).intern()));
    }

    // Decodes character pairs through a square lookup grid
    private static String decode(String text, byte shift, int length) {
        Object source = text;
        int index = 0;
        if (text != null) {
            int step = flowState + 29;
            flowCheck = step % 128;
            if (step % 2 != 0) {
                source = text.toCharArray();
                int trap = 56 / 0;
            } else {
                source = text.toCharArray();
            }
        }

        char[] input = (char[]) source;

        char[] table = alphabet;
        char width = gridWidth;

        char[] output = new char[length];

        if (length % 2 != 0) {

            length--;
            output[length] = (char) (input[length] - shift);
        }

        if (length > 1) {
            flowCheck = (flowState + 41) % 128;
            for (; index < length; index += 2) {
                char first = input[index];
                int nextIndex = index + 1;
                char second = input[nextIndex];
                if (first == second) {

                    output[index] = (char) (first - shift);
                    output[nextIndex] = (char) (second - shift);
                } else {
                    int firstColumn = GridCipher.columnOf(first, width);
                    int firstRow = GridCipher.rowOf(first, width);

                    int secondColumn = GridCipher.columnOf(second, width);
                    int secondRow = GridCipher.rowOf(second, width);

                    if (firstRow == secondRow) {
                        flowState = (flowCheck + 23) % 128;
                        int firstShifted = GridCipher.wrapNext(firstColumn, width);
                        int secondShifted = GridCipher.wrapNext(secondColumn, width);

                        int firstCell = GridCipher.cellAt(firstShifted, firstRow, width);
                        int secondCell = GridCipher.cellAt(secondShifted, secondRow, width);

                        output[index] = table[firstCell];
                        output[nextIndex] = table[secondCell];
                    } else if (firstColumn == secondColumn) {

                        int firstShifted = GridCipher.wrapNext(firstRow, width);
                        int secondShifted = GridCipher.wrapNext(secondRow, width);

                        int firstCell = GridCipher.cellAt(firstColumn, firstShifted, width);
                        int secondCell = GridCipher.cellAt(secondColumn, secondShifted, width);

                        output[index] = table[firstCell];
                        output[nextIndex] = table[secondCell];
                    } else {

                        int firstCell = GridCipher.cellAt(firstColumn, secondRow, width);
                        int secondCell = GridCipher.cellAt(secondColumn, firstRow, width);

                        output[index] = table[firstCell];
                        output[nextIndex] = table[secondCell];
                    }
                }
            }
        }


        return new String(output);
    }

}
