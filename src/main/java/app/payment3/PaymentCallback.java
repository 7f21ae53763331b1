/*
 * Callback that receives either result bytes or a failure event.
 */
package app.payment3;

import com.cysafen.cbp.application.Failure;

public interface PaymentCallback {

	void onDataReceived(byte[] result);

	void onEventReceived(Failure event);
}
