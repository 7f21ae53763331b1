/*
 * Verifies wallet cards and reports each outcome through a callback. verifyCard and
 * handlePinVerification look a card up by name, then processCardResult gets a key set from
 * sendCardRequest, builds a JSON payload from it and the caller's reference and label, and sends
 * it with a secret string. processCardBatch does the same for a list of cards in one co-branding
 * request. resetCvm and disableCards clear the selected flag on named cards. Two static counters,
 * opState and pendingState, are rewritten on nearly every step and are shared by all calls.
 */
package app.payment3;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.broadcast.EventCause;
import com.cysafen.cbp.generic.common.model.ComponentIdentifier;
import com.cysafen.cbp.wallet.common.model.CvmType;
import com.cysafen.cbp.wallet.common.model.WalletFlags;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import a.ValueUtils;

public final class CvmHandler3 {

    /**
     * Starts at 1 while pendingState starts at 0; most updates reduce both with % 128, so they
     * mostly stay within 0..127.
     */
    private static int opState = 1;
    private static int pendingState;
    private static CvmHandler3 instance;

    /**
     * Lazily creates the single shared instance. On the first call with opState 1, s2 is 68 and
     * pendingState becomes 68, opState becomes (68 + 47) % 128 = 115, and s4 is 222, which is
     * even, so the instance is returned.
     */
    public static CvmHandler3 getInstance() {
        int s1 = opState;
        // Equals s1 + 67: XOR adds without carries and the shifted AND adds the carries back, so 1
        // becomes 68.
        int s2 = (s1 ^ 67) + ((s1 & 67) << 1);
        pendingState = s2 % 128;
        if (instance == null) {
            instance = new CvmHandler3();
            int s3 = pendingState;
            opState = ((s3 ^ 47) + ((s3 & 47) << 1)) % 128;
        }
        CvmHandler3 result = instance;
        int s4 = opState + 107;
        pendingState = s4 % 128;
        if (s4 % 2 != 0) {
            throw null;
        }
        return result;
    }

    /**
     * Checks its arguments, then reads the named card and hands it to processCardResult; every
     * outcome is reported through cb with the card name.
     */
    public void verifyCard(String name, CardDetails params, Map<String, Object> map, EventCallback cb) {
        int p1 = pendingState;
        opState = ((p1 & 61) + (p1 | 61)) % 128;

        if (!ValueUtils.containsNull(new Object[]{params, map})) {
            int p2 = opState;
            pendingState = (((p2 & 35) + (p2 | 35)) % 128);
            // Both the reference and the label must be present, because processCardResult copies
            // them into the outgoing payload.
            if (ValueUtils.containsNull(new Object[]{params.getReference(), params.getLabel()}) == false) {
                int p3 = pendingState;
                opState = ((p3 ^ 103) + ((p3 & 103) << 1)) % 128;
                // An empty map is refused like a null argument and ends in the
                // UNAUTHORIZED_OPERATION callback below.
                if (map.size() != 0) {
                    try {
                        CardInfo2 card = ServiceLocator.getCardStore().readCard(name);
                        processCardResult(card, params, map, cb);
                        int p4 = pendingState;
                        opState = ((p4 ^ 9) + ((p4 & 9) << 1)) % 128;
                        int p5 = opState;
                        pendingState = (((p5 & 37) + (p5 | 37)) % 128);
                        return;
                    } catch (CardException2 ex) {
                        cb.onEvent(Failure.MISSING_DB_ELEMENT, name);
                        int p6 = opState;
                        pendingState = ((p6 ^ 37) + ((p6 & 37) << 1)) % 128;
                        return;
                    }
                }
            }
        }

        // Reached by every failed guard: null params or map, a null reference or label, or an
        // empty map.
        cb.onEvent(Failure.UNAUTHORIZED_OPERATION, name);
        int p7 = opState;
        pendingState = (((p7 & 97) + (p7 | 97)) % 128);
        int p8 = opState;
        pendingState = ((p8 ^ 37) + ((p8 & 37) << 1)) % 128;
    }

