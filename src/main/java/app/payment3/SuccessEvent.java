package app.payment3;

/**
 * The success outcome that Cross.post hands to a request's callback (FailureEvent is the failure
 * outcome).
 */
public final class SuccessEvent {
    private SuccessEvent() {
    }
}
