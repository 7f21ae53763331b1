/*
 * Computes message authentication codes with javax.crypto.Mac, using the algorithm label both to
 * look up the Mac and to build the SecretKeySpec. One transform overload returns the full MAC. The
 * other accepts only the truncated MAC algorithm constant and returns a prefix of the requested
 * length. NoSuchAlgorithmException and InvalidKeyException are rethrown as AppException2, keeping
 * the original as the cause. Static counters advance modulo 128 on each call.
 */
package app.payment3;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class MacComputer implements CryptoProvider3 {

    private static int flowCounter = 0;
    private static int flowIndex = 1;
    private static long xorKey = 578987171769983979L;

    // Decodes an obfuscated string: each char after the first is XORed with its index times the first char and a fixed key.
    private static String decodeString(String encoded) {
        Object chars = encoded;
        int step = flowCounter + 55;
        flowIndex = step % 128;
        if (step % 2 == 0) {
            int trap = 92 / 0;
            if (encoded != null) {
                chars = encoded.toCharArray();
            }
        } else if (encoded != null) {
            chars = encoded.toCharArray();
        }
        char[] input = (char[]) chars;
        // The first char is used only as the seed and never copied, so the output is always one
        // char shorter than the input.
        char seed = input[0];
        char[] output = new char[input.length - 1];
        for (int i = 1; i < input.length; i++) {
            output[i - 1] = (char) (int) (input[i] ^ i * seed ^ xorKey);
        }
        String decoded = new String(output);
        flowCounter = (flowIndex + 15) % 128;
        return decoded;
    }

    @Override
    public byte[] transform(byte[] key, byte[] data, Labeled algorithm) throws AppException2 {
        byte[] result;
        try {
            // The same label names the Mac algorithm and the key algorithm, so it must be accepted
            // for both by the installed providers.
            Mac mac = Mac.getInstance(algorithm.getLabel());
            mac.init(new SecretKeySpec(key, algorithm.getLabel()));
            result = mac.doFinal(data);
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            throw new AppException2(e.getMessage(), e);
        }

        int step = flowIndex + 99;
        flowCounter = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return result;
    }

    @Override
    public byte[] transform(byte[] key, byte[] data, Labeled algorithm, int length) throws AppException2 {
        Mac mac;
        try {
            mac = Mac.getInstance(algorithm.getLabel());
            mac.init(new SecretKeySpec(key, algorithm.getLabel()));
            // This check runs after init, so an unknown algorithm or a rejected key raises its own
            // exception before the algorithm restriction is tested.
            if (!algorithm.equals(CryptoConstants.MacTypes.TRUNCATED_MAC_ALGORITHM)) {
                throw new AppException2(decodeString("").intern());
            }
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            throw new AppException2(e.getMessage(), e);
        }

        int step = flowIndex + 59;
        flowCounter = step % 128;
        // A 32-byte MAC with length 8 yields bytes 0 to 7. A length above the MAC size is
        // zero-padded by Arrays.copyOfRange, and a negative length throws
        // IllegalArgumentException.
        return Arrays.copyOfRange(mac.doFinal(data), 0, length);
    }
}
