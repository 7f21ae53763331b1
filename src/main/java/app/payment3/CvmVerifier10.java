/*
 * Handles cardholder verification and card refresh. verifyCvm looks up a verifier for the given
 * CVM type and registers it with CardRegistry, running the PIN check only for MOBILE_PIN. It turns
 * CardException and SecurityException into EventBus events and a false result. updateCardAsync
 * runs the card update on a separate thread. Static counters index and k step modulo 128, and
 * their parity can make notifyError or updateCardAsync throw.
 */
package app.payment3;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.common.model.CardModel;
import com.cysafen.cbp.wallet.common.model.CvmType;

public class CvmVerifier10 extends CardManager {
    private static int index;
    private static int k = 1;

    public void notifyError(String str) {
        int i = index + 35;
        k = i % 128;
        int i1 = i % 2;
        // The parent notification runs before the parity check, so it happens even when the call
        // then throws.
        super.notifyError(str);
        if (i1 == 0) {
            throw null;
        }
    }

    public boolean verifyCvm(CardInfo2 cardSession, CvmType cvmType, byte[] verification, CardModel cardModel) {
        String simpleName = cardSession.getName();
        try {
            // The lookup and registration are inside the try, so a CardException thrown by any
            // step of this block reaches the handlers below.
            CardRegistry.setVerifier(ProviderRegistry.getInstance().find(cvmType, CardConfig.DEFAULT, cardSession));
            if (cvmType.equals(CvmType.MOBILE_PIN)) {
                k = (index + 25) % 128;
                verifyPin(verification);
                index = (k + 89) % 128;
            }
            // Types other than MOBILE_PIN succeed as soon as a verifier is registered, with no
            // check of the verification bytes.
            return true;
        } catch (CardException e) {
            // Tells the card's own dispatcher that the token failed, then posts a NO_CREDENTIAL
            // error with the card name to the shared bus.
            EventBus.getByName(simpleName).dispatchRequest(new TokenRecord(simpleName, false, CvmCode.DEFAULT));
            EventBus.getOrCreateInstance().dispatchRequest(new ErrorEvent2(cardModel, Failure.NO_CREDENTIAL, new Object[]{simpleName}));
            return false;
        } catch (SecurityException e2) {
            // A SecurityException posts only an UNKNOWN error, with no per-card token record.
            EventBus.getOrCreateInstance().dispatchRequest(new ErrorEvent2(cardModel, Failure.UNKNOWN, new Object[]{simpleName}));
            return false;
        }
    }

    public void updateCardAsync(String cardName, boolean changes) {
        // Returns before the update runs; an exception inside run ends only that thread and does
        // not reach this caller.
        HeaderInterceptor.startThread(new Runnable() {
            private int l = 1;
            private int k;

            @Override
            public void run() {
                this.l = (this.k + 97) % 128;
                EventDispatcher3 handle = EventBus.getByName(cardName);
                // The provider is resolved from the named dispatcher's connection, then the update
                // is queued on that dispatcher with the changes flag.
                handle.enqueue(ProviderRegistry.getDefault().resolve(handle.getConnection()), changes);
                int next = this.l + 77;
                this.k = next % 128;
                if (next % 2 != 0) {
                    throw null;
                }
            }
        });
        int k2 = index + 119;
        k = k2 % 128;
        if (k2 % 2 == 0) {
            throw null;
        }
    }
}
