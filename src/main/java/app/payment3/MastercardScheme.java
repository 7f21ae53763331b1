package app.payment3;

import app.payment2.CardScheme;

public class MastercardScheme extends CardReaderPolicy {

    @Override
    public CardScheme getDefaultMode() {
        return CardScheme.MASTERCARD;
    }

}
