package app.payment3;

public class MastercardScheme extends CardReaderPolicy {

    @Override
    public CardType2 getDefaultMode() {
        return CardType2.MASTERCARD;
    }

}
