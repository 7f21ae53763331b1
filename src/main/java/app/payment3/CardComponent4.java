/*
 * Card component that hands its three strings to the base card, fixing the identifier to the CARD
 * value.
 */
package app.payment3;

import com.cysafen.cbp.generic.common.model.ComponentIdentifier;

public class CardComponent4 extends a.BaseCard {
    public CardComponent4(final String paymentInstrument, final String defaultPaymentInstrument, final String reason) {
        super(paymentInstrument, defaultPaymentInstrument, ComponentIdentifier.CARD.getValue(), reason);
    }

}
