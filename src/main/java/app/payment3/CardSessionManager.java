/*
 * Runs a two-step card session: a begin call checks network and context state and whether a card
 * is active, stores the component identifier and DC id in instance fields, and enqueues a session
 * request; finishSession later reads those fields to send a component request and then clears
 * them. Other methods send enrollment requests, apply a wallet status response to stored card
 * statuses, and toggle a card's enabled flag. Every method except the constructor advances the
 * shared static counters flowState and flowSeed modulo 128. Several methods throw when a counter
 * step has the wrong parity, so their outcome depends on the order of earlier calls.
 */
package app.payment3;

import android.content.Context;

import arith.CounterMath;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.common.model.CardModel;
import com.cysafen.cbp.generic.common.model.ComponentIdentifier;
import com.cysafen.cbp.wallet.common.model.CardInfo;
import com.cysafen.cbp.wallet.common.model.CardStatus;
import com.cysafen.cbp.wallet.common.model.MpaStatus;
import com.snappydb.SnappydbException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import a.ValueUtils;

/**
 * Keeps the component and DC id of a pending request between the begin and finish calls,
 * checks the device and card state first and hands the requests to the service layer.
 */
public final class CardSessionManager {

    /**
     * Used twice in decryptString: once to shuffle the input characters, and once, multiplied by
     * position, as a per-character XOR mask; the cast to char keeps only the low 16 bits of each
     * product.
     */
    private static long xorKey = -7400786100274444702L;
    // Rolling counters; their parity selects the branches that end in "throw null".
    private static int flowState = 1, flowSeed;

    /**
     * Created lazily in getInstance and shared by all callers, so the pending fields below are
     * shared as well.
     */
    private static CardSessionManager instance;
    /**
     * Set by a begin call just before it builds its request, and read and then cleared by
     * finishSession; when ValueUtils.containsNull reports true for it, finishSession refuses with
     * UNAUTHORIZED_OPERATION.
     */
    private String pendingDcId;
    private ComponentIdentifier pendingIdentifier;

    private CardSessionManager() {}

    public static CardSessionManager getInstance() {
        // Each call moves the counters, even when the instance already exists.
        flowState = (flowSeed + 25) % 128;
        if (instance == null) {
            instance = new CardSessionManager();
            int state = flowState;
            int shifted = (state | 0x51) << 1;
            int negated = -(~state & 0x51 | state & ~0x51);
            // Twice (a | b) minus (a ^ b) equals a + b, so this is flowState + 81; for example
            // flowSeed 0 gives flowState 25 and then flowSeed 106.
            flowSeed = (((shifted | negated) << 1) - (negated ^ shifted)) % 128;
        }
        CardSessionManager localInstance = instance;
        int step = flowSeed + 55;
        flowState = step % 128;
        // Continuing that trace, 106 + 55 = 161 is odd, so the instance is returned; an even step
        // throws instead.
        if (step % 2 == 0) {
            throw null;
        }
        return localInstance;
    }

    /**
     * Shuffles the characters with xorKey, treats the first four shuffled characters as a key,
     * unmasks the rest and returns only those later characters.
     */
    private static String decryptString(String str) {
        int step = flowSeed + 95;
        flowState = step % 128;
        // An even step stops before any decoding takes place.
        if (step % 2 == 0) {
            // always throws ArithmeticException
            int divideByZero = 69 / 0;
        }
        char[] charArr = str != null ? str.toCharArray() : null;
        char[] chArr = CharShuffler.shuffleByMask(xorKey, charArr);

        // Each later character is XORed with key character i % 4 and with (i - 4) * xorKey, so the
        // first payload character gets no positional mask.
        for (int i = 4; i < chArr.length; i++) {
            flowState = (flowSeed + 95) % 128;
            chArr[i] = (char) ((char) ((char) (chArr[i] ^ chArr[i % 4]) ^ ((i - 4) * xorKey)));
        }

        String out = new String(chArr, 4, chArr.length - 4);
        flowSeed = (flowState + 77) % 128;
        return out;
    }

