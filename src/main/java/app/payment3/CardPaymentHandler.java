package app.payment3;

import analytics.Analytics;
import analytics.EventCategory;
import analytics.Channel;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.wallet.common.model.PaymentMode;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import util.BitOps;

/**
 * Singleton that parses card data, stores it, registers the card's AIDs and records the card in
 * payment settings.
 */
public class CardPaymentHandler extends NfcAidRegistry {
    /**
     * Static counters shared by every instance and rewritten by nearly every method. Each update
     * is reduced modulo 128, so a non-negative sum lands in 0..127.
     */
    private static int stateSave = 0;
    private static int state = 1;
    public final static String EVENT_CARD_SELECTION_ALIAS = null;
    /**
     * Callers read this table only as the slices (0, 4) and (4, 9), which together cover all 13
     * chars.
     */
    private static char[] k0 = { '0', 0x4332, 0x8634, 0xc936, 'A', 0x4357, 0x8650, 0xc949,
            0x0c45, 0x4f4b, 0x9258, 0xd547, 0x1853
    };
    /**
     * Only the low 16 bits of this multiplier affect the output, because each product is cast to
     * char in unscramble.
     */
    private static long k1 = 521505932051170050L;

    // Decodes an entry of the obfuscated string table.
    private static String unscramble(int str_idx, int str_len, char seed) {
        char[] src = new char[str_len];
        for (int i = 0; i < str_len; i++) {
            state = (stateSave + 101) % 128;
            char c = k0[str_idx + i];
            long l = i * k1;
            c = (char) (c ^ (char) l);
            c = (char) (c ^ seed);
            src[i] = c;
        }
        String s = new String(src);
        state = (stateSave + 113) % 128;
        return s;
    }

    private static CardPaymentHandler instance3;

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static CardPaymentHandler getInstance3() {
        stateSave = (state + 91) % 128;
        if (instance3 == null) {
            instance3 = new CardPaymentHandler();
            int j = state;
            int i = j ^ 71;
            int i1 = (j & 71 | i) << 1;
            int i2 = -i;
            stateSave = (((i1 | i2) << 1) - (i1 ^ i2)) % 128;
        }
        CardPaymentHandler ret = instance3;
        int j = state;
        int i = j & 101;
        int i1 = j | 101;
        int i2 = i1 + i;
        stateSave = i2 % 128;
        return ret;
    }

    /**
     * A ProcessingException or JSONException from any step is reported as
     * INVALID_PERSONALIZE_DATA, and the steps after it are skipped. Because store runs after
     * process, a failure in process leaves nothing stored.
     */
    public void handleJsonRequest(String path, String json, BaseEventHandler event) {
        try {
            JSONObject data = new JSONObject(json);
            CardResponse session = (CardResponse) new CardResponse().fromJson(data);
            session.setCard(ProcessorHub.getRd().process(session));
            // Names are set only after setCard has replaced the card with the processed one.
            session.getCardRef().setNames(extractNames(session.getNameEntries()));
            ProcessorHub.getRd().store(session);
            processCard(session, event);
            int j = state;
            int i = j & 31;
            int i1 = (j | 31) & ~i;
            int i2 = i << 1;
            stateSave = ((i1 & i2) + (i1 | i2)) % 128;
        } catch (ProcessingException | JSONException e) {
            event.onError(Failure.INVALID_PERSONALIZE_DATA);
        }
        int j = stateSave;
        int i = j & ~67 | ~j & 67;
        int i1 = (j & 67) << 1;
        int i2 = (i ^ i1) + ((i1 & i) << 1);
        state = i2 % 128;
        if (i2 % 2 == 0) {
            throw null;
        }
    }

