package app.payment3;

import com.cysafen.cbp.application.Failure;

public abstract class ResponseSink extends ParameterHolder {

    private final RequestFactory.RequestBuilder client = RequestFactory.create(EventCategory.REQUEST, Channel.DEFAULT)
            .withSession(ServiceLocator.getSession().getId())
            .build();

    public void notifyFailure(final Failure failure) { client.withFailure(failure).send(); }

    public void complete(byte[] data) { client.send(); }

}
