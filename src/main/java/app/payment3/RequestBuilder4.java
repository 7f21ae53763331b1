/*
 * Lazily created singleton that builds Handler25 requests from two stored preference values and
 * the certificate keys, and checks responses against the payment provider. prepareRequest removes
 * two preference entries, calls buildRequest and stamps the environment on the result.
 * isValidResponse reads one field from the response data and asks the payment provider whether it
 * matches, answering false for missing data or a failed lookup. Every key and label comes from
 * decodeString with b set to 127. Every method steps the shared lastState and nextState counters
 * modulo 128.
 */
package app.payment3;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

import app.payment3.IntMath;
import a.ValueUtils;

public class RequestBuilder4 {

    private static int lastState;
    private static int nextState = 1;
    private static RequestBuilder4 instance;
    private static final String unused = null;
    private static boolean valid = true;
    /**
     * Offset subtracted from every table entry in decodeString.
     */
    private static int length = 180;
    /**
     * enabled and valid select the decodeString input: with both true, as initialised, only the
     * byte-array branch ever runs.
     */
    private static boolean enabled = true;
    private static char[] charTable = {};

    private RequestBuilder4() {
    }

    public static RequestBuilder4 getInstance() {
        int next = lastState + 55;
        nextState = next % 128;
        // The parity check comes before the null check, so an even sum throws before any instance
        // is created.
        if (next % 2 == 0) {
            throw null;
        }
        // The instance is created on the first successful call and reused afterwards.
        if (instance == null) {
            instance = new RequestBuilder4();
            lastState = (nextState + 105) % 128;
        }
        RequestBuilder4 result = instance;
        int after = lastState + 27;
        nextState = after % 128;
        if (after % 2 == 0) {
            throw null;
        }
        return result;
    }

    // Decodes an obfuscated string constant through the character table.
    private static String decodeString(int b, String data, int[] key, String str) {
        char[] paramChars = null;
        if (str != null) {
            int next = lastState + 107;
            nextState = next % 128;
            if (next % 2 == 0) {
                str.toCharArray();
                throw null;
            }
            paramChars = str.toCharArray();
        }
        byte[] bytes;
        try {
            // The UnsupportedEncodingException is rethrown through sneakyThrow, so this method
            // need not declare it.
            bytes = data != null ? data.getBytes("") : null;
        } catch (UnsupportedEncodingException e) {
            throw sneakyThrow(e);
        }
        char[] table = charTable;
        int offset = length;
        int i = 0;
        if (enabled) {
            int next = nextState + 27;
            lastState = next % 128;
            int size = bytes.length;
            char[] decoded = new char[size];
            // An odd counter sum starts the loop at index 1, leaving decoded[0] as the zero
            // character.
            if (next % 2 != 0) {
                i = 1;
            }
            // The input is read back to front: output position i takes the byte at size-1-i, plus
            // b as the table index, minus offset as the character.
            for (; i < size; i++) {
                decoded[i] = (char) (table[bytes[size - 1 - i] + b] - offset);
            }
            return new String(decoded);
        }
        // Used only when enabled is false: the same reversed lookup runs over the characters of
        // str, with b subtracted from the index.
        if (valid) {
            int size = paramChars.length;
            char[] decoded = new char[size];
            for (; i < size; i++) {
                decoded[i] = (char) (table[paramChars[size - 1 - i] - b] - offset);
            }
            return new String(decoded);
        }
        // Last fallback: the same reversed lookup runs over the key ints.
        int size = key.length;
        char[] decoded = new char[size];
        for (; i < size; i++) {
            lastState = (nextState + 21) % 128;
            decoded[i] = (char) (table[key[size - 1 - i] - b] - offset);
        }
        return new String(decoded);
    }

    public Handler25 buildRequest() {
        String firstValue = ServiceLocator.getPreferences()
                .getString(decodeString(127, "", null, null).intern());
        String secondValue = ServiceLocator.getPreferences()
                .getString(decodeString(127, "", null, null).intern());
        Handler25 handlerCardCheckCode = new Handler25();
        // Each record is built from two decoded labels and a preference value with a decoded
        // substring removed; the first value's record is added before the second's.
        handlerCardCheckCode.getRecords().add(new TokenRecord2(decodeString(127, "", null, null).intern(),
                decodeString(127, "", null, null).intern(),
                firstValue.replace(decodeString(127, "", null, null).intern(), "")));
        handlerCardCheckCode.getRecords().add(new TokenRecord2(decodeString(127, "", null, null).intern(),
                decodeString(127, "", null, null).intern(),
                secondValue.replace(decodeString(127, "", null, null).intern(), "")));
        // The primary key pair is added before the secondary one, so the key list keeps that
        // order.
        String primaryKey = CertificateKeys.getInstance().getPrimaryKey();
        String secondaryKey = CertificateKeys.getInstance().getSecondaryKey();
        handlerCardCheckCode.getKeys()
                .add(new KeyValuePair(primaryKey, decodeString(127, "", null, null).intern()));
        handlerCardCheckCode.getKeys()
                .add(new KeyValuePair(secondaryKey, decodeString(127, "", null, null).intern()));
        int next = lastState + 23;
        nextState = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return handlerCardCheckCode;
    }

    public boolean isValidResponse(JsonPayload3 response) {
        int next = nextState + 21;
        lastState = next % 128;
        JSONObject data = response.getData();
        // A null data object makes the check answer false without consulting the payment provider.
        if (ValueUtils.containsNull(new Object[]{data})) {
            nextState = (lastState + 123) % 128;
            return false;
        }
        boolean matches;
        try {
            String value = data.getString(decodeString(127, "", null, null).intern());
            matches = ServiceLocator4.getPaymentProvider().matches(value);
        } catch (ClassCastException | JSONException e) {
            nextState = (lastState + 123) % 128;
            return false;
        }
        lastState = (nextState + 37) % 128;
        return matches;
    }

    public Handler25 prepareRequest() {
        int state = lastState;
        nextState = IntMath.combine(state & 0x71, ~(state | 0x71), 1, 128);
        // Both entries are removed before buildRequest runs, and buildRequest reads its values
        // from the same preferences.
        ServiceLocator.getPreferences().remove(decodeString(127, "", null, null).intern());
        ServiceLocator.getPreferences().remove(decodeString(127, "", null, null).intern());
        Handler25 request = buildRequest();
        request.setEnvironment(ServiceLocator.getEnvironment());
        nextState = (lastState + 115) % 128;
        return request;
    }

    /**
     * T is inferred as an unchecked type at the call site and the cast is erased, so the original
     * checked exception propagates unchanged; the RuntimeException return type lets callers write
     * throw sneakyThrow(e) as a terminating statement.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
