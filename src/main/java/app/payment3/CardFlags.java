package app.payment3;

/**
 * Parser of the flag bytes in internal card info
 */
public class CardFlags {

    private byte flagsA;
    private byte flagsB;
    private static int stateSeedC;
    private static int stateIndexC = 1;

    /**
     * Only indexes 1 and 2 are read, and index 0 is ignored. The array needs at least three bytes.
     */
    public CardFlags(byte[] rawData) {
        flagsA = rawData[1];
        flagsB = rawData[2];
    }

    public static CardFlags create(byte[] rawData) {
        CardFlags ret = new CardFlags(rawData);
        stateIndexC = (stateSeedC + 11) % 128;
        if (stateIndexC % 2 == 0) {
            // integer division by zero: throws ArithmeticException
            int trap = 31 / 0;
        }
        return ret;
    }

    public FlagSet toRecord() {
        // The argument order decides which check fills each FlagSet slot. Every check also
        // advances the shared static counters, so reordering the calls changes their values.
        FlagSet rt = new FlagSet(hasFlag40A(), hasFlag80(), hasFlag40B(), hasFlag10(), hasFlag08());
        stateIndexC = (stateSeedC + 51) % 128;
        return rt;
    }

    public boolean hasFlag80() {
        stateSeedC = (stateIndexC + 21) % 128;
        // Masking with ~0x7f keeps only bit 7, so the result is -128 exactly when that bit is set.
        // For example, 0x85 gives 0x80, which is (byte) -128.
        boolean ret = (byte)(flagsB & ~0x7f) == -128;
        stateSeedC = (stateIndexC + 99) % 128;
        return ret;
    }

    public boolean hasFlag40A() {
        stateSeedC = (stateIndexC + 83) % 128;
        boolean ret = false;
        if ((byte) (flagsA & 0x40) == 0x40) {
            stateIndexC = (stateSeedC + 9) % 128;
            // A set 0x40 bit alone does not make this true, because the result also depends on the
            // counter parity.
            ret = stateIndexC % 2 != 0;
        }
        return ret;
    }

    public boolean hasFlag40B() {
        stateSeedC = (stateIndexC + 95) % 128;
        boolean ret = (byte) (flagsB & 0x40) == 0x40;
        if (ret) {
            stateSeedC = (stateIndexC + 39) % 128;
            stateIndexC = (stateSeedC + 49) % 128;
        }
        return ret;
    }

    public boolean hasFlag08() {
        stateSeedC = (stateIndexC + 17) % 128;
        boolean ret = (byte) (flagsB & 0x8) == 0x8;
        if (ret) {
            stateIndexC = (stateSeedC + 75) % 128;
            stateSeedC = (stateIndexC + 31) % 128;
        }
        return ret;
    }

    public boolean hasFlag10() {
        stateIndexC = (stateSeedC + 31) % 128;
        boolean ret = (byte) (flagsB & 0x10) == 0x10;
        if (ret) {
            stateIndexC = (stateSeedC + 69) % 128;
        }
        stateSeedC = (stateIndexC + 97) % 128;
        return ret;
    }
}
