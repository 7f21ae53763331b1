package app.payment3;

import com.cysafen.cbp.application.Failure;

/**
 * The wallet's registration request on the event bus: RegistrationController answers it (already
 * registered, or a RegistrationTask that sends its key through the messaging service), and the
 * task completes or rejects it with the outcome.
 */
public class SessionKey extends BaseEntry {

    private final String key;

    private final Object[] params;

    public SessionKey(String key, Object... params) {
        this.key = key;
        this.params = params;
    }

    /** The registration asked through the wallet binder: the outcome goes to the binder's callback. */
    public SessionKey(com.cysafen.cbp.application.IResultCallback callback) {
        this((String) null);
        setService(callback);
    }

    public String getKey() {
        return key;
    }

    public Object[] getParams() {
        return params;
    }

    public void setFailure(Failure failure) {
        setListener(failure);
    }

    public void complete() {
        submit();
    }

    public void reject(Failure failure) {
        configure(failure);
    }
}