    /**
     * Callers must pass a card already read from the store. A null key set stops the flow with
     * SCHEME_UNAVAILABLE before anything is built or sent.
     */
    private void processCardResult(CardInfo2 card, CardDetails params, Map<String, Object> map, EventCallback cb) {
        try {
            KeySet result = sendCardRequest(card, map);
            if (result == null) {
                cb.onEvent(Failure.SCHEME_UNAVAILABLE, card.getName());
                return;
            }
            CardKeyPayload payload = new CardKeyPayload(params.getReference(),
                    params.getLabel(), ComponentIdentifier.CARD, card.getName(), result.getKeyA(), result.getKeyB());
            // Record and JSON errors raised from here on are turned into MISSING_DB_ELEMENT and
            // JSON_EXPECTED callbacks.
            JSONObject json = payload.newJsonObject();

            RemoteApi2.CardResult.newLog().createResult().sendWithCallback(ServiceLocator.getSecureStore().getSecretString(), card.getName(), params, cb, json);
            // Keys are wiped only after the payload has been built from getKeyA and getKeyB and
            // the send call has returned.
            result.wipeKeys();

            // The PIN is looked up under the enum constant's name, so the map key must be that
            // exact string. Only a byte[] value is wiped; a value of any other type is left in the
            // map.
            Object pin = map.get(CvmType.MOBILE_PIN.name());
            if (pin instanceof byte[]) {
                int p = opState;
                pendingState = ((p & 13) + (p | 13)) % 128;
                ValueUtils.wipe((byte[]) pin);
                int pp = opState;
                pendingState = ((pp & 37) + (pp | 37)) % 128;
            }
            int p4 = pendingState;
            opState = BitOps.Mix.sum(p4 ^ 104, (p4 & 104) << 1, 1, 128);
            int p5 = opState;
            pendingState = ((p5 & 5) + (p5 | 5)) % 128;
        } catch (RecordException ex) {
            cb.onEvent(Failure.MISSING_DB_ELEMENT, card.getName());
            int p2 = opState;
            pendingState = ((p2 ^ 5) + ((p2 & 5) << 1)) % 128;
        } catch (JSONException ex2) {
            cb.onEvent(Failure.JSON_EXPECTED, card.getName());
            int p3 = opState;
            pendingState = ((p3 ^ 5) + ((p3 & 5) << 1)) % 128;
        }
    }

    /**
     * Returns null when the card's scheme service can't be resolved.
     */
    private KeySet sendCardRequest(CardInfo2 card, Map<String, Object> map) {
        // A StreamFailure from either resolveCard or authorize becomes the null result, which
        // callers report as SCHEME_UNAVAILABLE.
        int p1 = pendingState;
        // (p1 & 15) + (p1 | 15) equals p1 + 15, because AND plus OR of two numbers is their sum.
        opState = ((p1 & 15) + (p1 | 15)) % 128;
        KeySet result;
        try {
            if (opState % 2 != 0) {
                result = ServiceLocator.getPolicyRegistry().resolveCard(card).authorize(card, map);
            } else {
                ServiceLocator.getPolicyRegistry().resolveCard(card).authorize(card, map);
                throw null;
            }
        } catch (StreamFailure ex) {
            return null;
        }
        int p2 = opState;
        pendingState = ((p2 & 85) + (p2 | 85)) % 128;
        return result;
    }

