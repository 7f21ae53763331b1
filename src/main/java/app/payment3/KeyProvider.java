/*
 * Gives access to public key, private key and secret bytes; each call may throw
 * KeyProviderException.
 */
package app.payment3;

public interface KeyProvider {
    byte[] getPublicKey() throws KeyProviderException;

    byte[] getPrivateKey() throws KeyProviderException;

    byte[] getSecret() throws KeyProviderException;
}
