/*
 * Registers payment application identifiers (AIDs) with Android host card emulation for the
 * ContactlessEntryPoint service, removes them again, and checks and reports card state.
 * registerAidList reads the AIDs already registered for that component, merges in new ones plus a
 * PPSE entry, and registers the union; reset removes that category again. The card checks read the
 * card store, refresh it, and report through callbacks and event buses. onResponse sends a parsed
 * server payload to a scheme-specific replenishment sender. Almost every method updates the two
 * static counters with arithmetic modulo 128. Category names, JSON keys and messages all come from
 * decodeString.
 */
package app.payment3;

import android.content.ComponentName;
import android.content.Context;
import android.nfc.NfcAdapter;
import android.nfc.cardemulation.CardEmulation;

import com.cysafen.cbp.application.ContactlessEntryPoint;
import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.library.R;
import com.cysafen.cbp.wallet.common.model.CardStatus;
import com.snappydb.SnappydbException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import a.ValueUtils;
import app.payment2.CardScheme;

/**
 * One shared object is served through getInstance, which creates it on first use and keeps it in
 * the static instance field.
 */
public class NfcAidRegistry extends TaskScheduler2 implements ServerResponseHandler {
    private static final int MAX_RETRY_LIMIT = 21;

    /**
     * decodeString adds this to lengthOffset. A sum of -1 makes it read the length from the tables
     * instead, which is what a lengthOffset of -18 would select.
     */
    private static int decodeKeyOffset = 17;
    // Counters updated throughout the class; their parity selects branches
    private static int stateCounter = 1;
    private static int lastState;
    /**
     * Created on the first getInstance call and returned by every later call.
     */
    private static ServerResponseHandler instance;
    private static short[] encodedShorts;
    private static byte[] encodedBytes = {-11, 32, -48, 37, -35, 40, 81, -90, 92, 92, 94, -83, -80, 77, 81, -78, -67,
            108, -84, 93, 83, 92, -83, -95, 77, -92, 84, -73, 88, -27, 26, 89, 87, -75, 91, 82, 93, -13, 29, 91, 82,
            -14, 29, 85, -91, 93, -89, -11, 10, -93, -89, -90, -85, -72, -117, -103, 126, -94, 68, -124, 117, 0, 0, 0,
            0, 0, 0};
    /**
     * Call sites pass start values just above this value's magnitude, so adding the two gives a
     * small table index. For example, 471813763 plus this value is 20.
     */
    private static int decodeShiftA = -471813743;
    /**
     * Added to the seed argument to produce the first character of each decoded string.
     */
    private static int decodeShiftB = 1628462235;
    /**
     * Passed as an identifier to the callback's sendEvent and to the request executed in
     * onRequestResult. This class only reads it.
     */
    protected String name;

    public static ServerResponseHandler getInstance() {
        int counter = stateCounter;
        int both = counter & 0x45;
        lastState = arith.ModMath.subtractMod((counter | 0x45) & ~both, ~(both << 1), 1, 128);
        if (instance == null) {
            instance = new NfcAidRegistry();
            int state = lastState;
            int mixed = state & ~0x33 | ~state & 0x33;
            int carry = (state & 0x33) << 1;
            // mixed is state XOR 0x33 and carry is the shared bits doubled, so their sum equals
            // state + 0x33. For example, state 5 gives mixed 54 and carry 2, and 56 is stored.
            stateCounter = ((mixed & carry) + (carry | mixed)) % 128;
        }
        ServerResponseHandler result = instance;
        stateCounter = (lastState + 59) % 128;
        return result;
    }

