/*
 * Loads two RSA public keys, an integrity key and a confidentiality key, from raw app resources
 * and serves them as PEM text or as short hex strings cut from their moduli. getInstance creates
 * one shared instance, whose constructor runs initKeys; initKeys calls readPublicKey for each key,
 * and readPublicKey parses a JSON resource into a modulus and exponent and stores pickPairs of the
 * modulus. Field names, algorithm names and passwords are produced at run time by decodeRef from
 * int arrays. Most methods also update the static counters opCounter and opState, reduced modulo
 * 128 and shared by all calls. loadCertificatePublicKey reads certificates from keystore resources
 * and skips those isCertificateValid rejects.
 */
package app.payment3;

import com.cysafen.cbp.generic.common.model.ModelException;
import com.cysafen.cbp.library.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPublicKeySpec;

import org.bouncycastle.openssl.jcajce.JcaPEMWriter;
import org.json.JSONObject;
import a.ValueUtils;

/**
 * Central manager of certificates/keys for processing
 *
 */
public class CertificateKeys {


    private static final int insanity_offset = 4;
    private static final String NO_VALUE = null;
    private static final String NO_NAME = null;
    /**
     * Holds pickPairs(modulus, 4) of the confidentiality key, not PEM text; it stays null if that
     * key fails to load.
     */
    private String confidentialityPem;
    /**
     * Holds pickPairs(modulus, 4) of the integrity key, not PEM text; it stays null if that key
     * fails to load.
     */
    private String integrityPem;
    private RSAPublicKey integrityKey;
    private RSAPublicKey confidentialityKey;
    /**
     * Lazily created by getInstance and kept for the life of the class.
     */
    private static CertificateKeys instance = null;
    /**
     * Shared with opState by most methods of the class; each update reduces the result modulo 128.
     */
    private static int opCounter = 1;
    /**
     * Key table handed to FeistelCipher2.cipherBlock by decodeRef; only copies are passed, so any
     * change made inside cipherBlock does not reach this array.
     */
    private static int[] tea_key = { -600750032, 1999433424, -105222154, -1553151791, 795768000, 606595682, -425335568, 1778378155, -840542135, 1350019247, 737322805, -144264715, 3104712, 862863043, 177647730, -179109496, -758750799, 1449193131 };
    private static int opState;

    /**
     * Reads a JSON resource holding a hex modulus and a decimal exponent, builds the public key
     * through KeyFactory, and appends the modulus pairs chosen by pickPairs to keyBuilder. Any
     * failure, including bad JSON, a missing field or a modulus too short for pickPairs, is
     * rethrown as GeneralSecurityException carrying only the original message.
     */
    private RSAPublicKey readPublicKey(int keyFileId, StringBuilder keyBuilder) throws GeneralSecurityException {
        RSAPublicKey key;
        try {
            InputStream is = ServiceLocator.getResources().openRawResource(keyFileId);
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            String pemKey = "";
            String line = reader.readLine();
            int counter = opCounter;
            opState = ((counter & 0x25) + (counter | 0x25)) % 128;
            // Lines are joined with no separator, so the JSON must not depend on line breaks
            // inside string values.
            while (line != null) {
                pemKey += line;
                line = reader.readLine();
                int state = opState;
                int low = state & 1;
                int high = (state | 1) & ~low;
                int carry = -(-(low << 1));
                opCounter = (((high | carry) << 1) - (high ^ carry)) % 128;
            }
            JSONObject json = new JSONObject(pemKey);

            // The exponent string is parsed in base 10 below, while the modulus is parsed in base
            // 16.
            String publicExponent = json.getString(decodeRef(8, new int[] { -971544001, -1178077506, 1629830830, -387528697 }).intern());
            String modulus = json.getString(decodeRef(7, new int[] { -145731171, -603608602, 614947785, 1697264202 }).intern());
            // keyBuilder is appended to before the key is built, so if key creation then fails,
            // the caller's builder already holds the pairs but the exception means initKeys never
            // stores them.
            keyBuilder.append(pickPairs(modulus, 4));
            BigInteger m = new BigInteger(modulus, 16);
            BigInteger e = new BigInteger(publicExponent);
            RSAPublicKeySpec spec = new RSAPublicKeySpec(m, e);
            // The algorithm name is decoded at run time; the resulting key is cast to
            // RSAPublicKey, so a factory for another algorithm would fail the cast and surface as
            // GeneralSecurityException.
            KeyFactory factory = KeyFactory.getInstance(decodeRef(3, new int[] { 806543378, 274469885 }).intern());
            key = (RSAPublicKey) factory.generatePublic(spec);
        } catch (Exception e) {
            throw new GeneralSecurityException(e.getMessage());
        }
        int state = opState;
        int mask = state & 0x21;
        int step = ((state ^ 0x21 | mask) << 1) - ~-((state | 0x21) & ~mask) - 1;
        opCounter = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return key;
    }

