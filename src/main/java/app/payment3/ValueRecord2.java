package app.payment3;

import analytics.EventCategory;

/**
 * A card's refresh on the event bus: CvmHandler hands one to each card's dispatcher (and the
 * current card's) and saves the card.
 */
public class ValueRecord2 extends BaseEntry {

    public ValueRecord2(CardInfo2 card) {
        super(card);
        setTitle(card.getName());
        setRequest(EventCategory.REFRESH);
    }
}
