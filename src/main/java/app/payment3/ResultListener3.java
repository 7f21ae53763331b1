/*
 * Callback that receives a Failure result and, separately, a completion signal.
 */
package app.payment3;

import com.cysafen.cbp.application.Failure;

public interface ResultListener3 {

    void onResult(Failure failure);

    void onComplete();
}
