/*
 * Handles the result of a card-details step for enrolling a card. onResult stores the card and
 * decides whether it is acceptable, using the session kept for its number in the session store.
 * onFinished must run after onResult, because it reads the stored card. It then either sends an
 * action for that number, with a dispatcher that cleans up the session, or reports an
 * unauthorized-operation error. The static counters status and lastStatus are shared across
 * instances and advanced by every method.
 */
package app.payment3;

import analytics.Analytics;
import analytics.EventCategory;
import analytics.ConfigFields;
import analytics.Channel;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.common.model.CardModel;
import com.cysafen.cbp.usecase.enrollment.add.card.model.CardDetails;
import com.cysafen.cbp.usecase.enrollment.add.card.model.CardField;
import a.ValueUtils;
import app.payment2.CardScheme;

public class CardEnrollment implements CardDetailsCallback {
    // Call counters; some parities end the call with an exception.
    private static int lastStatus;
    private static int status = 1;
    /**
     * Set only by onResult. It stays null until then, so an earlier onFinished call would fail
     * with a NullPointerException when reading the number.
     */
    private CardDetails card;

    @Override
    public boolean onResult(CardDetails card) {
        int step = status + 73;
        lastStatus = step % 128;
        boolean accepted;
        decided: {
            rejected: {
                // The card is kept even when it is rejected, so onFinished can still report on its
                // number.
                this.card = card;
                String number = card.getValue(CardField.NUMBER);
                // Only a card with exactly one entry in size() can be accepted.
                if (card.size() != 1) {
                    break rejected;
                }
                if (!ValueUtils.containsNull(number)) {
                    int seed = status;
                    int doubled = (seed ^ 0x53 | seed & 0x53) << 1;
                    int negated = -(~seed & 0x53 | seed & ~0x53);
                    int check = (doubled & negated) + (negated | doubled);
                    lastStatus = check % 128;
                    if (check % 2 != 0) {
                        Object[] sessions = new Object[0];
                        sessions[1] = ServiceLocator.getSessionStore().getSession(number);
                        if (ValueUtils.containsNull(sessions)) {
                            break rejected;
                        }
                    } else if (ValueUtils.containsNull(ServiceLocator.getSessionStore().getSession(number))) {
                        break rejected;
                    }
                    // Acceptance needs a stored session for the number, a payload in that session
                    // as judged by ValueUtils.containsNull, and a session scheme of
                    // CardScheme.VTS.
                    if (!ValueUtils.containsNull(ServiceLocator.getSessionStore().getSession(number).getPayload())) {
                        int current = lastStatus;
                        int common = current & 0x2d;
                        int doubledMix = (current ^ 0x2d | common) << 1;
                        int negatedMix = -((current | 0x2d) & ~common);
                        status = (((doubledMix | negatedMix) << 1) - (negatedMix ^ doubledMix)) % 128;
                        // The session is fetched again for each check instead of once, so every
                        // check reads the store's current entry.
                        if (ServiceLocator.getSessionStore().getSession(number).getScheme() == CardScheme.VTS) {
                            int last = status;
                            int shared = last & 0x69;
                            status = ((lastStatus = AdditionService.subtract(shared, ~(last ^ 0x69 | shared), 1, 128)) + 61) % 128;
                            accepted = true;
                            break decided;
                        }
                    }
                }
            }
            // Every rejecting break lands here, so the result is false and the counter moves by
            // this path instead of the accepted one.
            int current = status;
            lastStatus = AdditionService.addAdjusted(current ^ 0x22, (current & 0x22) << 1, -1, 128);
            accepted = false;
        }
        int last = lastStatus;
        int next = (last ^ 0x42) + ((last & 0x42) << 1) - 1;
        status = next % 128;
        if (next % 2 == 0) {
            int trap = 2 / 0;
        }
        return accepted;
    }

