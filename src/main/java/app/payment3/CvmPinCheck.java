/*
 * Runs the cardholder-verification steps of a wallet and reports each outcome as an ErrorEvent2 on
 * the default EventBus. setCvm stores a CVM type and two key arrays and restarts the timeout.
 * verifyCvm and submitCvm turn those keys into signed WalletItem credentials, build a JSON request
 * and hand it to a use case or client whose listener posts the result. handleResult keeps the card
 * details that prepareSubmit later needs to send a reset request. release wipes and clears the
 * keys, so setCvm must run again before another check. Static counters are rewritten on almost
 * every call.
 */
package app.payment3;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.broadcast.Event;
import com.cysafen.cbp.generic.common.model.CardModel;
import com.cysafen.cbp.usecase.lifecycle.cvm.wallet.check.callback.CvmResultListener;
import com.cysafen.cbp.wallet.common.model.CardStatus;
import com.cysafen.cbp.wallet.common.model.CvmType;
import com.snappydb.SnappydbException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import a.ValueUtils;
import analytics.ConfigFields;

/**
 * Relies on the inherited model field, setModel, restartTimeout and cancelTimeout for the step it
 * is in. Being a CryptoCallback, it also receives onSuccess and onFailure from whatever it is
 * registered with.
 */
public class CvmPinCheck extends TaskScheduler2 implements CryptoCallback {

    // Counters mixed on every call; several methods throw when their parity is off.
    private static int stateIndex;
    private static final String emptyText = null;
    /**
     * Starts at 1, and most methods overwrite it with a value derived from stateIndex. The two
     * counters hand values back and forth between calls.
     */
    private static int seed = 1;
    private static CvmPinCheck instance;
    private static final String emptyLabel = null;
    /**
     * decodeText clones this table and passes the copy to FeistelCipher2.cipherBlock, so the
     * shared array is not handed out directly.
     */
    private static int[] keyTable = {};
    /**
     * Set by setCvm and wiped and nulled by release. Only submitCvm reads it, and it needs both
     * this array and cvmKey to be present.
     */
    private byte[] pinKey;
    private byte[] cvmKey;
    /**
     * Set only by setCvm and never cleared by release. A later step therefore still sees the
     * previous type after the keys are gone.
     */
    private CvmType cvmType;
    /**
     * Filled by handleResult and read by prepareSubmit. release sets it to null, so prepareSubmit
     * reports NULL_DATA after any verifyCvm or submitCvm until handleResult runs again.
     */
    private CardDetails cvmResults;

    private CvmPinCheck() {}

    /**
     * Returns the step model the given instance holds at call time. The reset listener in
     * prepareSubmit uses it to tag its success event. The first formula equals n + 0x72, since 2(a
     * | b) − (a ^ b) = a + b, and ~p + (p << 1) equals p − 1. With stateIndex 0 that gives p =
     * 114, q = 113 and seed 113.
     */
    public static CardModel getState(CvmPinCheck check) {
        int n = stateIndex;
        int p = ((n | 0x72) << 1) - (n ^ 0x72);
        int q = ~p + (p << 1);
        seed = q % 128;
        int r = q % 2;
        CardModel state = check.model;
        if (r == 0) {
            int guard = 95 / 0;
        }
        seed = ((n ^ 7) + ((n & 7) << 1)) % 128;
        return state;
    }

    /**
     * Same read of the model as getState, used by the reset listener's failure path. (n & 0x70) +
     * (n | 0x70) equals n + 0x70, so with stateIndex 0, p = 111.
     */
    public static CardModel getPendingState(CvmPinCheck check) {
        int n = stateIndex;
        int p = (n & 0x70) + (n | 0x70) - 1;
        seed = p % 128;
        int q = p % 2;
        CardModel state = check.model;
        if (q == 0) {
            throw null;
        }
        return state;
    }

    /**
     * Each pair of ints carries four chars: the high and low 16 bits of the first int, then of the
     * second. Each block of four goes through cipherBlock with the false flag and is written back
     * at index 2i. The input must have an even length, and length may not exceed twice
     * data.length, or the final String constructor throws.
     */
    private static String decodeText(int length, int[] data) {
        char[] keys = new char[4];
        char[] output = new char[data.length << 1];
        int[] tables = keyTable.clone();
        stateIndex = (seed + 105) % 128;
        for (int i = 0; i < data.length; i += 2) {
            stateIndex = (seed + 21) % 128;
            keys[0] = (char) (data[i] >> 16);
            keys[1] = (char) data[i];
            keys[2] = (char) (data[i + 1] >> 16);
            keys[3] = (char) data[i + 1];
            FeistelCipher2.cipherBlock(keys, tables, false);
            output[i << 1] = keys[0];
            output[(i << 1) + 1] = keys[1];
            output[(i << 1) + 2] = keys[2];
            output[(i << 1) + 3] = keys[3];
        }
        return new String(output, 0, length);
    }

