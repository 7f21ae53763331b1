/*
 * Builds a key-check request map when the payment provider has no usable current id, and validates
 * the matching response through the key provider. fetchData first reads the provider's current id:
 * a non-empty id makes it return null, while a ModelException, a null id or an empty id leads on
 * to refreshing the session, preparing a request and returning a one-entry map of a decoded key to
 * that request's JSON. checkResult delegates the answer to the key provider's isValidResponse.
 * Every method, decodeString included, steps the shared static counters lastState and nextState
 * modulo 128, and several paths throw NullPointerException when a counter sum is even.
 */
package app.payment3;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.cysafen.cbp.generic.common.model.ModelException;

import app.payment3.IntMath;

@Logged
public class CardDataFetcher {

    /**
     * length is the constant subtracted from every character in decodeString, so the net shift per
     * character there is rot minus 98.
     */
    private static int lastState, nextState = 1, length = 98;
    /**
     * Decoded with the same arguments as the map key in fetchData, so it holds the same text.
     */
    private final String responseKey = decodeString("", 206, 13, false, 12).intern();

    @AuditTrail(commands = {3, 8})
    public Map<String, JSONObject> fetchData(MapParams mapParams) {
        nextState = (lastState + 123) % 128;
        // Leaving this block with break skips the id checks and goes straight to building the
        // request.
        checkToken:
        {
            String currentId;
            try {
                currentId = ServiceLocator4.getPaymentProvider().getCurrentId();
            } catch (ModelException e) {
                break checkToken;
            }
            if (currentId != null) {
                int next = lastState + 67;
                nextState = next % 128;
                if (next % 2 == 0) {
                    currentId.isEmpty();
                    throw null;
                }
                // A non-empty id ends the call with null, so no request is built.
                if (!currentId.isEmpty()) {
                    int after = lastState + 5;
                    int state = after % 128;
                    nextState = state;
                    if (after % 2 == 0) {
                        throw null;
                    }
                    int low = state & 0x1f;
                    lastState = IntMath.combine(low, ~(state ^ 0x1f | low), 1, 128);
                    return null;
                }
            }
            // Reached only for a null or empty id, just before falling through to the request
            // path.
            lastState = (nextState + 113) % 128;
        }
        HashMap<String, JSONObject> data;
        // A JSONException from serialising the request makes the method return null instead of a
        // partial map.
        try {
            ServiceLocator.getSessionManager().refresh();
            Handler25 handlerCardCheckCode = ServiceLocator4.getKeyProvider().prepareRequest();
            data = new HashMap<>();
            data.put(decodeString("", 206, 13, false, 12).intern(), handlerCardCheckCode.toJson());
        } catch (JSONException e) {
            return null;
        }
        int next = lastState + 63;
        nextState = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return data;
    }

    @AuditTrail(commands = {3, 8})
    public boolean checkResult(JsonPayload3 response) {
        lastState = (nextState + 9) % 128;
        // The counter steps around this call do not affect the returned value.
        boolean result = ServiceLocator4.getKeyProvider().isValidResponse(response);
        lastState = (nextState + 105) % 128;
        return result;
    }

    // Decodes an obfuscated string constant by offsetting, rotating and optionally reversing it.
    private static String decodeString(String str, int rot, int parts, boolean reverse, int shift) {
        char[] charArray = null;
        if (str != null) {
            nextState = (lastState + 23) % 128;
            charArray = str.toCharArray();
        }
        char[] decoded = new char[parts];
        lastState = (nextState + 27) % 128;
        int index = 0;
        // Each output character is the input character plus rot minus length: with rot 206 and
        // length 98, every character moves up by 108.
        for (int i = 0; i < parts; i++) {
            nextState = (lastState + 47) % 128;
            decoded[i] = (char) (charArray[i] + rot);
            decoded[i] = (char) (decoded[i] - length);
        }
        // Rotates the array so that the element at index shift+j lands at j and the element at j
        // lands at parts-shift+j; with parts 13 and shift 12, the last character moves to the
        // front and the others move one place right.
        if (shift > 0) {
            char[] shifted = new char[parts];
            System.arraycopy(decoded, 0, shifted, 0, parts);
            System.arraycopy(shifted, 0, decoded, parts - shift, shift);
            System.arraycopy(shifted, shift, decoded, 0, parts - shift);
        }
        // Reversal runs after the rotation, so it reverses the already rotated text.
        if (reverse) {
            char[] reversed = new char[parts];
            for (; index < parts; index++) {
                reversed[index] = decoded[parts - index - 1];
            }
            decoded = reversed;
        }
        String s = new String(decoded);
        nextState = (lastState + 79) % 128;
        return s;
    }
}
