/*
 * Receives card details one at a time, answering each with a boolean, then a finish notice.
 */
package app.payment3;

import com.cysafen.cbp.usecase.enrollment.add.card.model.CardDetails;

public interface CardDetailsCallback {
    boolean onResult(CardDetails cardDetails);

    void onFinished();
}
