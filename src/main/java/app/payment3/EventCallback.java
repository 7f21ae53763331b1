/*
 * Callback contract that receives either an event with a Failure code and message, or a plain
 * error message.
 */
package app.payment3;

import com.cysafen.cbp.application.Failure;

public interface EventCallback {

    void onEvent(Failure code, String message);

    void onError(String message);

}