    /**
     * Starts a session only when the card check passes, leaving the identifier and DC id pending
     * for finishSession.
     */
    public void beginSession(ComponentIdentifier identifier, String dcId, CardCallback callback) {
        int state = flowState;
        // The expression reduces to flowState + 111; an odd step probes the network and then
        // throws.
        int step = (state & 0x6f) - ~-(-(state | 0x6f)) - 1;
        flowSeed = step % 128;
        if (step % 2 != 0) {
            NetworkStatus.isConnected(AppContextHolder.getAppContext());
            throw null;
        }
        Context context = AppContextHolder.getAppContext();
        // Only when NetworkStatus.isConnected and ContextChecker.isAvailable both return false
        // does the card check run; every other combination falls through to the
        // DEVICE_NOT_ELIGIBLE event below.
        if (!NetworkStatus.isConnected(context)) {
            int seed = flowSeed;
            int flipped = seed & ~0x21 | ~seed & 0x21;
            int carry = (seed & 0x21) << 1;
            flowState = ((flipped ^ carry) + ((carry & flipped) << 1)) % 128;
            if (!ContextChecker.isAvailable(context)) {
                try {
                    // Here an active card lets the session start; beginSessionChecked uses the
                    // opposite test.
                    if (isCardActive(identifier, dcId)) {
                        // Stored before the JSON body is built, so a JSONException below still
                        // leaves these fields overwritten.
                        pendingIdentifier = identifier;
                        pendingDcId = dcId;
                        // The same generated token fills both token arguments of the request.
                        String generateToken = ServiceLocator.getApplicationAid().generateToken();
                        SessionRequest req3 = new SessionRequest(ComponentIdentifier.MPA_INTERNAL_SIMPLE, generateToken, generateToken);
                        JSONObject body = req3.newJsonObject();
                        PaymentApi.PaymentCall
                                .newDecoder().newCall().enqueueCall(callback, body);
                        int current = flowState;
                        flowSeed = ((current ^ 0x5d) + ((current & 0x5d) << 1)) % 128;
                    } else {
                        // No fields are stored on this path, so any earlier pending values stay in
                        // place for finishSession.
                        callback.onError(Failure.ALREADY_ACTIVATED);
                        int current = flowState;
                        int low = current & 7;
                        flowSeed = CounterMath.differenceMod(low, ~(current ^ 7 | low), 1, 128);
                    }
                } catch (JSONException e) {
                    // Reported as UNKNOWN, and the early return skips the shared counter updates
                    // at the end.
                    callback.onError(Failure.UNKNOWN);
                    flowSeed = (flowState + 13) % 128;
                    return;
                }
                int current = flowSeed;
                int sum = (current & 0x3e) + (current | 0x3e);
                flowState = (~sum + (sum << 1)) % 128;
                flowSeed = (flowState + 13) % 128;
                return;
            }
        }
        // Reached when the device state gate fails, including after the inner path returns early
        // is not taken.
        EventBus.getOrCreateInstance().post(new CardList3(CardModel.DEVICE_NOT_ELIGIBLE));
        int seed = flowSeed;
        int common = seed & 0x51;
        int merged = seed ^ 0x51 | common;
        flowState = ((common ^ merged) + ((merged & common) << 1)) % 128;
        flowSeed = (flowState + 13) % 128;
    }

    /**
     * Builds an MpaRequest from the card reference, the label and str, serializes it and passes it
     * with the callback to the enrollment call; a JSON failure goes to statusCallback as UNKNOWN.
     */
    public void sendCardRequest(String str, CardDetails cardParams, FailureHandler statusCallback) {
        try {
            MpaRequest tokenCipher = new MpaRequest(cardParams.getReference(), cardParams.getLabel(), str);
            JSONObject body = tokenCipher.newJsonObject();
            EnrollmentApi.EnrollmentCall.factory()
                    .newCall().enroll(str, cardParams, statusCallback, body);
            flowState = (flowSeed + 75) % 128;
        } catch (JSONException e) {
            statusCallback.handleFailure(Failure.UNKNOWN);
        }
        // The parity check runs after either outcome, so the request may already be handed off
        // when the method throws.
        int step = flowState + 115;
        flowSeed = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
    }

