/*
 * Turns MPA status events into a wallet send. onPaymentEvent and onCancel both pass the event's
 * status to sendWithStatus. sendWithStatus reads a stored string from the secure store and hands
 * it, the status and a new StatusCallback to the wallet sender. On success the callback logs the
 * status through Analytics. On failure it posts an ErrorEvent2 with the DEFAULT card model to the
 * EventBus and logs the status together with the failure. Static counters are stepped modulo 128
 * around each call.
 */
package app.payment3;

import analytics.Analytics;
import analytics.EventCategory;
import analytics.ConfigFields;
import analytics.Channel;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.common.model.CardModel;
import com.cysafen.cbp.wallet.common.model.MpaStatus;
import com.cysafen.cbp.wallet.common.model.WalletFlags;

import java.util.Map;

@ApiMarker
public class PaymentEventHandler {
    private static int flowState;
    private static int flowSeed = 1;

    /**
     * Overrides both ResponseCallback3 methods without calling super, so the analytics builder
     * made by the base class is not flushed by this subclass.
     */
    static class StatusCallback extends ResponseCallback3 {
        private static int flowState;
        private static int flowSeed = 1;
        /**
         * Captured at construction so both outcomes report the status that the send was made for.
         */
        final MpaStatus status;

        StatusCallback(MpaStatus mpaStatus) {
            this.status = mpaStatus;
        }

        @Override
        public void onSuccess() {
            int i = flowState + 15;
            flowSeed = i % 128;
            if (i % 2 == 0) {
                Analytics.create(EventCategory.DEFAULT, Channel.ENCRYPT).withTag(ServiceLocator.getConfigLoader().getString()).putValue(ConfigFields.STATUS, this.status).execute();
                throw null;
            }
            Analytics.create(EventCategory.DEFAULT, Channel.ENCRYPT).withTag(ServiceLocator.getConfigLoader().getString()).putValue(ConfigFields.STATUS, this.status).execute();
        }

        @Override
        public void onFailure(Failure failure) {
            EventBus.getOrCreateInstance();
            // The error event is posted before the analytics record, so EventBus subscribers learn
            // of the failure first.
            EventBus.getOrCreateInstance().post(new ErrorEvent2(new CardModel[]{CardModel.DEFAULT}, failure));
            Analytics.create(EventCategory.DEFAULT, Channel.ENCRYPT).withTag(ServiceLocator.getConfigLoader().getString()).putValue(ConfigFields.STATUS, this.status).withFailure(failure).execute();
            int i = flowState;
            int i2 = ((i ^ 61) | (i & 61)) << 1;
            int i3 = -((~i & 61) | (i & ~61));
            int i4 = (i2 ^ i3) + ((i3 & i2) << 1);
            flowSeed = i4 % 128;
            if (i4 % 2 == 0) {
                int i5 = 62 / 0;
            }
        }
    }

    private void sendWithStatus(MpaStatus mpaStatus, Map<String, String> map) {
        try {
            // Only exceptions thrown while starting the send are caught below; outcomes that
            // arrive later still reach StatusCallback.
            ServiceLocator.getWalletSender().send(ServiceLocator.getSecureStore().getStringValue(), new StatusCallback(mpaStatus), mpaStatus);
            int i = flowSeed;
            int i2 = i & 29;
            int i3 = (i | 29) & ~i2;
            int i4 = i2 << 1;
            // (i ^ 29) + ((i & 29) << 1) equals i + 29, so with flowSeed 1 flowState becomes 30.
            flowState = (((i3 | i4) << 1) - (i3 ^ i4)) % 128;
        } catch (Exception e) {
            // A failed send is not reported any further
        }
        int i5 = flowSeed;
        int i6 = i5 & 11;
        int i7 = (i5 | 11) & ~i6;
        int i8 = -(-(i6 << 1));
        flowState = ((i7 & i8) + (i7 | i8)) % 128;
    }

    @HandlerAnnotation(getIndexes = 11, getFlags = {WalletFlags.WALLET_PIN_INTERNAL, WalletFlags.UNLOCK_DEVICE})
    public void onPaymentEvent(MpaStatusHolder statusEvent) {
        int i = flowSeed;
        flowState = ((i & 99) + (i | 99)) % 128;
        sendWithStatus(statusEvent.getStatus3(), statusEvent.getParameters());
        int i2 = flowSeed;
        int i3 = i2 & 115;
        int i4 = ((i2 ^ 115) | i3) << 1;
        int i5 = -((i2 | 115) & ~i3);
        flowState = ((i4 ^ i5) + ((i5 & i4) << 1)) % 128;
    }

    /**
     * Shares sendWithStatus with onPaymentEvent, so cancel and payment events differ only in their
     * annotation values.
     */
    @HandlerAnnotation(getIndexes = 8)
    public void onCancel(MpaStatusHolder statusEvent) {
        int i = flowSeed;
        int i2 = i & 87;
        int i3 = -(-(i | 87));
        // -(-(x)) is x, and (a ^ b) + ((a & b) << 1) is a + b, so this is (i & 87) + (i | 87) = i
        // + 87. With flowSeed 1 it gives 88.
        flowState = ((i2 ^ i3) + ((i3 & i2) << 1)) % 128;
        sendWithStatus(statusEvent.getStatus3(), statusEvent.getParameters());
        flowSeed = (flowState + 59) % 128;
    }
}
