/*
 * Base type for listeners that receive a start call followed by failure events.
 */
package app.payment3;

import com.cysafen.cbp.application.Failure;

public abstract class AbstractPaymentListener extends ParameterHolder {
    
    public abstract void onStart();

    public abstract void onEvent(Failure event);
}
