package app.payment3;

public interface BlockCipher3 {
	byte[] encryptBlock(byte[] key, byte[] iv, byte[] data);
	byte[] decryptBlock(byte[] key, byte[] iv, byte[] ciphertext);
	byte[] hashBlock(byte[] data);
}
