/*
 * Callback interface receiving a Failure through onStatus and a separate completion signal through
 * onComplete.
 */
package app.payment3;

import com.cysafen.cbp.application.Failure;

public interface StatusListener {

    void onStatus(Failure failure);

    void onComplete();
}
