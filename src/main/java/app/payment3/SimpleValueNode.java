package app.payment3;

import analytics.EventCategory;

/**
 * A card's removal on the event bus: CvmHandler answers it for the card it names and hands one
 * to each card's own dispatcher.
 */
public class SimpleValueNode extends BaseEntry {

    private final String cardName;

    public SimpleValueNode(CardInfo2 card) {
        super(card);
        this.cardName = card.getName();
        setTitle(cardName);
        setRequest(EventCategory.DEFAULT);
    }

    public String getCardName() {
        return cardName;
    }
}
