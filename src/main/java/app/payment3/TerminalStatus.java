/*
 * Checks status bytes through the inherited reader and records why they fail. One shared instance
 * is reused, so getStatusCode reflects only the latest isSupported call.
 */
package app.payment3;

public final class TerminalStatus extends BaseSession2 {
    private static final byte tagFlag = (byte) 0x00;
    private static final byte tagMask = (byte) 0x04;
    private Payload statusCode;
    private static TerminalStatus instance;

    public static TerminalStatus getInstance(byte[] data) {
        if (instance == null) {
            instance = new TerminalStatus();
        }
        instance.setData(data);
        return instance;
    }

    @Override
    public boolean isSupported() {
        statusCode = null;

        if (reader.getLength(statusBytes) != 0) {
            statusCode = Payload.ABORTED;
        } else {
            byte first = this.reader.getFirstByte(statusBytes);
            byte second = this.reader.getSecondByte(statusBytes);
            // Only a first byte of 0x04 with a second byte of 0x00 passes; 0x04 followed by 0x01
            // gives INCOMPLETE. A non-zero length sets ABORTED without reading the bytes.
            if (first != tagMask || second != tagFlag) {
                statusCode = Payload.INCOMPLETE;
            }
        }

        return this.statusCode == null;
    }

    @Override
    public Object getValue() {
        return getStatusCode();
    }

    public Payload getStatusCode() {
        return statusCode;
    }
}
