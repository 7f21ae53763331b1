/*
 * Handles two event types for card lifecycle work. A token event either reports an error, by
 * logging it and sending an analytics failure built from the event message, or forwards a parsed
 * CardStatus to the shared CardStatusManager. A card sync request removes a card or some of its
 * applications from the card store, calls resetAll and posts CARDS_UPDATED. It falls back to a
 * NO_CARD_AVAILABLE failure when no branch applies or the store throws. Text used in logs and
 * reflective lookups is stored encoded and decoded through TeaCipher with four char keys.
 */
package app.payment3;

import analytics.Analytics;
import analytics.EventCategory;
import analytics.ConfigFields;
import analytics.Channel;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.application.Failure.Type;
import com.cysafen.cbp.generic.broadcast.EventCause;
import com.cysafen.cbp.generic.common.model.CardModel;
import com.cysafen.cbp.wallet.common.model.CardStatus;
import com.snappydb.SnappydbException;

import java.util.Objects;
import app.payment2.CardScheme;

@Logged
public class Handler41 extends CardManager {
    /**
     * The four keys are passed unchanged to TeaCipher.decryptPairs for every pair decoded.
     */
    private static char keyA = '\u80a3';
    private static char keyB = '\u9532';
    private static char keyC = '\u7d99';
    private static char keyD = '\ubf13';

    /**
     * Works on the input two chars at a time, so the input needs an even length. After decoding,
     * the first char gives the text length. For six input chars that decode with a leading 4,
     * output chars 1 to 4 form the result.
     */
    private static String decodeString(String encoded) {
        char[] chars = null;
        if (encoded != null) {
            chars = encoded.toCharArray();
        }
        char[] out = new char[chars.length];
        char[] pair = new char[2];
        for (int i = 0; i < chars.length; i += 2) {
            pair[0] = chars[i];
            pair[1] = chars[i + 1];
            TeaCipher.decryptPairs(pair, keyA, keyB, keyC, keyD);
            out[i] = pair[0];
            out[i + 1] = pair[1];
        }
        // the first decoded char holds the length of the text
        final int len = out[0];
        return new String(out, 1, len);
    }

    // calls the no-argument method whose name is stored encoded
    private static String invokeEncodedMethod(Object target) {
        // The method is looked up on Object, so only methods that Object declares can match. An
        // InvocationTargetException is unwrapped so the target's own exception reaches the caller
        // unchecked.
        try {
            return (String) Object.class
                    .getMethod(decodeString("").intern(), (Class<?>[]) null)
                    .invoke(target, (Object[]) null);
        } catch (Throwable e) {
            Throwable cause = e.getCause();
            throw sneakyThrow(cause != null ? cause : e);
        }
    }

    /**
     * Erasure makes the cast a no-op, so a checked exception leaves without a throws clause. The
     * RuntimeException return type only lets callers write throw sneakyThrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @HandlerAnnotation(getPriority = 8)
    public void handleTokenEvent(ErrorEvent2 event) {
        // Only an event whose STATE attribute equals the ERROR name takes this branch, and any
        // other event is treated as a status update.
        if (EventCause.ERROR.name().equals(event.getAttributes().get(ConfigFields.STATE)) ) {
            AppLog.logNotice((decodeString("").intern()) + event.getAttributes().get(ConfigFields.MESSAGE));

            // requireNonNull throws if MESSAGE is missing, and it does so before the reflective
            // call runs.
            Analytics.create(EventCategory.TOKEN_EVENT, Channel.PRIMARY)
                    .putString(ConfigFields.EVENT_TYPE, EventCause.ERROR.name())
                    .withFailure(new Failure(Type.TOKEN_STATE_CHANGED_ERROR, invokeEncodedMethod(Objects.requireNonNull(event.getAttributes().get(ConfigFields.MESSAGE)))))
                    .execute();
        } else {
            String aid = (String) event.getAttributes().get(ConfigFields.CARD_ID);
            String auth = (String) event.getAttributes().get(ConfigFields.STATUS);
            String session = (String) event.getAttributes().get(ConfigFields.SESSION_ID);
            try {
                // valueOf needs an exact constant name. An unknown value throws
                // IllegalArgumentException, which is caught below, so no status is applied.
                CardStatus status = CardStatus.valueOf(auth);
                ServiceLocator.getCardStatusManager().updateCardStatus(aid, status, session);
            } catch (IllegalArgumentException e) {
                // unknown status values are ignored
            }
        }
    }

    @HandlerAnnotation(getPriority = 8)
    public void syncCard(MessageRequest2 o) {
        String aid = o.getLabel();
        try {
            // Every path ends with one EventBus post: UNAUTHORIZED_OPERATION for a stopped record,
            // a plain CARDS_UPDATED after removals, or NO_CARD_AVAILABLE otherwise.
            final boolean cardPresent = containsCard(aid);
            if (!cardPresent) {
                if (hasCardNumber(aid)) {
                    CardProfile4 card = ServiceLocator.getCardStore().readRecord(aid);
                    // A STOPPED record is left in the store, and only the unauthorized failure is
                    // posted.
                    if (card.getStatus() == CardStatus.STOPPED) {
                        EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.CARDS_UPDATED, Failure.UNAUTHORIZED_OPERATION));
                        return;
                    } else {
                        // The label is resolved once, so the NONE check gives the same answer for
                        // every application in the loop.
                        String label = SessionManager2.getInstance().resolveLabel(aid);
                        for (CardInfo2 app : card.getApplications()) {
                            // unlocked applications are only removed when PURE and the label resolves to NONE
                            if (!app.isLocked()) {
                                if (!app.getCardType().equals(CardScheme.PURE)) {
                                    continue;
                                }
                                if (!CardScheme.valueOf(label).equals(CardScheme.NONE)) {
                                    continue;
                                }
                            }

                            // Locked applications are always removed. Unlocked ones reach this
                            // line only when both checks above pass.
                            ServiceLocator.getCardStore().removeKey(app.getName());
                        }
                        resetAll();
                        EventBus.getOrCreateInstance()
                                .post(new ErrorEvent2(CardModel.CARDS_UPDATED));
                        return;
                    }
                }
            }

            // This line is also reached when the card is absent and has no card number. That case
            // falls through to the NO_CARD_AVAILABLE post.
            if (cardPresent) {
                ServiceLocator.getCardStore().removeKey(aid);
                resetAll();
                EventBus.getOrCreateInstance()
                        .post(new ErrorEvent2(CardModel.CARDS_UPDATED));
                return;
            }
        } catch (DetailedException | SnappydbException e) {
            // failures are reported as no card available below
        }
        EventBus.getOrCreateInstance()
                .post(new ErrorEvent2(CardModel.CARDS_UPDATED, Failure.NO_CARD_AVAILABLE));
    }

}
