/*
 * Callback that receives either a Failure status or a cancellation notice.
 */
package app.payment3;

import com.cysafen.cbp.application.Failure;


public interface ResultListener2 {

    @RuntimeMethodTag
    void onStatus(Failure result);

    @RuntimeMethodMarker
    void onCancel();
}
