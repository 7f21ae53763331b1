package app.payment3;

import org.json.JSONException;
import org.json.JSONObject;
import a.ValueUtils;

public class EncryptedPayload extends BaseRecord2 {

    public EncryptedPayload(String label, byte[] payload, byte[] checksum) {
        this.label = label;
        this.payload = payload;
        this.checksum = checksum;
    }

    private String label;
    private byte[] payload;
    private byte[] checksum;

    private static int offset = 139;
    private static boolean flagA = true;
    private static boolean flagB = true;
    private static char[] table = {};

    // Decodes an obfuscated string through the lookup table.
    private static String decode(int key, String s, int[] codes, String s2) {
        try {
            char[] array = null != s2 ? s2.toCharArray() : null;
            byte[] bytes = null != s ? s.getBytes("") : null;
            char[] result;
            if (!flagB) {
                if (flagA) {
                    result = new char[array.length];
                    for (int i = 0; i < result.length; i++) {
                        result[i] = (char) (table[array[result.length - 1 - i] - key] - offset);
                    }
                    return new String(result);
                }
                result = new char[codes.length];
                for (int i = 0; i < result.length; i++) {
                    result[i] = (char) (table[codes[result.length - 1 - i] - key] - offset);
                }
                return new String(result);
            }
            result = new char[bytes.length];
            for (int i = 0; i < result.length; i++) {
                result[i] = (char) (table[bytes[result.length - 1 - i] + key] - offset);
            }
            return new String(result);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public JSONObject newJsonObject() throws JSONException {
        return super.newJsonObject()
                .put(decode(127, "", null, null).intern(), label)
                .put(decode(127, "", null, null).intern(), null != payload ? Base64Codec.encodeBytes(payload) : null)
                .put(decode(127, "", null, null).intern(), null != checksum ? Base64Codec.encodeBytes(checksum) : null);
    }

    private static final String LABEL_A = null;
    private static final String LABEL_B = null;
    private static final String LABEL_C = null;

    public void clear() {
        ValueUtils.wipe(payload);
        ValueUtils.wipe(checksum);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