    /**
     * Creates the single instance on the first call and returns the same object afterwards. The r
     * formula reduces to n + 0x6d, for example 109 when stateIndex is 0.
     */
    public static CvmPinCheck getInstance() {
        int n = stateIndex;
        int p = n & 0x6d;
        int q = -(-(n | 0x6d));
        int r = ((p | q) << 1) - (q ^ p);
        seed = r % 128;
        if (r % 2 == 0) {
            throw null;
        }
        if (instance == null) {
            instance = new CvmPinCheck();
            int m = stateIndex;
            seed = CounterMath.Ops.next(m & 0x7b, ~-(-(m | 0x7b)), 1, 128);
        }
        CvmPinCheck current = instance;
        int k = stateIndex;
        int u = k & 0x71;
        seed = CounterMath.Ops.next(u, ~(k ^ 0x71 | u), 1, 128);
        return current;
    }

    /**
     * Clears all the secrets a step holds. The key arrays are passed to ValueUtils.wipe before the
     * references are dropped, so the arrays the caller gave to setCvm are the ones affected.
     * cvmType and model stay as they are.
     */
    public void release() {
        int n = seed;
        int p = n & 0x77;
        int q = -(-(n | 0x77));
        // (p | q) is q here because p holds only bits of q, so the expression equals seed + 0x77.
        stateIndex = (((p | q) << 1) - (q ^ p)) % 128;
        ValueUtils.wipe(cvmKey);
        ValueUtils.wipe(pinKey);
        cvmKey = null;
        pinKey = null;
        cvmResults = null;
        int k = stateIndex;
        int u = k & 0x17;
        int v = u - ~(k ^ 0x17 | u) - 1;
        seed = v % 128;
        if (v % 2 == 0) {
            throw null;
        }
    }

