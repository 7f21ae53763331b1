/*
 * Checks one card response against a card channel. fromBytes parses the raw bytes into a single
 * shared instance and binds the channel. isSupported then reads the response fields through the
 * reader and records the first failed check in status, which getStatus and getValue return. The
 * static seeds move mod 128 on each call, and their parity picks branches.
 */
package app.payment3;

public class ApduResponse2 extends BaseSession2 {

    /**
     * Built on the first fromBytes call and reused after that, so each later call overwrites the
     * parsed data and the channel seen through every earlier reference.
     */
    private static ApduResponse2 instance = null;

    private Payload status;
    private CardSession channel;

    private static int seedA = 1;
    private static int seedB = 0;

    private static final byte flagA = 0x13;
    private static final int flagB = 0x00;
    private static final byte flagC = 0x0E;
    private static final int flagD = 0x00;

    public static ApduResponse2 fromBytes(byte[] raw, CardSession card) {
        seedA = seedB + 23;
        seedA = seedA % 128;

        if (instance == null) {
            instance = new ApduResponse2();
            seedA = seedB + 37;
            seedA = seedA % 128;
        }

        instance.parse(raw);
        instance.setChannel(card);
        return instance;
    }

    @Override
    public boolean isSupported() {
        status = null;
        
        boolean result;
        
        byte expectedFlag;
        // A ready reader expects 0x71 or 0x13, chosen by the parity of seedB; otherwise the
        // expected total is flagC. Starting from the initial seeds, fromBytes leaves seedA at 57,
        // so seedB becomes (57+65)%128 = 122, which is even, and 0x13 is expected.
        boolean ready = CardReader.forChannel(channel).isReady();

        if (ready) {
            seedB = seedA + 65;
            seedB = seedB % 128;
            result = seedB % 2 != 0;
            
            expectedFlag = result ? (byte) 0x71 : (byte) 0x13;
        } else {
            seedA = seedB + 11;
            seedA = seedA % 128;
            expectedFlag = flagC;
        }

        // The channel must already be set, which fromBytes does before returning. If validate
        // throws, the method exits with status still null from the reset above.
        channel.getPayload().getBody().getFrame().getData2().validate();

        // The status stays null only when every check passes
        if (reader.readSw1(OFFSET) != -128) {
            seedB = seedA + 43;
            seedB = seedB % 128;
            result = seedB % 2 != 0;

            if (result) {
                status = Payload.OK;
                throw null;
            }
            status = Payload.OK;
        } else if (reader.readSw2(OFFSET) == 0x00
                && reader.readLength(OFFSET) == 0) {
            if (reader.readTotal(OFFSET) != (int) expectedFlag) {
                seedA = seedB + 81;
                seedA = seedA % 128;
                result = seedA % 2 == 0;

                if (result) {
                    status = Payload.BAD_STATUS;
                    throw null;
                }
                status = Payload.BAD_STATUS;
            } else if (reader.readBody(OFFSET)[1] != reader.readTotal(OFFSET) - 2) {
                status = Payload.BAD_LENGTH;
            }
        } else {
            status = Payload.BAD_CLASS;
        }

        // True only when no branch set status. Any value that was set, Payload.OK included, gives
        // false.
        return !(status != null);
    }

    @Override
    public Object getValue() {
        seedA = seedB + 83;
        seedA = seedA % 128;
        boolean result = seedA % 2 == 0;
        
        Payload current = getStatus();
        if (result) {
            int trap = 82 / 0;
        }
        return current;
    }

    public void setChannel(CardSession channel) {
        int next = seedB + 57;
        int mixed = next % 128;
        seedA = mixed;
        boolean result = next % 2 == 0;
        
        this.channel = channel;
        if (result) {
            int trap = 50 / 0;
        }
        seedB = (mixed + 71) % 128;
    }

    public Payload getStatus() {
        int previous = seedB;
        Payload current = status;
        seedA = (previous + 65) % 128;
        return current;
    }

}
