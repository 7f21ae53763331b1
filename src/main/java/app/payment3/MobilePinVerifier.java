/*
 * Runs a mobile-PIN cardholder verification. It asks the crypto engine for CVM options, decodes
 * their Base64 key and signature into the CVM context, and then processes the CVM only while the
 * context reports STATE_A, passing the result to ThreadHandler5. Calls that share the same wrapper
 * value are serialized by locking that value.
 */
package app.payment3;

import com.cysafen.cbp.wallet.common.model.CvmType;
import com.cysafen.cbp.wallet.common.model.WalletFlags;
import app.payment2.CardScheme;

public class MobilePinVerifier {

    @SecuredAction(codes = {6, 7, 8}, flags = WalletFlags.UNLOCK_DEVICE, enabled = true, scheme = CardScheme.MASTERCARD)
    public void verifyPin(final ValueWrapper valueWrapper){
        // Two wrappers returning the same value object block each other here.
        synchronized(valueWrapper.getValue3()) {
                ApduOptions apduOptions = null;
                try
                {
                    apduOptions = CryptoManager7.getCryptoEngine().createCvm(
                            CvmType.MOBILE_PIN, ActionType.DEFAULT, (CardDetails4)valueWrapper.getContext());

                    byte[] key = Base64Codec.toBytes(apduOptions.getKey());
                    byte[] signature = Base64Codec.toBytes(apduOptions.getSignature());

                    // The seeds are set before the state is read, so the switch sees the context
                    // after this update.
                    ServiceLocator.getCvmContext().setSeeds(key, signature);

                    switch (ServiceLocator.getCvmContext().getState())
                        {
                            case STATE_A:
                                CvmResultHandler cvmResultHandler = CryptoManager7.getCryptoEngine().processCvm(CvmType.MOBILE_PIN, ActionType.DEFAULT, (CardDetails4)valueWrapper.getContext());
                                ThreadHandler5.setConfig(cvmResultHandler);
                                break;
                            case STATE_B:
                                break;
                        }
                }catch (InvalidKeyException e)
                {
                    // failures are ignored
                }
        }
    }

}
