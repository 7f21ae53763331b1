package app.payment3;

import app.payment2.CardScheme;

public class MessageDispatcher2 {
    private static int counter = 1;
    private static int marker;

    @SchemeHandler(priority = 5, type = CardScheme.PURE)
    public void dispatch(Secret payload) {
        int t = counter + 40;
        marker = (-2 - ~t) % 128;
        payload.prepare();
        ProviderRegistry.getFourth().updateCard((PaymentCard2) payload.getCard(), payload.getValue7());
        int t2 = marker + 29;
        counter = t2 % 128;
        if (t2 % 2 == 0) {
            throw null;
        }
    }
}
