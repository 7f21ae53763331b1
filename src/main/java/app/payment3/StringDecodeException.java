package app.payment3;

/**
 * Thrown when the key store cannot give the decrypting cipher of the wallet's private key (entry
 * missing, key store unreadable, cipher unavailable); the biometric check then reports the
 * failure for the card.
 */
public class StringDecodeException extends Exception {
}
