/*
 * Builds ordered X.509 certificate chains and creates an X509TrustManager tied to a KeyStore. It
 * also checks that this manager only accepts issuers whose public-key buffers match certificate
 * entries in that store. createTrustManager validates the store's entries, initialises a
 * TrustManagerFactory from it and passes the result to verifyTrustManager, which relies on
 * collectTrustedBuffers and isPinned; both turn certificates into LongBuffers through
 * publicKeyBuffer. buildChain walks issuer links using hasSameIssuer and isIssuerOf. Message text
 * and many class and method names are produced at run time by decodeString from the shared
 * stringData table, and most methods also rewrite the shared static counters flowState and
 * flowPhase.
 */
package app.payment3;

import java.lang.reflect.Array;
import java.nio.ByteBuffer;
import java.nio.LongBuffer;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedList;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Holder of static helpers with no instance state, so every call shares the static fields below.
 */
final class TrustChains {
    /**
     * Shared counter that most methods rewrite; each update is a non-negative sum taken modulo
     * 128, so it stays in 0..127.
     */
    private static int flowState;
    /**
     * Companion counter to flowState; it starts at 1 and is kept in 0..127 by the same kind of
     * modulo-128 updates.
     */
    private static int flowPhase = 1;
    // Encoded table read by decodeString.
    private final static byte[] stringData;
    /**
     * Operand combined bitwise into some decodeString length arguments; it is never reassigned in
     * this class.
     */
    private static int mask = 188;

