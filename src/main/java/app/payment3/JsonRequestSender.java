package app.payment3;

import analytics.Analytics;
import analytics.EventCategory;
import analytics.ConfigFields;
import analytics.Channel;

import com.cysafen.cbp.application.Failure;

import org.json.JSONObject;

public abstract class JsonRequestSender extends ParameterHolder {
    private static int opaqueCounter;
    private static int opaqueState = 1;
    /**
     * Built once per instance; the configuration is read when the instance is constructed.
     */
    private final Analytics.RequestBuilder requestSender = Analytics.create(EventCategory.PRIMARY, Channel.DEFAULT).withTag(ServiceLocator.getConfigLoader().getString()).ensureBuilt();

    /**
     * Stores the object under ConfigFields.PAYLOAD on the shared builder and sends it at once.
     */
    public void postJson(JSONObject jSONObject) {
        int i = ((opaqueState | 31) << 1) - (opaqueState ^ 31);
        opaqueCounter = i % 128;
        if (i % 2 != 0) {
            this.requestSender.putValue(ConfigFields.PAYLOAD, jSONObject).flush();
            throw null;
        }
        this.requestSender.putValue(ConfigFields.PAYLOAD, jSONObject).flush();
        int i3 = opaqueState;
        int i4 = (i3 ^ 87) + ((i3 & 87) << 1);
        opaqueCounter = i4 % 128;
        if (i4 % 2 != 0) {
            int i5 = 40 / 0;
        }
    }

    /**
     * Attaches the failure as card details and sends; uses the same builder as postJson.
     */
    public void postRequest(Failure failure) {
        int i = opaqueCounter;
        opaqueState = ((i ^ 89) + ((i & 89) << 1)) % 128;
        this.requestSender.withFailure(failure).flush();
        int i2 = opaqueState;
        int i3 = (i2 & 51) + (i2 | 51);
        opaqueCounter = i3 % 128;
        if (i3 % 2 != 0) {
            throw null;
        }
    }
}