    /**
     * Decodes an obfuscated string
     */
    private static String decodeRef(int location, int[] ref) {
        int step = opCounter + 9;
        opState = step % 128;
        char[] block;
        char[] buffer;
        int[] key;
        int i;
        if (step % 2 != 0) {
            block = new char[2];
            buffer = new char[ref.length];
            key = tea_key.clone();
            i = 1;
        } else {
            block = new char[4];
            buffer = new char[ref.length << 1];
            key = tea_key.clone();
            i = 0;
        }
        // Reads ref[i + 1], so ref must have an even length; an odd length throws
        // ArrayIndexOutOfBoundsException.
        for (; i < ref.length; i += 2) {
            opState = (opCounter + 61) % 128;
            int first = ref[i];
            block[0] = (char) (first >> 16);
            block[1] = (char) first;
            int second = ref[i + 1];
            block[2] = (char) (second >> 16);
            block[3] = (char) second;
            FeistelCipher2.cipherBlock(block, key, false);
            // Each int of ref becomes two chars, so the block taken from ints i and i+1 lands at
            // char offset 2*i.
            int offset = i << 1;
            buffer[offset] = block[0];
            buffer[offset + 1] = block[1];
            buffer[offset + 2] = block[2];
            buffer[offset + 3] = block[3];
        }
        // location must not exceed the decoded char count, or the String constructor throws
        // StringIndexOutOfBoundsException.
        String refDeob = new String(buffer, 0, location);
        int end = opState + 39;
        opCounter = end % 128;
        if (end % 2 == 0) {
            throw null;
        }
        return refDeob;
    }

    /**
     * Creates the instance on first call, which loads both keys through initKeys; later calls
     * return that same object.
     */
    public static CertificateKeys getInstance() {
        int state = opState;
        int doubled = (state ^ 0x53 | state & 0x53) << 1;
        int negated = -(~state & 0x53 | state & ~0x53);
        int step = (doubled ^ negated) + ((negated & doubled) << 1);
        opCounter = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        if (instance == null) {
            instance = new CertificateKeys();
            int counter = opCounter;
            opState = ((counter ^ 0x5d) + ((counter & 0x5d) << 1)) % 128;
        }
        CertificateKeys keys = instance;
        int endState = opState;
        int mask = endState & 0x75;
        int end = mask + (endState ^ 0x75 | mask);
        opCounter = end % 128;
        if (end % 2 == 0) {
            int crash = 59 / 0;
        }
        return keys;
    }