    @Override
    public void onFinished() {
        int seed = lastStatus;
        int common = seed & 0x7b;
        int mixed = -(-(seed ^ 0x7b | common));
        status = (((common | mixed) << 1) - (mixed ^ common)) % 128;
        Object[] sessions = new Object[1];
        SessionStore sessionStore = ServiceLocator.getSessionStore();
        CardDetails details = card;
        CardField field = CardField.NUMBER;
        // The store lookup goes into a one-element array so that ValueUtils.containsNull can test
        // its result.
        sessions[0] = sessionStore.getSession(details.getValue(field));
        if (!ValueUtils.containsNull(sessions)) {
            // The action carries the card number and the default account. The anonymous dispatcher
            // defines what happens when the action fails or completes.
            EventBus.getOrCreateInstance().send(new ActionMessage(card.getValue(field), Account.DEFAULT_ACCOUNT, new AbstractDispatcher() {
                private static int flag = 1;
                private static int lastValue;

                @Override
                @RuntimeMethodTag
                public void dispatch(Failure failure) {
                    // On failure, the failure and the card number are also forwarded as a
                    // ErrorEvent2.
                    MessageDispatcher dispatcher = EventBus.getOrCreateInstance();
                    CardModel model = CardModel.DEFAULT;
                    Object[] args = new Object[1];
                    // getCard is the static accessor the inner class uses to reach the enclosing
                    // instance's card.
                    CardDetails enrolled = CardEnrollment.getCard(CardEnrollment.this);
                    CardField numberField = CardField.NUMBER;
                    args[0] = enrolled.getValue(numberField);
                    dispatcher.send(new ErrorEvent2(model, failure, args));
                    Analytics.create(EventCategory.PAYMENT, Channel.SECURE)
                            .withFailure(failure)
                            .putValue(ConfigFields.DEVICE_ID, Account.DEFAULT_ACCOUNT.getAccountId())
                            .dispatch();
                    // On failure the session for the card is removed after the error event and the
                    // analytics report, so the number is still readable for both.
                    ServiceLocator.getSessionStore().removeSession(CardEnrollment.getCard(CardEnrollment.this).getValue(numberField));
                    int current = lastValue;
                    int next = (current ^ 0x40) + ((current & 0x40) << 1) - 1;
                    flag = next % 128;
                    if (next % 2 == 0) {
                        int trap = 40 / 0;
                    }
                }

                @Override
                @RuntimeMethodMarker
                public void flush() {
                    int current = flag;
                    int shared = current & 0x27;
                    int doubled = (current ^ 0x27 | shared) << 1;
                    int negated = -((current | 0x27) & ~shared);
                    int step = (doubled ^ negated) + ((negated & doubled) << 1);
                    lastValue = step % 128;
                    // Both branches log the same analytics event and remove the session. The odd
                    // branch then throws, so the second counter update runs only on the even
                    // branch.
                    if (step % 2 != 0) {
                        Analytics.create(EventCategory.PAYMENT, Channel.SECURE)
                                .putValue(ConfigFields.DEVICE_ID, Account.DEFAULT_ACCOUNT.getAccountId())
                                .dispatch();
                        ServiceLocator.getSessionStore().removeSession(CardEnrollment.getCard(CardEnrollment.this).getValue(CardField.NUMBER));
                        throw null;
                    }
                    Analytics.create(EventCategory.PAYMENT, Channel.SECURE)
                            .putValue(ConfigFields.DEVICE_ID, Account.DEFAULT_ACCOUNT.getAccountId())
                            .dispatch();
                    ServiceLocator.getSessionStore().removeSession(CardEnrollment.getCard(CardEnrollment.this).getValue(CardField.NUMBER));
                    int last = flag;
                    int common = last & 0x43;
                    lastValue = (((last | 0x43) & ~common) + (common << 1)) % 128;
                }
            }));
            status = (lastStatus + 29) % 128;
        } else {
            // When the lookup reports a null, no action is sent and the caller gets an
            // UNAUTHORIZED_OPERATION error for the number instead.
            EventBus.getOrCreateInstance()
                    .send(new ErrorEvent2(CardModel.DEFAULT,
                    Failure.UNAUTHORIZED_OPERATION, new Object[]{card.getValue(field)}));
            int last = lastStatus;
            int shared = last & 0x7d;
            status = (((last ^ 0x7d | shared) << 1) - ((last | 0x7d) & ~shared)) % 128;
        }
        int current = status;
        lastStatus = AdditionService.subtract((current ^ 9 | current & 9) << 1, ~-(~current & 9 | current & ~9), 1, 128);
    }

    /**
     * Static so that code without a CardEnrollment reference to call on can still read the card.
     * The card is read before the parity check, but an odd step discards it by throwing.
     */
    public static CardDetails getCard(CardEnrollment instance) {
        int seed = status;
        int step = (seed ^ 0xc) + ((seed & 0xc) << 1) - 1;
        lastStatus = step % 128;
        int parity = step % 2;
        CardDetails result = instance.card;
        if (parity != 0) {
            int trap = 90 / 0;
        }
        return result;
    }
}