    /**
     * Decides between sending the card request now and asking the user for a mobile PIN. An
     * unknown card name ends the call quietly, with no callback.
     */
    public void handlePinVerification(String name, CardDetails params, Map<String, Object> map, EventCallback cb) {
        int p1 = pendingState;
        // 2 * (p1 | 41) - (p1 ^ 41) equals p1 + 41, since OR is XOR plus AND.
        opState = (((p1 | 41) << 1) - (p1 ^ 41)) % 128;
        try {
            WalletFlags flags = WalletFlags.current();
            boolean isPinAvailable;
            if (opState % 2 == 0) {
                isPinAvailable = ServiceLocator.getCardStore().readCard(name).isPinAvailable();
                int guard = 18 / 0;
            } else {
                isPinAvailable = ServiceLocator.getCardStore().readCard(name).isPinAvailable();
            }
            // The request goes ahead if the card has a PIN or the wallet flags are anything other
            // than CARD_PIN_INTERNAL. Only a card without a PIN under internal PIN handling takes
            // the prompt branch.
            if (isPinAvailable || !flags.equals(WalletFlags.CARD_PIN_INTERNAL)) {
                // The card is read from the store a second time here, so the store is queried
                // twice on this path.
                CardInfo2 card = ServiceLocator.getCardStore().readCard(name);
                processCardResult(card, params, map, cb);
                int p2 = opState + 26;
                pendingState = (~p2 + (p2 << 1)) % 128;
                int p3 = opState;
                pendingState = (p3 + 15) % 128;
            } else {
                // no PIN on the card and the PIN is held internally: ask for the mobile PIN
                int p4 = pendingState;
                opState = ((p4 & 3) + (p4 | 3)) % 128;
                // Notifies the store that the mobile PIN is required, then stores false for this
                // card in the status store.
                ServiceLocator.getStore().notifyCvmRequired(name, EventCause.INITIATING, CvmType.MOBILE_PIN);
                ServiceLocator.getCardStatusStore().storeFlag(name, false);
                int p5 = pendingState;
                opState = BitOps.Mix.sum(p5 & 46, p5 | 46, 1, 128);
                int p6 = opState;
                pendingState = (p6 + 15) % 128;
            }
        } catch (CardException2 e) {
            // card not found: nothing to verify
        }
        int p9 = opState;
        pendingState = ((p9 & 95) + (p9 | 95)) % 128;
    }

    /**
     * Collects one encrypted payload per card, then sends them all in one request. It stops at the
     * first card whose scheme can't be resolved, and then no request is sent. An empty list sends
     * a request with an empty payload list.
     */
    public void processCardBatch(String filter, List<CardInfo2> cards, CardDetails params, Map<String, Object> map, ResponseCallback2 cb) {
        try {
            ArrayList<EncryptedPayload> payloads = new ArrayList<EncryptedPayload>();
            Iterator<CardInfo2> iter = cards.iterator();
            int p1 = pendingState;
            opState = ((p1 & 13) + (p1 | 13)) % 128;

            while (iter.hasNext()) {
                CardInfo2 card = iter.next();
                KeySet result = sendCardRequest(card, map);
                if (result == null) {
                    cb.onResponse(Failure.SCHEME_UNAVAILABLE, filter);
                    return;
                }
                payloads.add(new EncryptedPayload(card.getName(), result.getKeyA(), result.getKeyB()));

                int p3 = opState;
                pendingState = ((p3 & 113) + (p3 | 113)) % 128;
            }

            CoBrandingRequest req2 = new CoBrandingRequest(params.getReference(),
                    params.getLabel(), filter, payloads);
            JSONObject json = req2.newJsonObject();

            // Each payload is cleared after the JSON has been built and before the request runs,
            // so the request carries only the JSON form.
            Iterator<EncryptedPayload> it = payloads.iterator();
            int p4 = pendingState;
            opState = BitOps.Mix.diff(p4 & 109, ~(p4 | 109), 1, 128);

            while (it.hasNext()) {
                int p6 = pendingState;
                // y is p6 + 13 by the same XOR-plus-carry identity.
                int y = (p6 ^ 13) + ((p6 & 13) << 1);
                opState = y % 128;
                if (y % 2 == 0) {
                    it.next().clear();
                    throw null;
                }
                it.next().clear();
            }

            // The result of the request reaches the caller through cb.
            PaymentService2.PaymentRequest.newTextHelper().newRequest().execute(ServiceLocator.getSecureStore().getSecretString(), filter, params, cb, json);

            Object pin = map.get(CvmType.MOBILE_PIN.name());
            if (pin instanceof byte[]) {
                int p8 = opState;
                pendingState = ((p8 & 69) + (p8 | 69)) % 128;
                ValueUtils.wipe((byte[]) pin);
                int p9 = opState;
                int p9x = p9 ^ 97;
                pendingState = BitOps.Mix.diff((p9 & 97 | p9x) << 1, ~-p9x, 1, 128);
            }

            int p10 = pendingState;
            opState = ((p10 & 57) + (p10 | 57)) % 128;
        } catch (RecordException ex) {
            cb.onResponse(Failure.MISSING_DB_ELEMENT, filter);
        } catch (JSONException ex2) {
            cb.onResponse(Failure.JSON_EXPECTED, filter);
        }
        int p11 = opState;
        int p12 = (p11 & 87) + (p11 | 87);
        pendingState = p12 % 128;
        if (p12 % 2 != 0) {
            throw null;
        }
    }

