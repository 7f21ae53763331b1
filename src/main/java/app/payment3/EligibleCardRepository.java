/*
 * Coordinates an online card payment flow on Android. One shared instance holds the current
 * payment request, the callback waiting for pending transactions, and four listener objects. These
 * listeners turn service outcomes into event-bus posts, analytics events and store updates. A
 * typical path starts with startTransaction or selectTransaction, which set pendingPayment and
 * post an ActionMessage; confirmPayment or submitPayment then send requests built from that stored
 * payment, and both skip sending while it is null. requestPendingTransactions arms an 80-second
 * timeout on the main thread that cancelTimeout disarms. sendTransactionRequest routes its reply
 * through onlineListener into loadPendingTransactions, which saves the parsed pending
 * transactions.
 */
package app.payment3;

import core.Card;

import analytics.Analytics;
import analytics.EventCategory;
import analytics.Channel;
import analytics.ConfigFields;

import android.os.Handler;
import android.os.Looper;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.broadcast.Event;
import com.cysafen.cbp.generic.common.model.CardModel;
import com.cysafen.cbp.wallet.online.payment.model.OnlinePaymentConfig;
import com.cysafen.cbp.wallet.online.payment.model.OnlinePendingTransaction;
import com.snappydb.SnappydbException;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reachable only through getInstance because the constructor is private; listeners that need
 * instance state read it through getCallback and getPendingPayment with this same instance.
 */
public class EligibleCardRepository {

    // region Variable Declaration
    private static EligibleCardRepository instance;
    /**
     * Bound to the main looper in the static initializer, so the timeout runnable executes on the
     * main thread.
     */
    private static final Handler mainHandler;
    /**
     * Posted by requestPendingTransactions and removed by cancelTimeout and by the next
     * requestPendingTransactions call; when it runs it reports Failure.TIMEOUT to callback.
     */
    private Runnable timeoutRunnable;
    /**
     * Set by requestPendingTransactions before its request is submitted, even when that submission
     * then fails; read by the timeout runnable and by cancelTimeout, which skips it when null.
     */
    private Callback3 callback;
    /**
     * The payment currently being worked on: replaced by startTransaction and selectTransaction,
     * changed in place by submitPayment, and read by confirmPayment and cancelListener.onCancel.
     */
    private OnlinePaymentRequest pendingPayment;
    /**
     * Handed to the event bus by startTransaction and selectTransaction; its dispatch turns a
     * Failure into an ErrorEvent2 post.
     */
    private AbstractDispatcher transactionListener;
    /**
     * Passed with submitPayment's request; reports start and failure under the eligibility
     * analytics category.
     */
    private AbstractPaymentListener pendingListener;
    /**
     * Passed with sendTransactionRequest's request; on a reply it logs, parses and stores the
     * returned pending transactions.
     */
    private BaseEventHandler onlineListener;
    /**
     * Passed with confirmPayment's request; on cancel it removes the stored transaction whose id
     * matches pendingPayment.
     */
    private ResultListener2 cancelListener;
    /**
     * 80000 ms is 80 seconds, the same delay requestPendingTransactions uses when posting the
     * timeout.
     */
    private static final int TIMEOUT_MS = 80000;
    private static int flowState = 1;
    private static int resultState;
    // endregion

