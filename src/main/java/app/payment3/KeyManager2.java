package app.payment3;

import java.security.KeyPair;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;

public interface KeyManager2 {
    /**
     * Selects the key slot.
     *
     * @param keySlot the slot to use
     */
    void selectKeySlot(int keySlot) throws WalletException;
    
    /**
     * @return the RSA key pair
     */
    KeyPair generateKeyPair();
    
    /**
     * @return the RSA public key
     */
    RSAPublicKey getPublicKey();
    
    /**
     * @return the RSA private key
     */
    RSAPrivateKey getPrivateKey();
    
    /**
     * @return the CRT representation of the RSA private key
     */
    RSAPrivateCrtKey getPrivateCrtKey();
}
