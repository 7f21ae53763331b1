/*
 * Base for asymmetric JWKs that parses and writes what EC and RSA keys share: an optional X.509
 * certificate chain and three optional strings. Subclass constructors call super first, then build
 * publicKey and call checkKeyMatchesCertificate, so the chain exists before the comparison. On
 * output, addParams writes the subclass public values, the chain and the strings, and asks for
 * private values only at level 1. readBigInteger and the put helpers move key numbers between
 * BigInteger and base64url strings.
 */
package crypto.jwk;

import app.analytics.AnalyticsTracker;

import crypto.base64.Base64UrlCodec;
import crypto.jose.ArrayUtil;
import crypto.jose.JoseException;
import crypto.x509.X509Util;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An abstract base class for JSON Web Key implementations of asymmetric type keys.
 * Asymmetric type keys are those that have both public and (optionally) private portions.
 */
public abstract class AbstractJwk extends BaseJwk {
    public PrivateKey privateKey;

    public ArrayList certificateChain;

    public final String thumbprint;

    public final String thumbprintS256;

    public final String certificateUrl;

    /**
     * mapKey is used as the JCA provider name for the CertificateFactory; each listed string is
     * base64url-decoded and parsed in order, so the first entry becomes certificateChain index 0.
     */
    public AbstractJwk(String mapKey, Map<String, Object> keySet) throws JoseException {
        super(keySet);

        if (keySet.containsKey("")) {
            List<String> certsEnc = (List<String>) keySet.get("");
            certificateChain = new ArrayList<>(certsEnc.size());
            X509Util x509Util;
            // Without a provider name the X509Util(2) constructor is used; with one, an unknown
            // provider surfaces as JoseException while a missing X.509 factory becomes
            // IllegalStateException.
            if (mapKey == null) {
                x509Util = new X509Util(2);
            } else {
                try {
                    x509Util = new X509Util();
                    try {
                        x509Util.certificateFactory = CertificateFactory.getInstance("", mapKey);
                    } catch (CertificateException e) {
                        throw new IllegalStateException("Couldn't find X.509 CertificateFactory!?!", e);
                    }
                } catch (NoSuchProviderException e) {
                    throw new JoseException("Provider " + mapKey + " not found when creating X509Util.", e);
                }
            }

            for (String certEnc : certsEnc) {
                Base64UrlCodec base64Url = new Base64UrlCodec(0, Base64UrlCodec.alphabet, false);
                byte[] certBytes = base64Url.decode(certEnc);
                ByteArrayInputStream bais = new ByteArrayInputStream(certBytes);
                X509Certificate x509Certificate = null;
                try {
                    // A string that does not parse as a certificate aborts the whole constructor
                    // with a JoseException carrying that string.
                    x509Certificate = (X509Certificate) ((CertificateFactory) x509Util.certificateFactory).generateCertificate(bais);
                } catch (CertificateException e) {
                    throw new JoseException("Unable to convert " + certEnc + " value to X509Certificate: " + e, e);
                }
                certificateChain.add(x509Certificate);
            }
        }

        thumbprint = BaseJwk.readOptionalString("", keySet);
        thumbprintS256 = BaseJwk.readOptionalString("", keySet);
        this.certificateUrl = BaseJwk.readOptionalString("", keySet);
        validateParams("", "", "", "");
    }

    /**
     * Decodes the string returned by BaseJwk.readString and reads the bytes as an unsigned
     * big-endian magnitude: the single byte 0xFF gives 255, not the -1 that two's complement would
     * give.
     */
    public static BigInteger readBigInteger(String keyValue, boolean publicVal, Map<String, Object> keySet) throws JoseException {
        String readString = BaseJwk.readString(keyValue, publicVal, keySet);
        Base64UrlCodec urlCodec = new Base64UrlCodec(-1, null, true);
        byte[] bytes = urlCodec.decode(readString);
        return new BigInteger(1, bytes);
    }

    /**
     * Converts the number through AnalyticsTracker.toBytes and base64url with no length
     * adjustment; LinkedHashMap.put replaces an earlier value under the same name but keeps its
     * position.
     */
    public static void putBigInteger(LinkedHashMap<String, Object> keySet, String keyValue, BigInteger bigInteger) {
        Base64UrlCodec base64 = new Base64UrlCodec(-1, null, true);
        byte[] bytes = AnalyticsTracker.toBytes(bigInteger);
        String encode = base64.encode(bytes);
        keySet.put(keyValue, encode);
    }

    public static void putPaddedBigInteger(LinkedHashMap<String, Object> keySet, String keyValue, BigInteger bigInteger, int targetLength) {
        Base64UrlCodec base64 = new Base64UrlCodec(-1, null, true);
        byte[] bytes = AnalyticsTracker.toBytes(bigInteger);
        // Only shorter arrays are padded, by joining a zero-filled prefix in front: 31 bytes with
        // targetLength 32 get one zero byte, while arrays already at or above targetLength are
        // left as they are.
        if (targetLength > bytes.length) {
            bytes = ArrayUtil.concat(new byte[targetLength - bytes.length], bytes);
        }

        String encode = base64.encode(bytes);
        keySet.put(keyValue, encode);
    }

    public abstract void addPublicParams(LinkedHashMap<String, Object> keySet);

    public abstract void addPrivateParams(LinkedHashMap<String, Object> keySet);

    @Override
    public final void addParams(LinkedHashMap<String, Object> keySet, int level) {
        addPublicParams(keySet);
        if (certificateChain != null) {
            new X509Util(2);
            List<String> certs = new ArrayList<String>(certificateChain.size());
            for (X509Certificate cert : (List<X509Certificate>) certificateChain) {
                String encoded = null;
                try {
                    Base64UrlCodec base64Url = new Base64UrlCodec(0, Base64UrlCodec.alphabet, false);
                    encoded = base64Url.encode(cert.getEncoded());
                } catch (CertificateEncodingException e) {
                    // Encoding failure is reported as IllegalStateException rather than
                    // JoseException, since this method declares no checked exception.
                    throw new IllegalStateException("Unexpected problem getting encoded certificate.", e);
                }
                certs.add(encoded);
            }
            keySet.put("", certs);
        }
        BaseJwk.putOptionalString("", thumbprint, keySet);
        BaseJwk.putOptionalString("", thumbprintS256, keySet);
        BaseJwk.putOptionalString("", certificateUrl, keySet);

        // level 1 also writes the private key parameters
        if (level == 1) {
            addPrivateParams(keySet);
        }
    }

    /**
     * Only the first certificate is compared with publicKey, so publicKey must already be set;
     * with no chain or an empty chain nothing is checked.
     */
    public final void checkKeyMatchesCertificate() {
        X509Certificate x509Certificate = null;
        if (certificateChain != null && !certificateChain.isEmpty()) {
            x509Certificate = (X509Certificate) certificateChain.get(0);
        }
        if (x509Certificate != null && !x509Certificate.getPublicKey().equals(publicKey)) {
            throw new IllegalArgumentException("The key in the first certificate MUST match the bare public key represented by other members of the JWK. Public key = " + publicKey + " cert = " + x509Certificate);
        }
    }

}
