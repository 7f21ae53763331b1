package app.payment3;

public interface Cipher2 {
	
	void register(AbstractPaymentListener listener);

	byte[] computeMac(byte[] first, byte[] second, byte[] third, byte[] fourth, CardScheme scheme);

	void close();

}
