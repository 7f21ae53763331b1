package app.payment3;

import app.payment2.CardScheme;

import com.cysafen.cbp.wallet.common.model.PaymentMode;

public class PaymentModeRule {

    private static int stateA;
    private static int stateB = 1;

    /**
     * Applies config value 5 in MANUAL mode. Every other mode, including null, gets config value
     * 6. The result goes to the registry entry for the handle's key.
     */
    @RuleSpec(ids = {5, 6}, cardType = CardScheme.VISA)
    public void applyMode(PaymentModeRef handle) {
        int i = stateB + 41;
        stateA = i % 128;
        if (i % 2 != 0)
        {
            handle.getKey();
            handle.getMode();
            PaymentMode mode = PaymentMode.AUTOMATIC;
            throw null;
        }
        handle.getKey();
        // The comparison is by enum identity, so a null mode falls through to the else branch.
        if (handle.getMode() == PaymentMode.MANUAL) {
            int i1 = stateA + 29;
            stateB = i1 % 128;
            int i2 = i1 % 2;
            ModeRegistry.forKey(handle.getKey()).apply(ModeValue.of(ProcessorHub.getConfig().getValue(5)));
        } else {
            ModeRegistry.forKey(handle.getKey()).apply(ModeValue.of(ProcessorHub.getConfig().getValue(6)));
            int i1 = stateB;
            int i2 = i1 & 89;
            int i3 = -(-(i1 ^ 89 | i2));
            stateA = ((i2 & i3) + (i3 | i2)) % 128;
        }
        int i1 = stateA;
        int i2 = i1 ^ 83;
        int i3 = (i1 & 83 | i2) << 1;
        int i4 = -i2;
        stateB = ((i3 ^ i4) + ((i3 & i4) << 1)) % 128;
    }

}
