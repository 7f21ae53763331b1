/*
 * Declares cryptographic operations that each return a byte array. Most take ByteArrayPair and
 * DataPair arguments. Unwrap is the only method that declares a checked CvmException.
 */
package app.payment3;

public interface CryptoOperations {

    byte[] encrypt(ByteArrayPair algo, DataPair data);

    byte[] sign(ByteArrayPair algo, DataPair data);

    byte[] signWithAlgorithm(ByteArrayPair signAlgo, DataPair data, String algo);

    byte[] verify(ByteArrayPair algo, DataPair signAlgo, String signature);

    byte[] unwrap(byte[] wrappedKey, String unmaskedKey) throws CvmException;

    byte[] hash(ByteArrayPair algo, DataPair data);

    byte[] hashWithAlgorithm(ByteArrayPair hashAlgo, DataPair data, String aad);

    byte[] decryptBytes(byte[] iv, String ciphertext);

}
