package app.payment3;

import com.cysafen.cbp.wallet.common.model.MpaStatus;

/**
 * A provider of the wallet's MPA status, kept by ServiceRegistry2 under its code: whether it is
 * ready to run, whether it is active, the status it reports and how long it may take.
 */
public abstract class MpaRequestBase extends Connection {

    public abstract boolean checkReady();

    public abstract boolean isReady();

    public abstract MpaStatus getStatus();

    /** Milliseconds the provider may take; a provider that names none has no limit (0). */
    public long getTimeout() {
        return 0;
    }
}
