/*
 * Request entry holding a title, the default card model and a result callback; the no-argument
 * constructor sets none of them.
 */
package app.payment3;

import com.cysafen.cbp.application.IResultCallback;
import com.cysafen.cbp.generic.common.model.CardModel;

public class PaymentRequest2 extends BaseEntry {
    public PaymentRequest2() {
    }

    public PaymentRequest2(String str, IResultCallback iResultCallback) {
        setTitle(str);
        setCards(CardModel.of(CardModel.DEFAULT));
        setService(iResultCallback);
    }
}
