package app.payment3;

import com.cysafen.cbp.wallet.common.model.CardStatus;

/**
 * A card's new status on its own event bus (CvmPinCheck.markCardsResettingCvm posts one for each
 * card whose CVM is being reset).
 */
public class CardStatusEvent extends BaseRequest {

    private final String cardId;

    private final CardStatus status;

    public CardStatusEvent(String cardId, CardStatus status) {
        this.cardId = cardId;
        this.status = status;
    }

    public String getCardId() {
        return cardId;
    }

    public CardStatus getCardStatus() {
        return status;
    }
}
