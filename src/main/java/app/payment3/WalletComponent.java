package app.payment3;

import com.cysafen.cbp.generic.common.model.ComponentIdentifier;

public class WalletComponent extends a.BaseCard {

	public WalletComponent(String path, String data, String componentId) {
		super(path, data, ComponentIdentifier.WALLET.getValue(), componentId);
	}
}