    /**
     * Disables cards only for MOBILE_PIN with a non-null, non-empty list of names. Any other CVM
     * type, or no names, changes only the counters.
     */
    public void resetCvm(CvmType cvmType, String... cardNames) {
        int ps = opState;
        pendingState = ((ps & 21) + (ps | 21)) % 128;

        if (cardNames != null) {
            // p1 is ps + 126. Because ~x + 2x equals x - 1, p2 is (p1 - 1) % 128; for ps 1 that
            // gives p1 127 and p2 126.
            int p1 = ((ps | 126) << 1) - (ps ^ 126);
            int p2 = (~p1 + (p1 << 1)) % 128;
            pendingState = p2;
            if (cardNames.length > 0) {
                int p3 = p2 & 75;
                opState = BitOps.Mix.diff(p3, ~(p2 ^ 75 | p3), 1, 128);
                // equals is called on cvmType, so cvmType must be non-null whenever names are
                // given.
                if (cvmType.equals(CvmType.MOBILE_PIN)) {
                    pendingState = (opState + 117) % 128;
                    disableCards(cardNames);
                    int r = pendingState;
                    opState = BitOps.Mix.offset(r & 84, r | 84, -1, 128);
                }
            }
        }

        int p5 = pendingState + 12;
        int p6 = ~p5 + (p5 << 1);
        opState = p6 % 128;
        if (p6 % 2 == 0) {
            throw null;
        }
    }

    /**
     * Clears the selected flag on each named card and writes it back. cardNames itself must be
     * non-null, since its length is read directly.
     */
    public void disableCards(String... cardNames) {
        int outerCount = (pendingState & 5) + (pendingState | 5);
        opState = outerCount % 128;
        int splitCount = opState % 2;

        int len = cardNames.length;
        int j = 0;
        int iterCount = opState;
        int adjusted = (iterCount & 27) + (iterCount | 27);
        pendingState = adjusted % 128;

        while (j < len) {
            // pendingState is recomputed from opState at the start of every iteration.
            pendingState = ((opState + 57) % 128);
            String key = cardNames[j];
            try {
                CardInfo2 info = ServiceLocator.getCardStore().readCard(key);
                info.setSelected(false);
                ServiceLocator.getCardStore().updateCard(info);
                int p = opState;
                pendingState = ((p & 47) + (p | 47)) % 128;
            } catch (CardException2 | KeyException ex) {
                // card not found: skip it
            }
            j++;
            int pp = pendingState;
            opState = BitOps.Mix.diff(pp & 49, ~(pp ^ 49 | (pp & 49)), 1, 128);
        }

        int ps = pendingState;
        // end is ps + 121 by the AND-plus-OR identity.
        int end = (ps & 121) + (ps | 121);
        opState = end % 128;
        if (end % 2 == 0) {
            int y = 20 / 0;
        }
    }
}