    @Override
    public String toString() {
        // Looks up a public no-argument method of Object by the name decodeText yields, invokes it
        // on this, and returns the simple name of the Class it returns. A reflective failure with
        // a cause rethrows that cause rather than the wrapper, and the outer catch passes it
        // through rethrow unchanged.
        try {
            int n = stateIndex;
            seed = ((n ^ 0x69) + ((n & 0x69) << 1)) % 128;
            Class type;
            try {
                int[] data = {};
                type = (Class) Object.class.getMethod(decodeText(8, data).intern(), null).invoke(this, null);
            } catch (Throwable error) {
                Throwable cause = error.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw error;
            }
            String simpleName = type.getSimpleName();
            int k = stateIndex;
            int u = ((k | 0x3f) << 1) - (k ^ 0x3f);
            seed = u % 128;
            if (u % 2 == 0) {
                throw null;
            }
            return simpleName;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Runs when the inherited timeout expires. It posts a TIMEOUT failure for the current model
     * unless ValueUtils.containsNull reports the model as missing. release runs in either case.
     */
    @Override
    public void notifyExpired() {
        int n = stateIndex;
        int p = (n & 0x43) + (n | 0x43);
        seed = p % 128;
        if (!ValueUtils.containsNull(model)) {
            EventBus.getOrCreateInstance().post(new ErrorEvent2(model, Failure.TIMEOUT));
            // TAP_AND_PAY_ENABLED is the model handleResult sets. A timeout in that step therefore
            // also reports the wallet-PIN reset as terminated, through the store's typed event.
            if (model.equals(CardModel.TAP_AND_PAY_ENABLED)) {
                int m = seed;
                // The left term is m ^ 0x33, so the sum equals m + 0x33.
                stateIndex = ((m & ~0x33 | ~m & 0x33) + ((m & 0x33) << 1)) % 128;
                ServiceLocator.getStore().postTypedEvent(Event.RESET_WALLET_PIN_TERMINATED, Failure.TIMEOUT);
                int x = stateIndex;
                int y = ((x | 0x62) << 1) - (x ^ 0x62);
                seed = (~y + (y << 1)) % 128;
            }
        }
        release();
        int k = stateIndex;
        // u is 2(k | 0x27) and v is −(k ^ 0x27), so seed ends as k + 0x27. For example, k = 0
        // gives 39.
        int u = (k ^ 0x27 | k & 0x27) << 1;
        int v = -(~k & 0x27 | k & ~0x27);
        seed = ((u ^ v) + ((v & u) << 1)) % 128;
    }

    /**
     * Checks the stored CVM against the given card details and sends the check request. It needs
     * setCvm to have run first. The outcome arrives through the listener as a CVM_CHECK event, or
     * as an immediate failure event under the current model.
     */
    public void verifyCvm(CardDetails cvmResults) {
        int n = seed;
        int p = n & 0xf;
        stateIndex = (p + (n ^ 0xf | p)) % 128;
        // fails early when no CVM type was set
        cvmType.equals(CvmType.FINGERPRINT);
        // Set before any check so that every failure posted below through model is tagged
        // CVM_CHECK.
        setModel(CardModel.CVM_CHECK);

        // Missing card details alone are enough to reject. The key rule below is consulted only
        // when the details are present.
        boolean missingData = ValueUtils.containsNull(cvmResults);
        if (!missingData) {
            int current = stateIndex;
            int next = current + 125;
            seed = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
            // A null cvmKey is accepted only for the FINGERPRINT type. For example, with
            // MOBILE_PIN and no key, missingData becomes true and NULL_DATA is posted.
            if (cvmKey == null) {
                int x = current & 1;
                int y = (current ^ 1 | x) << 1;
                int z = -((current | 1) & ~x);
                seed = (((y | z) << 1) - (z ^ y)) % 128;
                // a fingerprint check needs no stored key
                missingData = !cvmType.equals(CvmType.FINGERPRINT);
            }
        }

        // This path cancels the timeout but does not call release, so any stored keys survive the
        // rejection.
        if (missingData) {
            EventBus.getOrCreateInstance().post(new ErrorEvent2(model, Failure.NULL_DATA));
            cancelTimeout();
            int m = seed;
            int x = m & 0x21;
            int y = m ^ 0x21 | x;
            stateIndex = ((x & y) + (y | x)) % 128;
        } else {
            // Declared outside the try so that the wipe after the catches reaches whatever array
            // either branch produced, even when a later step throws.
            byte[] pin = null;

            try {
                WalletItem credential;
                // A fingerprint check sends the secure store's key bytes under ACCOUNT_B. Any
                // other type signs the store's stored text with cvmKey and sends the signature
                // under ACCOUNT_A.
                if (cvmType.equals(CvmType.FINGERPRINT)) {
                    pin = ServiceLocator.getSecureStore().getSecureKeyBytes();
                    credential = new WalletItem(ProfileInfo.PROFILE_A, AccountInfo.ACCOUNT_B, pin);
                    int m = stateIndex;
                    int x = m & 0x2f;
                    int y = -(-(m ^ 0x2f | x));
                    seed = (((x | y) << 1) - (y ^ x)) % 128;
                } else {
                    String dataElementHash = ServiceLocator.getSecureStore().getStoredText();
                    pin = ServiceLocator.getWalletCrypto().signData(dataElementHash, cvmKey);
                    credential = new WalletItem(ProfileInfo.PROFILE_A, AccountInfo.ACCOUNT_A, pin);
                    seed = (stateIndex + 9) % 128;
                }
                String id = ServiceLocator.getSecureStore().getStringValue();
                // The request carries the card reference and label, the store's string value as
                // id, the CVM type and the single credential built above.
                JSONObject request = new CvmTypeRequest(cvmResults.getReference(), cvmResults.getLabel(), id, cvmType, credential).newJsonObject();
                WalletApi4.WalletCvmUseCase.newFactory()
                        .newUseCase()
                        .execute(ServiceLocator.getSecureStore().getStringValue(), cvmResults, new CvmResultListener() {
                            private static int checkIndex;
                            private static int checkSeed = 1;
                            private static int charShift = 120;

                            // Each char of text is shifted by offset minus charShift. The result
                            // is then rotated left by rotation places when rotation is positive,
                            // and reversed when reverse is true. With length 5 and rotation 2,
                            // "abcde" becomes "cdeab", and with reversal "baedc". text must hold
                            // at least length chars, and rotation may not exceed length.
                            private static String decode(String text, int offset, int length, boolean reverse, int rotation) {
                                char[] chars = (char[]) (text != null ? text.toCharArray() : text);
                                char[] out = new char[length];
                                checkIndex = (checkSeed + 47) % 128;
                                for (int i = 0; i < length; i++) {
                                    checkSeed = (checkIndex + 63) % 128;
                                    out[i] = (char) ((char) (chars[i] + offset) - charShift);
                                }
                                if (rotation > 0) {
                                    char[] copy = new char[length];
                                    System.arraycopy(out, 0, copy, 0, length);
                                    int tail = length - rotation;
                                    System.arraycopy(copy, 0, out, tail, rotation);
                                    System.arraycopy(copy, rotation, out, 0, tail);
                                }
                                if (reverse) {
                                    char[] reversed = new char[length];
                                    for (int i = 0; i < length; i++) {
                                        reversed[i] = out[length - i - 1];
                                    }
                                    out = reversed;
                                }
                                return new String(out);
                            }

                            @Override
                            public void onResult(JSONObject response) {
                                int n = checkIndex;
                                int p = n & 0x4b;
                                int q = n ^ 0x4b | p;
                                checkSeed = ((p ^ q) + ((q & p) << 1)) % 128;
                                CvmPinCheck.this.cancelTimeout();
                                String firstValue = response.optString(decode("", 225, 17, false, 11).intern());
                                String secondValue = response.optString(decode("", 226, 13, true, 7).intern());
                                EventDispatcher3 channel = EventBus.getOrCreateInstance();
                                Object[] values = {firstValue, secondValue};
                                channel.post(new ErrorEvent2(CardModel.CVM_CHECK, values));
                                int k = checkIndex;
                                int u = (k ^ 0x76) + ((k & 0x76) << 1) - 1;
                                checkSeed = u % 128;
                                if (u % 2 == 0) {
                                    throw null;
                                }
                            }

                            @Override
                            public void onError(Failure failure) {
                                int n = checkIndex;
                                int p = (n ^ 0x2e) + ((n & 0x2e) << 1) - 1;
                                checkSeed = p % 128;
                                if (p % 2 == 0) {
                                    Failure.Type type = failure.type;
                                    int guard = 1 / 0;
                                    // A CBP_SECURITY failure is retyped in place as WRONG_PIN
                                    // before it is reported.
                                    if (type == Failure.Type.CBP_SECURITY) {
                                        failure.setType(Failure.Type.WRONG_PIN);
                                        checkSeed = (checkIndex + 105) % 128;
                                    }
                                } else if (failure.type == Failure.Type.CBP_SECURITY) {
                                    failure.setType(Failure.Type.WRONG_PIN);
                                    checkSeed = (checkIndex + 105) % 128;
                                }
                                CvmPinCheck.this.cancelTimeout();
                                String errMsg = failure.getMessage();
                                try {
                                    // If the failure message is JSON holding the named field, the
                                    // message is rebuilt from getJsonFormat with that field copied
                                    // in. Any JSONException along the way leaves the message as it
                                    // was.
                                    String value = new JSONObject(errMsg).getString(decode("", 226, 13, true, 7).intern());
                                    failure.setMessage("");
                                    failure.setMessage(failure.getJsonFormat().put(decode("", 226, 13, true, 7).intern(), value).toString());
                                    int m = checkSeed;
                                    checkIndex = ((m & 0x69) + (m | 0x69)) % 128;
                                } catch (JSONException ex) {
                                    // the message is posted unchanged when it carries no such field
                                }

                                EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.CVM_CHECK, failure));
                                int k = checkIndex;
                                checkSeed = ((k & 0xd) + (k | 0xd)) % 128;
                            }
                        }, request);
                int m = seed;
                int x = (m ^ 0x2d | m & 0x2d) << 1;
                int y = -(~m & 0x2d | m & ~0x2d);
                stateIndex = ((x & y) + (y | x)) % 128;
            } catch (ClassNamePrinter | StoredTextException | WalletDataException e) {
                EventBus.getOrCreateInstance().post(new ErrorEvent2(model, Failure.MISSING_DB_ELEMENT));
                cancelTimeout();
            } catch (JSONException ex) {
                EventBus.getOrCreateInstance().post(new ErrorEvent2(model, Failure.JSON_EXPECTED));
                cancelTimeout();
            } catch (NetworkUnavailableException ex) {
                EventBus.getOrCreateInstance().post(new ErrorEvent2(model, Failure.UNAVAILABLE_NETWORK));
                cancelTimeout();
            }
            // Runs as soon as execute returns, on success and after any caught error. Neither
            // listener callback reads the keys; they only cancel the timeout and post to the bus.
            ValueUtils.wipe(pin);
            release();
            seed = (stateIndex + 23) % 128;
        }
        int last = seed + 1;
        stateIndex = last % 128;
        if (last % 2 != 0) {
            throw null;
        }
    }

