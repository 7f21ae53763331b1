package app.payment3;

import com.cysafen.cbp.generic.common.model.ModelException;

public class ContactlessModel extends ModelException {
}
