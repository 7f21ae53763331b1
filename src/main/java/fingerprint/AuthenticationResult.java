/*
 * Success result type whose constructor accepts a CryptoHolder but stores nothing.
 */
package fingerprint;

public final class AuthenticationResult {
    public AuthenticationResult(CryptoHolder cryptoHolder) {
    }
}