    @Override
    public void updateCard(CardRecord item, BaseEventHandler event) {
        int i = state;
        int i1 = i & ~43 | ~i & 43;
        int i2 = -(-((i & 43) << 1));
        int i3 = (i1 & i2) + (i2 | i1);
        stateSave = i3 % 128;
        int i4 = i3 % 2;
        try {
            CardResponse stored = (CardResponse) ServiceLocator.getCardStore().readCard(item.getCardId());
            CardResponse card = (CardResponse) item;
            if (i4 != 0) {
                int diff = 49 / 0;
            }
            // The details value is copied only when the stored card, its details and that value
            // are all non-null.
            if (stored != null && stored.getDetails() != null) {
                int j = stateSave;
                int i5 = j ^ 31;
                state = BitOps.subtractMod((j & 31 | i5) << 1, ~-i5, 1, 128);
                if (stored.getDetails().getValue() != null) {
                    int i6 = state;
                    stateSave = ((i6 & 101) + (i6 | 101)) % 128;
                    card.getDetails().setValue(stored.getDetails().getValue());
                    int j1 = stateSave;
                    int i7 = j1 ^ 7;
                    int i8 = (j1 & 7 | i7) << 1;
                    int i9 = -i7;
                    state = (((i8 | i9) << 1) - (i8 ^ i9)) % 128;
                }
            }
            // AIDs are registered from the incoming card before its status and metadata are
            // overwritten.
            registerAids(card);
            if (stored.getStatus() != null) {
                int i5 = state + 5;
                stateSave = i5 % 128;
                int i6 = i5 % 2;
                boolean empty = stored.getStatus().isEmpty();
                if (i6 != 0) {
                    int diff = 19 / 0;
                }
                // Only a non-empty stored status replaces the incoming one.
                if (!empty) {
                    card.setStatus(stored.getStatus());
                    int i7 = state;
                    stateSave = (((i7 | 109) << 1) - (i7 ^ 109)) % 128;
                }
            }
            // Metadata is copied with no null check, unlike details and status.
            card.setMetadata(stored.getMetadata());
            super.updateCard(card, event);
            state = (stateSave + 83) % 128;
        } catch (StorageException e) {
            event.onError(Failure.CARD_UPDATE_FAILED);
        }
        int j = stateSave;
        int i5 = ((j | 9) << 1) - (j ^ 9);
        state = i5 % 128;
        if (i5 % 2 == 0) {
            throw null;
        }
    }

    /**
     * If the card's AID is already registered, the card goes through updateCard. Otherwise it gets
     * a status taken from the table and is passed to notifyResult.
     */
    public void processCard(final CardResponse card, final BaseEventHandler event) {
        int i = stateSave + 96;
        int i1 = ~i + (i << 1);
        state = i1 % 128;
        boolean bool = this.isAidRegistered(card.getCardId());
        if (i1 % 2 == 0) {
            int diff = 97 / 0;
        }
        if (bool) {
            int j = stateSave;
            int i2 = ((j | 102) << 1) - (j ^ 102) - 1;
            state = i2 % 128;
            if (i2 % 2 == 0) {
                updateCard(card, event);
                throw null;
            }
            updateCard(card, event);
            int j1 = stateSave;
            int i3 = j1 & 97;
            state = (i3 + (j1 ^ 97 | i3)) % 128;
            return;
        }
        // The status is the first four chars of the table. intern makes equal strings share one
        // instance.
        card.setStatus(unscramble(0, 4, '\0').intern());
        notifyResult(card, event);
        int j = stateSave;
        int i2 = j & 27;
        int i3 = (j ^ 27 | i2) << 1;
        int i4 = -((j | 27) & ~i2);
        state = ((i3 ^ i4) + ((i4 & i3) << 1)) % 128;
        int j1 = stateSave;
        int i5 = j1 & 97;
        state = (i5 + (j1 ^ 97 | i5)) % 128;
    }

    /**
     * Returns false with no side effects when store verification fails. Otherwise AIDs are
     * registered and the applet is selected. The payment settings are written only when
     * unsupported() is false.
     */
    public boolean registerCard(CardResponse card) {
        int i = state;
        int i1 = i & ~53 | ~i & 53;
        int i2 = (i & 53) << 1;
        stateSave = ((i1 & i2) + (i2 | i1)) % 128;
        if (!ServiceLocator.cardStore().verify(card)) {
            int j = stateSave;
            int i3 = j & 81;
            int i4 = (j ^ 81 | i3) << 1;
            int i5 = -((j | 81) & ~i3);
            state = ((i4 ^ i5) + ((i5 & i4) << 1)) % 128;
            return false;
        }
        int j = stateSave;
        int i3 = (j & 1) + (j | 1);
        state = i3 % 128;
        if (i3 % 2 == 0) {
            unsupported();
            throw null;
        }
        if (!unsupported()) {
            ServiceLocator.paymentSettings().setCardId(card.getCardId());
            // valueOf throws IllegalArgumentException if the name matches no constant. The same
            // (4, 9) slice is used in enableCard and validateCard.
            PaymentMode ps = PaymentMode.valueOf(unscramble(4, 9, '\0').intern());
            ServiceLocator.paymentSettings().setModeA(ps);
            // Commit runs after both setters, so the card id and the mode are written out in one
            // commit.
            ServiceLocator.settingsStore().commit();
            int j1 = stateSave;
            state = (((j1 ^ 55 | j1 & 55) << 1) - (~j1 & 55 | j1 & ~55)) % 128;
        }
        registerAids(card);
        selectApplet(card);
        int i4 = state;
        int i5 = ((i4 | 64) << 1) - (i4 ^ 64) - 1;
        stateSave = i5 % 128;
        if (i5 % 2 != 0) {
            throw null;
        }
        return true;
    }

