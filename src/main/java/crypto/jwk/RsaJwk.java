/*
 * Builds an RSA public key from the modulus and public exponent through a JcaKeyFactoryProvider
 * for mapKey, checks it against the first certificate, then optionally builds a private key. On
 * output it writes the modulus and exponent unpadded, and writes private values only as far as the
 * stored key type provides them.
 */
package crypto.jwk;

import java.math.BigInteger;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPrivateCrtKeySpec;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.LinkedHashMap;
import java.util.Map;

import crypto.jca.JcaKeyFactoryProvider;
import crypto.jose.JoseException;

/**
 * A JSON Web Key that represents an Rsa Key
 */
public final class RsaJwk extends AbstractJwk {
    public RsaJwk(String mapKey, Map<String, Object> keySet) throws JoseException {
        super(mapKey, keySet);

        BigInteger m = AbstractJwk.readBigInteger("", true, keySet); // the modulus
        BigInteger e = AbstractJwk.readBigInteger("", true, keySet);// the public exponent

        JcaKeyFactoryProvider factorate = new JcaKeyFactoryProvider(1, mapKey);
        RSAPublicKeySpec publicKeySpec = new RSAPublicKeySpec(m, e);

        try {
            publicKey = (RSAPublicKey) factorate.getKeyFactory().generatePublic(publicKeySpec);
        } catch (InvalidKeySpecException ex) {
            throw new JoseException("Invalid key spec: " + ex, ex);
        }

        // Placed after publicKey is assigned because the check compares against it; a mismatch
        // throws IllegalArgumentException rather than JoseException.
        checkKeyMatchesCertificate();

        // A private key is built only when the checked entry is present; the private exponent is
        // read first because both branches need it.
        if (keySet.containsKey("")) {
            BigInteger privateExponent = AbstractJwk.readBigInteger("", false, keySet);

            // If the tested entry is absent, only the modulus and private exponent form the key;
            // otherwise all five CRT values must be readable, and they are used alongside the
            // public exponent e.
            if (!keySet.containsKey("")) {
                privateKey = factorate.generatePrivateKey(new RSAPrivateKeySpec(m, privateExponent));
            } else {
                BigInteger primeP = AbstractJwk.readBigInteger("", false, keySet);//the first prime factor
                BigInteger primeQ = AbstractJwk.readBigInteger("", false, keySet);// the second prime factor
                BigInteger eP = AbstractJwk.readBigInteger("", false, keySet); //the first factor's CRT exponent
                BigInteger eQ = AbstractJwk.readBigInteger("", false, keySet);//the second factor's CRT exponent
                BigInteger crtCoefficient = AbstractJwk.readBigInteger("", false, keySet);//the CRT coefficient
                privateKey = factorate.generatePrivateKey(new RSAPrivateCrtKeySpec(m, e, privateExponent, primeP,
                        primeQ, eP, eQ, crtCoefficient));
            }
        }

        validateParams("", "", "", "", "", "", "", "");
    }

    @Override
    public String getKeyType() {
        return "RSA";
    }

    @Override
    public final void addPublicParams(LinkedHashMap<String, Object> keySet) {
        RSAPublicKey rsaPublicKey = (RSAPublicKey) publicKey;
        // Unlike EcJwk, these values are not padded to a fixed length.
        AbstractJwk.putBigInteger(keySet, "", rsaPublicKey.getModulus());
        AbstractJwk.putBigInteger(keySet, "", rsaPublicKey.getPublicExponent());
    }

    @Override
    public final void addPrivateParams(LinkedHashMap<String, Object> keySet) {
        RSAPrivateKey rsaPrivateKey = (RSAPrivateKey) privateKey;

        // Nothing is written for a public-only key; a private key that is not an RSAPrivateCrtKey
        // writes only the private exponent, so the CRT values appear only when the key object
        // carries them.
        if (rsaPrivateKey != null) {
            AbstractJwk.putBigInteger(keySet, "", rsaPrivateKey.getPrivateExponent());

            if (rsaPrivateKey instanceof RSAPrivateCrtKey) {
                RSAPrivateCrtKey rsaPrivateCrtKey = (RSAPrivateCrtKey) rsaPrivateKey;
                AbstractJwk.putBigInteger(keySet, "", rsaPrivateCrtKey.getPrimeP());
                AbstractJwk.putBigInteger(keySet, "", rsaPrivateCrtKey.getPrimeQ());
                AbstractJwk.putBigInteger(keySet, "", rsaPrivateCrtKey.getPrimeExponentP());
                AbstractJwk.putBigInteger(keySet, "", rsaPrivateCrtKey.getPrimeExponentQ());
                AbstractJwk.putBigInteger(keySet, "", rsaPrivateCrtKey.getCrtCoefficient());
            }
        }
    }
}
