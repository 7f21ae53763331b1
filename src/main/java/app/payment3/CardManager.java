/*
 * Keeps the wallet's card state behind one process-wide instance. It reads card ids and records
 * from the secure store and the card store, registers a caller's BaseRequest on the event bus of
 * each card, and answers lookups by card name, description or external user id. resolveUser is the
 * hub: it returns the registry's selected card, or loads the card whose id the secure store holds,
 * registers it (or its profile's applications) and selects it, so most lookups run it first for
 * that side effect. A fingerprint path reports key validity to analytics and the event bus, and
 * the static counters seed and cursor are rewritten by the methods and shared by every caller.
 */
package app.payment3;

import analytics.Analytics;
import analytics.Channel;
import analytics.EventCategory;
import analytics.ConfigFields;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.domain.cvm.ActiveCvms;
import com.cysafen.cbp.generic.broadcast.EventCause;
import com.cysafen.cbp.generic.common.model.CardModel;
import com.cysafen.cbp.wallet.common.model.CvmType;
import com.cysafen.cbp.wallet.common.model.PaymentMode;
import com.snappydb.SnappydbException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import mixer.CounterMath;
import a.ValueUtils;

/**
 * Holds no instance fields; all state sits in the static counters and in the stores and registry
 * reached through ServiceLocator, so instances differ only in identity.
 */
public class CardManager {
    /**
     * Created lazily by getInstance and not reassigned anywhere else in this class.
     */
    private static CardManager instance;

    /** The engine's card manager (ServiceLocator.getCardManager). */
    public static synchronized CardManager getInstance() {
        // The method is synchronized on the class, so two first callers cannot each build an
        // instance; later calls skip the branch and get the same object.
        if (instance == null) {
            instance = new CardManager();
        }
        return instance;
    }

    // Opaque counters mixed on every call; their parity selects the branches below.
    private static int seed = 1;

    /**
     * Starts at 0 as an int default while seed starts at 1; the methods read one counter and store
     * a sum derived from it into the other, mostly reduced with % 128.
     */
    private static int cursor;

