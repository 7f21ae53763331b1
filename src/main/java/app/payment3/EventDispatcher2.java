package app.payment3;

import app.payment2.CardScheme;

import a.Context2;

public class EventDispatcher2 {
    private static int flowState = 1;
    private static int flowCounter;

    @SchemeHandler(priority = 5, type = CardScheme.MASTERCARD)
    public void dispatch(Secret secret) {
        int state = flowCounter;
        int next = ((state | 0x43) << 1) - (~state & 0x43 | state & ~0x43);
        flowState = next % 128;
        if (next % 2 == 0) {
            secret.prepare();
            Locale2.getNfcChannel().process((Context2) secret.getContext(), secret.getValue());
            throw null;
        }
        secret.prepare();
        Locale2.getNfcChannel().process((Context2) secret.getContext(), secret.getValue());
    }
}
