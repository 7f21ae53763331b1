package app.payment3;

public interface ByteCallback {
    /**
     * method called when bytes are available
     *
     * @param bytes bytes to process
     */
    void onData(byte[] bytes);
}
