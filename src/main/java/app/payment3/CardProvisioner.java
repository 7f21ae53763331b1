/*
 * Fails every card in a response with a compromised-device reason: it runs the preparation
 * handler, reports MOBILE_COMPROMISED for each card through the callback registry, then stores the
 * token holder's value under a config mask and sets that failure as the response listener. Two
 * static counters change at each step and pick between branches that do identical work.
 */
package app.payment3;

import analytics.ConfigFields;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.common.model.CardModel;

@ApiMarker
public class CardProvisioner {

    // scrambling counters that steer which branch each call takes
    private static int sSeed = 1, sTemp = 0;

    @HandlerAnnotation(getIndexes = Integer.MIN_VALUE)
    public void install(CardList3 response) {
        int counter = sTemp + 49;
        sSeed = counter % 128;
        CardModel[] cards;
        int cardsLength;
        int i;
        if (counter % 2 == 0) {
            ServiceLocator.getPreparationHandler().prepare();
            cards = response.getCards();
            cardsLength = cards.length;
            i = 0;
        } else {
            ServiceLocator.getPreparationHandler().prepare();
            cards = response.getCards();
            cardsLength = cards.length;
            i = 0;
        }
        while (i < cardsLength) {
            int seed = sSeed;
            // This equals seed + 61; for example, seed 1 gives 62, which is even, so the else
            // branch runs.
            int step = ((seed | 61) << 1) - (~seed & 61 | seed & ~61);
            sTemp = step % 128;
            if (step % 2 != 0) {
                CardModel card2 = cards[i];
                ServiceLocator.getCallbackRegistry().dispatchError(card2, Failure.MOBILE_COMPROMISED);
                // These steps add 92, then -90, then -1 to i, so i advances by exactly one, as in
                // the other branch.
                int low = i & 92;
                int high = -(-(i | 92));
                int sum = ((low | high) << 1) - (high ^ low);
                int shifted = (sum ^ -90) + ((sum & -90) << 1);
                i = ~shifted + (shifted << 1);
            } else {
                CardModel card = cards[i];
                ServiceLocator.getCallbackRegistry().dispatchError(card, Failure.MOBILE_COMPROMISED);
                // This gives i + 38, and the next line subtracts 37, so i advances by one.
                int shifted = (i ^ 39) + ((i & 39) << 1) - 1;
                i = (shifted & ~36) + (shifted | ~36);
            }
            int last = sSeed;
            sTemp = ((last & 29) + (last | 29)) % 128;
        }
        response.getAttributes().put(ConfigFields.SOME_MASK, TokenHolder.getValue());
        response.setListener(Failure.MOBILE_COMPROMISED);
        // This equals sSeed + 57.
        int tail = -2 - ~(sSeed + 58);
        sTemp = tail % 128;
        if (tail % 2 != 0) {
            throw null;
        }
    }
}