    static {
        // Runs before anything else in the class so the key fields used by the pair decoder are
        // set before any decoding.
        initDecodeKeys();
        // Looper.getMainLooper makes every runnable posted through this handler run on the UI
        // thread.
        mainHandler = new Handler(Looper.getMainLooper());
        int state = resultState;
        int common = state & 5;
        int combined = state | 5;
        int next = (common & combined) + (combined | common);
        flowState = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    // region Class Constructor
    private EligibleCardRepository() {
        // Reports a timeout to whichever callback is stored when it fires.
        // requestPendingTransactions removes any earlier posting before adding one, and
        // cancelTimeout removes it. As a result, at most one timeout from this class is pending at
        // a time.
        timeoutRunnable = new Runnable() {
            private static int stateA = 1;
            private static int stateB;

            @Override
            public void run() {
                int state = stateB;
                int common = state & 5;
                int mixed = ((state ^ 5 | common) << 1) - ~-((state | 5) & ~common) - 1;
                stateA = mixed % 128;
                int parity = mixed % 2;
                // Reads the field through the static accessor; since callback is assigned before
                // the runnable is posted, this is the callback given to the latest
                // requestPendingTransactions call.
                getCallback(EligibleCardRepository.this).onResult(Failure.TIMEOUT);
                if (parity == 0) {
                    int ignored = 24 / 0;
                }
                int next = stateA + 117;
                stateB = next % 128;
                if (next % 2 != 0) {
                    throw null;
                }
            }
        };
        // Failure sink for the start and cancel actions posted to the event bus; selectTransaction
        // also calls it directly when it cannot build its request.
        transactionListener = new AbstractDispatcher() {
            private static int stateA;
            private static int stateB = 1;

            @Override
            @RuntimeMethodTag
            public void dispatch(Failure failure) {
                // Wraps the failure with a card model built from all three CardModel types.
                // pendingListener uses only the first two types and cancelListener only the third.
                EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.of(CardModel.FIRST_TYPE, CardModel.SECOND_TYPE, CardModel.THIRD_TYPE), failure));
                int state = stateA;
                stateB = (((state | 0x7d) << 1) - (state ^ 0x7d)) % 128;
            }

            @Override
            @RuntimeMethodMarker
            public void flush() {
                int state = stateA;
                int common = state & 0x47;
                int mixed = -(-(state ^ 0x47 | common));
                int next = (common & mixed) + (mixed | common);
                stateB = next % 128;
                if (next % 2 == 0) {
                    throw null;
                }
            }
        };
        pendingListener = new AbstractPaymentListener() {
            private static int stateA;
            private static int stateB = 1;

            @Override
            public void onStart() {
                int state = stateB;
                int common = state & 0x53;
                stateA = (((state | 0x53) & ~common) + (common << 1)) % 128;
                // onStart only records an eligibility analytics event and posts nothing to the
                // event bus.
                Analytics.create(EventCategory.ELIGIBILITY, Channel.PRIMARY).dispatch();
                int current = stateA;
                int next = ((current | 0x17) << 1) - (current ^ 0x17);
                stateB = next % 128;
                if (next % 2 == 0) {
                    throw null;
                }
            }

            @Override
            public void onEvent(Failure failure) {
                // The failure goes to two places in order: first an ErrorEvent2 on the event bus
                // with the first two card model types, then an eligibility analytics event
                // carrying the same failure.
                EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.of(CardModel.FIRST_TYPE, CardModel.SECOND_TYPE), failure));
                Analytics.create(EventCategory.ELIGIBILITY, Channel.PRIMARY).withFailure(failure).dispatch();
                int state = stateA;
                int common = state & 0x2d;
                int combined = state | 0x2d;
                int next = (common & combined) + (combined | common);
                stateB = next % 128;
                if (next % 2 == 0) {
                    throw null;
                }
            }
        };
        // Handles outcomes of sendTransactionRequest. A failure is only logged for analytics. A
        // reply is summarised for analytics, parsed into stored pending transactions and announced
        // to the store.
        onlineListener = new BaseEventHandler() {
            private static int stateA;
            private static int stateB = 1;
            private static char[] scrambled = {};

            // Decodes an obfuscated string constant from the scrambled table.
            private static String decodeString(int[] params, boolean reverse, String mask) {
                Object source = mask;
                // A null mask skips the unmasking stage entirely; otherwise its bytes act as one
                // flag per character, where 1 adds one to that character's value.
                if (mask != null) {
                    int next = stateB + 33;
                    stateA = next % 128;
                    try {
                        if (next % 2 != 0) {
                            mask.getBytes("");
                            throw null;
                        }
                        source = mask.getBytes("");
                    } catch (UnsupportedEncodingException e) {
                        throw new IllegalStateException(e);
                    }
                }
                byte[] maskBytes = (byte[]) source;
                int index = 0;
                // params holds, in order, the start offset in the table, the character count, the
                // amount subtracted at the end, and the left rotation.
                int offset = params[0];
                int length = params[1];
                int shift = params[2];
                int rotation = params[3];
                char[] table = scrambled;
                char[] chars = new char[length];
                System.arraycopy(table, offset, chars, 0, length);
                if (maskBytes != null) {
                    char[] unmasked = new char[length];
                    char previous = '\0';
                    // Each output depends on the output before it: value = 2 * input + flag -
                    // previous. Input 3 with flag 1 and previous 0 gives 7, and the next character
                    // then subtracts 7.
                    for (int position = 0; position < length; position++) {
                        if (maskBytes[position] == 1) {
                            unmasked[position] = (char) ((chars[position] << 1) + 1 - previous);
                        } else {
                            unmasked[position] = (char) ((chars[position] << 1) - previous);
                            stateA = (stateB + 65) % 128;
                        }
                        previous = unmasked[position];
                    }
                    chars = unmasked;
                }
                // Rotates left by rotation places. With length 5 and rotation 2 the split point is
                // 3, so "abcde" becomes "cdeab".
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    int split = length - rotation;
                    System.arraycopy(copy, 0, chars, split, rotation);
                    System.arraycopy(copy, rotation, chars, 0, split);
                }
                // Reversal happens after rotation, so the two steps must stay in this order to
                // reproduce the same string.
                if (reverse) {
                    char[] reversed = new char[length];
                    for (int position = 0; position < length; position++) {
                        reversed[position] = chars[length - position - 1];
                    }
                    chars = reversed;
                }
                // Applied last, after rotation and reversal, and only when params[2] is positive;
                // each character is lowered by that amount.
                if (shift > 0) {
                    stateB = (stateA + 81) % 128;
                    for (; index < length; index++) {
                        chars[index] -= params[2];
                    }
                }
                return new String(chars);
            }

            @Override
            public void onError(Failure failure) {
                int state = stateA;
                int common = state & 0x65;
                int mixed = -(-(state ^ 0x65 | common));
                stateB = ((common ^ mixed) + ((mixed & common) << 1)) % 128;
                // onError only logs a sync analytics event with the failure; it makes no event-bus
                // post and no store change.
                Analytics.create(EventCategory.SYNC, Channel.PRIMARY).withFailure(failure).dispatch();
                int current = stateB;
                int masked = current & 0x67;
                stateA = bitops.BitOps.computeIndex(masked, ~-(-(current ^ 0x67 | masked)), 1, 128);
            }

            @Override
            public void sendEvent(String payload, JSONObject response) {
                // Summary for analytics: one JSON object per pending entry, each with three string
                // fields copied from the reply.
                JSONArray array = new JSONArray();
                try {
                    JSONArray pending = response.getJSONArray(decodeString(new int[]{}, true,
                            "").intern());
                    int state = stateA;
                    int mixed = state ^ 0x39;
                    int carry = (state & 0x39) << 1;
                    stateB = ((mixed & carry) + (carry | mixed)) % 128;
                    int index = 0;
                    // Walks every element of the array found in the response and copies three
                    // named string fields of each into a new object.
                    while (index < pending.length()) {
                        JSONObject entry = new JSONObject();
                        entry.put(decodeString(new int[]{}, true, "").intern(),
                                pending.getJSONObject(index)
                                .getString(decodeString(new int[]{}, true,
                                "").intern()));
                        entry.put(decodeString(new int[]{}, false,
                                "").intern(),
                                pending.getJSONObject(index)
                                .getString(decodeString(new int[]{}, false,
                                "").intern()));
                        entry.put(decodeString(new int[]{}, true, null).intern(),
                                pending.getJSONObject(index)
                                .getString(decodeString(new int[]{}, true, null).intern()));
                        array.put(entry);
                        index++;
                        int current = stateB;
                        int common = current & 0x73;
                        stateA = (common + (current ^ 0x73 | common)) % 128;
                    }
                    int current = stateB;
                    int exclusive = current & ~0x49 | ~current & 0x49;
                    int shifted = (current & 0x49) << 1;
                    stateA = ((exclusive ^ shifted) + ((shifted & exclusive) << 1)) % 128;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Logged even when the summary array is empty.
                Analytics.create(EventCategory.SYNC, Channel.PRIMARY).putValue(ConfigFields.PENDING, array.toString()).dispatch();
                // Parsing and saving run before the store is notified, so the notification comes
                // after loadPendingTransactions has returned.
                EligibleCardRepository.handlePendingResponse(EligibleCardRepository.this, response, this);
                // Sent on both outcomes of loadPendingTransactions, whether it saved the
                // transactions or reported an error through onError.
                ServiceLocator.getStore().notifyTransactionEvent(Event.ONLINE_PENDING_TRANSACTIONS_AVAILABLE, payload);
                int state = stateA;
                int next = (state ^ 0x6b) + ((state & 0x6b) << 1);
                stateB = next % 128;
                if (next % 2 == 0) {
                    throw null;
                }
            }
        };
        // Outcome listener for the call made by confirmPayment.
        cancelListener = new ResultListener2() {
            private static int stateA = 1;
            private static int stateB;

            @Override
            public void onCancel() {
                // Uses whatever pendingPayment holds when the cancel arrives, not necessarily the
                // payment the request was built from. pendingPayment must be non-null by then.
                ServiceLocator.getPendingTransactionStore().removeTransaction(getPendingPayment(EligibleCardRepository.this).getTransactionId());
                // After removing the transaction, posts an ErrorEvent2 with only the third card
                // model type and no failure.
                EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.of(CardModel.THIRD_TYPE)));
                int state = stateB;
                int next = (state ^ 0x2b) + ((state & 0x2b) << 1);
                stateA = next % 128;
                if (next % 2 == 0) {
                    int ignored = 62 / 0;
                }
            }

            @Override
            public void onStatus(Failure failure) {
                // Uses the same card model as onCancel but adds the failure; confirmPayment also
                // calls it itself with Failure.UNKNOWN when its request cannot be built.
                EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.of(CardModel.THIRD_TYPE), failure));
                int state = stateB;
                int mixed = state ^ 0x27;
                int carry = (state & 0x27) << 1;
                int next = (mixed ^ carry) + ((carry & mixed) << 1);
                stateA = next % 128;
                if (next % 2 == 0) {
                    throw null;
                }
            }
        };
    }
    // endregion

    // region Class Getter Methods
    public static EligibleCardRepository getInstance() {
        int next = flowState + 91;
        resultState = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        // Creates the instance on first use; later calls get the same object, with all state left
        // by earlier calls.
        if (instance == null) {
            instance = new EligibleCardRepository();
            int state = flowState;
            resultState = bitops.BitOps.computeOffset(state & 0x52, state | 0x52, 1, 128);
        }
        EligibleCardRepository repository = instance;
        int state = flowState;
        resultState = ((state ^ 9) + ((state & 9) << 1)) % 128;
        return repository;
    }

    /**
     * Static accessor that lets the anonymous timeout runnable read the private callback field of
     * a given repository.
     */
    public static Callback3 getCallback(EligibleCardRepository repository) {
        int state = flowState;
        int combined = state | 0x5d;
        int doubled = combined << 1;
        int negated = -(~(state & 0x5d) & combined);
        int next = ((doubled ^ negated) + ((negated & doubled) << 1)) % 128;
        resultState = next;
        Callback3 callback = repository.callback;
        int mixed = next | 0x13;
        flowState = ((mixed << 1) - (mixed & ~(next & 0x13))) % 128;
        return callback;
    }

    // Decodes an obfuscated string constant in character pairs.
    private static String decodeString(String encoded) {
        Object source = encoded;
        int next = resultState + 29;
        flowState = next % 128;
        if (next % 2 == 0) {
            int ignored = 18 / 0;
            if (encoded != null) {
                source = encoded.toCharArray();
            }
        } else if (encoded != null) {
            source = encoded.toCharArray();
        }
        // The input must have an even length, because the loop always reads the character after
        // each even position.
        char[] chars = (char[]) source;
        char[] decoded = new char[chars.length];
        char[] pair = new char[2];
        // Each iteration decrypts one pair in place with TeaCipher.decryptPairs, using the four
        // key fields set by initDecodeKeys in the order D, B, A, C.
        for (int position = 0; position < chars.length; position += 2) {
            flowState = (resultState + 91) % 128;
            pair[0] = chars[position];
            int following = position + 1;
            pair[1] = chars[following];
            TeaCipher.decryptPairs(pair, decodeKeyD, decodeKeyB, decodeKeyA, decodeKeyC);
            decoded[position] = pair[0];
            decoded[following] = pair[1];
        }
        // The first decoded character holds the result's length. A decoded[0] of 3 returns
        // decoded[1] through decoded[3] as the string.
        char length = decoded[0];
        return new String(decoded, 1, length);
    }

    private static char decodeKeyA;
    private static char decodeKeyB;
    private static char decodeKeyC;
    private static char decodeKeyD;

    /**
     * Called from the static initializer before the main handler is created; decodeString depends
     * on these four values.
     */
    public static void initDecodeKeys() {
        decodeKeyA = '\u61d1';
        decodeKeyB = '\u424f';
        decodeKeyC = '\u165b';
        decodeKeyD = '\ue2c7';
    }

    /**
     * Static entry point used by onlineListener.sendEvent to reach the private
     * loadPendingTransactions on the given repository.
     */
    public static void handlePendingResponse(EligibleCardRepository repository, JSONObject response, BaseEventHandler listener) {
        int state = resultState;
        int mixed = state ^ 0x57;
        int carry = -(-((state & 0x57) << 1));
        flowState = ((mixed ^ carry) + ((carry & mixed) << 1)) % 128;
        repository.loadPendingTransactions(response, listener);
        int current = flowState;
        int common = current & 9;
        int exclusive = (current | 9) & ~common;
        int doubled = -(-(common << 1));
        int next = ((exclusive | doubled) << 1) - (exclusive ^ doubled);
        resultState = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }

    /**
     * Static accessor used by cancelListener.onCancel; it returns whatever the repository holds at
     * that moment, including null.
     */
    public static OnlinePaymentRequest getPendingPayment(EligibleCardRepository repository) {
        int state = resultState;
        int next = (state ^ 0x62) + ((state & 0x62) << 1) - 1;
        flowState = next % 128;
        int parity = next % 2;
        OnlinePaymentRequest request = repository.pendingPayment;
        if (parity == 0) {
            int ignored = 98 / 0;
        }
        return request;
    }

    // endregion

    // region Class Helper Methods
    private void loadPendingTransactions(JSONObject response, BaseEventHandler listener) {
        // The validator receives a query asking the response for a JSONArray under a fixed key. If
        // the check yields a Failure, it goes to listener.onError and nothing is saved.
        Result2<Failure> validator = ServiceLocator.getApplicationEventResult();
        validator.setNext(new QueryRequest(response,
                decodeString("").intern(),
                JSONArray.class));
        stateUpdate: {
            int next;
            if (!validator.isEmpty()) {
                int state = resultState;
                int exclusive = state & ~0x2f | ~state & 0x2f;
                int carry = (state & 0x2f) << 1;
                int sum = (exclusive ^ carry) + ((carry & exclusive) << 1);
                flowState = sum % 128;
                if (sum % 2 == 0) {
                    listener.onError(validator.get());
                    throw null;
                }
                listener.onError(validator.get());
                int current = resultState;
                int common = current & 0x47;
                next = bitops.BitOps.computeIndex((current | 0x47) & ~common, ~(common << 1), 1, 128);
            } else {
                try {
                    // Converts the array into OnlinePendingTransaction objects and saves them
                    // together. Any JSONException while reading the array is reported as
                    // Failure.JSON_EXPECTED instead.
                    List transactions = Base64Codec.toObjectList(response.getJSONArray(decodeString("")
                            .intern()), OnlinePendingTransaction.class);
                    ServiceLocator.getPendingTransactionStore().saveTransactions(transactions);
                } catch (JSONException e) {
                    listener.onError(Failure.JSON_EXPECTED);
                    break stateUpdate;
                }
                int state = resultState;
                int common = state & 0x6f;
                next = bitops.BitOps.computeIndex((state ^ 0x6f | common) << 1, ~-((state | 0x6f) & ~common), 1, 128);
            }
            flowState = next;
        }
        int state = flowState;
        int common = state & 0x13;
        int doubled = (state ^ 0x13 | common) << 1;
        int negated = -((state | 0x13) & ~common);
        int sum = (doubled & negated) + (negated | doubled);
        resultState = sum % 128;
        if (sum % 2 != 0) {
            throw null;
        }
    }

    /**
     * Must precede confirmPayment and submitPayment, because both build their requests from the
     * payment stored here.
     */
    public void startTransaction(String encryptedId, OnlinePaymentRequest onlinePaymentRequest) {
        // Stored before posting, so the new payment is in place before the start action reaches
        // the event bus.
        this.pendingPayment = onlinePaymentRequest;
        EventBus.getOrCreateInstance().post(new ActionMessage(encryptedId, Card.PAYMENT_START, this.transactionListener));
        int next = resultState + 115;
        flowState = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    public void confirmPayment(CardDetails cardDetails) {
        int state = flowState;
        int common = state & 0x39;
        int doubled = (state ^ 0x39 | common) << 1;
        int negated = -((state | 0x39) & ~common);
        resultState = ((doubled ^ negated) + ((negated & doubled) << 1)) % 128;
        paymentUpdate: {
            // With no stored payment, the method sends nothing and reports nothing to any
            // listener.
            if (this.pendingPayment != null) {
                try {
                    // The request combines the card reference and label with the stored payment's
                    // transaction id and merchant name.
                    JSONObject request = new MpaRequest2(cardDetails.getReference(), cardDetails.getLabel(), this.pendingPayment.getTransactionId(), this.pendingPayment.getMerchantName()).newJsonObject();
                    // The outcome is delivered to cancelListener; the transaction id is passed
                    // both inside the request and as a separate argument.
                    ApiService5.ApiCallTask.createBuilder().build().execute(this.pendingPayment.getTransactionId(), cardDetails, this.cancelListener, request);
                } catch (JSONException e) {
                    // A request that cannot be converted to JSON is reported through the same
                    // listener as Failure.UNKNOWN.
                    this.cancelListener.onStatus(Failure.UNKNOWN);
                    break paymentUpdate;
                }
                resultState = (-2 - ~(flowState + 114)) % 128;
            }
            int current = resultState;
            int exclusive = current ^ 7;
            int doubledMix = (current & 7 | exclusive) << 1;
            int negatedMix = -exclusive;
            flowState = ((doubledMix & negatedMix) + (doubledMix | negatedMix)) % 128;
        }
        int current = resultState;
        int next = ((current ^ 0x3f | current & 0x3f) << 1) - (~current & 0x3f | current & ~0x3f);
        flowState = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    public void submitPayment(CardDetails cardDetails) {
        int state = resultState;
        int next = ((state | 0xb) << 1) - (state ^ 0xb);
        flowState = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        // The same reference as pendingPayment, read through the a.BaseCard type for the setLabel
        // call.
        a.BaseCard paymentComponent = this.pendingPayment;
        if (paymentComponent != null) {
            int common = state & 0x6d;
            int mixed = -(-(state ^ 0x6d | common));
            flowState = (((common | mixed) << 1) - (mixed ^ common)) % 128;
            try {
                // Changes the stored payment in place: its label becomes the card reference and
                // its merchant name becomes the card label. These values stay for later calls such
                // as confirmPayment.
                paymentComponent.setLabel(cardDetails.getReference());
                this.pendingPayment.setMerchantName(cardDetails.getLabel());
                JSONObject request = this.pendingPayment.newJsonObject();
                // Sent with the secret string from the secure store; pendingListener receives the
                // start and failure callbacks.
                ApiService6.ApiRequestHandler.newDecoder().newInstance().execute(ServiceLocator.getSecureStore().getSecretString(), cardDetails, this.pendingListener, request);
                int current = flowState;
                int shared = current & 0x3f;
                int exclusive = (current | 0x3f) & ~shared;
                int doubled = -(-(shared << 1));
                resultState = (((exclusive | doubled) << 1) - (exclusive ^ doubled)) % 128;
            } catch (JSONException | RecordException e) {
                // The request is dropped without notifying the listener.
            }
        }
        int current = flowState;
        int exclusive = current ^ 0x11;
        int carry = -(-((current & 0x11) << 1));
        int sum = (exclusive & carry) + (carry | exclusive);
        resultState = sum % 128;
        if (sum % 2 != 0) {
            int ignored = 49 / 0;
        }
    }

    public void selectTransaction(OnlinePendingTransaction onlinePendingTransaction) {
        selection: {
            try {
                // Both secure-store calls run before pendingPayment is replaced. A RecordException
                // therefore leaves the previous payment untouched and is reported as
                // Failure.UNKNOWN through transactionListener.
                String userKey = ServiceLocator.getSecureStore().getSecretString();
                String encryptId = ServiceLocator.getCipherHelper().encryptAndEncode(onlinePendingTransaction.getExternalUserId());
                // The new request is built from the selected transaction's ids with the user key
                // and OnlinePaymentConfig.CURRENT.
                this.pendingPayment = new OnlinePaymentRequest(userKey, onlinePendingTransaction.getTransactionId(), onlinePendingTransaction.getExternalUserId(),
                        OnlinePaymentConfig.CURRENT);
                // Posts the cancel action keyed by the encrypted external user id, whereas
                // startTransaction posts the start action with a caller-supplied id.
                EventBus.getOrCreateInstance().post(new ActionMessage(encryptId, Card.PAYMENT_CANCEL, this.transactionListener));
            } catch (RecordException e) {
                this.transactionListener.dispatch(Failure.UNKNOWN);
                break selection;
            }
            int state = resultState;
            int common = state & 0x6f;
            int mixed = state ^ 0x6f | common;
            flowState = (((common | mixed) << 1) - (mixed ^ common)) % 128;
        }
        int state = flowState;
        int exclusive = state & ~0x1f | ~state & 0x1f;
        int carry = (state & 0x1f) << 1;
        resultState = ((exclusive & carry) + (carry | exclusive)) % 128;
    }

    public void requestPendingTransactions(String reference, Callback3 callback) {
        submission: {
            try {
                Handler handler = mainHandler;
                // Drops any timeout from an earlier call before callback is replaced, so an old
                // timeout cannot fire on the new callback.
                handler.removeCallbacks(this.timeoutRunnable);
                this.callback = callback;
                JsonRecord4 pendingRecord = ServiceLocator.getSecureStore().getPublicKey();
                // The request pairs the first value of the stored public-key record with the
                // caller's reference.
                JSONObject request = new NamedValue2(pendingRecord.getFirst(), reference).newJsonObject();
                PaymentService.PaymentCall.newBuilder().build().submit(callback, request);
                // Armed only after submit returns. On either exception path no timeout is pending,
                // and the callback is told the failure directly.
                handler.postDelayed(this.timeoutRunnable, 80000L);
            } catch (JSONException e) {
                // A JSON failure is reported as UNKNOWN; a ClassNameException from the store read
                // or request build is reported as MISSING_DB_ELEMENT.
                callback.onResult(Failure.UNKNOWN);
                break submission;
            } catch (ClassNameException e) {
                callback.onResult(Failure.MISSING_DB_ELEMENT);
                break submission;
            }
            int state = flowState;
            int exclusive = state ^ 7;
            int carry = -(-((state & 7) << 1));
            resultState = ((exclusive & carry) + (carry | exclusive)) % 128;
        }
        int state = flowState;
        int exclusive = state & ~5 | ~state & 5;
        int carry = -(-((state & 5) << 1));
        resultState = ((exclusive ^ carry) + ((carry & exclusive) << 1)) % 128;
    }

    public void sendTransactionRequest(String paymentId, String paymentInfo, String accountId, CardDetails cardDetails) {
        sending: {
            try {
                // The request body holds the card reference, label, payment id and payment info;
                // the payment id and account id also travel as separate arguments.
                JSONObject request = new InternalSimpleComponent(cardDetails.getReference(), cardDetails.getLabel(), paymentId, paymentInfo).newJsonObject();
                RequestService2.ServiceRequest.createHelper().createRequest().execute(paymentId, accountId, cardDetails, this.onlineListener, request);
            } catch (JSONException e) {
                // A JSON failure goes to onlineListener.onError, which only logs it; the caller
                // gets no other notice.
                this.onlineListener.onError(Failure.UNKNOWN);
                break sending;
            }
            int state = flowState;
            int common = state & 0x61;
            resultState = bitops.BitOps.computeIndex((state | 0x61) & ~common, ~(common << 1), 1, 128);
        }
        int state = flowState;
        int common = state & 0xf;
        int exclusive = (state | 0xf) & ~common;
        int doubled = -(-(common << 1));
        resultState = ((exclusive & doubled) + (exclusive | doubled)) % 128;
    }

    public void cancelTimeout() {
        int state = flowState;
        int next = (state ^ 0x74) + ((state & 0x74) << 1) - 1;
        resultState = next % 128;
        if (next % 2 != 0) {
            mainHandler.removeCallbacks(this.timeoutRunnable);
            throw null;
        }
        // The timeout is removed before onStart is called, so a TIMEOUT result cannot follow the
        // start signal for the current request.
        mainHandler.removeCallbacks(this.timeoutRunnable);
        Callback3 callback3 = this.callback;
        // Without a stored callback, only the timeout is cancelled.
        if (callback3 != null) {
            callback3.onStart();
            int current = resultState;
            flowState = (((current | 0x19) << 1) - (current ^ 0x19)) % 128;
        }
        int shifted = flowState + 80;
        int sum = ~shifted + (shifted << 1);
        resultState = sum % 128;
        if (sum % 2 != 0) {
            throw null;
        }
    }
    // endregion


}
