package app.payment3;

import com.cysafen.cbp.generic.common.model.ModelException;

public class PaymentRecord extends ModelException {
}
