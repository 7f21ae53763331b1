package app.payment3;

public interface CryptoProvider {
    byte[] encrypt(String input, byte[] secretBytes, byte[] ivBytes);

    byte[] decrypt(String input, byte[] secretBytes);

    byte[] hash(String input, byte[] saltBytes);

    byte[] sign(String input, byte[] detailBytes, byte[] keyBytes);

    byte[] verify(String input, byte[] saltBytes, byte[] detailBytes);
}
