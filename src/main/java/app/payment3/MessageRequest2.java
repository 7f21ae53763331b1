/*
 * Request entry that configures itself in its constructor and submits at once. It sets the label
 * from the task ID, the callback as service, a card list of CardModel.GUESS and the DEFAULT event
 * category, then calls submit. Equality follows the canEqual pattern: two instances are equal when
 * both are MessageRequest2 and the other's canEqual accepts this, with no fields compared.
 * hashCode returns a constant 1, which matches equality that ignores fields.
 */
package app.payment3;

import analytics.EventCategory;

import com.cysafen.cbp.application.IResultCallback;
import com.cysafen.cbp.generic.common.model.CardModel;

import numeric.Arithmetic;

public class MessageRequest2 extends BaseEntry {
    private static int stateA;
    private static int stateB = 1;

   public MessageRequest2(String taskID, IResultCallback callback) {

        setLabel(taskID);
        setService(callback);
        setCards(CardModel.of(CardModel.GUESS));
        setRequest(EventCategory.DEFAULT);
        // submit runs last so that every setter has applied before the entry is sent; moving it
        // earlier would submit a partly configured request.
        submit();

    }

    @Override
    public boolean equals(Object o) {
        int current = stateA;
        int next = (current + 7) % 128;
        stateB = next;
        boolean fallback = false;
        if (o == this) {
            int both = current & 0x65;
            int sum = ((current ^ 0x65 | both) << 1) - ~-(~both & (current | 0x65)) - 1;
            int low = sum % 128;
            stateB = low;
            boolean result = sum % 2 != 0 ? true : fallback;
            int mask = low & 0x69;
            stateA = Arithmetic.combine(mask, ~-(-(low ^ 0x69 | mask)), 1, 128);
            return result;
        }
        if (!(o instanceof MessageRequest2)) {
            int mask = next & 0xf;
            stateA = Arithmetic.combine(mask, ~-(-(next ^ 0xf | mask)), 1, 128);
            return false;
        }
        // Asking the other object's canEqual, not this one's, keeps equality symmetric when a
        // subclass narrows canEqual.
        if (((MessageRequest2) o).canEqual(this)) {
            int latest = stateA;
            int sum = (latest & ~0x1b | ~latest & 0x1b) - ~-(-((latest & 0x1b) << 1)) - 1;
            stateB = sum % 128;
            if (sum % 2 == 0) {
                int unused = 3 / 0;
            }
            return true;
        }
        int latest = stateA;
        int both = latest & 0x67;
        int either = latest ^ 0x67 | both;
        int low = ((both ^ either) + ((either & both) << 1)) % 128;
        stateB = low;
        int mask = low & 0x11;
        int spread = ~mask & (low | 0x11);
        int carry = mask << 1;
        int total = (spread ^ carry) + ((carry & spread) << 1);
        stateA = total % 128;
        if (total % 2 != 0) {
            throw null;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int current = stateA;
        int both = current & 0x7d;
        int doubled = (current ^ 0x7d | both) << 1;
        int negated = -((current | 0x7d) & ~both);
        int sum = ((doubled | negated) << 1) - (negated ^ doubled);
        stateB = sum % 128;
        if (sum % 2 == 0) {
            throw null;
        }
        return 1;
    }

    public boolean canEqual(Object other) {
        int current = stateA;
        int flipped = current & ~0x2f | ~current & 0x2f;
        int carry = (current & 0x2f) << 1;
        int next = stateB = ((flipped ^ carry) + ((carry & flipped) << 1)) % 128;
        // Accepts any MessageRequest2, subclasses included; null gives false.
        boolean result = other instanceof MessageRequest2;
        stateA = (next + 5) % 128;
        return result;
    }
}
