/*
 * Singleton that sends a wallet request and processes its JSON response, reporting outcomes to an
 * EventReporter. sendRequest packs a public-key pair from the secure store, a freshly generated
 * and wrapped key, device build and package info and a config flag into a JsonPayload2, then sends
 * it through a newly built PaymentService. handleResponse runs field checks through a Result2
 * chain. When these pass, it checks a response code and verifies an unwrapped key bundle, then
 * posts events on the EventBus or reports a failure. decodeString and the static counters are
 * shared by every method.
 */
package app.payment3;

import arith.IntOps;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.common.model.CardModel;
import com.cysafen.cbp.wallet.common.model.WalletFlags;

import java.util.Map;

import javax.crypto.SecretKey;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletRequestHandler {
    /**
     * Created on the first getInstance call and returned on each later one.
     */
    private static WalletRequestHandler instance;
    // control-flow counters
    private static int flowIndex;
    private static int flowCounter = 1;

    /**
     * Passed to TeaCipher.decryptPairs in the order B, D, A, C.
     */
    private static char keyA = (char) 39106;
    private static char keyB = (char) 44901;
    private static char keyC = (char) 24891;
    private static char keyD = (char) 57706;


    private WalletRequestHandler() {
    }

    /**
     * Uses the same format as the other decoders: the input is read in char pairs and the first
     * decrypted char gives the length of the returned text.
     */
    private static String decodeString(final String input) {
        int seed = flowCounter;
        flowIndex = (seed + 113) % 128;
        char[] chars = null;
        if (input != null) {
            seed += 65;
            flowIndex = seed % 128;
            // deliberate fault on an unexpected counter parity
            if (seed % 2 != 0) {
                chars = input.toCharArray();
                int fault = 55 / 0;
            } else {
                chars = input.toCharArray();
            }
        }
        final char[] decodedChars = new char[chars.length];
        final char[] block = new char[2];

        for (int i = 0; i < chars.length; i += 2) {

            block[0] = chars[i];
            block[1] = chars[i + 1];

            TeaCipher.decryptPairs(block, keyB, keyD, keyA, keyC);

            decodedChars[i] = block[0];
            decodedChars[i + 1] = block[1];
        }

        final char length = decodedChars[0];
        final String result = new String(decodedChars, 1, length);
        flowIndex = (flowCounter + 115) % 128;
        return result;
    }

    /**
     * Generates a key, lets the secure store check it, then wraps it with the application context.
     * The wrapped bytes become a field of the request payload.
     */
    private byte[] encryptWithSessionKey() {
        flowCounter = (flowIndex + 19) % 128;
        SecretKey k = ServiceLocator.getKeyManager().generateKey();
        ServiceLocator.getSecureStore().checkKey(k);
        byte[] out = ServiceLocator.getKeyManager().wrapKey(AppContextHolder.getAppContext(), k);
        int next = flowIndex + 29;
        flowCounter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return out;
    }


    /**
     * Lazily creates the single instance; later calls return the same object.
     */
    public static WalletRequestHandler getInstance() {
        int next = flowCounter + 11;
        flowIndex = next % 128;
        if (next % 2 != 0) {
            throw null;
        }

        if (instance == null) {
            instance = new WalletRequestHandler();
            flowIndex = (flowCounter + 65) % 128;
        }

        WalletRequestHandler result = instance;
        int after = flowIndex + 81;
        flowCounter = after % 128;
        if (after % 2 == 0) {
            int fault = 11 / 0;
        }
        return result;
    }

    @ApiMarker
    public void sendRequest(String queryMessage, EventReporter reporter) {
        try {
            JsonRecord4 authData = ServiceLocator.getSecureStore().getPublicKey();

            // getFirst and getSecond of the stored public-key record fill two payload fields, and
            // the config flag is read once at send time.
            JSONObject reqObject = new JsonPayload2(queryMessage, authData.getFirst(), authData.getSecond(),
                    encryptWithSessionKey(), ServiceLocator.getDeviceInfoProvider().getBuildInfo().newJsonObject()
                    , ServiceLocator.getDeviceInfoProvider().getPackageInfo().newJsonObject(), ConfigFlags.isEnabled()).newJsonObject();
            PaymentApi4.PaymentService.newBuilder().build().send(reporter, reqObject);
            flowCounter = (flowIndex + 43) % 128;

        } catch (JSONException e) {
            reporter.reportEvent(new com.cysafen.cbp.application.Failure(Failure.Type.UNKNOWN, e.getMessage()));
        } catch (ClassNameException e) {
            reporter.reportEvent(com.cysafen.cbp.application.Failure.MISSING_DB_ELEMENT);
        } catch (Exception e) {
            reporter.reportEvent(new com.cysafen.cbp.application.Failure(Failure.Type.UNKNOWN, e.getMessage()));
        }
        flowIndex = (flowCounter + 97) % 128;

    }

    @ApiMarker
    public void handleResponse(EventReporter callback, JSONObject responseJson) {
        try {
            JSONObject payloadObj = responseJson.getJSONObject(decodeString("").intern());
            // The chain checks for a JSONObject field on the response and a String field on the
            // payload. Processing continues only when isEmpty holds; otherwise failure.get() is
            // reported.
            Result2<Failure> failure = ServiceLocator.getApplicationEventResult();

            failure.setNext(new QueryRequest(responseJson, decodeString("").intern(), JSONObject.class))
                    .setNext(new QueryRequest(payloadObj, decodeString("").intern(), String.class));

            failure.setNext(new PaymentResultBase());
            if (failure.isEmpty()) {
                String responseCode = payloadObj.getString(decodeString("").intern());
                boolean mandatoryFieldsOk = ServiceLocator.cryptoProvider().check(responseCode);

                // The key bundle comes from a JSON string inside the payload, is processed with
                // the current crypto session, and is then verified.
                KeyBundle2 signedWrapper = new KeyBundle2().loadFrom(new JSONObject(payloadObj.getString(decodeString("").intern())));
                KeyBundle2 unwrappedKeys = ServiceLocator.getKeyManager().process(signedWrapper, ServiceLocator.cryptoProvider().getSession());
                boolean signatureOk = ServiceLocator.cryptoProvider().verify(unwrappedKeys);
                Map<String, String> headers = callback.getParameters();

                // Acceptance requires both the response-code check and the signature verification.
                // The verification still runs when the check has already failed.
                boolean accepted = false;
                if (mandatoryFieldsOk) {
                    int next = flowCounter + 95;
                    flowIndex = next % 128;
                    if (next % 2 != 0) {
                        throw null;
                    }
                    accepted = signatureOk;
                }

                // Any rejection is reported as the generic UNKNOWN failure.
                if (!accepted) {
                    callback.reportEvent(com.cysafen.cbp.application.Failure.UNKNOWN);
                    flowIndex = (flowCounter + 17) % 128;
                } else {
                    // slot 11 when either wallet flag is set, otherwise slot 8 plus a card event
                    boolean flagged = ConfigFlags.isEnabled();
                    // A false flag is read again once before the slot is chosen.
                    if (!flagged) {
                        int next = flowIndex + 119;
                        flowCounter = next % 128;
                        if (next % 2 == 0) {
                            ConfigFlags.isEnabled();
                            throw null;
                        }
                        flagged = ConfigFlags.isEnabled();
                    }

                    if (flagged) {
                        EventBus.getOrCreateInstance().post(Envelope.fromSlotWithMap(11, headers));
                        flowCounter = (flowIndex + 53) % 128;
                    } else {
                        // Slot 8 is posted before the card-default event, and both carry the
                        // callback's parameters.
                        EventBus.getOrCreateInstance()
                                .post(Envelope.fromSlotWithMap(8, headers));
                        EventDispatcher3 instance = EventBus.getOrCreateInstance();
                        instance.post(new ErrorEvent2(CardModel.CARD_DEFAULT, headers));
                        flowCounter = IntOps.combine((flowIndex | 17) << 1, ~-(flowIndex ^ 17), 1, 128);
                    }

                }
            } else {
                // Reports the first failure the check chain recorded.
                flowIndex = (flowCounter + 95) % 128;
                callback.reportEvent(failure.get());
                flowCounter = (flowIndex + 125) % 128;
            }
            flowIndex = (flowCounter + 87) % 128;

        } catch (JSONException e) {
            // Unlike sendRequest, there is no catch-all here, so other runtime exceptions
            // propagate to the caller.
            callback.reportEvent(Failure.JSON_EXPECTED);
        } catch (ErrorMessageProvider e2) {
            // Decryption errors raised as ErrorMessageProvider are reported as
            // BAD_DECRYPT_DB_ELEMENT with their message.
            callback.reportEvent(new com.cysafen.cbp.application.Failure(Failure.Type.BAD_DECRYPT_DB_ELEMENT, e2.getMessage()));
        }
        int tail = flowCounter + 79;
        flowIndex = tail % 128;
        if (tail % 2 != 0) {
            throw null;
        }

    }
}
