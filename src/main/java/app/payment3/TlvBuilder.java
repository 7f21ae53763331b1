package app.payment3;

public class TlvBuilder extends BaseSession2 {
    private static int index = 1;
    private static TlvBuilder instance;
    private static int depth;
    private Payload payload;
    private byte tag;

    public static TlvBuilder forTag(byte tag) {
        int temp = depth + 83;
        index = temp % 128;
        if (temp % 2 != 0) {
            if (instance != null) {
                instance.setData(new byte[]{tag});
                return instance;
            }
        } else {
            TlvBuilder tlvBuilder = instance;
            int i = 59 / 0;
            if (tlvBuilder != null) {
                instance.setData(new byte[]{tag});
                return instance;
            }
        }
        instance = new TlvBuilder();
        depth = (index + 93) % 128;
        instance.setData(new byte[]{tag});
        return instance;
    }

    public Payload getPayload() {
        int temp = index;
        Payload currentPayload = this.payload;
        depth = (temp + 109) % 128;
        return currentPayload;
    }

    @Override
    public boolean isSupported() {
        byte[] bytes = this.data;
        boolean temp = true;
        if ((bytes[0] & 240) == 160) {
            index = (depth + 95) % 128;
            return temp;
        }
        index = (depth + 115) % 128;
        return false;
    }

    @Override
    public Object getValue() {
        index = (depth + 79) % 128;
        Payload currentPayload = getPayload();
        index = (depth + 121) % 128;
        return currentPayload;
    }
}
