package app.payment3;

import com.cysafen.cbp.wallet.common.model.MpaStatus;

/**
 * An MPA status update on the event bus: WalletStateHandler.handleUpdate looks up the status of
 * the MPA connection its code names; DeviceUnlockHandler.rejectUnlock takes it as the end of an
 * unlock. Nothing in the tree posts it yet.
 */
public class PinCallback extends BaseRequest {

    private final MpaStatus update;

    public PinCallback(MpaStatus update) {
        this.update = update;
    }

    public MpaStatus getUpdate() {
        return update;
    }
}
