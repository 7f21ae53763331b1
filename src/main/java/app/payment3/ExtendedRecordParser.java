package app.payment3;

/**
 * Runs the same checks as RecordParser with its own kind and max length. It keeps its own
 * instance, separate from RecordParser.getInstance.
 */
public class ExtendedRecordParser extends RecordParser {
    public static final int limit = 65;
    private static ExtendedRecordParser instance = null;

    private static final int DEFAULT = 67;
    private static int checkpoint = 0x1;
    private static int counter = 0x0;

    public static ExtendedRecordParser getExtendedInstance(byte[] record) {

        if (instance == null) {
            instance = new ExtendedRecordParser();
            checkpoint = (counter + 41) % 128;
        }
        instance.load(record);
        counter = (checkpoint + 3) % 128;
        if ((checkpoint + 3)%2 != 0) {
            throw null;
        }
        return instance;
    }

    /**
     * Byte index 1 must be 65 here instead of 33.
     */
    @Override
    public int getMaxLength() {

        counter = (checkpoint + 111) % 128;
        checkpoint = (counter + 69) % 128;
        return limit;
    }

    @Override
    public int getKind() {
        counter = (checkpoint + 125) % 128;
        int out = (DEFAULT);
        if ((checkpoint + 125)%2 != 0) {
            out = 20;
        }
        checkpoint = (counter + 49) % 128;
        if ((counter + 49)%2 == 0) {
            throw null;
        }
        return out;
    }
}