    /**
     * Sends the JSON through the application event result as a QueryRequest and parses it as a
     * WalletStatusResponse only when that result is empty. It posts a changed MPA status and then
     * updates card statuses from the response items; a JSONException ends the method without
     * updating the final counters.
     */
    public void updateCards(JSONObject obj) {
        try {
            Result2<Failure> validation = ServiceLocator.getApplicationEventResult();
            validation.setNext(new QueryRequest(obj, decryptString("").intern(), String.class));
            if (validation.isEmpty()) {
                WalletStatusResponse load = new WalletStatusResponse().load(obj);
                MpaStatus status = EventBus.getOrCreateInstance()
                        .dispatchRequest(new MpaStatusRequest()).valueAs(MpaStatus.class, new MpaStatus[0]);
                MpaStatus status2 = load.getStatus();

                // The parsed status is compared with the one currently returned by the event bus,
                // so an unchanged status posts no event.
                if (!status2.equals(status)) {
                    int seed = flowSeed;
                    int common = seed & 0x6f;
                    int exclusive = (seed | 0x6f) & ~common;
                    int carry = common << 1;
                    flowState = (((exclusive | carry) << 1) - (exclusive ^ carry)) % 128;
                    EventBus.getOrCreateInstance().post(Envelope.forSlotWithMap(status2.getValue()));
                    int state = flowState;
                    flowSeed = ((state & 0x31) + (state | 0x31)) % 128;
                }
                List<WalletStatusResponse.StatusItem> items = load.getItems();
                // A response without an items list skips all card updates.
                if (items != null) {
                    int state = flowState;
                    flowSeed = CounterMath.differenceMod((state ^ 0x39 | state & 0x39) << 1,
                            ~-(~state & 0x39 | state & ~0x39), 1, 128);
                    Iterator<WalletStatusResponse.StatusItem> iterator = items.iterator();
                    int start = flowState;
                    int common = start & 0x79;
                    int next = ((start ^ 0x79 | common) << 1) - ((start | 0x79) & ~common);
                    while (true) {
                        flowSeed = next % 128;
                        if (!iterator.hasNext()) {
                            break;
                        }
                        int seed = flowSeed;
                        int low = seed & 0x69;
                        int high = -(-(seed ^ 0x69 | low));
                        int step = (low & high) + (high | low);
                        flowState = step % 128;
                        // An even step consumes one item and throws, so the loop can stop partway
                        // with earlier cards already updated.
                        if (step % 2 == 0) {
                            iterator.next().getCount();
                            CardStatus.VOID.getValue();
                            throw null;
                        }
                        WalletStatusResponse.StatusItem item = iterator.next();
                        int count = item.getCount();
                        // The count doubles as the status code: VOID entries are skipped, and any
                        // other count is converted with CardStatus.fromInt and saved with the
                        // item's label and value.
                        if (count != CardStatus.VOID.getValue()) {
                            ServiceLocator.getCardStatusManager().updateCardStatus(item.getLabel(),
                                    CardStatus.fromInt(count), item.getValue());
                            int current = flowSeed;
                            int flipped = current ^ 0x13;
                            int carry = (current & 0x13) << 1;
                            flowState = ((flipped & carry) + (carry | flipped)) % 128;
                        }
                        int current = flowState;
                        // This sum, taken modulo 128 at the loop head, becomes the flowSeed that
                        // decides the next item's parity.
                        next = (current ^ 0x37) + ((current & 0x37) << 1);
                    }
                }
            }
        } catch (JSONException e) {
            flowState = (flowSeed + 61) % 128;
            return;
        }
        int state = flowState;
        int doubled = (state ^ 0x1d | state & 0x1d) << 1;
        int negated = -(~state & 0x1d | state & ~0x1d);
        flowSeed = ((doubled & negated) + (negated | doubled)) % 128;
        flowState = (flowSeed + 61) % 128;
    }

