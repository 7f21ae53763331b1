/*
 * Validates a Secret and then routes its response and payload through the RoutingController, with
 * the counters updated before and after.
 */
package app.payment3;

import arith.ModArith;
import app.payment2.CardScheme;

public class TransactionHandler {

    // Counters driven by the obfuscated control flow
    private static int className_ = 1;
    private static int counter_;

    @HandlerAnnotation(getPriority = 5, isScoped = true, getTarget = CardScheme.VISA)
    public void execute(Secret secret) {
        final int s = className_;
        counter_ = ModArith.sumMod(s & 0x22, s | 0x22, 1, 128);

        // Routing is skipped if validation throws.
        secret.validate();
        // Throws ClassCastException if the response is not a CardResponse.
        RoutingController.getRb().route((CardResponse) secret.getResponse(), secret.getPayload());

        final int s2 = counter_;
        final int low = s2 & 0x55;
        final int rest = (s2 | 0x55) & ~low;
        final int shifted = low << 1;
        // rest equals s2 ^ 0x55 and shifted is twice s2 & 0x55, so the sum is s2 + 0x55.
        className_ = ((rest & shifted) + (rest | shifted)) % 128;
    }
}