    /**
     * Returns maxPairs two-char pieces read from the end of the string backwards. With the string
     * "a1b2c3d4e5" and maxPairs 4, pairIndex starts at length minus 2, which is 8 ("e5"), then
     * moves to 6 ("d4"), 4 ("c3") and 2 ("b2"), giving "e5d4c3b2". A string shorter than
     * 2*maxPairs chars makes substring throw.
     */
    private String pickPairs(String toExtractString, int maxPairs) {
        int counter = opCounter;
        opState = ((counter ^ 0x1b) + ((counter & 0x1b) << 1)) % 128;
        int length = toExtractString.length();
        // The bit operations on this line and the next two reduce to pairIndex = length - 2 for
        // both even and odd lengths: for length 9, evenLength is 8 and maxIndex is -1, summing to
        // 7.
        int evenLength = length & ~1;
        int maxIndex = length ^ 0xfffffffe | evenLength;
        int pairIndex = (evenLength ^ maxIndex) + ((maxIndex & evenLength) << 1);
        opCounter = (opState + 35) % 128;
        String pairsOnly = "";
        int pairCount = 0;
        while (pairCount < maxPairs) {
            int state = opCounter;
            int flipped = state & ~0x73 | ~state & 0x73;
            int shared = (state & 0x73) << 1;
            opState = ((flipped ^ shared) + ((shared & flipped) << 1)) % 128;
            pairsOnly = pairsOnly.concat(toExtractString.substring(pairIndex, pairIndex + 2));
            // These lines reduce to pairIndex - 48 + 46, so each step moves pairIndex two chars
            // toward the start.
            int cleared = pairIndex & ~0x2f;
            int doubled = (pairIndex ^ 0xffffffd0 | cleared) << 1;
            int negated = -((pairIndex | 0xffffffd0) & ~cleared);
            int moved = (doubled & negated) + (negated | doubled);
            int movedMask = moved & 0x2e;
            pairIndex = movedMask + (moved ^ 0x2e | movedMask);
            // These lines reduce to pairCount + 1 for both even and odd counts.
            int low = pairCount & 1;
            int merged = pairCount ^ 1 | low;
            pairCount = ((low | merged) << 1) - (merged ^ low);
            int next = opState;
            opCounter = (((next | 0x15) << 1) - (next ^ 0x15)) % 128;
        }
        int end = opState;
        int endMask = end & 0x6f;
        int endMerged = (end | 0x6f) & ~endMask;
        int endShifted = endMask << 1;
        opCounter = ((endMerged & endShifted) + (endMerged | endShifted)) % 128;
        return pairsOnly;
    }

    private CertificateKeys() {
        initKeys();
    }

    /**
     * Loads each key only when ValueUtils.containsNull reports it unset. A failure on the
     * integrity key skips only its block and still tries the confidentiality key; a failure on the
     * confidentiality key returns at once. A key that fails stays unset, and its PEM getter then
     * throws ModelException.
     */
    private void initKeys() {
        int counter = opCounter;
        int flipped = counter ^ 0x5f;
        int doubled = (counter & 0x5f | flipped) << 1;
        int negated = -flipped;
        opState = ((doubled & negated) + (doubled | negated)) % 128;
        integrity:
        {
            integrityLoad:
            {
                try {
                    if (!ValueUtils.containsNull(integrityKey)) {
                        break integrityLoad;
                    }
                    StringBuilder keyBuilder = new StringBuilder();
                    // The key field is set only after readPublicKey returns, and the pair string
                    // only after that, so an exception leaves both fields as they were.
                    integrityKey = readPublicKey(R.raw.integrity_vts_pubkey, keyBuilder);
                    integrityPem = keyBuilder.toString();
                } catch (Exception e) {
                    // Leaves the labelled integrity block so the confidentiality key is still
                    // attempted.
                    break integrity;
                }
                int loaded = opCounter;
                int loadedMask = loaded & 0x29;
                int loadedMerged = -(-(loaded ^ 0x29 | loadedMask));
                opState = ((loadedMask ^ loadedMerged) + ((loadedMerged & loadedMask) << 1)) % 128;
            }
            int checked = opCounter;
            int checkedFlipped = checked & ~0x71 | ~checked & 0x71;
            int checkedShared = -(-((checked & 0x71) << 1));
            opState = ((checkedFlipped & checkedShared) + (checkedShared | checkedFlipped)) % 128;
        }
        confidentiality:
        {
            try {
                if (!ValueUtils.containsNull(confidentialityKey)) {
                    break confidentiality;
                }
                StringBuilder keyBuilder = new StringBuilder();
                confidentialityKey = readPublicKey(R.raw.confidentiality_vts_pubkey, keyBuilder);
                confidentialityPem = keyBuilder.toString();
            } catch (Exception e) {
                int failed = opState;
                opCounter = arith.CounterMath.stepUp((failed | 0x26) << 1, failed ^ 0x26, 1, 128);
                // Returns before the final counter updates; the instance is still created, with
                // only the keys that loaded.
                return;
            }
            int loaded = opState;
            opCounter = ((loaded & 0x5f) + (loaded | 0x5f)) % 128;
        }
        int done = opCounter;
        int doneMask = done & 0x31;
        opState = (doneMask + (done ^ 0x31 | doneMask)) % 128;
        int finalState = opState;
        opCounter = arith.CounterMath.stepUp((finalState | 0x26) << 1, finalState ^ 0x26, 1, 128);
    }

