/*
 * Holds an array of card models for a list request.
 */
package app.payment3;

import analytics.EventCategory;
import analytics.Channel;

public class CardList3 extends BaseSession3 {
    // Call counters; some parities end the call with an exception.
    private static int sequence = 1;
    private static int flags = 0;

    private com.cysafen.cbp.generic.common.model.CardModel[] cards;

    /**
     * Leaves cards null, so getCards returns null on this path.
     */
    public CardList3() {}

    public CardList3(com.cysafen.cbp.generic.common.model.CardModel... cs) {
        cards = cs;
        // The varargs constructor stores the array and starts a request with the LIST category and
        // DEFAULT channel.
        processRequestWith(EventCategory.LIST, Channel.DEFAULT);
    }

    public com.cysafen.cbp.generic.common.model.CardModel[] getCards() {
        int seed = sequence;
        int doubled = (seed | 9) << 1;
        int negated = -(seed ^ 9);
        int step = (doubled ^ negated) + ((negated & doubled) << 1);
        flags = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        // Returns the stored array itself, so changes a caller makes to it are seen here.
        return cards;
    }
}
