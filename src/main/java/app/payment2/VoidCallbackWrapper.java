package app.payment2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The callback that {@link HceWallet#setActiveCard} answers once the card {@link #dcId} is, or
 * could not be made, the active one.
 */
public final class VoidCallbackWrapper {
    public final String dcId;
    public final Function0 onSuccessAction;
    public final Function1 onFailureAction;

    public VoidCallbackWrapper(String dcId, Function0 onSuccess, Function1 onFailure) {
        this.dcId = dcId;
        this.onSuccessAction = onSuccess;
        this.onFailureAction = onFailure;
    }

    public void onSuccess() {
        onSuccessAction.invoke();
    }

    public void onFailure(com.cysafen.cbp.application.Failure failure) {
        onFailureAction.invoke(failure);
    }
}
