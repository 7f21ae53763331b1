/*
 * Turns a card status change into an action for that card. Most statuses become a slot-numbered
 * envelope handed to the handler registered under the card's stored name, and one also resets the
 * mobile PIN CVM. When the lookup or dispatch raises a DetailedException carrying a particular
 * decoded message, a VOID status update is sent through CardRequestApi on the scheme parsed from
 * the session. One lazily created instance is shared through getInstance.
 */
package app.payment3;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.wallet.common.model.CardStatus;
import com.cysafen.cbp.wallet.common.model.CvmType;
import app.payment2.CardScheme;

public class CardStatusManager {
    /**
     * Only the low 16 bits of this key affect decrypt, because the XOR result is narrowed to char.
     */
    private static long decryptKey = 6868129230952538146L;
    private static CardStatusManager instance = null;

    public static CardStatusManager getInstance() {
        if (instance == null) {
            instance = new CardStatusManager();
        }

        return instance;
    }

    /**
     * The first char is a seed, and every later char at position i is XORed with i times the seed
     * and with the key. With seed 2, the char at position 3 is XORed with 6 and the key. The
     * result is one char shorter than the input.
     */
    private static String decrypt(String value) {
        char[] input = value != null ? value.toCharArray() : null;
        char index = input[0];
        char[] data = new char[input.length - 1];

        for(int i = 1; i < input.length; ++i) {
            data[i - 1] = (char)(input[i] ^ i * index ^ (int)decryptKey);
        }

        String result = new String(data);
        return result;
    }

    private void requestVoidStatus(String aid, String session) {
        CardScheme scheme = CardScheme.parseRoute(session);
        // Success is ignored. A failure's message is registered on EventBus, and nothing here
        // retries the update.
        new CardRequestApi.CardUpdateTask().updateCardStatus(CardStatus.VOID, aid, new MessageSender() {
            @Override
            public void send(String result) {
                // nothing to do on success
            }

            @Override
            public void sendTo(Failure failure, String message) {
                EventBus.registerExtra(message);
            }
        }, scheme);
    }

    public void updateCardStatus(String aid, CardStatus status, String session) {
        try {
            String label = ServiceLocator.getCardStore().readCard(aid).getName();
            // The four suspended variants share slot 9, and any status without a case returns
            // without dispatching.
            switch (status) {
                case PERSONALIZED:
                    EventBus.getByName(label).handleEnvelope(Envelope.fromSlot(4));
                    break;
                case PERSONALIZED_WITHOUT_CVM:
                    EventBus.getByName(label).handleEnvelope(Envelope.fromSlot(1));
                    break;
                case PERSONALIZED_WITH_RESETTING_CVM:
                    // The CVM reset finishes before the token record is dispatched for the same
                    // label.
                    ServiceLocator.getCvmHandler().resetCvm(CvmType.MOBILE_PIN, label);
                    EventBus.getByName(label).dispatchRequest(new TokenRecord(label, false, CvmCode.DEFAULT));
                    break;
                case SUSPENDED:
                case SUSPENDED_PERSO:
                case SUSPENDED_INIT:
                case SUSPENDED_BY_USER:
                    EventBus.getByName(label).handleEnvelope(Envelope.fromSlot(9));
                    break;
                case STOPPED:
                    EventBus.getByName(label).handleEnvelope(Envelope.fromSlot(3));
                    break;
                default:
                    return;
            }
        } catch (DetailedException e) {
            // Only a DetailedException whose message equals this decoded text triggers the VOID
            // request, and any other is swallowed.
            if (decrypt("").intern().equals(e.getMessage())) {
                requestVoidStatus(aid, session);
            }
        }

    }
}
