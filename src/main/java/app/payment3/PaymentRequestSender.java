package app.payment3;

import analytics.Analytics;
import analytics.EventCategory;
import analytics.ConfigFields;
import analytics.Channel;

import com.cysafen.cbp.application.Failure;

import org.json.JSONObject;

public abstract class PaymentRequestSender extends ParameterHolder {
    // Branch counters: each call updates them and picks a path by their parity.
    private static int flowIndex = 1;
    private static int flowParity;
    private final Analytics.RequestBuilder requestBuilder = Analytics.create(EventCategory.PAYMENT, Channel.DEFAULT).withTag(ServiceLocator.getConfigLoader().getString()).initialize();

    public void dispatch(Failure failure) {
        int n = flowParity;
        int n1 = -2 - ~((n ^ 0x64) + ((n & 0x64) << 1));
        flowIndex = n1 % 128;
        if (n1 % 2 == 0) {
            this.requestBuilder.withFailure(failure).flush();
            throw null;
        }
        this.requestBuilder.withFailure(failure).flush();
        int n2 = flowIndex;
        int n3 = n2 & 0x2d;
        int n4 = (n2 ^ 0x2d | n3) << 1;
        int n5 = -((n2 | 0x2d) & ~n3);
        flowParity = (((n4 | n5) << 1) - (n5 ^ n4)) % 128;
    }

    public void sendJson(JSONObject jSONObject) {
        int n = flowParity;
        int n1 = n & ~0x67 | ~n & 0x67;
        int n2 = (n & 0x67) << 1;
        flowIndex = ((n1 ^ n2) + ((n2 & n1) << 1)) % 128;
        this.requestBuilder.putValue(ConfigFields.PAYLOAD, jSONObject).flush();
        int n3 = flowIndex;
        int n4 = (n3 & 2) + (n3 | 2) - 1;
        flowParity = n4 % 128;
        if (n4 % 2 != 0) {
            int n5 = 3 / 0;
        }
    }
}
