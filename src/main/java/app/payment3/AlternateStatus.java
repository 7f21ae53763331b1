/*
 * Tests a response byte array for one flag bit; one shared instance is reused, and each
 * getInstance call replaces its data.
 */
package app.payment3;

public class AlternateStatus extends BaseSession2 {
    private Payload statusCode;

    private static AlternateStatus instance;

    public static AlternateStatus getInstance(byte[] data) {
        if (instance == null) {
            instance = new AlternateStatus();
        }
        instance.setData(data);
        return instance;
    }

    public Payload getStatusCode() {
        return statusCode;
    }

    @Override
    public boolean isSupported() {
        byte[] bytesResponse = getData();
        // Supported only when bit 0x20 of byte index 1 is clear, so 0x05 passes and 0x25 fails;
        // the data needs at least two bytes.
        return (0x20 & bytesResponse[1]) == 0;
    }

    @Override
    public Object getValue() {
        return getStatusCode();
    }
}
