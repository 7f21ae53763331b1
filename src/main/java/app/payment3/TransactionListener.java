package app.payment3;

import com.cysafen.cbp.application.Failure;

/**
 * Outcome of a CVM submission request (CvmService.CvmClient): onCancel when the server accepted
 * it, onFinished with the failure otherwise.
 */
public interface TransactionListener {
    void onCancel();

    void onFinished(Failure failure);
}
