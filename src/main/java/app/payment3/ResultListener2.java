package app.payment3;

import com.cysafen.cbp.application.FailureReason;

public interface ResultListener2 {

    @RuntimeMethodTag
    void onStatus(FailureReason result);

    @RuntimeMethodMarker
    void onCancel();
}