    /**
     * Sends a component request built from the card and the pending identifier and DC id,
     * forwarding the listener's success and error to wrapper; without a pending DC id it reports
     * UNAUTHORIZED_OPERATION instead.
     */
    public void finishSession(CardDetails cardParams, ResultCallback wrapper) {
        int step = flowState + 102;
        // ~step + (step << 1) equals step - 1, so this is flowState + 101.
        flowSeed = (~step + (step << 1)) % 128;
        try {
            if (!ValueUtils.containsNull(pendingDcId)) {
                // A fresh token is generated here rather than reusing the one from the begin call.
                String generateToken = ServiceLocator.getApplicationAid().generateToken();
                ComponentRequest request = new ComponentRequest(
                        cardParams.getReference(), cardParams.getLabel(), pendingIdentifier, pendingDcId);
                JSONObject body = request.newJsonObject();
                HttpApi.CardHandler.newFactory()
                        .create().execute(generateToken, cardParams, new ResponseListener() {
                            @Override
                            public void onSuccess(JSONObject response) {
                                wrapper.onSuccess(response);
                            }

                            @Override
                            public void onError(Failure failure) {
                                wrapper.onError(failure);
                            }
                        }, body);
                // Cleared only after execute returns; if building the JSON body throws, both
                // fields stay set for another attempt.
                pendingIdentifier = null;
                pendingDcId = null;
                int state = flowState;
                int flipped = state & ~0x71 | ~state & 0x71;
                int carry = -(-((state & 0x71) << 1));
                flowSeed = ((flipped ^ carry) + ((carry & flipped) << 1)) % 128;
            } else {
                wrapper.onError(Failure.UNAUTHORIZED_OPERATION);
                int seed = flowSeed;
                flowState = ((seed & 0x1d) + (seed | 0x1d)) % 128;
            }
            // Runs on both branches and overrides the state set in the else branch.
            flowState = (flowSeed + 35) % 128;
        } catch (JSONException e) {
            wrapper.onError(Failure.UNKNOWN);
        }
        int seed = flowSeed;
        int common = seed & 0x25;
        int merged = seed | 0x25;
        flowState = ((common & merged) + (merged | common)) % 128;
    }

    /**
     * Saves value under the key str in the card status store; when the save reports success, it
     * sets the enabled flag of each stored card whose display label equals str and returns true.
     * Otherwise it returns false, unless the final parity check throws.
     */
    public boolean updateCardSuspension(boolean value, String str) {
        int step = flowState + 5;
        flowSeed = step % 128;
        try {
            boolean suspended;
            // An odd step still performs the save before throwing, so the stored value can change
            // even when no result is returned.
            if (step % 2 == 0) {
                suspended = ServiceLocator.getCardStatusStore()
                        .saveBoolean(str, value);
            } else {
                ServiceLocator.getCardStatusStore().saveBoolean(str, value);
                throw null;
            }
            if (suspended) {
                // -2 - ~x equals x - 1, so the step is flowState + 25.
                int listStep = -2 - ~(flowState + 26);
                flowSeed = listStep % 128;
                try {
                    Iterator<String> it;
                    if (listStep % 2 == 0) {
                        it = ServiceLocator.getApplicationAid().getKeys().iterator();
                    } else {
                        ServiceLocator.getApplicationAid().getKeys().iterator();
                        throw null;
                    }
                    while (it.hasNext()) {
                        int state = flowState;
                        int merged = state | 5;
                        int loopStep = (merged << 1) - ~-(~(state & 5) & merged) - 1;
                        flowSeed = loopStep % 128;
                        if (loopStep % 2 != 0) {
                            String next = it.next();
                            ServiceLocator.getCardStore().readCard(next).getDisplayLabel().equals(str);
                            throw null;
                        }
                        String next = it.next();
                        CardInfo2 card = ServiceLocator.getCardStore().readCard(next);
                        // Matching uses the display label, the same string used as the store key
                        // above, so every card with that label is changed.
                        if (card.getDisplayLabel().equals(str)) {
                            card.getAccount().setEnabled(value);
                            ServiceLocator.getCardStore().saveCard(card);
                            flowState = (flowSeed + 13) % 128;
                        }
                        flowSeed = (flowState + 75) % 128;
                    }
                    flowState = (flowSeed + 75) % 128;
                } catch (CardIterationException | KeyException e) {
                    // the remaining cards are left as they are
                }
                // Returns true even when the iteration stopped on an exception and some cards were
                // left unchanged.
                flowSeed = (flowState + 79) % 128;
                return true;
            }
            int state = flowState;
            int common = state & 0x29;
            int doubled = (state ^ 0x29 | common) << 1;
            int negated = -((state | 0x29) & ~common);
            flowSeed = (((doubled | negated) << 1) - (negated ^ doubled)) % 128;
        } catch (SnappydbException | CardException2 e) {
            // reported as a failed update below
        }
        // A failed save and a caught store exception both reach this point, where an odd sum
        // returns false and an even sum throws.
        int seed = flowSeed;
        int sum = (seed ^ 0x17) + ((seed & 0x17) << 1);
        flowState = sum % 128;
        if (sum % 2 == 0) {
            throw null;
        }
        return false;
    }

