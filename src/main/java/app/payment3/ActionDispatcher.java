package app.payment3;

/**
 * The AbstractDispatcher that SecureStore creates to report a failed store retry as an analytics
 * event.
 */
public class ActionDispatcher extends AbstractDispatcher {
}
