/*
 * Gate checks keyed by handler indexes. canProceed refuses unconditionally. isEnabled reports
 * whether the secure store yields a non-empty secret string.
 */
package app.payment3;

import com.cysafen.cbp.generic.common.model.ModelException;

public class FeatureGate {

    @HandlerAnnotation(getIndexes = {9, 10, 7, 4, 12})
    public boolean canProceed(ProbeToken token) {

        return false;

    }

    @HandlerAnnotation(getIndexes = {8, 11})
    public boolean isEnabled(ProbeToken token) {

        String casDeviceId = null;

        try {

            // A ModelException is printed and leaves casDeviceId null, so the method returns
            // false.
            casDeviceId = ServiceLocator.getSecureStore().getSecretString();

        } catch (ModelException ex) {

            ex.printStackTrace();

        }

        boolean isValid = false;

        // Null and empty both give false; any non-empty string gives true.
        if (null != casDeviceId) {
            if (!casDeviceId.isEmpty()) {
                isValid = true;
            }
        }

        return isValid;

    }

}
