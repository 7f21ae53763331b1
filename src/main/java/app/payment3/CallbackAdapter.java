package app.payment3;

import com.cysafen.cbp.application.ICallback;
import com.cysafen.cbp.generic.common.model.CardModel;
import com.cysafen.cbp.usecase.enrollment.eligibility.check.callback.DeviceEligibilityCallback;

/**
 * The device-eligibility request that DeviceEligibilityChecker posts on the event bus with the
 * caller's callback (the older ICallback or DeviceEligibilityCallback); RemoteLauncher.launchTask
 * handles it.
 */
public class CallbackAdapter extends BaseEntry {

    public CallbackAdapter(ICallback callback) {
        super();
        setCards(new CardModel[]{CardModel.DEFAULT});
        setService(callback);
    }

    public CallbackAdapter(DeviceEligibilityCallback callback) {
        super();
        setCards(new CardModel[]{CardModel.DEFAULT});
        setService(callback);
    }
}
