package app.payment3;

import analytics.EventCategory;

/**
 * A card's update on the event bus: CvmHandler hands one to each card's dispatcher, or to the
 * registered user's when no session is active.
 */
public class ValueTemplate extends BaseEntry {

    public ValueTemplate(CardInfo2 card) {
        super(card);
        setTitle(card.getName());
        setRequest(EventCategory.UPDATE);
    }

    public ValueTemplate(String identifier) {
        setTitle(identifier);
        setRequest(EventCategory.UPDATE);
    }
}