    /**
     * Returns the confidentiality public key as PEM
     */
    public String getConfidentialityKeyPem() throws ModelException, IOException {
        int counter = opCounter;
        int mask = counter & 0xb;
        int merged = counter ^ 0xb | mask;
        opState = ((mask ^ merged) + ((merged & mask) << 1)) % 128;
        if (ValueUtils.containsNull(confidentialityKey)) {
            throw new ModelException();
        }
        StringWriter writer = new StringWriter();
        JcaPEMWriter pemWriter = new JcaPEMWriter(writer);
        pemWriter.writeObject(confidentialityKey);
        // Closing the PEM writer flushes its buffer into writer, so the text must be read only
        // after this call.
        pemWriter.close();
        String pem = writer.toString();
        int endCounter = opCounter;
        int sum = ((endCounter | 0x3a) << 1) - (endCounter ^ 0x3a);
        int step = ~sum + (sum << 1);
        opState = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return pem;
    }

    /**
     * Returns the hex pairs picked from the confidentiality key modulus
     */
    public String getConfidentialityPem() {
        int state = opState;
        int step = (state ^ 0x67) + ((state & 0x67) << 1);
        opCounter = step % 128;
        int parity = step % 2;
        String pem = confidentialityPem;
        if (parity == 0) {
            int crash = 20 / 0;
        }
        return pem;
    }

    /**
     * Returns the hex pairs picked from the integrity key modulus
     */
    public String getIntegrityPem() {
        int counter = opCounter;
        int step = (counter & 0x7a) + (counter | 0x7a) - 1;
        opState = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return integrityPem;
    }

    /**
     * Returns the integrity public key as PEM
     */
    public String getIntegrityKeyPem() throws ModelException, IOException {
        int state = opState;
        int mask = state & 0x49;
        int flipped = (state | 0x49) & ~mask;
        int shifted = -(-(mask << 1));
        opCounter = ((flipped ^ shifted) + ((flipped & shifted) << 1)) % 128;
        if (ValueUtils.containsNull(integrityKey)) {
            throw new ModelException();
        }
        StringWriter writer = new StringWriter();
        JcaPEMWriter pemWriter = new JcaPEMWriter(writer);
        pemWriter.writeObject(integrityKey);
        // Closing flushes the buffered PEM text into writer before it is read on the next line.
        pemWriter.close();
        String pem = writer.toString();
        int endState = opState;
        int endMask = endState & 0x77;
        int endMerged = -(-(endState | 0x77));
        int step = (endMask ^ endMerged) + ((endMerged & endMask) << 1);
        opCounter = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return pem;
    }

