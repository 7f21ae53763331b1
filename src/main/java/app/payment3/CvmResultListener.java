/*
 * Receiver for a CVM outcome: onResult gets a Failure with an argument string, onError gets a
 * message.
 */
package app.payment3;

import com.cysafen.cbp.application.Failure;

public interface CvmResultListener 
{
	void onResult(Failure failure, String arguments);
	
	void onError(String message);
}
