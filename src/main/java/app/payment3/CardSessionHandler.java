/*
 * Handles card session events passed to methods marked with HandlerAnnotation. handleCallback
 * stores a guard value from the event parameters and, when the payload holds a card number, sends
 * the payload through the session manager. When the application event result stays empty, the
 * reply's JSON field becomes a Secret that applySecret hands to populateFromCard. The other
 * handlers resolve a token label, return the NONE scheme's value, post an unauthorized-operation
 * error on the EventBus, or refresh cards from an account record. Each method of the class
 * advances two static counters by constants modulo 128.
 */
package app.payment3;

import analytics.ConfigFields;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.common.model.CardModel;

import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;
import app.payment2.CardScheme;

public class CardSessionHandler extends CardManager {
    /**
     * Here state starts at 1 and nextState at 0, the reverse of the other classes' counters.
     */
    private static int state = 1;
    private static int nextState;

    /**
     * Static entry used by the response listener to call populateFromCard on the enclosing
     * handler; state becomes (nextState + 31) % 128 before the call, and nextState becomes (state
     * + 1) % 128 after it.
     */
    public static void applySecret(CardSessionHandler handler, String endpoint, Secret secret) {
        int current = nextState;
        state = (((current | 0x1f) << 1) - (current ^ 0x1f)) % 128;
        handler.populateFromCard(endpoint, secret);
        int after = state;
        int flipped = after ^ 1;
        int doubled = -(-((after & 1) << 1));
        nextState = (((flipped | doubled) << 1) - (doubled ^ flipped)) % 128;
    }

