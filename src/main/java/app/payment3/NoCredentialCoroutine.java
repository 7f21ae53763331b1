/*
 * Sends a credential request for a transaction and reports the result as events tagged
 * CardModel.CREDENTIAL_REQUEST. sendRequest builds a JSON body from the card's reference, its
 * label and the transaction id, then sends it with the stored token, passing this object as the
 * callback. A CardException3 maps to MISSING_DB_ELEMENT and any other exception to UNKNOWN, both
 * routed through bindCallback. bindKey posts a slot-3 envelope to the bus named by the request
 * identifier and a failure-free error event to the default bus.
 */
package app.payment3;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.common.model.CardModel;

import org.json.JSONObject;

public class NoCredentialCoroutine implements ConfigBinder, FailureHandler {

    /**
     * Lazily created by getInstance and never cleared, including by reset.
     */
    private static NoCredentialCoroutine instance;
    // Counters driven by the obfuscated control flow
    private static int className_ = 1;
    private static int counter_;

    public static NoCredentialCoroutine getInstance() {
        int a = className_;
        // ~-(x) is x - 1, so this reduces to 2(a | 0x79) - (a ^ 0x79), which is a + 0x79; for
        // example, a = 1 gives 122.
        int b = ((a ^ 0x79 | a & 0x79) << 1) - ~-(~a & 0x79 | a & ~0x79) - 1;
        counter_ = b % 128;

        if (b % 2 != 0) {
            final int check1 = 99 / 0;
        }
        if (instance == null) {
            instance = new NoCredentialCoroutine();
            className_ = (counter_ + 25) % 128;
        }

        NoCredentialCoroutine result = instance;
        int d = counter_;
        int e = ((d ^ 0x45 | d & 0x45) << 1) - (~d & 0x45 | d & ~0x45);
        className_ = e % 128;

        if (e % 2 == 0) {
            throw null;
        }
        return result;
    }

    @Override
    @Lifecycle
    public void reset() {
        // Only counter_ changes; the singleton and all request data are left as they were.
        int a = className_;
        int low = a & 0x77;
        // Simplifies to (a & 0x77) + (a | 0x77), which is a + 0x77.
        int c = low - ~-(-(a ^ 0x77 | low)) - 1;
        counter_ = c % 128;
        if (c % 2 != 0) {
            final int check1 = 94 / 0;
        }
    }

    public void sendRequest(TransactionData transactionData) {
        try {
            // The token is read before the body is built, so a storage failure stops the request
            // from being sent.
            String token = ServiceLocator.getStorage().getToken();
            CardDetails params = transactionData.getCardParams();
            JSONObject body = new CredentialRequest(params.getReference(), params.getLabel(), transactionData.getId()).toJson();
            CardInfoViewModel.DeleteTokenTask.builder().getService().send(token, transactionData, params, this, body);

            final int s = className_;
            final int low = s & 0x17;
            final int high = (s ^ 0x17 | low) << 1;
            final int rest = -((s | 0x17) & ~low);
            counter_ = (((high | rest) << 1) - (rest ^ high)) % 128;
        } catch (CardException3 e) {
            bindCallback(Failure.MISSING_DB_ELEMENT);
        } catch (Exception e) {
            bindCallback(Failure.UNKNOWN);
        }

        // Reached after a successful send and after either handled failure.
        final int a = className_;
        final int low = a & 0x47;
        final int high = a | 0x47;
        final int b = ((low | high) << 1) - (high ^ low);
        counter_ = b % 128;
        if (b % 2 != 0) {
            final int check1 = 50 / 0;
        }
    }

    @Override
    @FailureCallback
    public void onFailure(Failure failure) {
        // Posts to the default bus with the same tag that bindCallback uses.
        EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.CREDENTIAL_REQUEST, failure));

        int a = className_;
        int b = a & ~0x5f | ~a & 0x5f;
        int c = -(-((a & 0x5f) << 1));
        int d = (b ^ c) + ((c & b) << 1);
        counter_ = d % 128;
        if (d % 2 != 0) {
            final int check1 = 82 / 0;
        }
    }

    @Override
    public void bindCallback(Failure failure) {
        EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.CREDENTIAL_REQUEST, failure));
        int a = className_;
        int low = a & 0x1b;
        int d = ((a | 0x1b) & ~low) + (low << 1);
        counter_ = d % 128;
        if (d % 2 != 0) {
            final int check1 = 46 / 0;
        }
    }

    @Override
    public void bindKey(String requestIdentifier) {
        // The named bus is chosen per request, while the error event always goes to the default
        // bus.
        EventBus.getByName(requestIdentifier).post(Envelope.fromSlot(3));
        EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.CREDENTIAL_REQUEST));
        int a = counter_;
        int b = (a ^ 0x29) + ((a & 0x29) << 1);
        className_ = b % 128;
        if (b % 2 == 0) {
            throw null;
        }
    }
}
