/*
 * Caches each session's card details in a static map keyed by the session label and routes PIN and
 * card events for both PIN modes. handlePinRequest sets the label from the session attributes; for
 * a known card it caches the details and posts the session on the bus named by that label,
 * otherwise if the label has a card number it runs beginPinFlow. beginPinFlow reads the card
 * profile and either raises a mobile PIN requirement or hands the profile's applications to the
 * CVM handler, whose callback posts failures and resumes through resumeWith. handleCardEvent
 * reports a pending failure or forwards the card token, and onSessionEnd posts a reset.
 */
package app.payment3;

import analytics.ConfigFields;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.broadcast.EventCause;
import com.cysafen.cbp.generic.common.model.CardModel;
import com.cysafen.cbp.wallet.common.model.CvmType;
import com.cysafen.cbp.wallet.common.model.WalletFlags;

import java.util.HashMap;
import java.util.Map;

@Logged
public class CardCache extends CardManager {

    /**
     * Both counters are static, so every instance and the static resumeWith read and overwrite the
     * same values.
     */
    private static int opIndex = 1;
    private static int opCount = 0;

    /**
     * Keyed by session label with the session's CardDetails as value; filled by handlePinRequest
     * and beginPinFlow and emptied per key only when beginPinFlow catches a CardException2.
     */
    public static Map<String, CardDetails> sessions;

    /**
     * Each new instance swaps in a fresh static map, so entries cached through any earlier
     * instance are no longer reachable here.
     */
    public CardCache() {
        sessions = new HashMap<String, CardDetails>();
    }

    /**
     * Hands out the live shared map itself, so callers see and can change the same entries this
     * class writes.
     */
    public static Map<String, CardDetails> getSessions() {
        opIndex = ((opCount^57) + ((opCount&57)<<1)) % 128;
        return sessions;
    }

    /**
     * Called from handlePinRequest only when the label is not yet a known card but does have a
     * card number.
     */
    private void beginPinFlow(ProfileRecord session) {
        int low = opCount & 31;
        opIndex = Arithmetic.BitOps.fold((opCount ^ 31 | low) << 1, ~-((opCount | 31) & ~low), 1, 128);

        // The details are stored before the profile lookup and are removed again if the lookup
        // throws.
        String key = session.getLabel();
        sessions.put(key, session.getDetails());

        try {
            // A CardException2 thrown here goes to the catch below, which undoes the put made just
            // before.
            CardProfile4 profile = ServiceLocator.getCardStore().readRecord(key);
            WalletFlags mode = WalletFlags.getCurrent();
            final String appId = key;

            // Mobile PIN is only used when the profile is not primary and the wallet uses the internal card PIN.
            boolean mobilePin = false;
            if (!profile.isPrimaryEnabled()) {
                opCount = (opIndex + 117) % 128;
                mobilePin = mode.equals(WalletFlags.CARD_PIN_INTERNAL);
            }

            // With mobile PIN the flow stops after telling the store that a MOBILE_PIN
            // verification is required for this label, with cause INITIATING.
            if (mobilePin) {
                int both = opIndex & 69;
                int sum = ((opIndex ^ 69 | both) << 1) - ((opIndex | 69) & ~both);
                opCount = sum % 128;
                if ((sum%2)!=0 ) {
                    ServiceLocator.getStore().notifyCvmRequired(appId, EventCause.INITIATING, CvmType.MOBILE_PIN);
                } else {
                    ServiceLocator.getStore().notifyCvmRequired(appId, EventCause.INITIATING, CvmType.MOBILE_PIN);
                }
            } else {
                // Otherwise the CVM handler gets the profile's applications, the cached details
                // and an empty map, and its outcome comes back only through the callback's two
                // methods.
                ServiceLocator.getCvmHandler().processCardBatch(
                        appId,
                        profile.getApplications(),
                        session.getDetails(),
                        new HashMap<>(),
                        new ResponseCallback2() {
                            private static int flag = 1;
                            private static int seed = 0;

                            // Any response that reaches here is reported as an ErrorEvent2
                            // carrying the given failure; the data argument is not read.
                            @Override
                            public void onResponse(Failure failure, String data) {
                                EventBus.getOrCreateInstance().post(
                                        new ErrorEvent2(CardModel.ERROR_CODE, CardModel.ERROR_SOURCE, CardModel.ERROR_DETAIL, failure)
                                );
                                int diff = seed ^ 99;
                                int sum = ((seed & 99 | diff) << 1) - diff;
                                flag = sum % 128;
                                if ((sum%2)==0 ) {
                                    throw null;
                                }
                            }

                            // The message is passed on as the reference id, with the original
                            // session as the request, so the outer cache can fill itself from the
                            // card.
                            @Override
                            public void onMessage(String message) {
                                int diff = flag ^ 57;
                                int sum = ((flag & 57 | diff) << 1) - ~-diff - 1;
                                seed = sum % 128;
                                if ((sum%2)!=0 ) {
                                    resumeWith(CardCache.this, message, session);
                                    int i=80/0;
                                } else {
                                    resumeWith(CardCache.this, message, session);
                                }
                            }
                        }
                );
                opIndex = Arithmetic.BitOps.fold((opCount | 117) << 1, ~-(opCount ^ 117), 1, 128);
            }
        } catch (CardException2 e) {
            // A CardException2 drops the stored entry, posts an error event and ends the flow.
            sessions.remove(key);
            EventBus.getOrCreateInstance().post(
                    new ErrorEvent2(CardModel.ERROR_TYPE)
            );
            opCount = Arithmetic.BitOps.fold((opIndex & 51 | opIndex ^ 51) << 1, ~-(opIndex ^ 51), 1, 128);
            return;
        }
        int low7 = opCount & 7;
        int high7 = -(-(opCount ^ 7 | low7));
        opIndex = (((low7 | high7) << 1) - (high7 ^ low7)) % 128;
        opCount = Arithmetic.BitOps.fold((opIndex & 51 | opIndex ^ 51) << 1, ~-(opIndex ^ 51), 1, 128);
    }

