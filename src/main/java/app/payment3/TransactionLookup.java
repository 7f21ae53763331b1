/*
 * Static entry points for transaction data that both check ProtocolUtils.isReady first and call
 * reportNotInitialized when it is false. requestTransactions posts a TransactionKey carrying the
 * name, index and callback to the EventBus instance. loadTransactions sends a TransactionRequest2
 * through dispatchRequest and returns the resulting list. On the ready path both methods dispatch
 * an Analytics event in the TRANSACTION category before contacting the bus. Each method also
 * rewrites the static counters lastState and state modulo 128.
 */
package app.payment3;

import analytics.Analytics;
import analytics.EventCategory;
import analytics.ConfigFields;
import analytics.Channel;

import com.cysafen.cbp.application.ProtocolUtils;
import com.cysafen.cbp.usecase.lifecycle.transaction.rf.callback.GetTransactionCallback;
import com.cysafen.cbp.wallet.transactions.model.Transaction;

import java.util.ArrayList;
import java.util.List;

/**
 * Requests transactions through the event bus.
 */
public class TransactionLookup extends ProtocolUtils {

    private static int lastState = 1;
    private static int state;

    /**
     * Fetch transactions.
     *
     * @param name     the name sent with the request
     * @param index    the index sent with the request
     * @param callback the transaction callback
     */
    public static void requestTransactions(String name, int index, com.cysafen.cbp.usecase.lifecycle.transaction.rf.callback.GetTransactionCallback callback) {
        int current = state;
        int low = current & 0x1f;
        // The expression reduces to state + 31; from state = 0 that gives 31, which is odd and
        // selects the else branch below.
        int step = ((current ^ 0x1f | low) << 1) - ~-((current | 0x1f) & ~low) - 1;
        int next = step % 128;
        lastState = next;
        int common;
        int combined;
        if (step % 2 == 0) {
            int trap = 49 / 0;
            if (callback == null) {
                common = next & 0x23;
                combined = next ^ 0x23 | common;
                // (common & combined) + (common | combined) equals next + 35.
                state = ((common & combined) + (common | combined)) % 128;
                int updated = state;
                // 2(u | 0x2f) − (u ^ 0x2f) equals u + 47.
                lastState = (((updated | 0x2f) << 1) - (~updated & 0x2f | updated & ~0x2f)) % 128;
                return;
            }
        } else if (callback == null) {
            // A null callback returns here before the ready check, so neither an analytics event
            // nor a bus post happens.
            common = next & 0x23;
            combined = next ^ 0x23 | common;
            state = ((common & combined) + (common | combined)) % 128;
            int updated = state;
            lastState = (((updated | 0x2f) << 1) - (~updated & 0x2f | updated & ~0x2f)) % 128;
            return;
        }
        if (!ProtocolUtils.isReady()) {
            int updated = state;
            int diff = updated & ~0x11 | ~updated & 0x11;
            int carry = (updated & 0x11) << 1;
            // diff plus carry equals state + 17.
            lastState = (((diff | carry) << 1) - (carry ^ diff)) % 128;
            // Reported under SYNC here, while loadTransactions reports under TRANSACTION.
            ProtocolUtils.reportNotInitialized(EventCategory.SYNC);
            int after = state;
            lastState = ((after ^ 0x25) + ((after & 0x25) << 1)) % 128;
        } else {
            Analytics.create(EventCategory.TRANSACTION, Channel.DEFAULT)
                    .finalizeRequest()
                    .putValue(ConfigFields.NAME, name)
                    .putValue(ConfigFields.INDEX, index)
                    .dispatch();
            // The analytics event is dispatched before the post, so it is sent even if posting
            // fails.
            EventBus.getOrCreateInstance().post(new TransactionKey(name, index, callback));
            int updated = state;
            // The result is state + 103.
            lastState = (((updated | 0x67) << 1) - (updated ^ 0x67)) % 128;
        }
        int updated = state;
        lastState = (((updated | 0x2f) << 1) - (~updated & 0x2f | updated & ~0x2f)) % 128;
    }

    /**
     * Gets the transactions.
     *
     * @param name the name sent with the request
     * @return the list
     */
    public static List<Transaction> loadTransactions(String name) {
        // Stays an empty list when the protocol is not ready, so callers get an empty list rather
        // than null on that path.
        List<Transaction> result = new ArrayList<>();
        if (!ProtocolUtils.isReady()) {
            int step = lastState + 85;
            state = step % 128;
            if (step % 2 != 0) {
                ProtocolUtils.reportNotInitialized(EventCategory.TRANSACTION);
                throw null;
            }
            ProtocolUtils.reportNotInitialized(EventCategory.TRANSACTION);
        } else {
            Analytics.create(EventCategory.TRANSACTION, Channel.DEFAULT)
                    .finalizeRequest()
                    .withCard(name)
                    .dispatch();
            // The expected type List.class and an array holding one empty list are passed to
            // valueAs; the returned list replaces the empty one.
            result = EventBus.getOrCreateInstance()
                    .dispatchRequest(new TransactionRequest2(name))
                    .valueAs(List.class, new List[]{new ArrayList<Transaction>()});
            int current = state;
            int common = current & 0x1d;
            int rest = (current | 0x1d) & ~common;
            int carry = -(-(common << 1));
            // rest plus carry equals state + 29.
            lastState = (((rest | carry) << 1) - (rest ^ carry)) % 128;
        }
        int current = state;
        int diff = current ^ 5;
        int doubled = (current & 5 | diff) << 1;
        int negated = -diff;
        // doubled plus negated equals 2(state | 5) − (state ^ 5), which is state + 5.
        lastState = ((doubled & negated) + (doubled | negated)) % 128;
        return result;
    }

}
