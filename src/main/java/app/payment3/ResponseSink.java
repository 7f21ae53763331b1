package app.payment3;

import analytics.Analytics;
import analytics.EventCategory;
import analytics.Channel;

import com.cysafen.cbp.application.Failure;

public abstract class ResponseSink extends ParameterHolder {

    private final Analytics.RequestBuilder client = Analytics.create(EventCategory.REQUEST, Channel.DEFAULT)
            .withSessionId(ServiceLocator.getConfigLoader().getString())
            .ensureBuilt();

    public void notifyFailure(final Failure failure) { client.withFailure(failure).dispatch(); }

    public void complete(byte[] data) { client.dispatch(); }

}