    static {
        // A failure while filling the table is rethrown unchecked through sneakyThrow, so it
        // surfaces as a failure of class initialisation.
        try {
            byte[] bytes = new byte[519];
            System.arraycopy(""
                    .getBytes("ISO-8859-1"), 0, bytes, 0, 519);
            // The table is final and assigned only here, so decodeString and every index below
            // read this one array.
            stringData = bytes;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Build a list of public key buffers from trusted certificate entries in the store.
     */
    private static LongBuffer[] collectTrustedBuffers(KeyStore keystore) {
        try {
            // The store's total entry count is only an upper bound on capacity, because key
            // entries are skipped.
            ArrayList<LongBuffer> keys = new ArrayList<>(keystore.size());
            Enumeration<String> aliases = keystore.aliases();

            // ((a|b)<<1)-(a^b) equals a+b, and so do (a&b)+(a|b) and (a^b)+((a&b)<<1). For
            // example, a=0 and b=47 give 94-47 = 47, so these updates add a constant modulo 128.
            flowPhase = (((flowState | 47) << 1) - (flowState ^ 47)) % 128;
            while (aliases.hasMoreElements()) {
                flowState = (flowPhase + 85) % 128;
                String alias = aliases.nextElement();

                // Only certificate entries contribute, and each is cast to X509Certificate, so a
                // certificate of another type raises ClassCastException.
                if (keystore.isCertificateEntry(alias)) {
                    int next = (flowState & 75) + (flowState | 75);
                    flowPhase = next % 128;
                    // A NoSuchAlgorithmException from publicKeyBuffer keeps its type through
                    // sneakyThrow, so the catch below maps it to the same IllegalArgumentException
                    // as a store failure.
                    keys.add(publicKeyBuffer((X509Certificate) keystore
                            .getCertificate(alias)));
                    if (next % 2 == 0) {
                        // always throws ArithmeticException on this path
                        int trap = 19 / 0;
                    }
                    flowState = ((flowPhase & 109) + (flowPhase | 109)) % 128;
                }
            }
            // Buffers follow the store's alias enumeration order; a store without certificate
            // entries yields an empty array rather than an exception.
            LongBuffer[] buffers = keys.toArray(new LongBuffer[0]);
            flowState = (((flowPhase | 49) << 1) - (flowPhase ^ 49)) % 128;
            return buffers;
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            throw new IllegalArgumentException(decodeString(204, (byte) stringData[9], (byte) -stringData[248]));
        }
    }

    /**
     * Run-time decryption function
     */
    private static String decodeString(int offset, short initial, short lengthBase) {
        flowState = (flowPhase + 39) % 128;
        // The first output byte is initial plus 65. Each later byte is the previous value minus
        // the next table byte minus 2, with table reads starting at offset+4.
        int value = initial + 65;
        int position = offset + 4;
        byte[] source = stringData;
        // The output has lengthBase+6 bytes, so lengthBase must be at least -5. At -6 the first
        // store fails on an empty array, and below that the allocation fails. The reads must also
        // stay inside the 519-byte table.
        int length = lengthBase + 6;
        byte[] out = new byte[length];
        int index;
        if (source == null) {
            value = length - value - 2;
            position++;
            index = 0;
        } else {
            index = 0;
        }

        // Trace with made-up inputs: initial 10 and lengthBase -4 give length 2 and out[0] = 75.
        // If the byte at offset+4 is 3, out[1] is 75-3-2 = 70 and the loop returns. The cast to
        // byte keeps only the low eight bits.
        while (true) {
            int next = index + 1;
            out[index] = (byte) value;
            if (next == length) {
                // String(byte[], int hibyte) with hibyte 0 maps each byte to the char with the
                // same unsigned value, independent of the platform charset.
                return new String(out, 0);
            }

            byte delta = source[position];
            flowState = (flowPhase + 61) % 128;
            value = value - delta - 2;
            position++;
            index = next;
        }
    }


    /**
     * Check if 'subject' was signed by 'issuer'.
     */
    private static boolean isIssuerOf(X509Certificate issuer, X509Certificate subject) {
        try {
            flowPhase = ((flowState ^ 35) + ((flowState & 35) << 1)) % 128;
            // get the issuer's public key
            PublicKey issuerPublicKey = null;

            try {
                // getPublicKey is invoked reflectively; an InvocationTargetException is unwrapped
                // to its cause before the inner catch sees it.
                issuerPublicKey = (PublicKey) Certificate.class.getMethod("getPublicKey").invoke(issuer);
            } catch (Throwable e) {
                try {
                    Throwable cause = e.getCause();

                    if (cause != null)
                        throw cause;
                    throw e;
                } catch (Exception failure) {
                    // Any Exception from looking up the key or from its wrapped cause makes the
                    // method return false. An Error is not caught here; it reaches the outer catch
                    // and is rethrown unchanged.
                    return false;
                }
            }


            // throw an exception if there is not a match
            try {
                // Certificate.verify throws when the subject's signature does not check out
                // against the issuer's key, which turns into a false result below.
                Certificate.class.getMethod("verify", PublicKey.class).invoke(subject, issuerPublicKey);
            } catch (Throwable e) {
                try {
                    Throwable cause = e.getCause();

                    if (cause != null)
                        throw cause;
                    throw e;
                } catch (Exception failure) {
                    return false;
                }
            }
            // no exception means there was a match, so return true
            int next = ((flowState ^ 95) + ((flowState & 95) << 1)) % 128;
            flowPhase = next;
            flowState = (((next | 31) << 1) - (next ^ 31)) % 128;
            flowPhase = (flowState + 101) % 128;
            return true;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }


    /**
     * Obtain the public key bytes of a X509Certificate, transformed by a
     * reflectively loaded service, as a long buffer.
     */
    private static LongBuffer publicKeyBuffer(X509Certificate certificate)
            throws NoSuchAlgorithmException {
        try {
            int phase = (flowPhase ^ 65) + ((flowPhase & 65) << 1);
            flowState = phase % 128;
            byte first;
            byte second;
            int offset;
            if (phase % 2 != 0) {
                first = stringData[28668];
                second = stringData[54];
                offset = 1386;
            } else {
                first = stringData[171];
                second = stringData[37];
                offset = 292;
            }
            String algorithm = decodeString(offset, first, second);
            flowState = (((flowPhase | 17) << 1) - (flowPhase ^ 17)) % 128;
            Object transformer = null;

            try {
                // Invoking with a null target requires a static method: the decoded method of the
                // decoded class is called with the algorithm name, and the object it returns later
                // transforms the key bytes.
                transformer = Class.forName(decodeString(298, (byte) stringData[511], (byte) -stringData[10]))
                        .getMethod(decodeString(505, (byte) ((stringData[332] & 1) + (stringData[332] | 1)), (byte) stringData[18]), String.class)
                        .invoke(null, new Object[]{algorithm});
            } catch (Throwable e) {
                // Reflection wraps failures of the invoked method, so the cause is rethrown in
                // preference to the wrapper.
                Throwable cause = e.getCause();

                if (cause != null)
                    throw cause;
                throw e;
            }

            // the certificate's public key
            PublicKey pk = null;

            try {
                pk = (PublicKey) Certificate.class.getMethod("getPublicKey").invoke(certificate);
            } catch (Throwable e) {
                Throwable cause = e.getCause();

                if (cause != null)
                    throw cause;
                throw e;
            }

            // get the raw public key bytes
            byte[] pkBytes = pk.getEncoded();
            flowPhase = ((flowState & 25) + (flowState | 25)) % 128;


            byte[] encodedKeyBytes = null;

            try {
                // On the same decoded class, the decoded method taking a byte[] is invoked on
                // transformer with the key bytes; its result must be a byte array.
                encodedKeyBytes = (byte[]) Class.forName(decodeString(298, (byte) stringData[511], (byte) -stringData[10]))
                        .getMethod(decodeString((short) (stringData[101] - 1), (byte) -stringData[248], (byte) stringData[40]), byte[].class)
                        .invoke(transformer, new Object[]{pkBytes});
            } catch (Throwable e) {
                Throwable cause = e.getCause();

                if (cause != null)
                    throw cause;
                throw e;
            }

            // ByteBuffer.wrap is big-endian and asLongBuffer exposes remaining/8 longs. A 32-byte
            // result gives 4 longs, and any 1..7 trailing bytes past a multiple of 8 are not in
            // the buffer, so isPinned never compares them.
            LongBuffer bf = ByteBuffer.wrap(encodedKeyBytes).asLongBuffer();

            int next = flowState + 9;
            flowPhase = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
            return bf;
        } catch (Throwable undeclared) {
            // Checked exceptions such as NoSuchAlgorithmException leave through sneakyThrow with
            // their original type, so callers that catch them still see them.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Take Certificates and order them by hierarchy (root certificate last)
     */
    public static X509Certificate[] buildChain(X509Certificate[] certificates)
            throws CertificateException {
        try {
            // Maps each certificate's principal to the certificate, using the decoded method that
            // hasSameIssuer also uses. A later certificate with an equal principal replaces the
            // earlier one.
            HashMap<Object, X509Certificate> subjects = new HashMap<>();
            flowState = (((flowPhase | 103) << 1) - (flowPhase ^ 103)) % 128;

            for (X509Certificate c : certificates) {
                flowState = (flowPhase + 13) % 128;

                Object subjectDN = null;

                try {
                    // Failures in this loop are outside the inner try, so they leave through
                    // sneakyThrow as they are rather than as CertificateException.
                    subjectDN = Class.forName(decodeString(110, (byte) stringData[511], (byte) (mask & 0x5f))).getMethod(decodeString(143, (byte) (stringData[332] + 1), (byte) stringData[151])).invoke(c);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();

                    if (cause != null)
                        throw cause;
                    throw e;
                }
                subjects.put(subjectDN, c);
            }

            // Anything that fails from here on, including an empty input array at certificates[0],
            // becomes the cause of a new CertificateException.
            try {
                // the first certificate is taken as the leaf
                X509Certificate leaf = certificates[0];

                Object issuerDN;
                try {
                    issuerDN = Class.forName("java.security.cert.X509Certificate").getMethod("getIssuerX500Principal").invoke(leaf);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();

                    if (cause != null)
                        throw cause;
                    throw e;
                }
                // The first candidate is the certificate keyed by the leaf's issuer principal, or
                // null if none was supplied.
                X509Certificate rootCA = subjects.get(issuerDN);
                try {
                    issuerDN = Class.forName("java.security.cert.X509Certificate").getMethod("getIssuerX500Principal").invoke(leaf);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();

                    if (cause != null)
                        throw cause;
                    throw e;
                }
                // Removing the looked-up key means each certificate is taken at most once, so
                // issuer loops, including a self-signed root whose issuer equals its own subject,
                // cannot repeat forever.
                subjects.remove(issuerDN);

                LinkedList<X509Certificate> chain = new LinkedList<>();

                chain.add(leaf);

                // Trace: A is issued by B, B by C, and C is self-signed. B is found, removed and
                // appended, then C the same way. C's issuer key is already gone, so the lookup
                // gives null and the result is [A, B, C], root last.
                while (rootCA != null) {
                    // A candidate is appended and becomes the new leaf only if both the principal
                    // match and the signature check pass. Otherwise leaf stays put, its issuer key
                    // is already removed, and the next lookup ends the walk.
                    if (hasSameIssuer(rootCA, leaf)) {
                        flowPhase = ((flowState ^ 3) + ((flowState & 3) << 1)) % 128;
                        if (isIssuerOf(rootCA, leaf)) {
                            int next = (flowState & 47) + (flowState | 47);
                            flowPhase = next % 128;
                            chain.add(rootCA);
                            if (next % 2 == 0) {
                                throw null;
                            }
                            leaf = rootCA;
                        }
                    }

                    try {
                        issuerDN = Class.forName("java.security.cert.X509Certificate").getMethod("getIssuerX500Principal").invoke(leaf);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();

                        if (cause != null)
                            throw cause;
                        throw e;
                    }
                    rootCA = subjects.get(issuerDN);
                    try {
                        issuerDN = Class.forName("java.security.cert.X509Certificate").getMethod("getIssuerX500Principal").invoke(leaf);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();

                        if (cause != null)
                            throw cause;
                        throw e;
                    }
                    subjects.remove(issuerDN);

                    flowPhase = ((flowState & 75) + (flowState | 75)) % 128;
                }

                // Certificates not reached by walking up from the first one are left out of the
                // result.
                int size = chain.size();

                // The array is created with the decoded class as component type and sized to the
                // chain, so toArray fills it exactly.
                certificates = (X509Certificate[])
                        chain.toArray((X509Certificate[]) Array.newInstance(Class.forName(decodeString(110, (byte) stringData[511], (byte) (mask & 0x5f))), size));

                return certificates;
            } catch (Exception e) {
                throw (CertificateException)
                        new CertificateException().initCause(e);
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Create a TrustManager object to be used as a custom trust manager.
     */
    public static X509TrustManager createTrustManager(KeyStore keyStore) {
        try {
            // NoSuchAlgorithmException from getInstance and KeyStoreException from init are both
            // mapped to IllegalArgumentException at the end.
            TrustManagerFactory tmf =
                    TrustManagerFactory.getInstance(TrustManagerFactory
                            .getDefaultAlgorithm());

            if (keyStore == null) {
                // With a null store the factory falls back to the platform's default trust source,
                // and the entry checks and verification below are skipped.
                tmf.init((KeyStore) null);
            } else {
                flowState = (((flowPhase | 87) << 1) - (flowPhase ^ 87)) % 128;
                int certificateCount = 0;

                try {
                    Enumeration<String> aliases = keyStore.aliases();

                    while (aliases.hasMoreElements()) {
                        flowPhase = (flowState + 73) % 128;
                        String alias = aliases.nextElement();

                        // Any key entry rejects the whole store, so only stores holding
                        // certificate entries alone get past this scan.
                        if (keyStore.isKeyEntry(alias)) {
                            short start = (short) stringData[40];
                            byte low = (byte) start;
                            throw new IllegalArgumentException(decodeString(start, low, (byte) (low ^ 0x39 | low & 0x39)));
                        }
                        boolean isCertificate = keyStore.isCertificateEntry(alias);
                        if (isCertificate) {
                            int next = flowState + 31;
                            flowPhase = next % 128;
                            if (next % 2 == 0) {
                                certificateCount += 84;
                            } else {
                                certificateCount++;
                            }
                        }
                        flowState = (flowPhase + 75) % 128;
                    }

                    // Only whether the count is zero matters; a store without any certificate
                    // entry is rejected.
                    if (certificateCount == 0) {
                        throw new IllegalArgumentException(decodeString(244, (byte) stringData[11], (byte) 43));
                    }
                } catch (KeyStoreException e) {
                    throw new IllegalArgumentException(decodeString(204, (byte) stringData[9], (byte) -stringData[248]));
                }
                flowState = (flowPhase + 63) % 128;
                // The factory is initialised only after the alias scan has passed.
                tmf.init(keyStore);

                flowState = (((flowPhase | 63) << 1) - (flowPhase ^ 63)) % 128;
            }

            TrustManager tms[] = tmf.getTrustManagers();
            if (tms == null) {
                flowState = (flowPhase + 7) % 128;
                tms = tmf.getTrustManagers();
            }
            // Takes the first manager returned and casts it; a manager of another type raises
            // ClassCastException and an empty array raises ArrayIndexOutOfBoundsException.
            X509TrustManager tm = (X509TrustManager) tms[0];

            if (keyStore != null) {
                flowState = (flowPhase + 81) % 128;
                // A caller-supplied store must also pass verifyTrustManager, which signals failure
                // with IllegalStateException.
                verifyTrustManager(tm, keyStore);
                flowState = (((flowPhase | 97) << 1) - (flowPhase ^ 97)) % 128;
            }

            int next = ((flowPhase | 35) << 1) - (flowPhase ^ 35);
            flowState = next % 128;
            if (next % 2 != 0) {
                throw null;
            }
            return tm;
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            throw new IllegalArgumentException(decodeString((short) stringData[12], (byte) stringData[18],
                    (byte) ((stringData[332] & 1) + (1 | stringData[332]))));
        }
    }

    /**
     * Verify that the trust manager rejects a probe chain and that every
     * issuer it accepts is one of the certificates in the key store.
     */
    private static void verifyTrustManager(X509TrustManager tm,
                                           KeyStore keyStore) {
        int phase = ((flowState | 37) << 1) - (flowState ^ 37);
        flowPhase = phase % 128;
        // Reaching the catch block is the expected path: a probe chain checked with the default
        // algorithm name as auth type should be refused. Any Exception raised in this try leads
        // there.
        try {
            if (phase % 2 == 0) {
                byte start = stringData[9680];
                Class<?> cls =
                        Class.forName(decodeString(38, start, (byte) (~mask & 0x7a | mask & ~0x7a)));
                X509Certificate[] probe = (X509Certificate[]) Array.newInstance(cls, 0);
                probe[1] = null;
                tm.checkServerTrusted(
                        probe
                        ,
                        TrustManagerFactory.getDefaultAlgorithm());
            } else {
                Class<?> cls =
                        Class.forName(decodeString(110, (byte) stringData[511], (byte) (mask & 0x5f)));
                X509Certificate[] probe = (X509Certificate[]) Array.newInstance(cls, 1);
                // The single element is null, so the probe carries no certificate to trust.
                probe[0] = null;

                tm.checkServerTrusted(
                        probe
                        ,
                        TrustManagerFactory.getDefaultAlgorithm());
            }
        } catch (Exception err) {
            // the probe was rejected; now every accepted issuer has to be in the store

            X509Certificate[] issuers = tm.getAcceptedIssuers();
            if (issuers != null) {
                int next = (flowPhase & 11) + (flowPhase | 11);
                flowState = next % 128;
                if (next % 2 != 0) {
                    throw null;
                }
            }

            // A manager that reports no accepted issuers fails verification.
            if (issuers == null || !(issuers.length != 0))
                throw new IllegalStateException(decodeString(434, (byte) stringData[9], (byte) stringData[31]));

            LongBuffer[] keyBytes;

            try {
                // The store's buffers are computed once and then compared against each accepted
                // issuer.
                keyBytes = collectTrustedBuffers(keyStore);

                int l = issuers.length;
                flowPhase = (flowState + 109) % 128;
                for (int i = 0; i < l; i++) {
                    int step = flowState + 11;
                    flowPhase = step % 128;
                    boolean found = isPinned(issuers[i], keyBytes);
                    if (step % 2 == 0) {
                        throw null;
                    }
                    // Every accepted issuer must match one of the store's buffers; the first
                    // mismatch throws.
                    if (!found) {
                        throw new IllegalStateException(decodeString(377, (byte) stringData[9], (byte) stringData[247]));
                    }
                    flowPhase = (((flowState | 115) << 1) - (flowState ^ 115)) % 128;
                }
            } catch (NoSuchAlgorithmException e) {
                // An algorithm failure while computing buffers is reported as
                // IllegalStateException rather than propagated.
                throw new IllegalStateException(decodeString(165, (byte) stringData[171], (byte) -stringData[160]));
            }

            int done = (flowPhase ^ 27) + ((flowPhase & 27) << 1);
            flowState = done % 128;
            if (done % 2 != 0) {
                throw null;
            }
            return;
        }

        // Reached only when checkServerTrusted accepted the probe, which counts as a failed
        // verification.
        throw new IllegalStateException(decodeString(324, (byte) stringData[9], (byte) stringData[1]));
    }

    /**
     * Check that the subject of the first certificate matches the issuer of
     * the second certificate.
     */
    private static boolean hasSameIssuer(X509Certificate cert,
                                         X509Certificate issuer) {
        try {
            int state = flowState;
            int phase = state + 27;
            flowPhase = phase % 128;
            if (phase % 2 == 0) {
                // always throws ArithmeticException on this path
                int trap = 44 / 0;
            }
            state += 5;
            flowPhase = state % 128;
            Object roots = null;

            flowState = ((flowPhase ^ 15) + ((flowPhase & 15) << 1)) % 128;
            try {
                // Gets cert's principal through the same decoded method buildChain uses for its
                // map keys.
                roots = Class.forName(decodeString(110, (byte) stringData[511], (byte) (mask & 0x5f))).getMethod(decodeString(143, (byte) (stringData[332] + 1), (byte) stringData[151])).invoke(cert);
            } catch (Throwable e) {
                Throwable cause = e.getCause();

                if (cause != null)
                    throw cause;
                throw e;
            }
            Object issuers = null;

            try {
                // Gets the issuer principal of the second argument; buildChain passes the
                // candidate first and the current leaf second.
                issuers = Class.forName("java.security.cert.X509Certificate").getMethod("getIssuerX500Principal").invoke(issuer);
            } catch (Throwable e) {
                Throwable cause = e.getCause();

                if (cause != null)
                    throw cause;
                throw e;
            }
            // The result is principal equality: cert's decoded principal is compared with the
            // second argument's issuer principal.
            boolean equals = roots.equals(issuers);
            int next = ((flowState | 63) << 1) - (flowState ^ 63);
            flowPhase = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
            return equals;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }


    /**
     * Check whether the public key buffer of the certificate equals one of
     * the given buffers.
     */
    public static boolean isPinned(X509Certificate certificate,
                                   LongBuffer[] pins) throws NoSuchAlgorithmException {
        flowState = ((flowPhase & 7) + (flowPhase | 7)) % 128;
        // The certificate's buffer is computed once; a NoSuchAlgorithmException from
        // publicKeyBuffer propagates to the caller.
        LongBuffer certKeyBytes = publicKeyBuffer(certificate);

        int i = 0;

        LongBuffer hash;
        // An empty pins array skips the loop and returns false.
        int len = pins.length;
        flowState = (((flowPhase | 23) << 1) - (flowPhase ^ 23)) % 128;
        for (; i < len; flowState = ((flowPhase ^ 7) + ((flowPhase & 7) << 1)) % 128) {
            flowPhase = ((flowState & 1) + (flowState | 1)) % 128;
            hash = pins[i];
            // rewind resets both positions so equals compares full contents. LongBuffer.equals
            // compares remaining elements in order, so buffers of different lengths never match.
            // This changes the positions of the caller's buffers.
            if (hash.rewind().equals(certKeyBytes.rewind())) {
                flowState = ((flowPhase & 39) + (flowPhase | 39)) % 128;
                int next = ((flowState | 51) << 1) - (flowState ^ 51);
                flowPhase = next % 128;
                if (next % 2 == 0) {
                    throw null;
                }

                return true;
            }

            i += 1;
        }


        return false;
    }

    /**
     * The cast to the type parameter is erased at run time, so any Throwable, checked or not, is
     * thrown without a throws clause. The RuntimeException return type lets callers write throw
     * sneakyThrow(e) so the compiler sees that path end.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
