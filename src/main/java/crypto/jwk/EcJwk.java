/*
 * Builds an EC public key from the curve name and the x and y coordinates, and a private key when
 * the private value is present, using the provider named by mapKey. On output it writes the
 * coordinates and the private value padded to the curve's field length in bytes.
 */
package crypto.jwk;

import java.math.BigInteger;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPrivateKeySpec;
import java.security.spec.ECPublicKeySpec;
import java.security.spec.InvalidKeySpecException;
import java.util.LinkedHashMap;
import java.util.Map;

import crypto.ec.EcCurves;
import crypto.jca.JcaKeyFactoryProvider;
import crypto.spi.KeyFactoryProvider;
import crypto.jose.JoseException;

/**
 * A JSON Web Key that represents an Elliptic Curve (EC) Key.
 */
public final class EcJwk extends AbstractJwk {
    public String curveName;

    /**
     * Creates an EcJwk from the given JWK JSON object.
     * @param mapKey name of the JCA provider to use, may be null
     * @param keySet map of JSON properties that represent the JWK
     * @throws JoseException if the key can't be built
     */
    public EcJwk(String mapKey, Map<String, Object> keySet) throws JoseException {
        super(mapKey, keySet);

        curveName = BaseJwk.readString("", true, keySet);
        // The curve name selects the ECParameterSpec from EcCurves.curves; both output methods
        // repeat this lookup, so curveName must stay a name the table knows.
        ECParameterSpec parameterSpec = (ECParameterSpec) EcCurves.curves.get(curveName);

        BigInteger x = AbstractJwk.readBigInteger("", true, keySet);
        BigInteger y = AbstractJwk.readBigInteger("", true, keySet);

        KeyFactoryProvider factorate = new JcaKeyFactoryProvider(0, mapKey);
        ECPoint ecPoint = new ECPoint(x, y);
        ECPublicKeySpec publicKeySpec = new ECPublicKeySpec(ecPoint, parameterSpec);

        try {
            publicKey = (ECPublicKey) factorate.getKeyFactory().generatePublic(publicKeySpec);
        } catch (InvalidKeySpecException e) {
            throw new JoseException("Invalid key spec: " + e, e);
        }

        // Runs after publicKey is set, so a certificate whose key differs rejects the JWK before
        // any private value is parsed.
        checkKeyMatchesCertificate();

        // The private key is optional; without this entry no private key is built here.
        if (keySet.containsKey("")) {
            BigInteger d = AbstractJwk.readBigInteger("", false, keySet);
            ECPrivateKeySpec privateKeySpec = new ECPrivateKeySpec(d, parameterSpec);
            try {
                privateKey = (ECPrivateKey) factorate.getKeyFactory().generatePrivate(privateKeySpec);
            } catch (InvalidKeySpecException e) {
                throw new JoseException("Invalid key spec: " + e, e);
            }
        }

        validateParams("", "", "", "");
    }

    @Override
    public String getKeyType() {
        return "";
    }

    @Override
    public final void addPublicParams(LinkedHashMap<String, Object> keySet) {
        ECPublicKey ecPublicKey = (ECPublicKey) publicKey;
        ECPoint ecPoint = ecPublicKey.getW();
        // field size of the curve in bytes
        int flen = (int) Math.ceil(((ECParameterSpec) EcCurves.curves.get(curveName)).getCurve().getField().getFieldSize() / 8.0);
        // Padding to flen keeps the coordinate length fixed: a 256-bit field gives flen 32 and a
        // 521-bit field gives ceil(65.125) = 66, so a value whose bytes come out shorter gets
        // leading zeros.
        AbstractJwk.putPaddedBigInteger(keySet, "", ecPoint.getAffineX(), flen);
        AbstractJwk.putPaddedBigInteger(keySet, "", ecPoint.getAffineY(), flen);
        keySet.put("", curveName);
    }

    @Override
    public final void addPrivateParams(LinkedHashMap<String, Object> keySet) {
        ECPrivateKey ecPrivateKey = (ECPrivateKey) privateKey;
        // A public-only key skips this, so nothing private is written even at level 1; the private
        // value is padded the same way as the coordinates.
        if (ecPrivateKey != null) {
            int fieldOctLen = (int) Math.ceil(((ECParameterSpec) EcCurves.curves.get(curveName)).getCurve().getField().getFieldSize() / 8.0);
            BigInteger privateKeyS = ecPrivateKey.getS();
            AbstractJwk.putPaddedBigInteger(keySet, "", privateKeyS, fieldOctLen);
        }
    }
}