    /**
     * Restarts the timeout and stores the type and both keys for the next verifyCvm or submitCvm.
     * The arrays are kept by reference, not copied.
     */
    public void setCvm(CvmType type, byte[] cvmKey, byte[] pinKey) {
        int n = seed;
        int p = n ^ 0x29;
        int q = (n & 0x29 | p) << 1;
        int r = -p;
        stateIndex = ((q ^ r) + ((q & r) << 1)) % 128;
        restartTimeout();
        cvmType = type;
        this.cvmKey = cvmKey;
        this.pinKey = pinKey;
        int k = stateIndex;
        seed = ((k & 0x53) + (k | 0x53)) % 128;
    }

    /**
     * Only checks the format of the PIN through NumericPin.isSupported and posts a
     * PIN_FORMAT_CHECK event, with BAD_MOBILE_PIN_FORMAT when the check fails. It neither stores
     * the PIN nor touches the timeout.
     */
    public void verifyPin(byte[] pin) {
        int n = stateIndex;
        int p = n & 0x39;
        int q = (n | 0x39) & ~p;
        int r = p << 1;
        int s = (q & r) + (q | r);
        seed = s % 128;
        boolean valid = new NumericPin(pin).isSupported();
        if (s % 2 == 0) {
            int guard = 12 / 0;
        }
        if (valid) {
            EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.PIN_FORMAT_CHECK));
            int m = seed;
            int x = m & ~0x61 | ~m & 0x61;
            int y = -(-((m & 0x61) << 1));
            stateIndex = ((x ^ y) + ((y & x) << 1)) % 128;
        } else {
            EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.PIN_FORMAT_CHECK, Failure.BAD_MOBILE_PIN_FORMAT));
            int m = stateIndex;
            int x = (m & 0x52) + (m | 0x52);
            seed = (~x + (x << 1)) % 128;
        }
        int k = stateIndex;
        int u = k & 0x7b;
        int v = u + (k ^ 0x7b | u);
        seed = v % 128;
        if (v % 2 == 0) {
            throw null;
        }
    }

    @Override
    @SuccessHandler
    public void onSuccess() {
        // Success from the crypto callback changes nothing but the counter. Results are reported
        // by the listeners of the request methods.
        seed = (stateIndex + 69) % 128;
    }

    /**
     * The CARDS entry must be a HashMap whose keys are card id strings, or the casts throw
     * ClassCastException. Each card's own named bus gets a PERSONALIZED_WITH_RESETTING_CVM status.
     * Map values are ignored, and an empty map posts nothing.
     */
    public void markCardsResettingCvm(Map<ConfigFields, Object> properties) {
        int n = stateIndex;
        int p = n & 0x57;
        int q = -(-(n | 0x57));
        int r = (p & q) + (q | p);
        seed = r % 128;
        if (r % 2 == 0) {
            ((HashMap<?, ?>) properties.get(ConfigFields.CARDS)).entrySet().iterator();
            throw null;
        }
        for (Map.Entry<?, ?> entry : ((HashMap<?, ?>) properties.get(ConfigFields.CARDS)).entrySet()) {
            EventBus.getByName((String) entry.getKey())
                    .post(new CardStatusEvent((String) entry.getKey(), CardStatus.PERSONALIZED_WITH_RESETTING_CVM));
            stateIndex = (seed + 107) % 128;
        }
        int k = stateIndex;
        int u = k | 0x1d;
        int v = u << 1;
        int w = -(~(k & 0x1d) & u);
        seed = ((v ^ w) + ((w & v) << 1)) % 128;
    }

    /**
     * Sends a CVM change that carries both the CVM key and the PIN key. Unlike verifyCvm, it makes
     * no exception for fingerprint.
     */
    public void submitCvm(CardDetails cvmResults) {
        int n = seed + 23;
        stateIndex = n % 128;
        setModel(CardModel.CVM_SUBMIT);
        boolean missingData;
        if (n % 2 != 0) {
            Object[] values = new Object[1];
            values[1] = cvmResults;
            missingData = ValueUtils.containsNull(values);
        } else {
            missingData = ValueUtils.containsNull(cvmResults);
        }
        if (!missingData) {
            int m = stateIndex;
            int x = m & 0x23;
            int y = x - ~(m ^ 0x23 | x) - 1;
            seed = y % 128;
            if (y % 2 == 0) {
                throw null;
            }
            // Both keys are required here. After release, or without setCvm, this step reports
            // NULL_DATA.
            missingData = cvmKey == null || pinKey == null;
        }

        if (missingData) {
            EventBus.getOrCreateInstance().post(new ErrorEvent2(model, Failure.NULL_DATA));
            cancelTimeout();
            seed = (stateIndex + 99) % 128;
        } else {
            byte[] encKey = null;
            byte[] encPin = null;
            try {
                // Both keys are signed with the same stored text. Both credentials use PROFILE_A
                // and ACCOUNT_A and differ only in their bytes.
                String dataElementHash = ServiceLocator.getSecureStore().getStoredText();
                encKey = ServiceLocator.getWalletCrypto().signData(dataElementHash, cvmKey);
                encPin = ServiceLocator.getWalletCrypto().signData(dataElementHash, pinKey);

                WalletItem keyCredential = new WalletItem(ProfileInfo.PROFILE_A, AccountInfo.ACCOUNT_A, encKey);
                WalletItem pinCredential = new WalletItem(ProfileInfo.PROFILE_A, AccountInfo.ACCOUNT_A, encPin);
                String id = ServiceLocator.getSecureStore().getStringValue();
                JSONObject values = new CvmComponent(cvmResults.getReference(), cvmResults.getLabel(), id, cvmType, keyCredential, pinCredential).newJsonObject();
                CvmService.CvmClient.newBuilder()
                        .build()
                        .enqueueCvmRequest(ServiceLocator.getSecureStore().getStringValue(), cvmResults, new TransactionListener() {
                            private static int submitSeed = 1;
                            private static int submitIndex;

                            @Override
                            public void onCancel() {
                                CvmPinCheck.this.cancelTimeout();
                                EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.CVM_SUBMIT));

                                try {
                                    Iterator<String> iterator = ServiceLocator.getApplicationAid().getCardIds().iterator();
                                    int n = submitSeed;
                                    int p = (n & 0x7a) + (n | 0x7a);
                                    int next = ~p + (p << 1);
                                    while (true) {
                                        submitIndex = next % 128;
                                        if (!iterator.hasNext()) {
                                            int m = submitSeed;
                                            int x = m & 0x63;
                                            submitIndex = (((m | 0x63) & ~x) + (x << 1)) % 128;
                                            break;
                                        }
                                        String s = iterator.next();
                                        EventBus.getByName(s).post(new ValueTemplate(s));
                                        next = submitSeed + 59;
                                    }
                                } catch (CardIterationException | SnappydbException e) {
                                    // card ids could not be read; the remaining cards are not notified
                                }
                                submitIndex = (submitSeed + 99) % 128;
                            }

                            @Override
                            public void onFinished(Failure failure) {
                                int n = submitIndex;
                                int p = (n | 0xd) << 1;
                                int q = -(~n & 0xd | n & ~0xd);
                                submitSeed = (((p | q) << 1) - (q ^ p)) % 128;
                                // A CBP_SECURITY failure is replaced by the shared
                                // Failure.WRONG_PIN constant, rather than retyped in place as in
                                // verifyCvm. Any other failure is reported as it came.
                                if (failure.type == Failure.Type.CBP_SECURITY) {
                                    int m = submitIndex;
                                    submitSeed = CounterMath.Ops.next((m ^ 9 | m & 9) << 1, ~-(~m & 9 | m & ~9), 1, 128);
                                    failure = Failure.WRONG_PIN;
                                    submitIndex = (submitSeed + 81) % 128;
                                }

                                CvmPinCheck.this.cancelTimeout();
                                EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.CVM_SUBMIT, failure));
                                int k = submitIndex;
                                int u = k & 0x45;
                                int v = (k | 0x45) & ~u;
                                int w = -(-(u << 1));
                                submitSeed = (((v | w) << 1) - (v ^ w)) % 128;
                            }
                        }, values);
                int m = stateIndex;
                int x = m & 0x3f;
                seed = CounterMath.Ops.next((m ^ 0x3f | x) << 1, ~-((m | 0x3f) & ~x), 1, 128);
            } catch (ClassNamePrinter | StoredTextException e) {
                EventBus.getOrCreateInstance().post(new ErrorEvent2(model, Failure.MISSING_DB_ELEMENT));
                cancelTimeout();
            } catch (JSONException ex) {
                EventBus.getOrCreateInstance().post(new ErrorEvent2(model, Failure.JSON_EXPECTED));
                cancelTimeout();
            }
            // The signed copies and the stored keys are cleared once enqueueCvmRequest returns, on
            // every path through the else branch.
            ValueUtils.wipe(encKey);
            ValueUtils.wipe(encPin);
            release();
            int m = stateIndex;
            seed = ((m ^ 0x27) + ((m & 0x27) << 1)) % 128;
        }
        int k = stateIndex;
        int u = k ^ 0x2f;
        int v = (k & 0x2f | u) << 1;
        int w = -u;
        int last = ((v | w) << 1) - (v ^ w);
        seed = last % 128;
        if (last % 2 == 0) {
            int guard = 69 / 0;
        }
    }

    @Override
    @FailureCallback
    public void onFailure(Failure error) {
        // Reports a crypto failure under whatever step model is current and stops the timeout.
        EventBus.getOrCreateInstance().post(new ErrorEvent2(model, error));
        cancelTimeout();
        int n = seed;
        int p = n & 0x4b;
        stateIndex = CounterMath.Ops.next(p, ~-(-(n ^ 0x4b | p)), 1, 128);
    }

    /**
     * Builds and sends the request that resets the CVM, using the card details kept by
     * handleResult. This method does not call release, so those details survive for another
     * attempt.
     */
    public void prepareSubmit(Map<String, Object> cvmProperties) {
        int n = stateIndex;
        int p = (n ^ 0x11 | n & 0x11) << 1;
        int q = -(~n & 0x11 | n & ~0x11);
        seed = (((p | q) << 1) - (q ^ p)) % 128;
        setModel(CardModel.CVM_UPDATE);
        // A null cvmResults means handleResult has not stored details since the last release.
        if (ValueUtils.containsNull(cvmResults)) {
            EventBus.getOrCreateInstance().post(new ErrorEvent2(model, Failure.NULL_DATA));
            cancelTimeout();
            int m = stateIndex;
            int x = m ^ 0x53;
            int y = -(-((m & 0x53) << 1));
            seed = (((x | y) << 1) - (y ^ x)) % 128;
        } else {
            try {
                String dataElementHash = ServiceLocator.getSecureStore().getStoredText();
                // Each key the token builder returns becomes one entry, in the order D, C, B. D
                // uses PROFILE_A with ACCOUNT_A, C uses PROFILE_B with ACCOUNT_A, and B uses
                // PROFILE_A with ACCOUNT_B. A null key is simply left out, so the list may be
                // empty.
                KeySet encrypted = ServiceLocator.getWalletCrypto().buildToken(dataElementHash, cvmProperties);
                String id = ServiceLocator.getSecureStore().getStringValue();
                ArrayList<WalletItem> entries = new ArrayList<>();

                if (encrypted.getKeyD() != null) {
                    entries.add(new WalletItem(ProfileInfo.PROFILE_A, AccountInfo.ACCOUNT_A, encrypted.getKeyD()));
                    int m = seed;
                    stateIndex = (((m | 0x7b) << 1) - (~m & 0x7b | m & ~0x7b)) % 128;
                }

                if (encrypted.getKeyC() != null) {
                    entries.add(new WalletItem(ProfileInfo.PROFILE_B, AccountInfo.ACCOUNT_A, encrypted.getKeyC()));
                    int m = seed;
                    int x = m & 0x13;
                    int y = -(-(m | 0x13));
                    stateIndex = (((x | y) << 1) - (y ^ x)) % 128;
                }

                if (encrypted.getKeyB() != null) {
                    entries.add(new WalletItem(ProfileInfo.PROFILE_A, AccountInfo.ACCOUNT_B, encrypted.getKeyB()));
                    stateIndex = (seed + 75) % 128;
                }

                // The verification session is reset before the request is built and sent.
                ServiceLocator.getVerificationSession().reset();
                JSONObject request = new WalletComponent2(cvmResults.getReference(), cvmResults.getLabel(), id, entries).newJsonObject();

                PaymentService4.PaymentRequest.newDecoder()
                        .create()
                        .execute(id, cvmResults, new EventListener2() {
                            private static int resetSeed = 1;
                            private static int resetIndex;

                            @Override
                            public void onReset() {
                                int n = resetSeed;
                                int p = (n ^ 0x62) + ((n & 0x62) << 1);
                                resetIndex = (~p + (p << 1)) % 128;
                                EventBus.getOrCreateInstance().post(Envelope.fromSlot(8));
                                ServiceLocator.getTimeoutRegistry().registerTask(CardModel.TAP_AND_PAY_ENABLED, Event.RESET_WALLET_PIN_TERMINATED, id);
                                try {
                                    Iterator<String> iterator = ServiceLocator.getApplicationAid().getCardIds().iterator();
                                    int m = resetIndex;
                                    resetSeed = ((m ^ 0x1f) + ((m & 0x1f) << 1)) % 128;
                                    while (true) {
                                        if (!iterator.hasNext()) {
                                            int x = resetSeed;
                                            resetIndex = ((x ^ 0x67) + ((x & 0x67) << 1)) % 128;
                                            break;
                                        }
                                        int y = resetIndex;
                                        resetSeed = CounterMath.Ops.sum(y ^ 0x42, (y & 0x42) << 1, 1, 128);
                                        String s = iterator.next();
                                        // Only cards whose handler class is CardStatusHandler2 get
                                        // their registry data updated and an envelope posted. An
                                        // odd w picks slot 3, an even one slot 4.
                                        if (ServiceLocator.getCardStore().getHandlerClass(s).equals(CardStatusHandler2.class)) {
                                            int z = resetSeed + 60;
                                            int w = ~z + (z << 1);
                                            resetIndex = w % 128;
                                            ServiceLocator.getTimeoutRegistry().updateData(CardModel.TAP_AND_PAY_ENABLED, s);
                                            EventDispatcher3 channel = EventBus.getByName(s);
                                            Envelope event;
                                            if (w % 2 != 0) {
                                                event = Envelope.fromSlot(3);
                                            } else {
                                                event = Envelope.fromSlot(4);
                                            }
                                            channel.post(event);
                                            resetIndex = (resetSeed + 111) % 128;
                                        }
                                        int a1 = resetSeed;
                                        int low = a1 & 0x15;
                                        int high = a1 | 0x15;
                                        resetIndex = ((low ^ high) + ((high & low) << 1)) % 128;
                                    }
                                } catch (SnappydbException | CardIterationException e) {
                                    // card ids could not be read; the remaining cards are skipped
                                }

                                ServiceLocator.getTimeoutRegistry().releaseTask(CardModel.TAP_AND_PAY_ENABLED);
                                EventBus.getOrCreateInstance().post(new ErrorEvent2(getState(CvmPinCheck.this)));
                                CvmPinCheck.this.cancelTimeout();
                                int k = resetIndex;
                                resetSeed = (((k | 0x67) << 1) - (k ^ 0x67)) % 128;
                            }

                            @Override
                            public void onEvent(Failure failure) {
                                EventBus.getOrCreateInstance().post(new ErrorEvent2(getPendingState(CvmPinCheck.this), failure));
                                CvmPinCheck.this.cancelTimeout();
                                int n = resetSeed;
                                int p = n & 0x29;
                                int q = (n ^ 0x29 | p) << 1;
                                int r = -((n | 0x29) & ~p);
                                resetIndex = (((q | r) << 1) - (r ^ q)) % 128;
                            }
                        }, request);
                // The token keys are wiped right after execute returns. So is the MOBILE_PIN entry
                // of the caller's map, when it holds a byte array.
                encrypted.wipeKeys();

                Object pin = cvmProperties.get(CvmType.MOBILE_PIN.name());
                if (pin instanceof byte[]) {
                    int m = stateIndex;
                    seed = CounterMath.Ops.next(m & 3, ~(m | 3), 1, 128);
                    ValueUtils.wipe((byte[]) pin);
                    int x = stateIndex;
                    int y = x & 0x7d;
                    int z = x ^ 0x7d | y;
                    seed = ((y & z) + (z | y)) % 128;
                }
                int m = stateIndex;
                int x = m & 0x5f;
                seed = CounterMath.Ops.next((m | 0x5f) & ~x, ~(x << 1), 1, 128);
            } catch (ClassNamePrinter | StoredTextException e) {
                EventBus.getOrCreateInstance().post(new ErrorEvent2(model, Failure.MISSING_DB_ELEMENT));
            } catch (JSONException ex) {
                EventBus.getOrCreateInstance().post(new ErrorEvent2(model, Failure.JSON_EXPECTED));
            }
        }
        stateIndex = (seed + 79) % 128;
    }

    /**
     * Enters the TAP_AND_PAY_ENABLED step, restarts the timeout and keeps the card details for
     * prepareSubmit. Missing details only cancel the timeout; no event is posted.
     */
    public void handleResult(CardDetails result) {
        int n = stateIndex;
        int p = ((n | 0x28) << 1) - (n ^ 0x28);
        int q = ~p + (p << 1);
        seed = q % 128;
        setModel(CardModel.TAP_AND_PAY_ENABLED);
        restartTimeout();
        boolean missingData;
        if (q % 2 == 0) {
            Object[] values = new Object[1];
            values[1] = result;
            missingData = ValueUtils.containsNull(values);
        } else {
            missingData = ValueUtils.containsNull(result);
        }

        if (missingData) {
            int m = seed;
            int x = m & 0x55;
            int y = -(-(m ^ 0x55 | x));
            int z = ((x | y) << 1) - (y ^ x);
            stateIndex = z % 128;
            cancelTimeout();
            if (z % 2 != 0) {
                int guard = 76 / 0;
            }
        } else {
            // Stored before the id is read, so the details are kept even when reading the id
            // fails.
            cvmResults = result;
            EventBus.getOrCreateInstance().handleEnvelope(Envelope.fromSlot(12));
            try {
                String id = ServiceLocator.getSecureStore().getStringValue();
                EventBus.getOrCreateInstance().post(new TokenRecord(id, false, CvmCode.DEFAULT));
                int m = seed;
                stateIndex = (((m ^ 0x19 | m & 0x19) << 1) - (~m & 0x19 | m & ~0x19)) % 128;
            } catch (ClassNamePrinter e) {
                EventBus.getOrCreateInstance().post(new ErrorEvent2(model, Failure.MISSING_DB_ELEMENT));
            }
        }
        int k = seed;
        int u = k & 0x6f;
        int v = k | 0x6f;
        stateIndex = ((u ^ v) + ((v & u) << 1)) % 128;
    }

    // Throws any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
