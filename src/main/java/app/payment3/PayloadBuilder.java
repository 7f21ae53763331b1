package app.payment3;

public class PayloadBuilder {

    private static final int startIndex = 0;
    private static final int blockLen = 4;
    private byte[] headerBytes;
    private byte[] labelBytes;
    private byte[] dataBytes;

    public static PayloadBuilder create() {
        return new PayloadBuilder();
    }

    public PayloadBuilder populate(CardDetails4 request, byte[] messageBytes, String authRaw) {
        headerBytes = Base64Codec.toBytes(request.getToken3().getOwner());
        dataBytes = new byte[blockLen];
        System.arraycopy(
                messageBytes,
                startIndex,
                dataBytes,
                startIndex,
                blockLen
        );
        labelBytes = Base64Codec.toBytes(authRaw);
        return this;
    }

    public PayloadParts build() {
        return new PayloadParts(labelBytes, dataBytes, headerBytes);
    }
}
