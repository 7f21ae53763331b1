/*
 * Base for records that report an enabled flag through isEnabled.
 */
package app.payment3;

public abstract class AbstractVerifier extends BaseRequest {
    public abstract boolean isEnabled();
}
