/*
 * Wraps a PKCS10 certification request and renders it as PEM text or as the Base64 encoding of
 * that PEM text, with parts of the result removed. toBase64 builds on toPem, and decodeRef builds
 * the pattern it removes from a small char table. As in the other classes, the static counters
 * opCounter and opState are updated modulo 128 along the way.
 */
package app.payment3;

import android.util.Base64;

import java.io.IOException;
import java.io.StringWriter;

import org.bouncycastle.openssl.jcajce.JcaPEMWriter;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;

/**
 * Processing of a PKCS10 CSR
 *
 */
public class CsrEncoder {

    PKCS10CertificationRequest      request;
    private static int opCounter = 1;
    private static char[] tea_key = { '7', 'e' };
    private static int opState;

    public CsrEncoder(PKCS10CertificationRequest request) {
        this.request = request;
    }

    /**
     * Builds a string from a slice of tea_key: location gives offset, length, shift and rotation.
     * When refIndex is given, each char becomes twice the table char, plus one where the matching
     * byte of refIndex is 1, minus the previous result. The chars are then rotated left by
     * rotation, reversed when interrupt is set, and reduced by shift. Checked exceptions are
     * rethrown unchanged.
     */
    private static String decodeRef(int[] location, boolean interrupt, String refIndex) {
        try {
            int step = opCounter + 25;
            opState = step % 128;
            if (step % 2 != 0) {
                throw null;
            }
            // ISO-8859-1 maps each char below 256 to one byte, so refIndex must be at least length
            // chars long for the loop to index it safely.
            byte[] indexBytes = refIndex != null ? refIndex.getBytes("ISO-8859-1") : null;
            int index = 0;
            int offset = location[0];
            int length = location[1];
            int shift = location[2];
            int rotation = location[3];
            char[] indexBuffer = new char[length];
            System.arraycopy(tea_key, offset, indexBuffer, 0, length);

            if (indexBytes != null) {
                char[] clear = new char[length];
                char previous = '\0';
                for (int i = 0; i < length; i++) {
                    opState = (opCounter + 41) % 128;
                    if (indexBytes[i] == 1) {
                        clear[i] = (char) ((indexBuffer[i] << 1) + 1 - previous);
                    } else {
                        clear[i] = (char) ((indexBuffer[i] << 1) - previous);
                    }
                    previous = clear[i];
                }
                indexBuffer = clear;
            }
            if (rotation > 0) {
                char[] copy = new char[length];
                System.arraycopy(indexBuffer, 0, copy, 0, length);
                // Moves the first rotation chars to the end, for example "abcd" with rotation 1
                // becomes "bcda".
                int split = length - rotation;
                System.arraycopy(copy, 0, indexBuffer, split, rotation);
                System.arraycopy(copy, rotation, indexBuffer, 0, split);
            }
            if (interrupt) {
                char[] reversed = new char[length];
                for (int i = 0; i < length; i++) {
                    opState = (opCounter + 91) % 128;
                    reversed[i] = indexBuffer[length - i - 1];
                }
                indexBuffer = reversed;
            }
            if (shift > 0) {
                for (; index < length; index++) {
                    indexBuffer[index] -= location[2];
                }
            }
            return new String(indexBuffer);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }

    }

    /***
     * Encode CSR as PEM
     *
     * @return pem encoded CSR as String
     * @throws IOException
     */
    public String toPem() throws IOException {
        StringWriter stringWriter = null;
        JcaPEMWriter pemWriter = null;
        String pem;
        try {
            stringWriter = new StringWriter();
            pemWriter = new JcaPEMWriter(stringWriter);
            pemWriter.writeObject(request);
            // Flushing before toString is needed because JcaPEMWriter buffers its output.
            pemWriter.flush();
            stringWriter.flush();
            pem = stringWriter.toString();
        } catch (Throwable t) {
            if (pemWriter != null) {
                pemWriter.close();
                int counter = opCounter;
                int sum = (counter & 8) + (counter | 8);
                opState = (~sum + (sum << 1)) % 128;
            }
            if (stringWriter != null) {
                int state = opState;
                int mask = state & 3;
                int merged = state ^ 3 | mask;
                opCounter = ((mask ^ merged) + ((merged & mask) << 1)) % 128;
                stringWriter.close();
                opState = (opCounter + 103) % 128;
            }
            throw t;
        }
        int counter = opCounter;
        opState = ((counter & ~0x6d | ~counter & 0x6d) + ((counter & 0x6d) << 1)) % 128;
        pemWriter.close();
        int closed = opCounter;
        int closedMask = closed & 0xf;
        opState = (closedMask + (closed ^ 0xf | closedMask)) % 128;
        int sum = opCounter + 54;
        int step = ~sum + (sum << 1);
        opState = step % 128;
        if (step % 2 != 0) {
            stringWriter.close();
            throw null;
        }
        stringWriter.close();
        opCounter = (opState + 17) % 128;
        return pem;
    }

    /***
     * Encoded pem as Base64
     *
     * @return as Base 64
     * @throws IOException
     */
    public String toBase64() throws IOException {
        opState = (opCounter + 3) % 128;
        String base64 = (Base64.encodeToString(toPem().getBytes(), 0)).replaceAll(decodeRef(new int[]{ 0, 2, 0, 0 },
                true, "\0\0").intern(), "");
        int state = opState;
        opCounter = arith.CounterMath.stepDown((state | 6) << 1, state ^ 6, -1, 128);
        return base64;
    }

    public PKCS10CertificationRequest getRequest() {
        int counter = opCounter;
        PKCS10CertificationRequest current = request;
        int step = (counter & ~0x4f | ~counter & 0x4f) + ((counter & 0x4f) << 1);
        opState = step % 128;
        if (step % 2 != 0) {
            int crash = 97 / 0;
        }
        return current;
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