    /**
     * Returns false when verification fails. Unlike registerAids, a null anywhere in the
     * getRawInfo chain here throws NullPointerException instead of returning false.
     */
    public boolean enableCard(CardResponse card) {
        int j = stateSave;
        state = BitOps.addMod(j & 72, j | 72, -1, 128);
        if (ServiceLocator.cardStore().verify(card)) {
            stateSave = (state + 23) % 128;
            if (!unsupported()) {
                int i = state;
                int i1 = i & 41;
                int i2 = i ^ 41 | i1;
                stateSave = (((i1 | i2) << 1) - (i2 ^ i1)) % 128;
                ServiceLocator.paymentSettings().setEnabledCardId(card.getCardId());
                ServiceLocator.paymentSettings().setEnabledMode(PaymentMode.valueOf(unscramble(4, 9, '\0').intern()));
                ServiceLocator.settingsStore().commit();
                int i3 = state;
                int i4 = (i3 ^ 103 | i3 & 103) << 1;
                int i5 = -(~i3 & 103 | i3 & ~103);
                stateSave = ((i4 ^ i5) + ((i5 & i4) << 1)) % 128;
            }
            ArrayList<String> seq = new ArrayList<>();
            // Entry labels are collected in iteration order before validateIds and selectApplet
            // run.
            Iterator<SecretKeyMaterial> actions = card.getRawInfo().getItems().getFields().getEntries().toList().iterator();
            stateSave = (state + 21) % 128;
            while (actions.hasNext()) {
                int i = state;
                int i1 = i | 3;
                stateSave = ((i1 << 1) - (~(i & 3) & i1)) % 128;
                seq.add(actions.next().getLabel());
                int j1 = stateSave;
                state = ((j1 ^ 25) + ((j1 & 25) << 1)) % 128;
            }
            validateIds(seq);
            selectApplet(card);
            int i = state;
            int i1 = i & 27;
            int i2 = -(-(i ^ 27 | i1));
            stateSave = (((i1 | i2) << 1) - (i2 ^ i1)) % 128;
            return true;
        }
        int i = state;
        int i1 = i ^ 57;
        int i2 = (i & 57 | i1) << 1;
        int i3 = -i1;
        int i4 = (i2 & i3) + (i2 | i3);
        stateSave = i4 % 128;
        if (i4 % 2 != 0) {
            int diff = 17 / 0;
        }
        return false;
    }

    /**
     * On successful registration, sends CARD_READY_EVENT with an empty JSON object, plus an
     * analytics record whose key and value are both the card id. A failed registration is reported
     * as UNKNOWN.
     */
    public void notifyResult(CardResponse card, BaseEventHandler event) {
        int j = state;
        int i = j & 125;
        stateSave = (((j ^ 125 | i) << 1) - ((j | 125) & ~i)) % 128;
        int g;
        if (registerCard(card)) {
            event.sendEvent(CARD_READY_EVENT, new JSONObject());
            Analytics.create(EventCategory.DEFAULT, Channel.DEFAULT).setKey(card.getCardId()).putValue(card.getCardId()).setDate(card.getDate()).setPayload(JsonPayload.PAYMENT).dispatch();
            int i1 = state;
            int i2 = i1 ^ 67;
            g = BitOps.subtractMod((i1 & 67 | i2) << 1, ~-i2, 1, 128);
        }
        else {
            event.onError(Failure.UNKNOWN);
            g = (state + 89) % 128;
        }
        stateSave = g;
        int i3 = state;
        int i4 = i3 & 67;
        int i5 = i4 - ~(i3 ^ 67 | i4) - 1;
        stateSave = i5 % 128;
        if (i5 % 2 != 0) {
            int diff = 1 / 0;
        }
    }

