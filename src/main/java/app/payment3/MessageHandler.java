/*
 * Routes card-service requests and responses through one shared instance. sendRequest and
 * sendMessage post an ErrorEvent2 when ConnectivityHelper.isConnected or
 * ContextChecker.isAvailable is true for the app context, and otherwise call dispatchMessage with
 * the default or alternate CardModel. dispatchMessage registers a MessageHandler2 whose
 * handleMessaging fetches a key map over the EventBus, builds the request JSON from RequestData
 * plus that map and executes it, while handleSession forwards failures to the caller's handler.
 * handleResponse checks two query results on a reply, then checks the card and posts an Envelope
 * or reports a Failure. The static counters flowState and flowSeed are shared by all these calls
 * and rewritten as they run, so call order decides which parity branches are taken.
 */
package app.payment3;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.common.model.CardModel;
import com.cysafen.cbp.infrastructure.messaging.service.MessagingInterface;
import com.cysafen.cbp.infrastructure.messaging.service.PreferenceStore;

import flow.FlowMath;

import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;
import a.ValueUtils;

public class MessageHandler {

    // Control-flow counters; their parity selects the branches below.
    private static int flowState = 1;
    private static int flowSeed = 0;

    private static int charShift = 3;

    private MessageHandler() {
        //singleton instance
    }

    // Shifts, rotates and optionally reverses the characters of an encoded string.
    private static String decodeString(String source, int offset, int length, boolean reverse, int rotation) {
        // A null source with length above zero fails at chars[i], and source must have at least
        // length characters.
        char[] chars = source != null ? source.toCharArray() : null;
        char[] decoded = new char[length];
        String result = "";
        int i = 0;
        while (i < length) {
            // The net shift per character is offset minus charShift; for example, offset 106 adds
            // 103.
            decoded[i] = (char) (chars[i] + offset);
            decoded[i] = (char) (decoded[i] - charShift);
            i++;
        }
        if (rotation > 0) {
            flowState = (flowSeed + 45) % 128;
            char[] copy = new char[length];
            System.arraycopy(decoded, 0, copy, 0, length);
            // The first rotation characters move to the end, which rotates left; for example,
            // "abcde" with rotation 3 becomes "deabc". rotation must not exceed length.
            int point = length - rotation;
            System.arraycopy(copy, 0, decoded, point, rotation);
            System.arraycopy(copy, rotation, decoded, 0, point);
            flowState = (flowSeed + 45) % 128;
        }
        if (reverse) {
            flowSeed = (flowState + 79) % 128;
            char[] reversed = new char[length];
            i = 0;
            while (i < length) {
                reversed[i] = decoded[length - i - 1];
                i += 1;
                flowSeed = (flowState + 61) % 128;
            }
            decoded = reversed;
        }
        result = new String(decoded);
        flowState = (flowSeed + 73) % 128;
        return result;
    }


    private static MessageHandler instance = null;

    public static MessageHandler getInstance() {
        int seed = flowSeed;
        // (a&b)+(a|b) equals a+b, so sum is flowSeed+0x71. Because 0x71 is odd, the even branch is
        // taken only when flowSeed is odd.
        int sum = (seed & 0x71) + (seed | 0x71);
        flowState = sum % 128;
        boolean missing;
        if (sum % 2 == 0) {
            MessageHandler current = instance;
            // deliberately throws ArithmeticException on this path
            int trap = 94 / 0;
            missing = current == null;
        } else {
            missing = instance == null;
        }
        // On a first call with flowSeed still 0, sum is 113, so the odd branch runs, the instance
        // is created, flowState becomes 47 (~x+2x is x-1) and flowSeed becomes 60, which is even,
        // so the instance is returned.
        if (missing) {
            // Lazy creation on a static field with no locking, so every caller shares the one
            // instance.
            instance = new MessageHandler();
            int next = flowSeed;
            int nextSum = (next & 0x30) + (next | 0x30);
            flowState = (~nextSum + (nextSum << 1)) % 128;
        }
        MessageHandler result = instance;
        int state = flowState;
        int next = (state & 0xe) + (state | 0xe) - 1;
        flowSeed = next % 128;
        if (next % 2 != 0) {
            // deliberately throws ArithmeticException on this path
            int trap = 8 / 0;
        }
        return result;

    }