    /**
     * Static so the anonymous callback can pass the outer instance in explicitly; the actual work
     * is populateFromCard on that instance.
     */
    public static void resumeWith(CardCache cache, String refId, BaseRequest request) {
        int low = opIndex & 65;
        int high = -(-(opIndex ^ 65 | low));
        int sum = (low ^ high) + ((high & low) << 1);
        opCount = sum % 128;
        int parity = sum % 2;

        cache.populateFromCard(refId, request);

        if (parity != 0) {
            throw null;
        }
        opCount = (opIndex + 105) % 128;
    }

    /**
     * Registered for index 8 under both the external and internal card PIN flags.
     */
    @HandlerAnnotation(getIndexes = 8, getFlags = {WalletFlags.CARD_PIN_EXTERNAL, WalletFlags.CARD_PIN_INTERNAL})
    public void handlePinRequest(ProfileRecord session) {
        int both = opCount & 123;
        int either = opCount ^ 123 | both;
        int sum = (both ^ either) + ((either & both) << 1);
        opIndex = sum % 128;

        if ((sum%2)==0 ) {
            session.setLabel((String) session.getAttributes2().get(ConfigFields.LABEL));
            containsCard(session.getLabel());
            throw null;
        }

        // The label is read from the attributes under ConfigFields.LABEL and written back onto the
        // session, so both checks below and the cache key use that value.
        String ref = (String) session.getAttributes2().get(ConfigFields.LABEL);
        session.setLabel(ref);

        // A known card is cached under the new label and the session itself is posted on the bus
        // named by that label.
        if (containsCard(session.getLabel())) {
            int low = opCount & 17;
            int high = -(-(opCount ^ 17 | low));
            int next = (low ^ high) + ((high & low) << 1);
            opIndex = next % 128;
            if ((next%2)==0 ) {
                sessions.put(ref, session.getDetails());
                EventBus.getByName(session.getLabel()).post(session);
                throw null;
            }
            sessions.put(ref, session.getDetails());
            EventBus.getByName(session.getLabel()).post(session);
        } else if (hasCardNumber(session.getLabel())) {
            int low = opIndex & 95;
            int next = low - ~(opIndex ^ 95 | low) - 1;
            opCount = next % 128;
            int parity = next % 2;
            beginPinFlow(session);
            if (parity != 0) {
                throw null;
            }
        }

        int tail = (opCount & 117) + (opCount | 117);
        opIndex = tail % 128;
        if ((tail%2)==0 ) {
            throw null;
        }
    }

