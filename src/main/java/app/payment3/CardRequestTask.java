package app.payment3;

import com.cysafen.cbp.application.IResultCallback;

/**
 * The wallet's request about one card (CardFacade.submitCardRequest): the card's id and the
 * binder callback that is answered with the outcome.
 */
public class CardRequestTask extends BaseEntry {

    public CardRequestTask(String cardId, IResultCallback callback) {
        setTitle(cardId);
        setService(callback);
    }
}