    /**
     * Goes through certFileIds in order, loads each into one KeyStore with a decoded password,
     * looks up the certificate under alias certToLoad, and returns the public key of the first one
     * isCertificateValid accepts. If the index runs past the end of certFileIds, it throws
     * DecodeException4. Checked exceptions pass out unchanged through sneakyThrow.
     */
    private RSAPublicKey loadCertificatePublicKey(String certToLoad, int... certFileIds) throws GeneralSecurityException, DecodeException4 {
        try {
            int state = opState;
            int sum = ((state | 0x28) << 1) - (state ^ 0x28);
            int step = ~sum + (sum << 1);
            opCounter = step % 128;
            KeyStore keystore;
            int keyFileId;
            if (step % 2 == 0) {
                // Both branches ask for a keystore type decoded from the same array, but keep a
                // different number of chars; the parity of step also sets the index of the first
                // resource tried, 1 or 0.
                keystore = KeyStore.getInstance(decodeRef(2, new int[] { -994157328, -1191093037 }).intern());
                keyFileId = 1;
            } else {
                keystore = KeyStore.getInstance(decodeRef(3, new int[] { -994157328, -1191093037 }).intern());
                keyFileId = 0;
            }
            int loadState = opState;
            opCounter = arith.CounterMath.stepUp((loadState | 0x5e) << 1, loadState ^ 0x5e, 1, 128);
            while (true) {
                X509Certificate cert;
                if (keyFileId < certFileIds.length) {
                    int counter = opCounter;
                    int loadStep = ((counter | 0x6b) << 1) - (counter ^ 0x6b);
                    opState = loadStep % 128;
                    // The stream opened here is passed to KeyStore.load and is not closed in this
                    // method.
                    InputStream certInputStream = ServiceLocator.getResources().openRawResource(certFileIds[keyFileId]);
                    try {
                        if (loadStep % 2 != 0) {
                            // Each load replaces the keystore's contents, so getCertificate below
                            // only sees the resource just loaded.
                            keystore.load(certInputStream, decodeRef(106, new int[] { -763283240, -1386949497, 145254946, 432020861, -537748013, 122099914, -1771236887, -1036648994, -1621273303, -2136277952 }).intern().toCharArray());
                        } else {
                            keystore.load(certInputStream, decodeRef(20, new int[] { -763283240, -1386949497, 145254946, 432020861, -537748013, 122099914, -1771236887, -1036648994, -1621273303, -2136277952 }).intern().toCharArray());
                        }
                    } catch (IOException e) {
                        // Any IOException from loading, such as a wrong password or a malformed
                        // store, is wrapped with a decoded message and the original exception as
                        // its cause.
                        throw new GeneralSecurityException(decodeRef(31, new int[] { -1760974866, -1048069889, 450292665, -2114479187, -42026845, -1707809619, -1695050770, 1764937312, 2009572110, -149380577, 561713102, -1921656094, -89084225, -1002355653, -1738559783, 243329971 }).intern(), e);
                    }
                    int loaded = opCounter;
                    opState = ((loaded & 0x11) + (loaded | 0x11)) % 128;
                    opCounter = (opState + 95) % 128;

                    // getCertificate returns null when the alias is absent; isCertificateValid
                    // then returns false, so that resource is skipped rather than failing.
                    cert = (X509Certificate) keystore.getCertificate(certToLoad);
                    if (!isCertificateValid(cert)) {
                        // Together with the next three lines this adds 88 after subtracting 87, so
                        // the index advances by exactly one: 0 becomes 1.
                        keyFileId -= 87;
                        int doubled = (keyFileId ^ 0x58 | keyFileId & 0x58) << 1;
                        int negated = -(~keyFileId & 0x58 | keyFileId & ~0x58);
                        keyFileId = ((negated & doubled) << 1) + (doubled ^ negated);
                        int skipped = opCounter;
                        int skippedMask = skipped & 0x4b;
                        int skippedMerged = -(-(skipped ^ 0x4b | skippedMask));
                        opState = ((skippedMask ^ skippedMerged) + ((skippedMerged & skippedMask) << 1)) % 128;
                        continue;
                    }
                    int valid = opState;
                    int validMask = valid & 0x5b;
                    opCounter = (((valid | 0x5b) & ~validMask) + (validMask << 1)) % 128;
                } else {
                    cert = null;
                }
                // The cert is null here only when every resource was used up without a match.
                if (ValueUtils.containsNull(cert)) {
                    throw new DecodeException4();
                }
                int found = opState;
                int foundMerged = found | 0x35;
                int foundShifted = foundMerged << 1;
                int foundNegated = -(~(found & 0x35) & foundMerged);
                opCounter = ((foundShifted & foundNegated) + (foundNegated | foundShifted)) % 128;

                Object ret;
                try {
                    // Calls a no-argument method, found by a decoded name on a decoded class, on
                    // the certificate through reflection; its result is cast to RSAPublicKey, so a
                    // key of another type throws ClassCastException.
                    Class cls = Class.forName(decodeRef(34, new int[] { 1426445497, -664026963, 233055155, -459188120, 655222623, 442400513, 1029624374, 1005494011, -1261615293, 939438736, 621509209, -1281031731, 1514384325, -2079141024, 1605831586, -961160373, -1032226083, 847023918 }).intern());
                    Method method = cls.getMethod(decodeRef(12, new int[] { 1930487715, 1922492704, 953362424, -119243253, 2127259481, -2107283174 }).intern(), (Class[]) null);
                    ret = method.invoke(cert, (Object[]) null);
                } catch (Throwable t) {
                    // Unwraps InvocationTargetException so callers see the exception thrown by the
                    // invoked method itself.
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
                RSAPublicKey pubKey = (RSAPublicKey) ret;
                int end = opState;
                int endMask = end & 0x3d;
                int endMerged = end ^ 0x3d | endMask;
                opCounter = ((endMask & endMerged) + (endMerged | endMask)) % 128;
                return pubKey;
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /*
     * Certificate validity checking
     */
    private boolean isCertificateValid(X509Certificate toExtractDate) {
        try {
            int state = opState;
            int step = -2 - ~((state ^ 0x50) + ((state & 0x50) << 1));
            opCounter = step % 128;
            if (step % 2 == 0) {
                int crash = 45 / 0;
            }
            int mask = state & 0x21;
            opCounter = arith.CounterMath.stepUp((state ^ 0x21 | mask) << 1, ~-((state | 0x21) & ~mask), 1, 128);
            try {
                Class c = Class.forName(decodeRef(34, new int[] { 1426445497, -664026963, 233055155, -459188120, 655222623, 442400513, 1029624374, 1005494011, -1261615293, 939438736, 621509209, -1281031731, 1514384325, -2079141024, 1605831586, -961160373, -1032226083, 847023918 }).intern());
                Method thisMethod = c.getMethod(decodeRef(13, new int[] { -120087588, -710629726, -1630276141, 600016814, 698021065, 110008146, 1157684313, 272639046 }).intern(), (Class[]) null);
                thisMethod.invoke(toExtractDate, (Object[]) null);
            } catch (Throwable t) {
                try {
                    // Unwraps the cause so that exceptions thrown inside the invoked method can be
                    // matched by the catch below.
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                } catch (NullPointerException | CertificateExpiredException | CertificateNotYetValidException e) {
                    return false;
                }
            }
            int done = opState;
            int doneMask = done & 0x71;
            int doneMerged = -(-(done | 0x71));
            opCounter = ((doneMask ^ doneMerged) + ((doneMask & doneMerged) << 1)) % 128;
            int lowMask = done & 0x2d;
            int next = (lowMask + (done ^ 0x2d | lowMask)) % 128;
            opCounter = next;
            int nextMask = next & 0x77;
            int nextMerged = ~nextMask & (next | 0x77);
            int nextShifted = nextMask << 1;
            opState = ((nextMerged ^ nextShifted) + ((nextShifted & nextMerged) << 1)) % 128;
            return true;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Type erasure lets the cast throw any Throwable, checked or not, without a throws clause; the
     * RuntimeException return type lets callers write throw sneakyThrow(t) so the compiler treats
     * that path as ending.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
