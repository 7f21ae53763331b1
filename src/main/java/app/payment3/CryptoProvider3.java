/*
 * Contract with two byte-transform overloads, one taking a key and one taking aad and a length,
 * both throwing AppException2.
 */
package app.payment3;

public interface CryptoProvider3 {

    byte[] transform(byte[] data, byte[] key, Labeled cipherSpec) throws AppException2;

    byte[] transform(byte[] data, byte[] aad, Labeled cipherSpec, int length) throws AppException2;

}
