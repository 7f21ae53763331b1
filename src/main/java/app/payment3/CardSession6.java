package app.payment3;

public class CardSession6  extends ContactlessSession{
    private static int  offset = -1407618079;
    private static short[] windowA;
    private static byte[]  buffer = new byte[]{-103,67};
    private static int  stride = 105;
    private static int  dataIndex;
    private static final String NAME = null;
    private static int  counter = 1;
    private static int  prefix = 1634943659;


    public CardSession6(CardDetails4 cardDetails, ApduOptions options, byte[] data) {
        super(cardDetails, options, data);
        this.terminalId = Base64Codec.toBytes(unscrambleString(1407618079, -106, (short) 113, -1634943603, (byte) 76).intern());

        this.stateMachine.init();
        this.stateMachine.start();
    }

    // Decodes an obfuscated string from the byte table, or the short table when the byte table is absent
    private static String unscrambleString( int base, int tick, short delta, int shift, byte mask) {
        StringBuilder result = new StringBuilder();
        int strideValue = stride;
        int limit = tick + strideValue;
        int extra = 0;
        int cycle = 1;
        int fromTable;
        if (limit == -1) {
            dataIndex = (counter + 21) % 128;
            fromTable = 1;
        } else {
            fromTable = 0;
        }
        if (fromTable != 0) {
            byte[] bytes = buffer;
            if (bytes != null) {
                limit = (byte) (bytes[offset + base] + strideValue);
            } else {
                limit = (short) (windowA[offset + base] + strideValue);
            }
        }
        if (limit > 0) {
            int next = dataIndex + 109;
            counter = next % 128;
            int position;
            if (next % 2 == 0) {
                position = (base << limit >> 2) * offset;
                if (fromTable == 1) {
                    extra = 1;
                }
            } else {
                position = base + limit - 2 + offset;
                if (fromTable != 0) {
                    extra = 1;
                }
            }
            int index = position + extra;
            char cursor = (char) (shift + prefix);
            result.append( cursor);
            for (; cycle < limit; cycle++) {
                int check = counter + 117;
                dataIndex = check % 128;
                if (check % 2 != 0) {
                    throw null;
                }
                byte[] bytes = buffer;
                int nextIndex;
                short value;
                if (bytes != null) {
                    nextIndex = index - 1;
                    value = (byte) (bytes[index] + delta);
                } else {
                    short[] shorts = windowA;
                    nextIndex = index - 1;
                    value = (short) (shorts[index] + delta);
                }
                cursor += value ^ mask;
                index = nextIndex;
                result.append( cursor);
                }
            }
        return  result.toString();
        }

    public static CardSession6 create(CardDetails4 cardDetails, ApduOptions options, byte[] data){
        CardSession6 session = new CardSession6(cardDetails, options, data);
        counter = (dataIndex + 37) % 128;
        return session;
    }

}
