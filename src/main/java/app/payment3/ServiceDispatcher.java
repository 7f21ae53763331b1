package app.payment3;

import analytics.Analytics;
import analytics.EventCategory;
import analytics.ConfigFields;
import analytics.Channel;

import org.json.JSONObject;

import com.cysafen.cbp.application.Failure;

public abstract class ServiceDispatcher extends ParameterHolder {
    private static int firstKeyword = 1;
    private static int secondKeyword = 0;
    private final Analytics.RequestBuilder service;

    public void handleResult(Failure failure) {
        int sum = secondKeyword + 125;
        firstKeyword = sum % 128;
        if (sum % 2 == 0) {
            this.service.withFailure(failure).flush();
            throw null;
        }
        this.service.withFailure(failure).flush();
        int state = firstKeyword;
        int both = state & 0x45;
        int combined = -(-(state ^ 0x45 | both));
        int next = (both ^ combined) + ((combined & both) << 1);
        secondKeyword = next % 128;
        if (next % 2 != 0) {
            int trap = 18 / 0;
        }
    }

    public void dispatch(JSONObject jSONObject, String str) {
        int state = firstKeyword;
        int doubled = (state | 0x65) << 1;
        int negated = -(state ^ 0x65);
        int sum = (doubled ^ negated) + ((negated & doubled) << 1);
        secondKeyword = sum % 128;
        if (sum % 2 != 0) {
            this.service.putValue(ConfigFields.REQUEST_BODY, jSONObject).withUserId(str).flush();
            throw null;
        }
        this.service.putValue(ConfigFields.REQUEST_BODY, jSONObject).withUserId(str).flush();
    }

    public ServiceDispatcher() {
        super();
        this.service = Analytics.create(EventCategory.EVENT, Channel.DEFAULT).withPayload(ActivationFlag.ENABLED).initialize();
    }
}