    /**
     * Scans the cards returned for an account request and returns false when a deciding card is
     * not SUSPENDED; true when no card decides.
     */
    public boolean isCardActive(ComponentIdentifier identifier, String str) {
        boolean fallback = false;
        int state = flowState;
        int common = state & 9;
        int merged = state | 9;
        // (a ^ b) + ((a & b) << 1) equals a + b, so the step is flowState + 9.
        int step = (common ^ merged) + ((merged & common) << 1);
        flowSeed = step % 128;
        if (step % 2 != 0) {
            identifier.equals(ComponentIdentifier.USER);
            throw null;
        }
        List list;
        // A USER identifier looks up accounts by str; any other identifier looks them up with a
        // fixed decoded key, and for CARD, str is instead compared against each card's DC id.
        if (identifier.equals(ComponentIdentifier.USER)) {
            list = EventBus.getOrCreateInstance()
                    .dispatchRequest(new Account3(str)).valueAs(List.class, new List[]{new ArrayList()});
            int current = flowState;
            int shared = current & 0x29;
            int combined = current ^ 0x29 | shared;
            flowSeed = ((shared & combined) + (combined | shared)) % 128;
        } else {
            list = EventBus.getOrCreateInstance()
                    .dispatchRequest(new Account3(decryptString("").intern())).valueAs(List.class, new List[]{new ArrayList()});
            int current = flowState;
            flowSeed = CounterMath.differenceMod((current | 0x4f) << 1,
                    ~-(0x4f & ~current | current & ~0x4f), 1, 128);
        }
        Iterator iterator = list.iterator();
        int current = flowState;
        int shared = current & 0x45;
        flowSeed = (shared + (current ^ 0x45 | shared)) % 128;
        while (iterator.hasNext()) {
            int seed = flowSeed;
            // This reduces to flowSeed + 5; an even result takes one card and throws.
            int loopStep = (seed & 5) - ~-(-(seed | 5)) - 1;
            flowState = loopStep % 128;
            if (loopStep % 2 == 0) {
                CardInfo skipped = (CardInfo) iterator.next();
                identifier.equals(ComponentIdentifier.CARD);
                throw null;
            }
            CardInfo next = (CardInfo) iterator.next();
            ComponentIdentifier cardIdentifier = ComponentIdentifier.CARD;
            // For CARD, the first non-suspended card with the given DC id returns false; a
            // suspended match keeps the scan going.
            if (identifier.equals(cardIdentifier) && next.getDcId().equals(str)) {
                int flowValue = flowState;
                flowSeed = CounterMath.sumMod(flowValue ^ 0x20, (flowValue & 0x20) << 1, -1, 128);
                if (next.getCardStatus() != CardStatus.SUSPENDED) {
                    int shifted = flowSeed + 8;
                    flowState = ((0xffffffff ^ shifted) + (shifted << 1)) % 128;
                    return false;
                }
            }
            // For any other identifier, the first non-suspended card ends the scan, but the
            // returned value follows the parity of the counter total: odd returns true, even
            // returns the false fallback.
            if (!identifier.equals(cardIdentifier)) {
                int flowValue = flowSeed;
                flowState = (((flowValue | 0x31) << 1) - (flowValue ^ 0x31)) % 128;
                if (next.getCardStatus() != CardStatus.SUSPENDED) {
                    int base = flowState;
                    int low = base & 0x4b;
                    int high = base ^ 0x4b | low;
                    int total = (low ^ high) + ((high & low) << 1);
                    int reduced = total % 128;
                    flowSeed = reduced;
                    boolean result = total % 2 != 0 ? true : fallback;
                    flowState = ((reduced & 0x67) + (reduced | 0x67)) % 128;
                    return result;
                }
            }
            int flowValue = flowSeed;
            flowState = CounterMath.differenceMod(flowValue & ~0x5f | ~flowValue & 0x5f,
                    ~((flowValue & 0x5f) << 1), 1, 128);
        }
        // Reached when no card decides the result, including an empty list, and the result is then
        // true.
        int seed = flowSeed;
        flowState = (-2 - (0xffffffff ^ (seed ^ 0x48) + ((seed & 0x48) << 1))) % 128;
        return true;
    }

