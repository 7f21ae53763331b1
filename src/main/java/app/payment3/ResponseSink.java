package app.payment3;

import analytics.Analytics;
import analytics.EventCategory;
import analytics.Channel;

import com.cysafen.cbp.application.Failure;

public abstract class ResponseSink extends ParameterHolder {

    private final Analytics.RequestBuilder client = Analytics.create(EventCategory.REQUEST, Channel.DEFAULT)
            .withSession(ServiceLocator.getSession().getId())
            .build();

    public void notifyFailure(final Failure failure) { client.withFailure(failure).send(); }

    public void complete(byte[] data) { client.send(); }

}
