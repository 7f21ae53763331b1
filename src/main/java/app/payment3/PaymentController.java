package app.payment3;

import arithmetic.CounterMath;

import com.cysafen.cbp.wallet.common.model.CardStatus;
import com.cysafen.cbp.wallet.common.model.PaymentMode;

import org.json.JSONException;

public class PaymentController {

    private static PaymentController instance;
    private static int state2;
    private static int state = 1;

    private PaymentController() {
    }

    public static PaymentController getInstance() {
        int i = state2;
        state = CounterMath.subtractMod(i & 0x4b, ~(i | 0x4b), 1, 128);
        if (instance == null) {
            instance = new PaymentController();
            int j = state;
            int k = j ^ 0x5b;
            int m = (j & 0x5b | k) << 1;
            int n = -k;
            state2 = ((m ^ n) + ((m & n) << 1)) % 128;
        }
        PaymentController current = instance;
        int p = state;
        int q = p & 0x2f;
        int r = (p | 0x2f) & ~q;
        int t = q << 1;
        state2 = ((r & t) + (r | t)) % 128;
        return current;
    }

    public void startPayment(CardSession session, String pin) {
        int i = state;
        state2 = (((i | 0x63) << 1) - (i ^ 0x63)) % 128;
        session.getCardProfile().getSecurity().getPinSettings().setPin(pin);
        PaymentMode paymentMode;
        try {
            session.release();
            ServiceLocator.getCardStore().saveCard(session);
            paymentMode = ServiceLocator.getSettings().getPaymentMode();
            int j = state2;
            int k = j & 3;
            state = (k + (j ^ 3 | k)) % 128;
        } catch (ClassNameMessage | JSONException e) {
            paymentMode = PaymentMode.MANUAL;
        }

        if (paymentMode.equals(PaymentMode.AUTOMATIC)) {
            int m = state;
            state2 = CounterMath.subtractMod((m | 0xe) << 1, m ^ 0xe, 1, 128);
            EventBus.getByName(session.getName()).post(Envelope.fromCard(ProviderRegistry.getSecond().get(6)));
            int n = state2;
            int p = n & 0x73;
            state = (((n ^ 0x73 | p) << 1) - ((n | 0x73) & ~p)) % 128;
        } else {
            ServiceLocator.getCardStatusService().updateStatus(session.getCardId(), CardStatus.INITIALIZED);
            int m = state2;
            state = CounterMath.subtractMod(m & ~0x13 | ~m & 0x13, ~-(-((m & 0x13) << 1)), 1, 128);
        }
        int q = state;
        int r = (q ^ 0x4f | q & 0x4f) << 1;
        int t = -(~q & 0x4f | q & ~0x4f);
        int u = ((r | t) << 1) - (t ^ r);
        state2 = u % 128;
        if (u % 2 != 0) {
            int trap = 72 / 0;
        }
    }
}