    /**
     * Reads the profile record for profileId from the card store and registers each of its
     * applications with the application registry; no record is deleted. Store failures propagate
     * to resolveUser, which turns them into a RecordException.
     */
    private void removeCardData(String profileId) throws CardException2, SnappydbException {
        // With cursor 0 the step is 29, so seed becomes 29.
        int step = cursor + 29;
        seed = step % 128;
        if (step % 2 == 0) {
            CardProfile4 profile = ServiceLocator.getCardStore().readRecord(profileId);
            ServiceLocator.getApplicationRegistry().registerApplications(profile.getApplications());
            throw null;
        }
        CardProfile4 profile = ServiceLocator.getCardStore().readRecord(profileId);
        ServiceLocator.getApplicationRegistry().registerApplications(profile.getApplications());
        int value = cursor;
        int mixed = value ^ 0x1f;
        // The bit expression equals value + 31, since 2*(v|31) - (v^31) = v + 31; with cursor 2 it
        // gives 33.
        int next = ((value & 0x1f | mixed) << 1) - ~-mixed - 1;
        seed = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    /**
     * Walks the card ids listed in the secure store and, for each, reads the card, fills the
     * request with the id as label, the card type as status and the card as source, then registers
     * the request on the event bus named by that id. The same request object is refilled for every
     * card, so after the loop its fields hold the last card's values.
     */
    public void loadAll(BaseRequest request) {
        int value = cursor;
        int low = value & 0x1f;
        int step = ((value | 0x1f) & ~low) + (low << 1);
        seed = step % 128;
        try {
            if (step % 2 == 0) {
                ServiceLocator.getSecureStore().loadList().iterator();
                throw null;
            }
            Iterator<String> iterator = ServiceLocator.getSecureStore().loadList().iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    int current = cursor;
                    seed = (((current | 0x43) << 1) - (current ^ 0x43)) % 128;
                    break;
                }
                seed = (-2 - ~(cursor + 64)) % 128;
                String cardId = iterator.next();
                // A failed read ends the whole loop through the catch below, but cards registered
                // before it stay registered.
                CardInfo2 card = ServiceLocator.getCardStore().readCard(cardId);
                request.setLabel(cardId);
                request.setStatus(card.getCardType());
                request.setSource(card);
                // The fields are set before registering, so at registration the request carries
                // this card's id, type and record.
                EventBus.getByName(cardId).register(request);
                int current = seed;
                cursor = CounterMath.addMod(current & 0x62, current | 0x62, 1, 128);
            }
        } catch (CardIterationException | CardException2 | SnappydbException e) {
            // Loading stops at the first failure; the error is not reported.
        }
        int last = seed;
        int lowBits = last & 0x1b;
        // Again a sum: last + 27, so seed 5 gives cursor 32.
        int next = ((last ^ 0x1b | lowBits) << 1) - ((last | 0x1b) & ~lowBits);
        cursor = next % 128;
        if (next % 2 != 0) {
            int unused = 41 / 0;
        }
    }

    /**
     * Returns true only when resolveUser succeeds, the registry's applications-by-AID map is
     * non-empty and the resolved card reports itself active; a RecordException from the lookup
     * yields false.
     */
    public boolean hasActiveSession() {
        int value = seed;
        // Equals seed + 107; with seed 1 the step is 108 and cursor becomes 108.
        int step = ((value | 0x6b) << 1) - (value ^ 0x6b);
        cursor = step % 128;
        CardInfo2 current;
        boolean empty;
        try {
            current = resolveUser();
            // The map is read after resolveUser because resolveUser may register a card and so
            // fill the map first.
            empty = ServiceLocator.getApplicationRegistry().getApplicationsByAid().isEmpty();
        } catch (RecordException e) {
            return false;
        }
        if (step % 2 != 0) {
            int unused = 39 / 0;
        }
        boolean active;
        if (empty) {
            int last = seed;
            cursor = CounterMath.subtractOffsetMod((last | 0x26) << 1, last ^ 0x26, -1, 128);
            active = false;
        } else {
            int mixValue = seed;
            int common = mixValue & 0x6d;
            int diff = (mixValue | 0x6d) & ~common;
            int carry = common << 1;
            // diff and carry are the sum and carry bits of seed + 0x6d, so next is seed + 109;
            // seed 10 gives 119.
            int next = (diff ^ carry) + ((diff & carry) << 1);
            cursor = next % 128;
            boolean isActive = current.isActive();
            if (next % 2 != 0) {
                int unused = 28 / 0;
            }
            if (!isActive) {
                int last = seed;
                cursor = CounterMath.subtractOffsetMod((last | 0x26) << 1, last ^ 0x26, -1, 128);
                active = false;
            } else {
                int last = cursor;
                // This is last + 49, so cursor 80 gives 129 % 128 = 1.
                seed = ((last ^ 0x31) + ((last & 0x31) << 1)) % 128;
                active = true;
            }
        }
        int tail = seed;
        int next = ((tail | 0x5c) << 1) - (tail ^ 0x5c) - 1;
        cursor = next % 128;
        if (next % 2 != 0) {
            int unused = 51 / 0;
        }
        return active;
    }

    /**
     * Answers whether cardId names a known card: first by name among getAllUsers, then by
     * membership in the secure store's id list. An empty id returns false.
     */
    public boolean containsCard(String cardId) {
        int value = cursor;
        seed = (((value | 0x11) << 1) - (value ^ 0x11)) % 128;
        // An id flagged here, like an empty one, skips both lookups and falls through to the tail,
        // which returns false without reading any store.
        boolean missing = ValueUtils.containsNull(cardId);
        boolean found = false;
        if (!missing) {
            int step = cursor + 123;
            seed = step % 128;
            if (step % 2 == 0) {
                cardId.isEmpty();
                throw null;
            }
            if (!cardId.isEmpty()) {
                List<String> ids;
                // getAllUsers runs resolveUser, so this scan may select and register a card as a
                // side effect.
                Iterator<CardInfo2> iterator = getAllUsers().iterator();
                int start = seed;
                int common = start & 0x2b;
                int union = -(-(start ^ 0x2b | common));
                int sum = common ^ union;
                int carry = union & common;
                while (true) {
                    cursor = (sum + (carry << 1)) % 128;
                    if (!iterator.hasNext()) {
                        try {
                            // The stored id list is read only after no in-memory card matched by
                            // name; a read failure leaves ids null, which the check below treats
                            // as not found.
                            ids = ServiceLocator.getSecureStore().loadList();
                            int last = seed;
                            int low = last & 1;
                            cursor = (((last | 1) & ~low) + (low << 1)) % 128;
                        } catch (SnappydbException | CardIterationException e) {
                            ids = null;
                        }
                        break;
                    }
                    int mixValue = cursor;
                    int mixed = mixValue ^ 0x3d;
                    int doubled = (mixValue & 0x3d | mixed) << 1;
                    int negated = -mixed;
                    seed = ((doubled & negated) + (doubled | negated)) % 128;
                    // Matching uses exact, case-sensitive String.equals on each card's name.
                    if (iterator.next().getName().equals(cardId)) {
                        int last = seed;
                        cursor = ((last ^ 0x73) + ((last & 0x73) << 1)) % 128;
                        return true;
                    }
                    int last = seed;
                    int both = last & 0x69;
                    int either = (last | 0x69) & ~both;
                    int shifted = both << 1;
                    sum = either ^ shifted;
                    carry = either & shifted;
                }
                if (!ValueUtils.containsNull(ids)) {
                    int before = seed;
                    int overlap = before & 0x2f;
                    int merged = -(-(before ^ 0x2f | overlap));
                    int next = (overlap ^ merged) + ((merged & overlap) << 1);
                    cursor = next % 128;
                    if (next % 2 != 0) {
                        ids.contains(cardId);
                        throw null;
                    }
                    // Membership uses List.contains, that is equals on each stored id.
                    if (ids.contains(cardId)) {
                        int current = cursor;
                        int bits = current & 0x79;
                        int rest = (current | 0x79) & ~bits;
                        int twice = bits << 1;
                        int updated = ((rest & twice) + (rest | twice)) % 128;
                        seed = updated;
                        int shared = updated & 0x27;
                        cursor = CounterMath.subtractMod(~shared & (updated | 0x27), ~-(-(shared << 1)), 1, 128);
                        found = true;
                    } else {
                        int last = seed;
                        cursor = (((last | 0x67) << 1) - (last ^ 0x67)) % 128;
                    }
                } else {
                    int last = seed;
                    cursor = (((last | 0x67) << 1) - (last ^ 0x67)) % 128;
                }
                int tail = cursor;
                seed = ((tail & ~0x35 | ~tail & 0x35) + ((tail & 0x35) << 1)) % 128;
                return found;
            }
        }
        int tail = cursor;
        int both = tail & 0x69;
        int next = both - ~-(-(tail ^ 0x69 | both)) - 1;
        seed = next % 128;
        if (next % 2 == 0) {
            int unused = 84 / 0;
        }
        return false;
    }

    /**
     * Loads the pending transaction, takes its external user id and maps it to a card through
     * findUser. A store or message failure returns null, and findUser may also return null.
     */
    public CardInfo2 getCurrentUser() {
        int value = cursor;
        int mixed = value & ~0x27 | ~value & 0x27;
        int carry = -(-((value & 0x27) << 1));
        seed = (((mixed | carry) << 1) - (carry ^ mixed)) % 128;
        CardInfo2 user;
        try {
            user = findUser(ServiceLocator.getPendingTransactionStore().loadTransaction().getExternalUserId());
        } catch (SnappydbException | ErrorMessageBuilder e) {
            return null;
        }
        // seed + 109, so seed 20 gives 129 % 128 = 1.
        cursor = (seed + 109) % 128;
        return user;
    }

    /** Whether the fingerprint key still opens its cipher, that is no enrolment change invalidated it. */
    private static boolean isFingerprintValid() {
        return ServiceLocator.getSecurityCheck().initCipherForCvm(false, new ActiveCvms()).first;
    }

    public void sendFingerprintEvent(CardModel model, String reference) {
        int value = cursor;
        int step = ((value | 0x18) << 1) - (value ^ 0x18) - 1;
        seed = step % 128;
        if (step % 2 == 0) {
            isFingerprintValid();
            throw null;
        }
        Failure result;
        // When the key no longer opens its cipher, stored fingerprint data is cleared and the
        // store is told of the CVM change, both tagged INVALIDATED, before the analytics event and
        // the error event below are sent.
        if (!isFingerprintValid()) {
            // The failure message is empty; the type alone carries the reason.
            result = new Failure(Failure.Type.KEY_PERMANENTLY_INVALIDATED_EXCEPTION, "");
            ServiceLocator.getFingerprintAuthenticator().clearStoredData(EventCause.INVALIDATED);
            ServiceLocator.getStore().notifyCvmStateChanged(EventCause.INVALIDATED);
            int last = cursor;
            seed = ((last & 0x67) + (last | 0x67)) % 128;
        } else {
            result = Failure.NONE;
            int last = cursor;
            int common = last & 0x79;
            int union = -(-(last ^ 0x79 | common));
            seed = ((common ^ union) + ((union & common) << 1)) % 128;
        }
        // One CVM analytics event goes out on the secure channel for either outcome, carrying the
        // failure (or NONE), the card reference and FINGERPRINT as the CVM type.
        Analytics.create(EventCategory.CVM, Channel.SECURE).withFailure(result).withCardId(reference).putValue(ConfigFields.CVM_TYPE, CvmType.FINGERPRINT.name()).dispatch();
        // An ErrorEvent2 is posted in both cases as well, so subscribers must check for
        // Failure.NONE rather than treat every event as an error.
        EventBus.getOrCreateInstance().post(new ErrorEvent2(model, result, new Object[]{reference}));
        int last = cursor;
        int mixed = last ^ 0x7d;
        seed = CounterMath.subtractMod((last & 0x7d | mixed) << 1, ~-mixed, 1, 128);
    }

    /**
     * Registers the request on the event bus of each application in the profile record named by
     * profileId. Each application's name is used as label and bus name, its card type as status
     * and the application itself as source.
     */
    public void populateFromCard(String profileId, BaseRequest request) {
        int value = cursor;
        int low = value & 0x2b;
        int step = ((value | 0x2b) & ~low) - ~-(-(low << 1)) - 1;
        seed = step % 128;
        // Only CardException2 is caught below; unchecked exceptions raised inside the loop reach
        // the caller.
        try {
            if (step % 2 == 0) {
                ServiceLocator.getCardStore().readRecord(profileId).getApplications().iterator();
                throw null;
            }
            Iterator<CardInfo2> iterator = ServiceLocator.getCardStore().readRecord(profileId).getApplications().iterator();
            int start = cursor;
            seed = (-2 - ~((start & 0x3c) + (start | 0x3c))) % 128;
            // An empty application list registers nothing and leaves the request's fields
            // untouched.
            while (iterator.hasNext()) {
                int current = seed;
                int common = current & 0x15;
                int doubled = (current ^ 0x15 | common) << 1;
                int negated = -((current | 0x15) & ~common);
                int next = ((doubled | negated) << 1) - (negated ^ doubled);
                cursor = next % 128;
                CardInfo2 card = iterator.next();
                request.setLabel(card.getName());
                request.setStatus(card.getCardType());
                request.setSource(card);
                EventBus.getByName(card.getName()).register(request);
                if (next % 2 != 0) {
                    throw null;
                }
            }
            int last = cursor;
            int mixed = last & ~0x19 | ~last & 0x19;
            int carry = -(-((last & 0x19) << 1));
            seed = (((mixed | carry) << 1) - (carry ^ mixed)) % 128;
        } catch (CardException2 e) {
            // Unknown profile: nothing is registered.
        }
        int last = cursor;
        int next = ((last | 0x41) << 1) - (last ^ 0x41);
        seed = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    /**
     * Returns true when profileId is a non-empty value that either equals the description of a
     * known card or has a non-empty list under it in the secure store. A flagged or empty id gives
     * false.
     */
    public boolean hasCardNumber(String profileId) {
        int value = seed;
        int common = value & 0x35;
        int union = -(-(value ^ 0x35 | common));
        int step = (common & union) + (union | common);
        cursor = step % 128;
        boolean result = false;
        boolean missing;
        if (step % 2 != 0) {
            Object[] values = new Object[1];
            values[0] = profileId;
            missing = ValueUtils.containsNull(values);
        } else {
            missing = ValueUtils.containsNull(profileId);
        }
        if (!missing) {
            int current = seed;
            cursor = ((current ^ 0x43) + ((current & 0x43) << 1)) % 128;
            if (!profileId.isEmpty()) {
                int before = seed;
                cursor = CounterMath.subtractMod(before & 5, ~-(-(before | 5)), 1, 128);
                List<String> ids;
                Iterator<CardInfo2> iterator = getAllUsers().iterator();
                int start = cursor;
                seed = ((start ^ 0x1b) + ((start & 0x1b) << 1)) % 128;
                while (true) {
                    if (!iterator.hasNext()) {
                        try {
                            // A CardException2 from the store becomes ids = null and so leads to
                            // false.
                            ids = ServiceLocator.getSecureStore().readCard(profileId);
                            cursor = (seed + 31) % 128;
                        } catch (CardException2 e) {
                            ids = null;
                        }
                        break;
                    }
                    int mixValue = cursor;
                    int next = ((mixValue ^ 0x69 | mixValue & 0x69) << 1) - (~mixValue & 0x69 | mixValue & ~0x69);
                    seed = next % 128;
                    if (next % 2 == 0) {
                        iterator.next().hasDescription();
                        throw null;
                    }
                    CardInfo2 card = iterator.next();
                    // hasDescription is checked first, so getDescription is read only on cards
                    // that have one.
                    if (card.hasDescription() && card.getDescription().equals(profileId)) {
                        int last = seed;
                        int found = ((last | 0x51) << 1) - (last ^ 0x51);
                        cursor = found % 128;
                        if (found % 2 != 0) {
                            int unused = 91 / 0;
                        }
                        return true;
                    }
                    int last = cursor;
                    seed = CounterMath.addOffsetMod(last ^ 0x16, (last & 0x16) << 1, -1, 128);
                }
                if (!ValueUtils.containsNull(ids)) {
                    int last = cursor;
                    seed = (((last | 0x25) << 1) - (last ^ 0x25)) % 128;
                    // An empty list counts as not found, unlike containsCard, which only asks
                    // whether the id is listed.
                    if (!ids.isEmpty()) {
                        int mark = cursor;
                        int mixed = mark & ~0x25 | ~mark & 0x25;
                        int carry = (mark & 0x25) << 1;
                        seed = ((mixed & carry) + (carry | mixed)) % 128;
                        result = true;
                    }
                }
                if (!result) {
                    int last = seed;
                    int both = last & 0x2b;
                    int doubled = (last ^ 0x2b | both) << 1;
                    int negated = -((last | 0x2b) & ~both);
                    cursor = ((doubled ^ negated) + ((negated & doubled) << 1)) % 128;
                }
                int tail = cursor;
                int both = tail & 0x49;
                int next = both + (tail ^ 0x49 | both);
                seed = next % 128;
                if (next % 2 == 0) {
                    throw null;
                }
                return result;
            }
        }
        int last = cursor;
        int next = -2 - ~((last ^ 0x26) + ((last & 0x26) << 1));
        seed = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return false;
    }

    /**
     * Fetches the profile record for profileId from the card store. A failure is rethrown as a new
     * CardException2 built from the id only, so callers get the id but not the store's exception.
     */
    public CardProfile4 getCard(String profileId) throws CardException2 {
        int value = seed;
        // The expression is seed + 37; seed 100 gives 137 % 128 = 9.
        cursor = (((value | 0x25) << 1) - (value ^ 0x25)) % 128;
        CardProfile4 profile;
        try {
            profile = ServiceLocator.getCardStore().fetchRecord(profileId);
        } catch (CardException2 e) {
            throw new CardException2(profileId);
        }
        int last = seed;
        int mixed = last & ~0x51 | ~last & 0x51;
        int carry = (last & 0x51) << 1;
        cursor = ((mixed & carry) + (carry | mixed)) % 128;
        return profile;
    }

    /**
     * Sends a CanEqualBase request through the shared event bus and returns the reply as read by
     * valueAs with PaymentMode as the target type.
     */
    public PaymentMode getPaymentMode() {
        PaymentMode mode = EventBus.getOrCreateInstance().dispatchRequest(new CanEqualBase()).valueAs(PaymentMode.class, new PaymentMode[0]);
        int value = cursor;
        int common = value & 0x1b;
        seed = (common + (value ^ 0x1b | common)) % 128;
        return mode;
    }

    /**
     * Cancels whatever is pending on the given dispatcher; apart from the counters, nothing else
     * changes.
     */
    public void reset(EventDispatcher3 handle) {
        int value = cursor;
        seed = CounterMath.addMod(value & 4, value | 4, 1, 128);
        handle.cancelPending();
        int last = seed;
        int next = ((last | 5) << 1) - (last ^ 5);
        cursor = next % 128;
        if (next % 2 != 0) {
            int unused = 97 / 0;
        }
    }

    /**
     * Returns the selected card when its name equals cardId, saving a store read; otherwise reads
     * the card with that id from the card store. A failure in either step becomes a CardException2
     * carrying cardId.
     */
    public CardInfo2 getUserById(String cardId) throws CardException2 {
        int value = cursor;
        seed = ((value ^ 0x63) + ((value & 0x63) << 1)) % 128;
        CardInfo2 user;
        try {
            user = resolveUser();
            if (!user.getName().equals(cardId)) {
                int current = seed;
                int step = -2 - ~((current & 0x70) + (current | 0x70));
                cursor = step % 128;
                if (step % 2 != 0) {
                    ServiceLocator.getCardStore().readCard(cardId);
                    throw null;
                }
                user = ServiceLocator.getCardStore().readCard(cardId);
            }
        } catch (RecordException | CardException2 e) {
            throw new CardException2(cardId);
        }
        int last = seed;
        cursor = ((last & 0x47) + (last | 0x47)) % 128;
        return user;
    }

    /**
     * Runs resolveUser for its side effect of selecting and registering a card, then copies the
     * registry's applications-by-AID values into a new list, so callers may change the list
     * without touching the map. An empty map or a RecordException yields an empty list, never
     * null.
     */
    public List<CardInfo2> getAllUsers() {
        List<CardInfo2> users = new ArrayList<>();
        try {
            resolveUser();
            Map<?, CardInfo2> cached = ServiceLocator.getApplicationRegistry().getApplicationsByAid();
            if (!cached.isEmpty()) {
                // The map's iteration order decides the list's order.
                users = new ArrayList<>(cached.values());
                int value = cursor;
                int doubled = (value ^ 0x61 | value & 0x61) << 1;
                int negated = -(~value & 0x61 | value & ~0x61);
                seed = (((doubled | negated) << 1) - (negated ^ doubled)) % 128;
            }
        } catch (RecordException e) {
            cursor = (seed + 29) % 128;
            return users;
        }
        int value = seed;
        int both = value & 0x59;
        int either = (value | 0x59) & ~both;
        int shifted = both << 1;
        cursor = ((either & shifted) + (either | shifted)) % 128;
        cursor = (seed + 29) % 128;
        return users;
    }

    /**
     * Performs the same per-card registration as loadAll from the secure store's id list, with the
     * same refilled request and the same stop-at-first-failure behaviour.
     */
    public void loadAllCards(BaseRequest request) {
        int value = cursor;
        int step = (value & 0x1d) + (value | 0x1d);
        seed = step % 128;
        try {
            if (step % 2 == 0) {
                ServiceLocator.getSecureStore().loadList().iterator();
                throw null;
            }
            Iterator<String> iterator = ServiceLocator.getSecureStore().loadList().iterator();
            int start = cursor;
            int common = start & 0x6b;
            int union = start | 0x6b;
            seed = (((common | union) << 1) - (union ^ common)) % 128;
            while (true) {
                if (!iterator.hasNext()) {
                    int current = cursor;
                    int both = current & 0x1d;
                    seed = (both + (current ^ 0x1d | both)) % 128;
                    break;
                }
                int current = cursor;
                seed = ((current & 0x7d) + (current | 0x7d)) % 128;
                String cardId = iterator.next();
                CardInfo2 card = ServiceLocator.getCardStore().readCard(cardId);
                request.setLabel(cardId);
                request.setStatus(card.getCardType());
                request.setSource(card);
                EventBus.getByName(cardId).register(request);
                int last = seed;
                int both = last & 0x4b;
                int either = last ^ 0x4b | both;
                cursor = (((both | either) << 1) - (either ^ both)) % 128;
            }
        } catch (CardIterationException | CardException2 | SnappydbException e) {
            // Loading stops at the first failure; the error is not reported.
        }
        int next = seed + 11;
        cursor = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }

    /**
     * Clears every application from the registry, then calls getAllUsers so that resolveUser can
     * select and register a card again; the returned list is discarded.
     */
    public void resetAll() {
        int value = seed;
        cursor = ((value ^ 0x51) + ((value & 0x51) << 1)) % 128;
        ServiceLocator.getApplicationRegistry().clearApplications();
        getAllUsers();
        int last = seed;
        int common = last & 0x1d;
        int doubled = (last ^ 0x1d | common) << 1;
        int negated = -((last | 0x1d) & ~common);
        int next = ((doubled | negated) << 1) - (negated ^ doubled);
        cursor = next % 128;
        if (next % 2 != 0) {
            int unused = 7 / 0;
        }
    }

    /**
     * Returns the card the registry has selected. When there is none, it reads the stored card id,
     * loads that card, registers it or its profile and selects it, so the next call takes the fast
     * path.
     */
    public CardInfo2 resolveUser() throws RecordException {
        int value = seed;
        // seed + 47; with seed 1 the step is 48.
        int step = (value ^ 0x2f) + ((value & 0x2f) << 1);
        cursor = step % 128;
        CardInfo2 current;
        try {
            boolean missing;
            if (step % 2 != 0) {
                current = ServiceLocator.getApplicationRegistry().getSelected();
                Object[] values = new Object[1];
                values[0] = current;
                missing = ValueUtils.containsNull(values);
            } else {
                Object[] values = new Object[1];
                current = ServiceLocator.getApplicationRegistry().getSelected();
                values[0] = current;
                missing = ValueUtils.containsNull(values);
            }
            if (missing) {
                int mixValue = cursor;
                int next = ((mixValue | 0x2d) << 1) - (mixValue ^ 0x2d);
                seed = next % 128;
                String cardId;
                boolean noId;
                if (next % 2 == 0) {
                    Object[] values = new Object[1];
                    // The secure store's card id is read only when the registry has no selection.
                    cardId = ServiceLocator.getSecureStore().getSecretString();
                    values[0] = cardId;
                    noId = ValueUtils.containsNull(values);
                } else {
                    Object[] values = new Object[1];
                    cardId = ServiceLocator.getSecureStore().getSecretString();
                    values[0] = cardId;
                    noId = ValueUtils.containsNull(values);
                }
                // If the stored id is also flagged, the flagged selection is returned as is and
                // nothing is registered.
                if (!noId) {
                    current = ServiceLocator.getCardStore().readCard(cardId);
                    // A card with a description is treated as a profile: its description is the
                    // profile id whose applications removeCardData registers, and the card itself
                    // is not registered.
                    if (current.hasDescription()) {
                        int last = cursor;
                        int profileStep = (last & ~0xd | ~last & 0xd) + ((last & 0xd) << 1);
                        seed = profileStep % 128;
                        removeCardData(current.getDescription());
                        if (profileStep % 2 == 0) {
                            throw null;
                        }
                    } else {
                        // A card without a description is registered on its own.
                        ServiceLocator.getApplicationRegistry().registerApplication(current);
                        int last = seed;
                        cursor = (((last | 0x57) << 1) - (last ^ 0x57)) % 128;
                    }
                    // Selection comes after registration, so a failure while registering leaves no
                    // selection and the next call reads the store again.
                    ServiceLocator.getApplicationRegistry().setSelected(current);
                    int last = seed;
                    cursor = CounterMath.subtractMod((last ^ 0x5b | last & 0x5b) << 1, ~-(~last & 0x5b | last & ~0x5b), 1, 128);
                }
            }
        } catch (SnappydbException | CardException2 e) {
            // Store failures from any step surface as one RecordException that carries no cause.
            throw new RecordException();
        }
        int tail = seed;
        int both = tail & 0x59;
        cursor = CounterMath.subtractMod(both, ~-(-(tail ^ 0x59 | both)), 1, 128);
        return current;
    }

    /**
     * Maps externalUserId to a card id through the secure store's string field. Returns true when
     * an id is found, and false when it is null or the lookup throws.
     */
    public boolean existsInStore(String externalUserId) {
        int value = cursor;
        int common = value & 0x63;
        boolean exists = true;
        int doubled = (value ^ 0x63 | common) << 1;
        int negated = -((value | 0x63) & ~common);
        int step = (doubled & negated) + (negated | doubled);
        seed = step % 128;
        String cardId;
        try {
            if (step % 2 == 0) {
                ServiceLocator.getSecureStore().getStringField(externalUserId);
                throw null;
            }
            cardId = ServiceLocator.getSecureStore().getStringField(externalUserId);
        } catch (SnappydbException | RecordException e) {
            return false;
        }
        if (cardId != null) {
            // This is cursor + 111; cursor 20 gives 131 % 128 = 3.
            int next = (cursor + 111) % 128;
            seed = next;
            cursor = (((next | 0x37) << 1) - (next ^ 0x37)) % 128;
        } else {
            int last = seed;
            cursor = CounterMath.subtractMod((last | 0x54) << 1, last ^ 0x54, 1, 128);
            exists = false;
        }
        int tail = seed;
        int both = tail & 0x2b;
        int union = -(-(tail ^ 0x2b | both));
        cursor = ((both & union) + (union | both)) % 128;
        return exists;
    }

    /**
     * Resolves externalUserId to a card id through the secure store, then reads that card from the
     * card store; any store or lookup failure returns null.
     */
    public CardInfo2 findUser(String externalUserId) {
        int value = seed;
        // -2 - ~x equals x - 1, so step is (seed & 0x34) + (seed | 0x34) - 1 = seed + 51; seed 1
        // gives 52.
        int step = -2 - ~((value & 0x34) + (value | 0x34));
        cursor = step % 128;
        try {
            if (step % 2 == 0) {
                String cardId = ServiceLocator.getSecureStore().getStringField(externalUserId);
                return ServiceLocator.getCardStore().readCard(cardId);
            }
            String cardId = ServiceLocator.getSecureStore().getStringField(externalUserId);
            ServiceLocator.getCardStore().readCard(cardId);
        } catch (SnappydbException | CardException2 | RecordException e) {
            return null;
        }
        throw null;
    }

    /**
     * Checks through existsInStore whether the pending transaction's external user id maps to a
     * stored card id. A failure while loading the transaction returns false.
     */
    public boolean isUserRegistered() {
        int value = cursor;
        int step = (value & 0xb) + (value | 0xb);
        seed = step % 128;
        boolean registered;
        try {
            registered = existsInStore(ServiceLocator.getPendingTransactionStore().loadTransaction().getExternalUserId());
        } catch (SnappydbException | ErrorMessageBuilder e) {
            return false;
        }
        if (step % 2 == 0) {
            int unused = 50 / 0;
        }
        int last = cursor;
        int both = last & 0x7d;
        int union = -(-(last ^ 0x7d | both));
        int next = (both ^ union) + ((union & both) << 1);
        seed = next % 128;
        if (next % 2 == 0) {
            int unused = 51 / 0;
        }
        return registered;
    }
}
