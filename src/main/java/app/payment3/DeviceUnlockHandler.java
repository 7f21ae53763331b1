package app.payment3;

import analytics.Analytics;
import analytics.EventCategory;
import analytics.Channel;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.common.model.CardModel;
import com.cysafen.cbp.wallet.common.model.WalletFlags;

import java.security.InvalidAlgorithmParameterException;

@ApiMarker
public class DeviceUnlockHandler {
    private static int stateA = 1;
    private static int stateB = 0;
    /**
     * Unlocks the device and reports the outcome.
     */
    @HandlerAnnotation(getIndexes = 11, getFlags = WalletFlags.UNLOCK_DEVICE)
    public void unlock(final ProfileRecord unlock) {
        final Analytics.RequestBuilder builder = Analytics.create(EventCategory.PRIMARY, Channel.PRIMARY)
          .withHeaders(unlock.getParameters())
          .withPayload(ActivationFlag.CVM_ENABLED)
          .withPayload(ActivationFlag.CVM_REQUIRED);
        try {
            RsaKeyHelper.getInstance().setUp();
            ServiceClient.getInstance()
                    .sendRequest(unlock.getLabel2(), unlock.getDetails(), new StatusSubscriber() {
                        private static int flagA = 1;
                        private static int flagB = 0;

                        @Override
                        public void subscribe(Failure failure) {
                            EventBus.getOrCreateInstance();
                            EventBus.getOrCreateInstance()
                                    .post(new ErrorEvent2(CardModel.UNLOCK, failure, unlock.getParameters()));
                            builder.withFailure(failure);
                            builder.execute();
                            flagB = (flagA + 0x41) % 128;
                        }

                        @Override
                        public void dispose() {
                            EventBus.getOrCreateInstance().post(Envelope.
                                    fromSlotWithMap(8, unlock.getParameters()));
                            EventBus.getOrCreateInstance()
                                    .post(new ErrorEvent2(CardModel.UNLOCK));
                            builder.execute();
                            int sum = flagA + 0x21;
                            flagB = sum % 128;
                            if (sum % 2 != 0) {
                                throw null;
                            }
                        }
                    });

        } catch (InvalidAlgorithmParameterException e) {
            EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.UNLOCK, Failure.UNSECURED_DEVICE));
            EventBus.getOrCreateInstance().post(Envelope.forSlotWith(9,
                    new Failure(Failure.Type.UNSECURED_DEVICE, e.getMessage())));
            stateA = (stateB + 45) % 128;
            return;
        }
        stateA = (stateB + 0x65) % 128;
        stateA = (stateB + 45) % 128;
    }

    /**
     * Reports the unlock as failed.
     */
    @HandlerAnnotation(getIndexes = 11, getFlags = {WalletFlags.UNLOCK_DEVICE, WalletFlags.WALLET_PIN_INTERNAL})
    public void rejectUnlock(PinCallback walletError) {
        EventBus.getConfigured(Failure.TIMEOUT);
        EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.UNLOCK, Failure.TIMEOUT));
        int sum = stateB + 0x61;
        stateA = sum % 128;
        if (sum % 2 == 0) {
            int i1 = 80 / 0;
        }
    }
}
