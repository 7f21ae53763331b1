/*
 * Contract for encrypting, decrypting and hashing strings, with or without a caller-supplied
 * password; each operation reports failure as EnrollmentException.
 */
package app.payment3;

public interface TextCodec2 {
    String encryptWithKey(String payload, String password) throws EnrollmentException;

    String encrypt(String payload) throws EnrollmentException;

    String decryptWithKey(String encryptedPayload, String password) throws EnrollmentException;

    String decrypt(String payload) throws EnrollmentException;

    String hash(String value) throws EnrollmentException;

	/**
	 * Interface fields are implicitly public, static and final.
	 */
	final int LIMIT = 4;
}
