/*
 * An entry type on BaseEntry. Every constructor except the no-argument one sets the card list to a
 * single CardModel.DEFAULT and adds card info, a result callback or a title. Equality checks only
 * the runtime type, while the results of equals and hashCode also depend on the static counters
 * flowStep and flowState.
 */
package app.payment3;

import com.cysafen.cbp.application.IResultCallback;
import com.cysafen.cbp.generic.common.model.CardModel;

public class Notice extends BaseEntry {

    private static int flowState;
    private static int flowStep = 1;

    public Notice() {
    }

    public Notice(CardInfo2 cardInfo) {
        super(cardInfo);
        setCards(new CardModel[]{CardModel.DEFAULT});
    }

    public Notice(IResultCallback callback) {
        super();
        setCards(new CardModel[]{CardModel.DEFAULT});
        setService(callback);
    }

    public Notice(String messageName) {
        super();
        setTitle(messageName);
        setCards(new CardModel[]{CardModel.DEFAULT});
    }

    @Override
    public boolean equals(final Object o) {
        // Identity does not return true outright: the result is whether flowStep plus 53 is even,
        // so flowStep 1 gives 54, which returns true.
        if (o == this) {
            int step = flowStep + 53;
            flowState = step % 128;
            return step % 2 == 0;
        }
        if (!(o instanceof Notice)) return false;
        final Notice other = (Notice) o;
        if (!other.canEqual((Object) this)) {
            int step = flowStep + 3;
            flowState = step % 128;
            return step % 2 != 0;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        int step = (flowState = (flowStep + 103) % 128) + 9;
        flowStep = step % 128;
        if (step % 2 == 0) {
            int unused = 59 / 0;
        }
        return 1;
    }

    public boolean canEqual(final Object other) {
        // Both flowStep and flowState are rewritten here modulo 128, before and after the type
        // test.
        int state = flowStep = (flowState + 121) % 128;
        boolean result = other instanceof Notice;
        flowState = (state + 101) % 128;
        return result;
    }
}
