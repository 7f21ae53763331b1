package app.payment3;

import com.cysafen.cbp.generic.common.model.CardEventListener;

/**
 * Asks the card's bus for the card's metadata (CardFacade.refreshCardMetadata); the listener
 * gets the metadata or the failure.
 */
public class CardMetadataTask extends BaseSession3 {

    public CardMetadataTask(CardInfo2 card, CardEventListener listener) {
        super(card, listener);
    }
}
