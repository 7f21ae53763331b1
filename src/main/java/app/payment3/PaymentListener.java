package app.payment3;

import com.cysafen.cbp.application.Failure;

public interface PaymentListener {
	void onSuccess(ActionType actionType);
	void onFailure(ActionType actionType, Failure failure);
}