    // Rebuilds a string from the encoded tables
    private static String decodeString(int start, int lengthOffset, short index, int seed, byte xorValue) {
        StringBuilder stringBuilder = new StringBuilder();
        int keyOffset = decodeKeyOffset;
        int key = lengthOffset + keyOffset;
        int adjusted = 0;
        int n = 1;
        int isFromByteArray;
        // A combined length of -1 means the length itself is stored in the tables at the start
        // position, so it is read from there instead of taken from the arguments.
        if (key == -1) {
            isFromByteArray = 1;
        } else {
            isFromByteArray = 0;
        }
        if (isFromByteArray != 0) {
            byte[] bytes = encodedBytes;
            if (bytes != null) {
                int counter = stateCounter + 13;
                lastState = counter % 128;
                key = (byte) (counter % 2 != 0 ? bytes[start >> decodeShiftA] * keyOffset
                        : bytes[decodeShiftA + start] + keyOffset);
            } else {
                key = (short) (encodedShorts[decodeShiftA + start] + keyOffset);
            }
        }
        // A zero or negative length produces no characters, and the builder is returned as it
        // stands.
        if (key > 0) {
            int counter = lastState + 119;
            stateCounter = counter % 128;
            int position;
            if (counter % 2 == 0) {
                position = start / key - 4 - decodeShiftA;
                if ((isFromByteArray ^ 1) == 0) {
                    adjusted = 1;
                }
            } else {
                // start and decodeShiftA cancel to a small base, and the walk begins key - 2
                // entries past it. It begins one entry further when the length came from the
                // tables, so that the walk stops before the stored length entry.
                position = start + key - 2 + decodeShiftA;
                if (isFromByteArray != 0) {
                    adjusted = 1;
                }
            }
            int current = position + adjusted;
            // The first character depends only on seed and decodeShiftB. Each later character is
            // derived from the one before it, so the order of the steps matters.
            char mutatedChar = (char) (seed + decodeShiftB);
            stringBuilder.append(mutatedChar);
            stateCounter = (lastState + 71) % 128;
            // Walks the table backwards, one entry per character. Each entry plus index, XORed
            // with xorValue, is added to the running char, which wraps within 16 bits.
            for (; n < key; n++) {
                int step = lastState + 3;
                stateCounter = step % 128;
                if (step % 2 == 0) {
                    throw null;
                }
                byte[] bytes = encodedBytes;
                int next;
                short raw;
                // Reads encodedBytes while that array exists and falls back to encodedShorts
                // otherwise.
                if (bytes != null) {
                    next = current - 1;
                    raw = (byte) (bytes[current] + index);
                } else {
                    short[] shorts = encodedShorts;
                    next = current - 1;
                    raw = (short) (shorts[current] + index);
                }
                mutatedChar += raw ^ xorValue;
                current = next;
                stringBuilder.append(mutatedChar);
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Merges the AIDs already registered for the ContactlessEntryPoint component with the caller's
     * list and the PPSE resource string, then registers the union in one call. It returns what
     * registerAidsForService returns, or false on a NullPointerException. The caller's list is
     * changed, because the PPSE entry is appended to it.
     */
    private boolean registerAidList(List<String> aidList) {
        CardEmulation cardEmulation;
        ComponentName serviceName;
        ArrayList<String> registeredAidGroup;
        noRegisteredAids: {
            try {
                Context context = AppContextHolder.getAppContext();
                cardEmulation = CardEmulation.getInstance(NfcAdapter.getDefaultAdapter(context));
                serviceName = new ComponentName(context, ContactlessEntryPoint.class.getCanonicalName());
                registeredAidGroup = new ArrayList<>();
                // A null from getAidsForService means nothing is registered under this category
                // yet, so the merge starts from an empty group.
                if (cardEmulation.getAidsForService(serviceName,
                        decodeString(471813763, -10, (short) 0, -1628462123, (byte) 85).intern()) == null) {
                    break noRegisteredAids;
                }
            } catch (NullPointerException exception) {
                return false;
            }
            int state = stateCounter;
            int flipped = state ^ 0x79;
            // This reduces to state + 0x79, because twice (a OR b) minus (a XOR b) equals a + b.
            // For example, state 1 gives 242 - 120 = 122.
            int sum = ((state & 0x79 | flipped) << 1) - ~-flipped - 1;
            lastState = sum % 128;
            int parity = sum % 2;
            try {
                // The category argument is decoded with different parameters depending on the
                // parity just computed.
                registeredAidGroup.addAll(cardEmulation.getAidsForService(serviceName,
                        parity != 0 ? decodeString(471813763, 80, (short) 1, -1628462123, (byte) 3).intern()
                        : decodeString(471813763, -10, (short) 0, -1628462123, (byte) 85).intern()));
            } catch (NullPointerException exception) {
                return false;
            }
        }
        Iterator<String> iterator;
        try {
            // PPSE goes into the caller's list before iterating, so it is merged like any other
            // entry.
            aidList.add(AppContextHolder.getAppContext().getString(R.string.ppse));
            iterator = aidList.iterator();
        } catch (NullPointerException exception) {
            return false;
        }
        int state = lastState;
        int doubled = (state ^ 0x4d | state & 0x4d) << 1;
        int negated = -(~state & 0x4d | state & ~0x4d);
        int next = (doubled & negated) + (negated | doubled);
        // Each pass either adds one entry or, once the iterator is exhausted, registers the group
        // and returns. A NullPointerException inside the loop leaves it, and the method returns
        // false.
        while (true) {
            stateCounter = next % 128;
            hasMore: {
                boolean success;
                try {
                    if (iterator.hasNext()) {
                        break hasMore;
                    }
                    // registerAidsForService replaces the group previously registered under this
                    // category for the component, so the full merged list must be passed and not
                    // only the new entries.
                    success = cardEmulation.registerAidsForService(serviceName,
                            decodeString(471813763, -10, (short) 0, -1628462123, (byte) 85).intern(),
                            registeredAidGroup);
                } catch (NullPointerException exception) {
                    break;
                }
                int current = lastState;
                // (a AND b) + (a OR b) equals a + b, so this is lastState + 0x63. For example,
                // lastState 5 gives 1 + 103 = 104.
                int sum = (current & 0x63) + (current | 0x63);
                stateCounter = sum % 128;
                if (sum % 2 == 0) {
                    int trap = 10 / 0;
                }
                return success;
            }
            int current = lastState;
            int low = current & 1;
            stateCounter = arith.ModMath.subtractMod((current ^ 1 | low) << 1, ~-((current | 1) & ~low), 1, 128);
            String registeredAid;
            boolean contains;
            try {
                registeredAid = iterator.next();
                contains = registeredAidGroup.contains(registeredAid);
            } catch (NullPointerException exception) {
                break;
            }
            // Entries already in the group are skipped, so an AID that was already registered or
            // repeated in the input is registered once.
            if (!contains) {
                int before = lastState;
                int both = before & 0x6b;
                stateCounter = (both + (before ^ 0x6b | both)) % 128;
                try {
                    registeredAidGroup.add(registeredAid);
                } catch (NullPointerException exception) {
                    break;
                }
                int after = lastState;
                stateCounter = arith.ModMath.subtractMod((after | 0x61) << 1, ~-(~after & 0x61 | after & ~0x61), 1,
                        128);
            }
            int last = lastState;
            next = (last & 0x77) + (last | 0x77);
        }
        return false;
    }

    /**
     * Reads a string field whose key is decoded with arguments chosen by counter parity, and maps
     * it to a CardScheme. JSONObject.getString throws JSONException when the key is absent, and
     * onResponse turns that into JSON_EXPECTED.
     */
    private CardScheme parseFromJson(JSONObject jsonData) throws JSONException {
        int state = stateCounter;
        int both = state & 0xb;
        int either = state ^ 0xb | both;
        // both is state AND 0xb and either is state OR 0xb. This carry-style addition therefore
        // equals state + 0xb.
        int sum = (both ^ either) + ((either & both) << 1);
        lastState = sum % 128;
        int lengthOffset;
        int mask;
        if (sum % 2 != 0) {
            lengthOffset = 13;
            mask = 43;
        } else {
            lengthOffset = -11;
            mask = -40;
        }
        return CardScheme.fromString(jsonData.getString(
                decodeString(471813744, lengthOffset, (short) 0, -1628462120, (byte) mask).intern()));
    }

    /**
     * Returns the simple name of the Class object obtained by reflectively invoking a no-argument
     * Object method whose name is decoded at run time.
     */
    @Override
    public String toString() {
        try {
            int state = stateCounter;
            int sum = (state & ~0x45 | ~state & 0x45) + ((state & 0x45) << 1);
            lastState = sum % 128;
            if (sum % 2 != 0) {
                int trap = 24 / 0;
            }
            int mixed = state & ~0x27 | ~state & 0x27;
            int carry = (state & 0x27) << 1;
            int next = ((mixed ^ carry) + ((carry & mixed) << 1)) % 128;
            lastState = next;
            int both = next & 0x33;
            int either = -(-(next ^ 0x33 | both));
            int total = ((both | either) << 1) - (both ^ either);
            stateCounter = total % 128;
            int parity = total % 2;
            Class objectClass;
            try {
                objectClass = (Class) (parity == 0
                        ? Object.class.getMethod(decodeString(471813797, 42, (short) 1, -1628462132, (byte) 2).intern(),
                        null).invoke(this, null)
                        : Object.class.getMethod(
                        decodeString(471813797, -9, (short) 0, -1628462132, (byte) -117).intern(), null)
                        .invoke(this, null));
            } catch (Throwable e) {
                // Reflection wraps exceptions thrown by the invoked method in
                // InvocationTargetException, so the underlying cause is rethrown when there is
                // one.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            String simpleName = objectClass.getSimpleName();
            int last = lastState;
            stateCounter = arith.ModMath.subtractMod(last & 0x27, ~-(-(last | 0x27)), 1, 128);
            return simpleName;
        } catch (Throwable thrown) {
            // Passing through rethrow lets checked throwables leave toString even though it
            // declares no throws clause.
            throw rethrow(thrown);
        }
    }

    @Override
    public void notifyExpired() {
        int state = lastState;
        stateCounter = ((state ^ 0x3d) + ((state & 0x3d) << 1)) % 128;
    }

    /**
     * Posts an Envelope carrying the card's configuration map to the bus looked up by card name.
     * It uses slot 1 when ConfigFlags.isEnabled reads false on both checks, and slot 4 otherwise.
     */
    public void selectApplet(CardInfo2 card) {
        int state = stateCounter;
        int both = state & 0x29;
        int mixed = (state | 0x29) & ~both;
        int carry = -(-(both << 1));
        int sum = (mixed & carry) + (mixed | carry);
        lastState = sum % 128;
        if (sum % 2 != 0) {
            ConfigFlags.isEnabled();
            throw null;
        }
        if (!ConfigFlags.isEnabled()) {
            int current = lastState;
            stateCounter = (((current | 0x4f) << 1) - (current ^ 0x4f)) % 128;
            // The flag is read a second time, so a value that turns true between the two reads
            // still leads to slot 4.
            if (!ConfigFlags.isEnabled()) {
                EventBus.getByName(card.getName()).post(Envelope.forSlotWithMap(1,
                        ServiceLocator.getConfigLoader().loadMap(card.getName())));
                int after = stateCounter;
                lastState = ((after & 0x1f) + (after | 0x1f)) % 128;
            } else {
                EventBus.getByName(card.getName()).post(Envelope.forSlotWithMap(4,
                        ServiceLocator.getConfigLoader().loadMap(card.getName())));
                stateCounter = (lastState + 39) % 128;
            }
        } else {
            EventBus.getByName(card.getName()).post(Envelope.forSlotWithMap(4,
                    ServiceLocator.getConfigLoader().loadMap(card.getName())));
            stateCounter = (lastState + 39) % 128;
        }
        int last = lastState;
        int total = ((last | 0x29) << 1) - (last ^ 0x29);
        stateCounter = total % 128;
        if (total % 2 == 0) {
            int trap = 97 / 0;
        }
    }

    /**
     * Checks that the card is active in the card store. On failure it calls callback.onError with
     * an UNKNOWN failure. On success it may make the card current, may post to the card's bus, and
     * then reports activation.
     */
    public void checkCardState(CardInfo2 card, BaseEventHandler callback) {
        int state = lastState;
        int sum = (state ^ 0x77) + ((state & 0x77) << 1);
        stateCounter = sum % 128;
        if (sum % 2 == 0) {
            card.getAccount().setPageIndex(card.getAccount().getPageIndex());
            ServiceLocator.getCardStore().isCardActive(card);
            ServiceLocator.getWalletCardManager().refreshStoreAsync();
            throw null;
        }
        card.getAccount().setPageIndex(card.getAccount().getPageIndex());
        boolean success = ServiceLocator.getCardStore().isCardActive(card);
        // The asynchronous store refresh runs whether or not the card turned out active.
        ServiceLocator.getWalletCardManager().refreshStoreAsync();
        int next;
        if (!success) {
            callback.onError(new Failure(Failure.Type.UNKNOWN,
                    decodeString(471813769, 12, (short) 0, -1628462168, (byte) -90).intern()));
            int current = stateCounter;
            next = arith.ModMath.subtractMod(current & 0x77, ~-(-(current | 0x77)), 1, 128);
        } else {
            int current = lastState;
            int low = current & 3;
            int total = ((current ^ 3 | low) << 1) - ((current | 3) & ~low);
            stateCounter = total % 128;
            if (total % 2 == 0) {
                isCardInitialized();
                throw null;
            }
            // When the current AID's record is neither INITIALIZED nor CL_READY, this card becomes
            // the current AID and the store is refreshed a second time.
            if (!isCardInitialized()) {
                ServiceLocator.getApplicationAid().setCurrentAid(card.getName());
                ServiceLocator.getWalletCardManager().refreshStoreAsync();
                int after = stateCounter;
                int lowBits = after & 7;
                lastState = (((after ^ 7 | lowBits) << 1) - ((after | 7) & ~lowBits)) % 128;
            }
            // A bus whose id is 14 gets an extra post. The slot follows the parity of lastState +
            // 53: lastState 1 gives 54 and slot 2, while lastState 2 gives 55 and slot 4.
            if (EventBus.getByName(card.getName()).getId() == 14) {
                int step = lastState + 53;
                stateCounter = step % 128;
                if (step % 2 == 0) {
                    EventBus.getByName(card.getName()).post(Envelope.forSlotWithMap(2,
                            ServiceLocator.getConfigLoader().loadMap(card.getName())));
                } else {
                    EventBus.getByName(card.getName()).post(Envelope.forSlotWithMap(4,
                            ServiceLocator.getConfigLoader().loadMap(card.getName())));
                }
                int after = stateCounter;
                int doubled = (after ^ 0x39 | after & 0x39) << 1;
                int negated = -(~after & 0x39 | after & ~0x39);
                lastState = ((doubled ^ negated) + ((negated & doubled) << 1)) % 128;
            }
            // Success is reported in two places: to the callback under name with an empty JSON
            // body, then as an ACTIVATED event on the shared bus.
            callback.sendEvent(name, new JSONObject());
            EventBus.getOrCreateInstance().post(
                    new ErrorEvent2(com.cysafen.cbp.generic.common.model.CardModel.ACTIVATED));
            int after = stateCounter;
            int flipped = after ^ 0x2b;
            next = arith.ModMath.subtractMod((after & 0x2b | flipped) << 1, ~-flipped, 1, 128);
        }
        lastState = next;
        stateCounter = (lastState + 111) % 128;
    }

    /**
     * Performs the same activity check and refresh as checkCardState, but for an
     * OperationCallback. Success only calls onFinished, without changing the current AID or
     * posting events.
     */
    public void checkCardStatus(CardInfo2 card, OperationCallback callback) {
        int state = stateCounter;
        lastState = arith.ModMath.addMod(state & 0x62, state | 0x62, 1, 128);

        boolean storeResult = ServiceLocator.getCardStore().isCardActive(card);
        ServiceLocator.getWalletCardManager().refreshStoreAsync();

        if (!storeResult) {
            callback.onFailure(new Failure(Failure.Type.UNKNOWN,
                    decodeString(471813769, 12, (short) 0, -1628462168, (byte) -90).intern()));
            int current = lastState;
            int sum = (current ^ 0x56) + ((current & 0x56) << 1);
            stateCounter = (~sum + (sum << 1)) % 128;
        } else {
            int current = stateCounter;
            int mixed = current & ~0x6f | ~current & 0x6f;
            int carry = -(-((current & 0x6f) << 1));
            lastState = (((mixed | carry) << 1) - (carry ^ mixed)) % 128;
            callback.onFinished();
            int after = stateCounter;
            int flipped = after ^ 0x57;
            lastState = (((after & 0x57 | flipped) << 1) - flipped) % 128;
        }

        int last = lastState;
        int both = last & 0x75;
        int either = -(-(last ^ 0x75 | both));
        int total = (both & either) + (either | both);
        stateCounter = total % 128;
        if (total % 2 == 0) {
            int trap = 77 / 0;
        }
    }

    /**
     * Builds a JSON payload from the card's reference and label plus result, then executes a
     * request carrying the secure store's secret string, name, the card parameters, the callback
     * and the payload.
     */
    @Override
    @LifecycleMarker
    public void onRequestResult(String result, CardDetails cardParams, BaseEventHandler callback) {
        handled: {
            try {
                JSONObject requestPayload = new CardComponent4(cardParams.getReference(), cardParams.getLabel(),
                        result).newJsonObject();
                RequestService2.ServiceRequest.createHelper().createRequest().execute(
                        ServiceLocator.getSecureStore().getSecretString(),
                        name,
                        cardParams,
                        callback,
                        requestPayload);
            } catch (RecordException e) {
                // RecordException is caught before the generic handler so it gets its own failure
                // code. Any other exception becomes UNKNOWN with the exception's message.
                callback.onError(Failure.MISSING_DB_ELEMENT);
                break handled;
            } catch (Exception genericError) {
                callback.onError(new Failure(Failure.Type.UNKNOWN, genericError.getMessage()));
                break handled;
            }
            int state = lastState;
            stateCounter = (((state | 0x77) << 1) - (state ^ 0x77)) % 128;
        }

        int step = stateCounter + 83;
        lastState = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
    }

    @Override
    public boolean validateIds(List<String> ids) {
        int state = stateCounter;
        int both = state & 0x5b;
        int doubled = (state ^ 0x5b | both) << 1;
        int negated = -((state | 0x5b) & ~both);
        int sum = (doubled ^ negated) + ((negated & doubled) << 1);
        lastState = sum % 128;
        int parity = sum % 2;
        boolean result = registerAidList(ids);
        if (parity != 0) {
            int trap = 39 / 0;
        }
        int current = stateCounter;
        int low = current & 0x49;
        int either = current ^ 0x49 | low;
        int total = (low ^ either) + ((either & low) << 1);
        lastState = total % 128;
        if (total % 2 != 0) {
            throw null;
        }
        return result;
    }

    @Override
    @Marker
    public void onResponse(BaseEventHandler transactionCallback, String responseId, JSONObject jsonPayload) {
        int state = stateCounter;
        int sum = (state & 0x20) + (state | 0x20) - 1;
        lastState = sum % 128;
        int parity = sum % 2;

        try {
            // Which decoded constant the payload text is compared with depends on counter parity.
            // A match returns without calling the callback.
            if (parity != 0
                    ? jsonPayload.toString().equals(
                    decodeString(471813743, 33, (short) 0, -1628462112, (byte) 93).intern())
                    : jsonPayload.toString().equals(
                    decodeString(471813743, -15, (short) 0, -1628462112, (byte) -9).intern())) {
                int current = stateCounter;
                int flipped = current ^ 0x65;
                lastState = (((current & 0x65 | flipped) << 1) - flipped) % 128;
                return;
            }

            Result2<Failure> parseErrorHolder = ServiceLocator.getApplicationEventResult();
            parseErrorHolder.setNext(new QueryRequest(jsonPayload,
                    decodeString(471813744, -11, (short) 0, -1628462120, (byte) -40).intern(),
                    String.class));

            // The holder is fed a query for a string field of the payload. When it is empty
            // afterwards, the scheme is parsed and the replenishment sent. Otherwise its stored
            // failure goes to onError.
            if (parseErrorHolder.isEmpty()) {
                CardScheme cardScheme = parseFromJson(jsonPayload);
                // The scheme chooses a handler from PolicyRegistry. The handler receives
                // responseId, the nested object under a decoded key serialised back to text, and
                // the callback.
                PolicyRegistry.getInstance().resolveScheme(cardScheme).sendReplenishment(responseId,
                        jsonPayload.getJSONObject(
                                decodeString(471813749, -2, (short) 0, -1628462132, (byte) -93).intern())
                                .toString(),
                        transactionCallback);
                int current = stateCounter;
                int both = current & 0x73;
                int mixed = (current | 0x73) & ~both;
                int carry = -(-(both << 1));
                lastState = ((mixed ^ carry) + ((mixed & carry) << 1)) % 128;
            } else {
                lastState = (stateCounter + 3) % 128;
                transactionCallback.onError(parseErrorHolder.get());
                int current = lastState;
                stateCounter = ((current ^ 0x11) + ((current & 0x11) << 1)) % 128;
            }
            int last = lastState;
            stateCounter = ((last & 0x61) + (last | 0x61)) % 128;
            int next = lastState;
            stateCounter = (((next | 0x57) << 1) - (next ^ 0x57)) % 128;
        } catch (StreamFailure streamFailure) {
            transactionCallback.onError(Failure.INVALID_RESPONSE);
            int last = lastState;
            stateCounter = (((last | 0x57) << 1) - (last ^ 0x57)) % 128;
        } catch (JSONException jsonFailure) {
            transactionCallback.onError(Failure.JSON_EXPECTED);
            int last = lastState;
            stateCounter = (((last | 0x57) << 1) - (last ^ 0x57)) % 128;
        }
    }

    /**
     * Looks the AID up in the stored application AID list. Database or iteration errors also give
     * false, so false means either absent or unreadable.
     */
    public boolean isAidRegistered(String aid) {
        int state = lastState;
        int either = state | 0x21;
        int doubled = either << 1;
        int negated = -(~(state & 0x21) & either);
        stateCounter = (((doubled | negated) << 1) - (negated ^ doubled)) % 128;
        boolean registered;
        try {
            registered = ServiceLocator.getApplicationAid().getAids().contains(aid);
        } catch (SnappydbException | CardIterationException e) {
            return false;
        }
        int current = lastState;
        int both = current & 0x73;
        int mixed = -(-(current ^ 0x73 | both));
        int total = (both ^ mixed) + ((mixed & both) << 1);
        stateCounter = total % 128;
        if (total % 2 == 0) {
            throw null;
        }
        return registered;
    }

    /**
     * Removes the AIDs registered under the decoded category for the ContactlessEntryPoint
     * component, which undoes registerAidList.
     */
    @Override
    public void reset() {
        int state = stateCounter;
        int both = state & 0x31;
        int either = state ^ 0x31 | both;
        int total = ((both | either) << 1) - (either ^ both);
        lastState = total % 128;

        adapterMissing: {
            Context context;
            if (total % 2 != 0) {
                context = AppContextHolder.getAppContext();
                Object[] adapters = new Object[0];
                adapters[0] = NfcAdapter.getDefaultAdapter(context);
                if (ValueUtils.containsNull(adapters)) {
                    break adapterMissing;
                }
            } else {
                Object[] adapters = new Object[1];
                context = AppContextHolder.getAppContext();
                adapters[0] = NfcAdapter.getDefaultAdapter(context);
                // When ValueUtils.containsNull reports the default adapter as null, removal is
                // skipped and only the counter is advanced.
                if (ValueUtils.containsNull(adapters)) {
                    break adapterMissing;
                }
            }
            // The adapter is fetched again here for CardEmulation, after it has passed the null
            // check.
            CardEmulation.getInstance(NfcAdapter.getDefaultAdapter(context)).removeAidsForService(
                    new ComponentName(context, ContactlessEntryPoint.class.getCanonicalName()),
                    decodeString(471813763, -10, (short) 0, -1628462123, (byte) 85).intern());
            stateCounter = (lastState + 13) % 128;
        }

        int last = lastState;
        int low = last & 0x49;
        int mixed = -(-(last ^ 0x49 | low));
        stateCounter = (((low | mixed) << 1) - (mixed ^ low)) % 128;
    }

    /**
     * Returns true when the current AID's card record has status INITIALIZED or CL_READY. Any
     * other status, or a RecordException or CardException2 while reading it, gives false.
     */
    public boolean isCardInitialized() {
        int state = lastState;
        // Starts true and is cleared only on the path where neither status matches.
        boolean initialized = true;
        stateCounter = ((state ^ 0x15) + ((state & 0x15) << 1)) % 128;
        CardStatus cardStatus;
        boolean isInitialized;
        try {
            cardStatus = ServiceLocator.getCardStore()
                    .readRecord(ServiceLocator.getApplicationAid().getCurrentAid()).getStatus();
            isInitialized = cardStatus.equals(CardStatus.INITIALIZED);
        } catch (RecordException | CardException2 noCardFound) {
            return false;
        }
        if (!isInitialized) {
            int current = lastState;
            int sum = ((current | 0x15) << 1) - (current ^ 0x15);
            stateCounter = sum % 128;
            boolean isReady;
            if (sum % 2 != 0) {
                isReady = cardStatus.equals(CardStatus.CL_READY);
            } else {
                cardStatus.equals(CardStatus.CL_READY);
                throw null;
            }
            if (!isReady) {
                int after = lastState;
                int both = after & 0x65;
                int mixed = -(-(after ^ 0x65 | both));
                stateCounter = ((both ^ mixed) + ((mixed & both) << 1)) % 128;
                initialized = false;
                stateCounter = (lastState + 75) % 128;
                return initialized;
            }
        }
        int last = lastState;
        int doubled = (last ^ 0x45 | last & 0x45) << 1;
        int negated = -(~last & 0x45 | last & ~0x45);
        stateCounter = (((doubled | negated) << 1) - (negated ^ doubled)) % 128;
        stateCounter = (lastState + 75) % 128;
        return initialized;
    }

    /**
     * Reads the boolean stored under path in the card status store. A SnappydbException yields
     * false, the same result as a stored false.
     */
    public boolean isStored(String path) {
        stateCounter = (lastState + 115) % 128;
        boolean exists;
        try {
            exists = ServiceLocator.getCardStatusStore().getBoolean(path);
        } catch (SnappydbException e) {
            return false;
        }
        int state = lastState;
        int sum = ((state | 0x72) << 1) - (state ^ 0x72) - 1;
        stateCounter = sum % 128;
        if (sum % 2 == 0) {
            throw null;
        }
        return exists;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
