package app.payment3;

public class ApduStatus extends BaseSession2 {
    private byte statusByte;
    private Payload statusCode;

    private static ApduStatus instance;

    public static ApduStatus getInstance(byte statusByte) {
        if (instance == null) {
            instance = new ApduStatus();
        }
        instance.setStatusByte(statusByte);
        return instance;
    }

    public Payload getStatusCode() {
        return statusCode;
    }

    /**
     * Fails when token byte 2 lacks bit 0x40 while byte 1 has it,
     * or when the status byte has none of the 0x30 bits set.
     */
    @Override
    public boolean isSupported() {
        return !(((CardRegistry.getToken()[2] & 0x40) == 0 && (CardRegistry.getToken()[1] & 0x40) != 0)
                || (this.statusByte & 0x30) == 0);
    }

    @Override
    public Object getValue() {
        return getStatusCode();
    }

    public void setStatusByte(byte statusByte) {
        this.statusByte = statusByte;
    }
}
