/*
 * Request whose only state set here is the label given to its constructor.
 */
package app.payment3;

public class NameKey extends BaseRequest {
    public NameKey(String label) {
        super();
        setLabel(label);
    }

}
