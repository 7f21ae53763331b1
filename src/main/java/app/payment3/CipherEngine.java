package app.payment3;

/**
 * The numbered cipher operations of AbstractCipher: data with or without a key, a label, an IV
 * and the exception to throw on failure.
 */
public interface CipherEngine {

    byte[] process5(byte[] data, Labeled labeled) throws AppException2;

    <T extends Exception> byte[] process4(byte[] data, Labeled labeled, T t) throws T;

    byte[] process3(byte[] data, Labeled labeled, byte[] iv) throws AppException2;

    <T extends Exception> byte[] process2(byte[] data, Labeled labeled, byte[] iv, T t) throws T;

    <T extends Exception> byte[] process12(byte[] data, T t) throws T;

    byte[] process11(byte[] key, byte[] data) throws AppException2;

    byte[] process11(byte[] key, byte[] data, Labeled labeled) throws AppException2;

    <T extends Exception> byte[] process8(byte[] key, byte[] data, Labeled labeled, T t) throws T;

    byte[] process7(byte[] key, byte[] data, Labeled labeled, byte[] iv) throws AppException2;

    <T extends Exception> byte[] process6(byte[] key, byte[] data, Labeled labeled, byte[] iv, T t) throws T;

    <T extends Exception> byte[] process10(byte[] key, byte[] data, T t) throws T;

    byte[] doFinal2(byte[] data) throws AppException2;
}