    /**
     * Uses the same device state gate as beginSession, but starts the session only when
     * isCardActive returns false and otherwise reports BAD_CARDID_FORMAT.
     */
    public void beginSessionChecked(ComponentIdentifier identifier, String dcId, CardCallback callback) {
        // With flowSeed 0 the step is 47, which is odd, so the method proceeds; an even step
        // probes the network and throws.
        int step = flowSeed + 47;
        flowState = step % 128;
        if (step % 2 == 0) {
            NetworkStatus.isConnected(AppContextHolder.getAppContext());
            throw null;
        }
        Context context = AppContextHolder.getAppContext();
        int next;
        if (!NetworkStatus.isConnected(context) && !ContextChecker.isAvailable(context)) {
            try {
                // Storing the pending fields only for an inactive card means a following
                // finishSession pairs with this identifier and DC id.
                if (!isCardActive(identifier, dcId)) {
                    pendingIdentifier = identifier;
                    pendingDcId = dcId;
                    String generateToken = ServiceLocator.getApplicationAid().generateToken();
                    SessionRequest req3 = new SessionRequest(ComponentIdentifier.MPA_INTERNAL_SIMPLE, generateToken, generateToken);
                    JSONObject body = req3.newJsonObject();
                    PaymentApi.PaymentCall
                            .newDecoder().newCall().enqueueCall(callback, body);
                    int state = flowState;
                    flowSeed = CounterMath.sumMod(state & 0x56, state | 0x56, -1, 128);
                } else {
                    callback.onError(Failure.BAD_CARDID_FORMAT);
                    int state = flowState;
                    flowSeed = CounterMath.differenceMod((state | 4) << 1, state ^ 4, 1, 128);
                }
            } catch (JSONException e) {
                // Reported as UNKNOWN after the pending fields may already have been replaced; the
                // return skips the closing counter steps.
                callback.onError(Failure.UNKNOWN);
                int seed = flowSeed;
                flowState = ((seed & 9) + (seed | 9)) % 128;
                return;
            }
            int seed = flowSeed;
            next = (seed ^ 0x3f) + ((seed & 0x3f) << 1);
        } else {
            // Both a connected network and an available context lead here, as in beginSession.
            EventBus.getOrCreateInstance().post(new CardList3(CardModel.DEVICE_NOT_ELIGIBLE));
            int seed = flowSeed;
            next = ((seed | 0x75) << 1) - (~seed & 0x75 | seed & ~0x75);
        }
        flowState = next % 128;
        int seed = flowSeed;
        // (a & b) + (a | b) equals a + b, so flowState ends as flowSeed + 9, whatever next held.
        flowState = ((seed & 9) + (seed | 9)) % 128;
    }
}
