package app.payment3;

import app.payment2.CardScheme;

public interface Cipher2 {
	
	void register(AbstractPaymentListener listener);

	byte[] computeMac(byte[] first, byte[] second, byte[] third, byte[] fourth, CardScheme scheme);

	void close();

}
