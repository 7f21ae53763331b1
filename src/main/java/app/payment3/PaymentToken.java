/*
 * Creates a base entry whose only card model is PAYMENT_TOKEN, and compares instances by type
 * alone, so hashCode returns a constant.
 */
package app.payment3;

import com.cysafen.cbp.generic.common.model.CardModel;

public class PaymentToken extends BaseEntry {

    public PaymentToken() {
        super();
        setCards(new CardModel[]{CardModel.PAYMENT_TOKEN});
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        if (!(o instanceof PaymentToken)) {
            return false;
        }

        // Asking the other object rather than this one lets a subclass that overrides isSameType
        // refuse equality with a plain PaymentToken.
        if (!((PaymentToken) o).isSameType(this)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // No fields take part in the hash.
        return 1;
    }

    public boolean isSameType(Object other) {
        return other instanceof PaymentToken;
    }
}
