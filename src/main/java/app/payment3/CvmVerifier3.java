package app.payment3;

import analytics.Analytics;
import analytics.EventCategory;
import analytics.ConfigFields;
import analytics.Channel;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.common.model.CardModel;
import com.cysafen.cbp.wallet.common.model.CvmType;

public class CvmVerifier3 extends CardManager {
    private static int counter = 0x0;
    private static int checkpoint = 0x1;

    /**
     * The update runs on its own thread, so this returns before the wallet is updated. The task
     * captures name and exclusive.
     */
    public void notifyWallet(String name, boolean exclusive) {
        HeaderInterceptor.startThread(new Runnable() {
            private static int runCheckpoint = 0x1;
            private static int runCounter = 0x0;

            @Override
            public void run() {
                runCounter = (runCheckpoint + 3) % 128;
                EventDispatcher3 session2 = EventBus.getByName(name);
                session2.update(ProcessorHub.getChannelResolver().resolve(session2.getChannel()), exclusive);
                runCheckpoint = (runCounter + 105) % 128;
                if ((runCounter + 105)%2 == 0) {
                    runCounter = 9 / 0;
                }
            }
        });
        checkpoint = (counter + 21) % 128;
    }

    /**
     * Returns true without any CVM when the account has a non-empty alias. In that case the
     * current session is a Device with CvmType.NONE.
     */
    public boolean verifyCvm(CardInfo2 response, CvmType type, byte[] credential, CardModel credModel) throws CardException {

        final String walletId = response.getName();

        Device device = new Device();
        device.setValue(response.getCardNumber());
        device.setLabel(response.getAlias());
        if (device.getLabel() != null && !device.getLabel().isEmpty()) {
            checkpoint = (counter + 85) % 128;
            device.setCvmType(CvmType.NONE);
            PaymentContext.setCurrentSession(device);
            return true;

        } else {
            try {

                // The session is created and PaymentContext is marked disabled and ready before
                // the credential is applied.
                PaymentContext.setCurrentSession(ProcessorHub.getSessionFactory()
                        .createSession(type, response.getName(), true));
                PaymentContext.setEnabled(false);
                PaymentContext.setReady(true);

                // FINGERPRINT goes through applyFingerprint, and every other type goes through
                // applyCvm.
                if (type.equals(CvmType.FINGERPRINT)) {
                    counter = (checkpoint + 73) % 128;
                    applyFingerprint(credential);
                } else {
                    applyCvm(credential);
                    counter = (checkpoint + 45) % 128;
                }

                return true;
            } catch (CvmException | SecurityException exception) {
                EventBus.getOrCreateInstance().post(new ErrorEvent2(credModel, Failure.UNKNOWN, new Object[]{walletId}));
            }
        }
        // Reached only after a caught failure.
        EventBus.getOrCreateInstance().handleEnvelope(Envelope.forSlotWithMap(4));
        return false;
    }

    /**
     * Wraps verifyCvm. A CardException is reported as NO_CREDENTIAL to the wallet, the event bus
     * and analytics, and becomes false instead of being thrown.
     */
    public boolean verifyCvmSafely(CardInfo2 response, CvmType type, byte[] credential, CardModel credModel) {

        counter = (checkpoint + 1) % 128;
        boolean result = false;
        final String walletId = response.getName();

        try {
            result = verifyCvm(response, type, credential, credModel);
        } catch (CardException exception) {
            EventBus.getByName(walletId).dispatchRequest(new TokenRecord(walletId, false, CvmCode.DEFAULT));

            EventBus.getOrCreateInstance().post(new ErrorEvent2(credModel, Failure.NO_CREDENTIAL, new Object[]{walletId}));

            Analytics.create(EventCategory.SECURE, Channel.ENCRYPT)
                    .withFailure(Failure.NO_CREDENTIAL)
                    .withCard(walletId)
                    .putValue(ConfigFields.TYPE, type.name())
                    .dispatch();
            return false;
        }
        counter = (checkpoint + 83) % 128;
        if ((checkpoint + 83)%2 != 0) {
            throw null;
        }

        return result;
    }

    /**
     * Resets through a non-exclusive asynchronous wallet update.
     */
    public void resetWallet(String name) {
        checkpoint = (counter + 65) % 128;
        notifyWallet(name, false);
    }
}
