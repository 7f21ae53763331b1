package app.payment3;

import com.cysafen.cbp.wallet.common.model.MpaStatus;

/**
 * The query for the wallet's MPA status (MpaController.getStatus); it keeps the status read.
 */
public class WalletState extends BaseEntry {

    public void setStatus(MpaStatus status) {
        setMpaStatus(status);
    }
}