    @LifecycleMarker
    public void sendRequest(String body, FailureHandler handler) {
        int seed = flowSeed + 62;
        // ~x+(x<<1) equals x-1, so flowState becomes flowSeed+61.
        flowState = (~seed + (seed << 1)) % 128;
        // A true result from either check posts an ErrorEvent2 and sends nothing; only when both
        // are false is the message dispatched.
        if (ConnectivityHelper.isConnected(AppContext.getContext())) {
            EventBus.getOrCreateInstance()
                    .post(new ErrorEvent2(CardModel.DEFAULT_MODE));
            int current = flowSeed;
            flowState = FlowMath.mix(current ^ 0x1c, (current & 0x1c) << 1, 1, 128);
        } else if (ContextChecker.isAvailable(AppContext.getContext())) {
            EventBus.getOrCreateInstance()
                    .post(new ErrorEvent2(CardModel.DEFAULT_MODE));
            int current = flowSeed;
            int doubled = (current ^ 5 | current & 5) << 1;
            int negated = -(~current & 5 | current & ~5);
            // doubled is 2*(current|5) and negated is -(current^5), so flowState reduces to
            // flowSeed+5, mod 128.
            flowState = ((doubled & negated) + (negated | doubled)) % 128;
        } else {
            Record jsonHolder1 = new Record();
            // Unlike sendMessage, the key comes from the secure preferences, the Record is new and
            // empty, and the mode is DEFAULT_MODE.
            dispatchMessage(ServiceLocator.getSecurePreferences().getOrCreateValue(), jsonHolder1,
                    body, handler, CardModel.DEFAULT_MODE);
            int current = flowState;
            int masked = current & 0x6b;
            int doubled = (current ^ 0x6b | masked) << 1;
            int negated = -((current | 0x6b) & ~masked);
            // doubled is 2*(current|0x6b) and negated is -(current^0x6b); their sum, which is
            // current+0x6b, is what the last line computes.
            flowSeed = (((doubled | negated) << 1) - (negated ^ doubled)) % 128;
        }
        int current = flowSeed;
        flowState = FlowMath.combine((current ^ 0x5b | current & 0x5b) << 1, ~-(~current & 0x5b | current & ~0x5b), 1, 128);

    }

    @Marker
    public void handleResponse(FailureHandler handler, JSONObject json) {
        try {
            Result2<Failure> requestFuture = ServiceLocator.getApplicationEventResult();
            QueryRequest requestResult1 = new QueryRequest(json, decodeString("", 106, 5, false, 3).intern(), String.class);
            requestFuture.setNext(requestResult1);
            QueryRequest requestResult2 = new QueryRequest(json, decodeString("", 106, 10, true, 8).intern(), String.class);
            requestFuture.setNext(requestResult2);
            // A non-empty result means one of the two queries on json produced a Failure, and that
            // Failure is reported instead of checking the card.
            if (!requestFuture.isEmpty()) {
                flowSeed = (flowState + 83) % 128;
                handler.handleFailure(requestFuture.get());
                int current = flowSeed;
                int masked = current & 0x19;
                int rest = (current | 0x19) & ~masked;
                int doubled = masked << 1;
                flowState = ((rest ^ doubled) + ((rest & doubled) << 1)) % 128;
            } else {
                CardInfo2 jsonHolder = new CardInfo2();
                // The value returned by fromJson is kept, not the empty instance created above.
                jsonHolder = jsonHolder.fromJson(json);
                boolean isValid = ServiceLocator.getCardStore().isCardActive(jsonHolder);

                // The JsonPayload3 is dispatched whether or not the card is active.
                EventBus.getOrCreateInstance()
                        .dispatchRequest(new JsonPayload3(json));

                if (!isValid) {
                    handler.handleFailure(Failure.UNKNOWN);
                    int current = flowSeed;
                    int masked = current & 0x47;
                    int merged = current ^ 0x47 | masked;
                    flowState = ((masked & merged) + (merged | masked)) % 128;
                } else {
                    int current = flowState;
                    // sum is flowState+31, so the odd branch, slot 93, runs when flowState is
                    // even, and slot 7 runs otherwise.
                    int sum = (current & 0x1f) + (current | 0x1f);
                    flowSeed = sum % 128;
                    if (sum % 2 != 0) {
                        EventBus.getOrCreateInstance()
                                .post(Envelope.fromSlotWithMap(93, handler.getParameters()));
                    } else {
                        EventBus.getOrCreateInstance()
                                .post(Envelope.fromSlotWithMap(7, handler.getParameters()));
                    }
                    int state = flowState;
                    flowSeed = ((state & 7) + (7 | state)) % 128;
                }
            }
            int state = flowState;
            flowSeed = FlowMath.combine((state | 0x18) << 1, state ^ 0x18, 1, 128);
        } catch (JSONException e) {
            // A JSONException from any step above lands here, including one raised after a failure
            // or envelope was already sent.
            handler.handleFailure(Failure.JSON_EXPECTED);
        }
        int state = flowState;
        int low = state & 0x4b;
        int high = state | 0x4b;
        // sum is flowState+0x4b; when flowState is even it is odd, and throw null raises a
        // NullPointerException after the handler was already called.
        int sum = (low & high) + (high | low);
        flowSeed = sum % 128;
        if (sum % 2 != 0) {
            throw null;
        }
    }


