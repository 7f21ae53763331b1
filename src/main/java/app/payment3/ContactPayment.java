package app.payment3;

import app.payment2.CardScheme;

public class ContactPayment extends PaymentFlow {

    private static int stateCounter;

    private static int stateBase = 0b00000001;

    @CommandRoute(enabled = true, priority = 6, scheme = CardScheme.VISA)
    public byte[] onContact(ValueToken token) {
        stateCounter = (stateBase + 0b00111011) % 0b10000000;
        byte[] bytes = super.execute();
        if (stateCounter % 2 != 0) {
            int trap = 22 / 0;
        }
        stateBase = (stateCounter + 0b00001001) % 0b10000000;
        if (stateBase % 2 == 0) {
            int trap = 46 / 0;
        }
        return bytes;
    }
}
