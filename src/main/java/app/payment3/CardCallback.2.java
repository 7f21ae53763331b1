package app.payment3;

import com.cysafen.cbp.usecase.enrollment.add.card.model.CardDetails;

public interface CardCallback {
    boolean onResult(CardDetails cardDetails);

    void onFinished();
}
