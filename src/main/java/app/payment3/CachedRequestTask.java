/*
 * Appends a key record to a list that the crypto engine keeps as a secret under the current
 * session id, and returns the record's index. doInBackground passes the raw parameter array to
 * runRequest. runRequest loads the existing list, or starts an empty one when loading fails, then
 * Base64-encodes the byte parameters and, when a salt is given, adds a digest of the password
 * bytes before saving the whole list back. computeDigest builds its input from padded and
 * concatenated strings, then reaches its hashing calls through reflection. The static counters are
 * shared by every instance and are rewritten on each call.
 */
package app.payment3;

import android.os.AsyncTask;

import com.snappydb.SnappydbException;

import java.security.NoSuchAlgorithmException;

/**
 * Builds a key record from the task parameters and stores it in the local secret store.
 */
public class CachedRequestTask extends AsyncTask {

    // Branch counters updated on each call; their parity selects trap paths.
    private static int counter = 1;
    private static long  key = 7374714343206668101L;
    private static int mirrorCounter;

    private String secretName;
    /**
     * Persists on the instance after a load, so a later failed load on the same instance reuses
     * this list instead of replacing it with an empty one.
     */
    private RecordList wrapper;

    public CachedRequestTask() {
    }

    /**
     * The encoded digest is discarded, so the lasting effects are the static counter updates
     * inside computeDigest and any unchecked throwable it rethrows.
     */
    public CachedRequestTask(String s, String s2, String s3) {
        try {
            Base64Codec.encodeBytes(computeDigest(s, s2, s3));
        } catch (NoSuchAlgorithmException e) {
            // the digest is only computed, a failure is ignored
        }
    }

    /**
     * Output char i-1 is (i times the first input char) XOR input char i XOR key, cut to 16 bits
     * by the char cast. The first char only acts as the multiplier, so the result is one char
     * shorter than the input. Example: with mirrorCounter 2, step is 77, which is odd, so the
     * string is returned.
     */
    private static String decrypt(String str) {
        mirrorCounter = (counter + 105) % 128;
        char[] cArr = (char[]) (str != null ? str.toCharArray() : str);
        char c = cArr[0];
        char[] cArr2 = new char[cArr.length - 1];
        for (int i = 1; i < cArr.length; i++) {
            counter = (mirrorCounter + 53) % 128;
            cArr2[i - 1] = (char) ((i * c) ^ cArr[i] ^ key);
        }
        String str2 = new String(cArr2);
        int step = mirrorCounter + 75;
        counter = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return str2;
    }

    @Override
    public Object doInBackground(Object[] params) {
        counter = (mirrorCounter + 5) % 128;
        Object result = runRequest(params);
        counter = (mirrorCounter + 19) % 128;
        return result;
    }

    /**
     * Expects params as key String, three byte arrays at 1 to 3 with a boolean and an int between,
     * at 4 and 5, and an optional salt String at 6. Fewer than six elements or wrong types fail
     * with the usual array or cast exceptions, and a null at 4 or 5 fails on unboxing.
     */
    public Integer runRequest(Object... params) {
        try {
            secretName = ServiceLocator.getSession().getId();
            wrapper = ServiceLocator2.getCryptoEngine().loadSecret(secretName);
        } catch (SnappydbException | ClassNameReport | DecodedException e) {
            if (wrapper == null) {
                wrapper = new RecordList();
            }
        }

        String m_key = (String) params[0];
        byte[] b_data1 = (byte[]) params[1];
        String s_data1 = Base64Codec.encodeBytes(b_data1);
        String s_data2 = Base64Codec.encodeBytes((byte[]) params[2]);
        byte[] b_data = (byte[]) params[3];
        boolean isBaseType = (boolean) params[4];
        int updateTag = (int) params[5];
        KeyWrapper wb;
        // A seventh element switches to the hashed form, whose hash covers the salt, the encoded
        // third array and the encoded password bytes, in that order.
        if (params.length >= 7) {
            String salt = (String) params[6];
            String m_password = Base64Codec.encodeBytes(b_data);
            try {
                String hashPwd = Base64Codec.encodeBytes(computeDigest(salt, s_data2, m_password));
                wb = new KeyWrapper(m_key, s_data1, s_data2, updateTag, b_data, isBaseType, false, hashPwd);
            } catch (NoSuchAlgorithmException e) {
                wb = new KeyWrapper(m_key, s_data1, s_data2, updateTag, b_data, isBaseType, false);
                short index = wrapper.addItem(wb);
                ServiceLocator2.getCryptoEngine().saveSecret(secretName, wrapper);
                return (int) index;
            }
            counter = (mirrorCounter + 95) % 128;
        } else {
            wb = new KeyWrapper(m_key, s_data1, s_data2, updateTag, b_data, isBaseType, false);
            mirrorCounter = (counter + 101) % 128;
        }
        // addItem yields a short, which is widened to int for the Integer result.
        short index = wrapper.addItem(wb);
        ServiceLocator2.getCryptoEngine().saveSecret(secretName, wrapper);
        return (int) index;
    }

    /**
     * Pads base with 'F' to an even length, appends suffix and dataB64, and Base64-decodes the
     * combined string into the bytes that are hashed. Example: base "abc" becomes "abcF", while a
     * length-4 base is left as is.
     */
    public byte[] computeDigest(String base, String suffix, String dataB64) throws NoSuchAlgorithmException {
        try {
            StringBuilder p1 = new StringBuilder(base);
            while (p1.length() % 2 != 0) {
                mirrorCounter = (counter + 59) % 128;
                p1.append('F');
            }
            base = p1 + suffix + dataB64;

            String algorithmName = decrypt("")
                    .intern();
            counter = (mirrorCounter + 17) % 128;
            Object digest;
            try {
                digest = Class.forName(decrypt("")
                        .intern()).getMethod(decrypt("")
                        .intern(), String.class).invoke(null, algorithmName);
            } catch (Throwable e) {
                // report the invoked method's own failure
                Throwable cause = e.getCause();
                if (cause != null) {
                    // Unwraps the reflective wrapper so callers see the invoked method's own
                    // exception.
                    throw cause;
                }
                throw e;
            }

            byte[] baseBytes = Base64Codec.decodeBytes(base);

            try {
                return (byte[]) Class.forName(decrypt("")
                        .intern()).getMethod(decrypt("")
                        .intern(), byte[].class).invoke(digest, baseBytes);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
        } catch (Throwable thrown) {
            // Checked exceptions such as NoSuchAlgorithmException leave unchanged, which is what
            // lets runRequest's catch see them.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased, so the original object is thrown. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
