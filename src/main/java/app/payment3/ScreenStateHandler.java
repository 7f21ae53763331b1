/*
 * Answers a command for the current screen with result bytes by running a chain of checks whose
 * outcomes are collected in the payload queue from ServiceLocator. After each setNext, a non-empty
 * queue means a check failed, and a fixed status word is returned instead of continuing. On full
 * success the session is applied and the screen selected. On failure the screen is removed from
 * the queue and the store is notified, naming the pending screen when the session has one.
 */
package app.payment3;

import com.cysafen.cbp.generic.broadcast.EventCause;
import com.snappydb.SnappydbException;

import java.io.IOException;
import java.util.Arrays;
import a.ValueUtils;
import app.payment2.CardScheme;

public class ScreenStateHandler extends ScreenHandlerBase {
    /**
     * Registered through HandlerAnnotation as scoped at priority 6 for one card scheme; it only
     * delegates to the base process().
     */
    @HandlerAnnotation(getPriority = 6, isScoped = true, getTarget = CardScheme.MASTERCARD)
    public byte[] handleMastercard(ValueToken valueToken) {
        return super.process();
    }

    @Override
    public byte[] getCommandBytes() {
        String screenId = SessionContext.getScreenId();
        Result2<Payload> counter = ServiceLocator.getPayloadQueue();
        counter.setNext(CommandFactory.create(SessionContext.getCardId()));

        byte[] result;
        if (!counter.isEmpty()) {
            Payload payload = counter.get();
            result = ValueUtils.shortToBytes(payload.getValue());
        } else {
            try {
                byte[] state = ServiceLocator.getCardStore().readBytes(SessionContext.getCardId());
                // A stored state equal to the default constant skips the session checks and
                // answers with the key store's NFC channel bytes.
                if (Arrays.equals(state, Constants.getDefault())) {
                    result = ServiceLocator2.getKeyStore().getNfcChannel();
                } else {
                    SessionState sessionState = SessionState.obtain(state, (CardDetails4) SessionContext.getCurrentSession());
                    counter.setNext(sessionState);
                    if (!counter.isEmpty()) {
                        result = ValueUtils.shortToBytes((short) 0x6A82);
                    } else {
                        resetPending();
                        SessionHolder2.setSession(sessionState.getCredentials());
                        if (!SessionHolder2.hasConfig() && !ServiceLocator.getSessionPolicy().isAllowed(SessionContext.getCurrentSession())) {
                            // Not allowed: remember the screen and answer directly
                            storeResult(screenId, SessionContext.getCurrentSession().isPending() ? SessionContext.getCurrentSession().getPendingScreen() : screenId);
                            // Returning here skips the empty and hash checks below, so this path
                            // removes nothing from the queue and sends no notification.
                            return ValueUtils.shortToBytes((short) 0x6985);
                        }
                        result = ServiceLocator2.getKeyStore().getSignatureHelper();
                        counter.setNext(ApduResponse.hash(result));
                        if (counter.isEmpty()) {
                            resetPending();
                            clearState();
                            applyCardSession(SessionContext.getCurrentSession());
                            select(screenId, 7);
                        }
                    }
                }
            } catch (SnappydbException | SecurityException | IOException e) {
                logFailure(SessionContext.getCurrentSession().isPending() ? SessionContext.getCurrentSession().getPendingScreen() : screenId);
                // Storage, security and IO failures are logged and answered with status 0x6984,
                // and that result still passes through the checks below.
                result = ValueUtils.shortToBytes((short) 0x6984);
            }
        }

        // The comparison is by reference, so only the EMPTY instance itself, not an equal array,
        // maps to status 0x6986.
        if (result == EmptyResponse.EMPTY) {
            result = ValueUtils.shortToBytes((short) 0x6986);
            removeFromQueue(screenId);
            ServiceLocator.getStore().notifyPaymentKo(EventCause.INVALID_SCREEN_STATE, SessionContext.getCurrentSession().isPending() ? SessionContext.getCurrentSession().getPendingScreen() : screenId);
        } else if (!ApduResponse.hash(result).isSuccess()) {
            removeFromQueue(screenId);
            ServiceLocator.getStore().notifyTransactionDataError(SessionContext.getCurrentSession().isPending() ? SessionContext.getCurrentSession().getPendingScreen() : screenId);
        }

        return result;
    }
}
