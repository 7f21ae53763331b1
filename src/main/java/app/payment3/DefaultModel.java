package app.payment3;

import java.util.Map;

/**
 * The wallet CVM reset request handled by Handler38.onPinReset: the CVM values (keyed by the
 * CvmType name) that CvmPinCheck.prepareSubmit encrypts and sends.
 */
public class DefaultModel extends AbstractValue {
    private final Map<String, Object> parameters;

    public DefaultModel(Map<String, Object> parameters) {
        this.parameters = parameters;
    }

    public Map<String, Object> getParameters() {
        return parameters;
    }
}
