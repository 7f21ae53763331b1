package app.payment3;

/**
 * Cryptogram, key-handle, encryption and signature operations. Failures surface as AppException2.
 */
public interface CryptoService {
    DataPair deriveCryptogram(byte[] salt, byte[] baseKey, byte[] nonce) throws AppException2;

    DataPair createCryptogram(ByteArrayPair keyHandles, KeyLabel label, byte[] nonce) throws AppException2;

    /**
     * The legacy variant takes no KeyLabel.
     */
    @Deprecated
    DataPair createLegacyCryptogram(ByteArrayPair keyHandles, byte[] nonce) throws AppException2;

    ByteArrayPair createKeyHandle(byte[] tokenBlob, byte[] localKeyMaterial, byte[] caPublicKey) throws AppException2;

    /**
     * The OrThrow variant that follows declares only the caller-supplied type T, so the caller
     * chooses what a failure raises.
     */
    byte[] encrypt(ByteArrayPair keyHandles, KeyLabel label, DataPair payload) throws AppException2;

    <T extends Exception> byte[] encryptOrThrow(ByteArrayPair keyHandles, KeyLabel label, DataPair payload, T exception) throws T;

    byte[] decrypt(byte[] salt, byte[] baseKey, byte[] ciphertext) throws AppException2;

    /**
     * As with encrypt, the OrThrow variant after this declares only T.
     */
    byte[] encryptWithKey(byte[] keyIdentifier, byte[] nonce, DataPair plaintext) throws AppException2;

    <T extends Exception> byte[] encryptWithKeyOrThrow(byte[] keyIdentifier, byte[] nonce, DataPair plaintext, T exception) throws T;

    @Deprecated
    byte[] encryptLegacy(ByteArrayPair keyHandles, DataPair payload) throws AppException2;

    boolean verifySignature(byte[] salt, byte[] baseKey, byte[] nonce, byte[] signatureData) throws AppException2;
}
