package app.payment3;

import com.cysafen.cbp.generic.common.model.ComponentIdentifier;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The MPA's internal simple component: a card's reference and label with the payment's id and
 * its payment information (EligibleCardRepository's online transaction request).
 */
public class InternalSimpleComponent extends a.BaseCard {
    private static final String PAYMENT_INFO = "paymentInfo";

    private final String paymentInfo;

    public InternalSimpleComponent(String reference, String label, String paymentId, String paymentInfo) {
        super(reference, label, ComponentIdentifier.MPA_INTERNAL_SIMPLE.getValue(), paymentId);
        this.paymentInfo = paymentInfo;
    }

    @Override
    public JSONObject newJsonObject() throws JSONException {
        return super.newJsonObject().put(PAYMENT_INFO, paymentInfo);
    }
}
