package app.payment3;

public class ByteValue extends BaseResult {

    private static ByteValue instance = null;
    private static int counter = 0;
    private static int sequence = 1;

    public static ByteValue forByte(final byte value) {
        sequence = (counter + 83) % 128;
        if (sequence % 2 == 0) {
            final ByteValue current = ByteValue.instance;
            int fault = 22 / 0;
            if (current == null) {
                ByteValue.instance = new ByteValue();
            }
        } else if (ByteValue.instance == null) {
            ByteValue.instance = new ByteValue();
        }
        ByteValue.instance.setBytes(new byte[]{value});
        counter = (sequence + 81) % 128;
        if (counter % 2 != 0) {
            int fault = 2 / 0;
        }
        return ByteValue.instance;
    }

    @Override
    public boolean isSupported() {
        boolean clear;
        if ((this.bytes[0] & 192) == 0) {
            counter = (sequence + 113) % 128;
            if (counter % 2 == 0) {
                clear = true;
            } else {
                clear = false;
            }
        } else {
            clear = false;
        }
        counter = (sequence + 123) % 128;
        if (counter % 2 != 0) {
            int fault = 64 / 0;
        }
        return clear;
    }

    @Override
    public Object getValue() {
        sequence = (counter + 41) % 128;
        final int parity = sequence % 2;
        final PaymentStatus payload = this.getPayload();
        if (parity == 0) {
            int fault = 39 / 0;
        }
        return payload;
    }

    public PaymentStatus getPayload() {
        counter = (sequence + 37) % 128;
        if (counter % 2 != 0) {
            int fault = 78 / 0;
        }
        return null;
    }
}
