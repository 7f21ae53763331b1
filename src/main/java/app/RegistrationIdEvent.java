package app;

import app.payment3.BaseRequest;

/**
 * The engine event that RegistrationIdWorker posts to have the push registration id refreshed.
 */
public class RegistrationIdEvent extends BaseRequest {

    public RegistrationIdEvent(boolean active) {
        setActive(active);
    }
}
