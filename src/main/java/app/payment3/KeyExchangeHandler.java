package app.payment3;

import com.cysafen.cbp.wallet.common.model.WalletFlags;
import app.payment2.CardScheme;

public class KeyExchangeHandler {

    @AccessRule(
        locked = true,
        levels = {6, 7, 8},
        cardType = CardScheme.VISA,
        flags = {WalletFlags.UNLOCK_DEVICE}
    )
    @SuppressWarnings("unused")
    public void onKeyExchange(ValueWrapper wrapper) {
        synchronized (wrapper.getLock()) {
            try {
                VerificationItem[] cs = CardProviders.getSessionResolver().resolve(wrapper.getContext().getId());
                byte[] keyA = Base64Codec.toBytes(cs[0].getLabel());
                byte[] keyB = Base64Codec.toBytes(cs[1].getLabel());
                Services.getKeyManager().loadKeys(keyA, keyB);

                switch (Services.getKeyManager().getState()) {
                    case PRIMARY:
                        WalletSession.setReady(true);
                        WalletSession.setEnabled(false);
                        WalletSession.setCurrentSession(cs[0]);
                        EventBus.getByName(wrapper.getContext().getId()).post(new BaseApiRequest(wrapper.getContext()));
                        break;

                    case SECONDARY:
                        WalletSession.setReady(false);
                        WalletSession.setEnabled(true);
                        WalletSession.setCurrentSession(cs[1]);
                        EventBus.getByName(wrapper.getContext().getId()).post(new BaseApiRequest(wrapper.getContext()));
                        break;

                    default:
                        break;
                }

            } catch (DiagnosticMessage ignored) {}
        }
    }
}