    public void dispatchMessage(String key, Record jsonHolder1, String body, final FailureHandler handler, final CardModel mode) {
        // The anonymous handler's static counters need Java 16 or later, and they are shared by
        // every handler this method creates, not kept per call.
        ServiceLocator.dispatchEvent(new MessageHandler2() {
            private static int innerState = 1;
            private static int innerSeed = 0;

            @Override
            public void handleMessaging(MessagingInterface messagingHolder) {
                try {
                    // The key-bag query. The body's cipher (getCipher().encrypt(body) -> parameters) exists
                    // nowhere in the tree, and the query's handler (CardDataFetcher) reads no parameters.
                    Map keybag = EventBus.getOrCreateInstance().dispatchRequest(new MapParams()).valueAs(Map.class, new Map[0]);

                    if (mode.equals(CardModel.DEFAULT_MODE)) {
                        int seed = innerSeed;
                        int sum = (seed ^ 0x74) + ((seed & 0x74) << 1);
                        // sum is innerSeed+0x74, and ~sum+(sum<<1) is sum-1, so innerState becomes
                        // innerSeed+0x73.
                        innerState = (~sum + (sum << 1)) % 128;
                        // Only DEFAULT_MODE rejects a key map containing null. In ALTERNATE_MODE
                        // such a map is not rejected, and the request is sent without its entries.
                        if (ValueUtils.containsNull(keybag)) {
                            int state = innerState;
                            int doubled = (state ^ 0x53 | state & 0x53) << 1;
                            int negated = -(~state & 0x53 | state & ~0x53);
                            int next = (doubled ^ negated) + ((negated & doubled) << 1);
                            innerSeed = next % 128;
                            // next is innerState+0x53. Both paths report WRONG_PARAMETERS first;
                            // the odd one then throws a NullPointerException instead of returning.
                            if (next % 2 == 0) {
                                handler.handleFailure(Failure.WRONG_PARAMETERS);
                                return;
                            }
                            handler.handleFailure(Failure.WRONG_PARAMETERS);
                            throw null;
                        }
                    }

                    // The push token: the one waiting to be registered, else the registered one
                    // (empty when there is none).
                    PreferenceStore pushTokens = new PreferenceStore();
                    String token = pushTokens.getAlternateValue(AppContext.getContext());
                    if (token.isEmpty()) {
                        token = pushTokens.getStoredValue(AppContext.getContext());
                    }
                    int tokenSeed = innerSeed;
                    innerState = ((tokenSeed ^ 0x23) + ((tokenSeed & 0x23) << 1)) % 128;

                    // key goes in as both the first and last RequestData arguments, and each call
                    // adds a fresh random UUID.
                    JSONObject granola = new RequestData(key, jsonHolder1.newJsonObject(), UUID.randomUUID().toString(), messagingHolder.getIdentifier(), ServiceLocator.getDeviceInfoProvider().getBuildInfo().newJsonObject(), ServiceLocator.getDeviceInfoProvider().getPackageInfo().newJsonObject(), messagingHolder.getTag(), token, key).newJsonObject();

                    if (!ValueUtils.containsNull(keybag)) {
                        int seed = innerSeed;
                        int flipped = seed ^ 0x19;
                        int doubled = (seed & 0x19 | flipped) << 1;
                        int negated = -flipped;
                        // doubled is 2*(seed|0x19) and negated is -(seed^0x19), so next is
                        // innerSeed+0x19.
                        int next = (doubled & negated) + (doubled | negated);
                        innerState = next % 128;
                        Iterator iterator = keybag.entrySet().iterator();
                        if (next % 2 == 0) {
                            // deliberately throws ArithmeticException on this path
                            int trap = 52 / 0;
                        }
                        while (iterator.hasNext()) {
                            int state = innerState;
                            int sum = (state ^ 0x6f) + ((state & 0x6f) << 1);
                            innerSeed = sum % 128;
                            // Each map key is cast to String, so a key of another type throws
                            // ClassCastException. JSONObject.put replaces any field of the same
                            // name that RequestData already set.
                            String encryptedKey = (String) ((Map.Entry) iterator.next()).getKey();
                            granola.put(encryptedKey, keybag.get(encryptedKey));
                            // sum is innerState+0x6f; an odd value throws after the current entry
                            // has been added.
                            if (sum % 2 != 0) {
                                throw null;
                            }
                            int current = innerSeed;
                            int flippedBits = current & ~0xd | ~current & 0xd;
                            int carry = (current & 0xd) << 1;
                            // This reduces to innerSeed+0xd, mod 128.
                            innerState = ((flippedBits ^ carry) + ((carry & flippedBits) << 1)) % 128;
                        }
                    }

                    RemoteApi4.RequestHandler.newStringDecoder().newHandler().executeRequest(handler, granola, mode);
                    int state = innerState;
                    int masked = state & 7;
                    innerSeed = (masked + (state ^ 7 | masked)) % 128;
                } catch (JSONException circle) {
                    handler.handleFailure(Failure.JSON_EXCEPTION);
                }
                int seed = innerSeed;
                int masked = seed & 0x51;
                // ((a|b)<<1)-(a^b) equals a+b, so next is innerSeed+0x51.
                int next = ((seed ^ 0x51 | masked) << 1) - ((seed | 0x51) & ~masked);
                innerState = next % 128;
                if (next % 2 == 0) {
                    // deliberately throws ArithmeticException on this path
                    int trap = 50 / 0;
                }

            }


            @Override
            public void handleSession(Failure errorHolder) {
                int state = innerState;
                int masked = state & 0x67;
                innerSeed = FlowMath.combine((state | 0x67) & ~masked, ~(masked << 1), 1, 128);

                handler.handleFailure(errorHolder);
                int current = innerState;
                int low = current & 0x71;
                // low+(current|0x71) is current+0x71, which is odd when innerState is even; the
                // failure has already been forwarded by then.
                int next = low + (current ^ 0x71 | low);
                innerSeed = next % 128;
                if (next % 2 != 0) {
                    throw null;
                }
            }
        });
        int seed = flowSeed;
        flowState = FlowMath.combine((seed | 0x6f) << 1, ~-(seed ^ 0x6f), 1, 128);

    }