    /**
     * Checked in a fixed order: a pending failure wins, then the config flag, then whether the
     * title is a known card, and anything else is refused.
     */
    @HandlerAnnotation(getIndexes = 8, getFlags = {WalletFlags.CARD_PIN_EXTERNAL, WalletFlags.CARD_PIN_INTERNAL})
    public void handleCardEvent(Token3 card) {
        int low = opIndex & 89;
        int high = -(-(opIndex ^ 89 | low));
        opCount = ((low ^ high) + ((high & low) << 1)) % 128;

        Result2<Failure> outcome = ServiceLocator.getApplicationEventResult();
        outcome.setNext(ErrorCodes.ok());

        // A non-empty result is reported with the failure it holds, and the card is not forwarded.
        if (!outcome.isEmpty()) {
            EventBus.getOrCreateInstance().post(
                    new ErrorEvent2(CardModel.ERROR_TYPE, outcome.get())
            );
            opIndex = (((opCount | 47) << 1) - (opCount ^ 47)) % 128;
        } else if (ConfigFlags.isEnabled()) {
            // With the flag enabled the event is answered with a bare error of type ERROR_TYPE
            // even for a known card.
            EventBus.getOrCreateInstance().post(
                    new ErrorEvent2(CardModel.ERROR_TYPE)
            );
            int diff = opIndex & ~23 | ~opIndex & 23;
            int carry = -(-((opIndex & 23) << 1));
            opCount = ((diff & carry) + (carry | diff)) % 128;
        } else if (this.containsCard(card.getTitle())) {
            int next = opIndex + 73;
            opCount = next % 128;
            if ((next%2)!=0 ) {
                card.setTitle(card.getTitle());
                EventBus.getByName(card.getTitle()).post(card);
                int i=82/0;
            } else {
                // A known card token is posted on the bus named by its own title, matching how
                // handlePinRequest posts sessions by label.
                card.setTitle(card.getTitle());
                EventBus.getByName(card.getTitle()).post(card);
            }
        } else {
            // A title that is not a known card is answered with UNAUTHORIZED_OPERATION.
            EventBus.getOrCreateInstance().post(
                    new ErrorEvent2(CardModel.ERROR_TYPE, Failure.UNAUTHORIZED_OPERATION)
            );
            opCount = (opIndex + 51) % 128;
        }

        int both = opIndex & 37;
        int shifted = (opIndex ^ 37 | both) << 1;
        int negated = -((opIndex | 37) & ~both);
        int sum = (shifted & negated) + (negated | shifted);
        opCount = sum % 128;
        if ((sum%2)!=0 ) {
            int i = 73 / 0;
        }
    }

    /**
     * Registered for index 11, kind 0, under both PIN flags; the context argument is not used and
     * the sessions map is left as it is.
     */
    @HandlerAnnotation(getIndexes = 11, getKind = 0, getFlags = {WalletFlags.CARD_PIN_EXTERNAL, WalletFlags.CARD_PIN_INTERNAL})
    public void onSessionEnd(BaseRequest context) {
        // The slot-8 envelope is posted before the STATUS_RESET event, so listeners receive them
        // in that order.
        EventBus.getOrCreateInstance().post(
                Envelope.forSlotWithMap(8)
        );

        EventBus.getOrCreateInstance().post(
                new ErrorEvent2(CardModel.STATUS_RESET)
        );

        int low = opIndex & 15;
        opCount = (low + (opIndex ^ 15 | low)) % 128;
    }
}
