package app.payment3;

public interface ByteMapper {
    String formatPair(byte b, byte b2);

    boolean testFlag(byte b, int i);
}