    @LifecycleMarker
    public void sendMessage(String body, String key, Record jsonHolder1, FailureHandler handler) {
        int state = flowState;
        // The xor-plus-shifted-and form equals addition, so flowSeed becomes flowState+0x43.
        flowSeed = ((state ^ 0x43) + ((state & 0x43) << 1)) % 128;
        if (ConnectivityHelper.isConnected(AppContext.getContext())) {
            EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.ALTERNATE_MODE));
            int current = flowState;
            int doubled = (current | 0x25) << 1;
            int negated = -(current ^ 0x25);
            // This sum reduces to flowState+0x25.
            flowSeed = ((doubled ^ negated) + ((negated & doubled) << 1)) % 128;
        } else if (ContextChecker.isAvailable(AppContext.getContext())) {
            EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.ALTERNATE_MODE));
            int current = flowSeed;
            flowState = (((current | 0x45) << 1) - (current ^ 0x45)) % 128;
        } else {
            // Uses the caller's key and Record with ALTERNATE_MODE, whereas sendRequest builds
            // both itself.
            dispatchMessage(key, jsonHolder1, body, handler, CardModel.ALTERNATE_MODE);
            flowState = (flowSeed + 43) % 128;
        }
        int current = flowSeed;
        // next is flowSeed+7, which is even when flowSeed is odd, and then throw null raises a
        // NullPointerException.
        int next = ((current | 7) << 1) - (current ^ 7);
        flowState = next % 128;
        if (next % 2 == 0) {
            throw null;
        }


    }

}