    @HandlerAnnotation(getIndexes = {9, 10, 7, 12})
    public void reportError(AccountRecord event) {
        // Posts the same ErrorEvent2, with CardModel.SOURCE_MODULE and
        // Failure.UNAUTHORIZED_OPERATION, whatever the event holds.
        EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.SOURCE_MODULE, Failure.UNAUTHORIZED_OPERATION));
        // -2 - ~x equals x - 1, so next is state + 93; for state 1, next is 94 and nextState
        // becomes 94.
        int next = -2 - ~(state + 94);
        nextState = next % 128;
        if (next % 2 != 0) {
            int trap = 41 / 0;
        }
    }

    @HandlerAnnotation(getIndexes = 8)
    public String readToken(Token6 event) {
        // next is nextState + 125; for nextState 3, flipped is 126, doubled is 2 and next is 128,
        // which leaves state at 0.
        int current = nextState;
        int flipped = current & ~0x7d | ~current & 0x7d;
        int doubled = -(-((current & 0x7d) << 1));
        int next = ((flipped | doubled) << 1) - (doubled ^ flipped);
        state = next % 128;
        int parity = next % 2;
        SessionManager2 sessionManager = ServiceLocator.getSessionManager();
        String value = event.getLabel();
        if (parity == 0) {
            sessionManager.resolveLabel(value);
            throw null;
        }
        // Returns the session manager's resolution of the event label unchanged.
        String r1 = sessionManager.resolveLabel(value);
        int after = state;
        // nextState becomes (state + 85) % 128: shifted is twice state | 0x55, and negated is
        // minus state ^ 0x55.
        int widened = after | 0x55;
        int shifted = widened << 1;
        int negated = -(~(after & 0x55) & widened);
        int last = ((shifted | negated) << 1) - (negated ^ shifted);
        nextState = last % 128;
        if (last % 2 != 0) {
            int trap = 94 / 0;
        }
        return r1;
    }

    @HandlerAnnotation(getIndexes = {9, 10, 7, 12})
    public String getDefaultStatus(Token6 event) {
        int current = nextState;
        int flipped = current & ~0x4d | ~current & 0x4d;
        int doubled = -(-((current & 0x4d) << 1));
        int next = ((flipped | doubled) << 1) - (doubled ^ flipped);
        state = next % 128;
        int parity = next % 2;
        // Returns CardScheme.NONE's value for any event; the counter update before it sets state
        // to (nextState + 77) % 128.
        CardScheme scheme = CardScheme.NONE;
        if (parity == 0) {
            scheme.getValue();
            throw null;
        }
        return scheme.getValue();
    }

    @HandlerAnnotation(getIndexes = 8)
    public void handleCallback(CallbackEvent event) {
        // state becomes (nextState + 89) % 128.
        int next = nextState + 89;
        state = next % 128;
        boolean hasCard;
        if (next % 2 == 0) {
            event.setGuard((String) event.getParams().get(ConfigFields.KEY));
            hasCard = hasCardNumber(event.getPayload());
            int trap = 40 / 0;
        } else {
            // The guard is set from the parameter under ConfigFields.KEY before the card number
            // check; the cast throws ClassCastException if that entry is not a String.
            event.setGuard((String) event.getParams().get(ConfigFields.KEY));
            hasCard = hasCardNumber(event.getPayload());
        }
        // Only payloads for which hasCardNumber is true are sent; otherwise the method just
        // updates the counters.
        if (hasCard) {
            ServiceLocator.getSessionManager().sendRequest(event.getPayload(), event.getSession(), new ResponseListener2() {
                private static int state;
                private static int nextState = 1;
                // writingString and useChars choose which input decodeText reads; doubleTable is
                // its lookup table, and delta is subtracted from each looked-up char.
                private static boolean useChars = true;
                private static boolean writingString = true;
                private static int delta = 186;
                private static char[] doubleTable = {'\u012a', '\u012d', '\u011f'};

                // Decodes an encoded string constant through the lookup table.
                private static String decodeText(int k, String text, int[] intArr, String strText) {
                    // With writingString, the ISO-8859-1 bytes of text are read from last to
                    // first; otherwise, with useChars, the chars of strText; otherwise intArr.
                    // Each output char is the doubleTable entry at the input value offset by k,
                    // minus delta.
                    char[] strArr = strText != null ? strText.toCharArray() : null;
                    byte[] textArr = null;
                    if (text != null) {
                        int step = state + 101;
                        nextState = step % 128;
                        if (step % 2 == 0) {
                            text.getBytes(Charset.forName("ISO-8859-1"));
                            throw null;
                        }
                        textArr = text.getBytes(Charset.forName("ISO-8859-1"));
                    }
                    char[] result = doubleTable;
                    int eInt = delta;
                    boolean decode = writingString;
                    int i = 0;
                    if (decode) {
                        int tLen = textArr.length;
                        char[] chars = new char[tLen];
                        while (i < tLen) {
                            int step = nextState + 63;
                            int wrapped = step % 128;
                            state = wrapped;
                            if (step % 2 != 0) {
                                chars[i] = (char) (result[textArr[tLen + i] << k] - eInt);
                                i += 57;
                            } else {
                                chars[i] = (char) (result[textArr[tLen - 1 - i] + k] - eInt);
                                i++;
                            }
                            wrapped += 25;
                            nextState = wrapped % 128;
                        }
                        return new String(chars);
                    }
                    if (useChars) {
                        int tLen = strArr.length;
                        char[] chars = new char[tLen];
                        while (i < tLen) {
                            chars[i] = (char) (result[strArr[tLen - 1 - i] - k] - eInt);
                            i++;
                            state = (nextState + 115) % 128;
                        }
                        return new String(chars);
                    }
                    int tLen = intArr.length;
                    char[] chars = new char[tLen];
                    for (; i < tLen; i++) {
                        nextState = (state + 91) % 128;
                        chars[i] = (char) (result[intArr[tLen - 1 - i] - k] - eInt);
                    }
                    return new String(chars);
                }

                @Override
                public void onJsonResult(JSONObject json, String endpoint) {
                    // The QueryRequest placed on the shared application event result names the
                    // same field that is read below; the secret is applied only while
                    // holder.isEmpty() returns true.
                    Result2<Failure> holder = ServiceLocator.getApplicationEventResult();
                    holder.setNext(new QueryRequest(json, decodeText(127, "", null, null).intern(), String.class));
                    try {
                        if (holder.isEmpty()) {
                            // getString throws JSONException when the field is missing, and the
                            // catch below then leaves the handler unchanged.
                            String userData = json.getString(decodeText(127, "", null, null).intern());
                            Secret secret = new Secret(userData);
                            // CardSessionHandler.this is the handler whose handleCallback sent the
                            // request, so populateFromCard runs there with the reply's endpoint.
                            CardSessionHandler.applySecret(CardSessionHandler.this, endpoint, secret);
                            int current = state;
                            nextState = (((current | 0x49) << 1) - (current ^ 0x49)) % 128;
                        }
                        nextState = (state + 113) % 128;
                    } catch (JSONException ignored) {
                        // a response without the expected field is ignored
                    }
                    // state becomes (nextState + 7) % 128 whether or not the field was read.
                    int current = nextState;
                    int flipped = current & ~7 | ~current & 7;
                    int doubled = (current & 7) << 1;
                    state = ((flipped & doubled) + (doubled | flipped)) % 128;
                }

                @Override
                public void onApplicationData(Failure failure, String data) {
                    // Only advances the counter: state becomes (nextState + 87) % 128.
                    state = (nextState + 87) % 128;
                }
            });
            // state becomes (nextState + 49) % 128 once sendRequest has been called.
            int current = nextState;
            int flipped = current & ~0x31 | ~current & 0x31;
            int doubled = -(-((current & 0x31) << 1));
            state = ((flipped ^ doubled) + ((doubled & flipped) << 1)) % 128;
        }
        int after = state;
        // On both paths, nextState becomes (state + 61) % 128.
        int shifted = (after ^ 0x3d | after & 0x3d) << 1;
        int negated = -(~after & 0x3d | after & ~0x3d);
        nextState = (((shifted | negated) << 1) - (negated ^ shifted)) % 128;
    }

    @HandlerAnnotation(getIndexes = 8)
    public void logEvent(AccountRecord event) {
        int current = nextState;
        // state becomes (nextState + 89) % 128 before the session manager refreshes cards for the
        // record's label and status.
        state = ((current & 0x59) + (current | 0x59)) % 128;
        ServiceLocator.getSessionManager().refreshCards(event.getLabel(), event.getStatus());
        int after = state;
        // nextState becomes (state + 117) % 128.
        int xored = after ^ 0x75;
        int doubled = (after & 0x75 | xored) << 1;
        int negated = -xored;
        nextState = ((doubled ^ negated) + ((doubled & negated) << 1)) % 128;
    }
}