    /**
     * Returns false when the getRawInfo chain, an entry or validateIds throws
     * NullPointerException. Otherwise returns the result of validateIds on the collected labels.
     * An item that is not a CardResponse throws ClassCastException, which is not caught.
     */
    public boolean registerAids(CardRecord item) {
        ArrayList<String> seq;
        Iterator<SecretKeyMaterial> actions;
        try {
            CardResponse card = (CardResponse) item;
            seq = new ArrayList<>();
            actions = card.getRawInfo().getItems().getFields().getEntries().toList().iterator();
        } catch (NullPointerException e) {
            return false;
        }
        state = (stateSave + 9) % 128;
        boolean valid;
        try {
            while (actions.hasNext()) {
                int j = state;
                stateSave = BitOps.subtractMod(j & 43, ~(j | 43), 1, 128);
                seq.add(actions.next().getLabel());
                int j1 = stateSave;
                int i1 = j1 & 41;
                state = (i1 + (j1 ^ 41 | i1)) % 128;
            }
            valid = validateIds(seq);
        } catch (NullPointerException e) {
            return false;
        }
        int i = state;
        int i1 = i & 81;
        int i2 = (i ^ 81 | i1) << 1;
        int i3 = -((i | 81) & ~i1);
        int i4 = ((i2 | i3) << 1) - (i3 ^ i2);
        stateSave = i4 % 128;
        if (i4 % 2 != 0) {
            throw null;
        }
        return valid;
    }

    /**
     * Same flow as enableCard, but it stores the card id as the token and sets modeB. Returns
     * false only when verification fails.
     */
    public boolean validateCard(CardResponse card) throws KeyException {
        int j = stateSave;
        int i = j & 47;
        int i1 = -(-(j ^ 47 | i));
        int i2 = ((i | i1) << 1) - (i1 ^ i);
        state = i2 % 128;
        if (i2 % 2 == 0) {
            ServiceLocator.cardStore().verify(card);
            throw null;
        }
        if (ServiceLocator.cardStore().verify(card)) {
            int j1 = stateSave;
            int i3 = j1 & 85;
            int i4 = ((j1 | 85) & ~i3) + (i3 << 1);
            state = i4 % 128;
            if (i4 % 2 == 0) {
                unsupported();
                throw null;
            }
            if (!unsupported()) {
                ServiceLocator.paymentSettings().setToken(card.getCardId());
                ServiceLocator.paymentSettings().setModeB(PaymentMode.valueOf(unscramble(4, 9, '\0').intern()));
                ServiceLocator.settingsStore().commit();
                state = (stateSave + 19) % 128;
            }
            ArrayList<String> seq = new ArrayList<>();
            Iterator<SecretKeyMaterial> actions = card.getRawInfo().getItems().getFields().getEntries().toList().iterator();
            int i5 = stateSave + 71;
            // The counter is reduced at the top of every pass, including the last pass, which ends
            // the loop.
            for (;;) {
                state = i5 % 128;
                if (!actions.hasNext()) break;
                int j2 = stateSave;
                int i6 = (j2 & 114) + (j2 | 114) - 1;
                state = i6 % 128;
                if (i6 % 2 == 0) {
                    seq.add(actions.next().getLabel());
                    throw null;
                }
                seq.add(actions.next().getLabel());
                int j3 = stateSave;
                i5 = -2 - ~((j3 & 92) + (j3 | 92));
            }
            validateIds(seq);
            selectApplet(card);
            int j2 = stateSave;
            int i6 = (j2 ^ 61) + ((j2 & 61) << 1);
            state = i6 % 128;
            if (i6 % 2 == 0) {
                throw null;
            }
            return true;
        }
        int j1 = stateSave;
        state = BitOps.addMod(j1 & 24, j1 | 24, -1, 128);
        return false;
    }

    /**
     * Delegates with an empty path, so errors reach event through handleJsonRequest.
     */
    public void onRequestJson(String json, BaseEventHandler event) {
        int j = state;
        int i = j ^ 77;
        int i1 = ((j & 77 | i) << 1) - i;
        stateSave = i1 % 128;
        int i2 = i1 % 2;
        handleJsonRequest("", json, event);
        if (i2 != 0) {
            int diff = 93 / 0;
        }
        int j1 = state;
        int i3 = ((j1 | 123) << 1) - (j1 ^ 123);
        stateSave = i3 % 128;
        if (i3 % 2 != 0) {
            int diff = 7 / 0;
        }
    }
}
