package app.payment3;

/**
 * The cipher operations of AbstractCipher under one overloaded name: data with or without a key,
 * a label, an IV and the exception to throw on failure.
 */
public interface CipherCodec {

    byte[] process(byte[] data, Labeled labeled) throws AppException2;

    <T extends Exception> byte[] process(byte[] data, Labeled labeled, T t) throws T;

    byte[] process(byte[] data, Labeled labeled, byte[] iv) throws AppException2;

    <T extends Exception> byte[] process(byte[] data, Labeled labeled, byte[] iv, T t) throws T;

    <T extends Exception> byte[] process(byte[] data, T t) throws T;

    byte[] process(byte[] key, byte[] data) throws AppException2;

    byte[] process(byte[] key, byte[] data, Labeled labeled) throws AppException2;

    <T extends Exception> byte[] process(byte[] key, byte[] data, Labeled labeled, T t) throws T;

    byte[] process(byte[] key, byte[] data, Labeled labeled, byte[] iv) throws AppException2;

    <T extends Exception> byte[] process(byte[] key, byte[] data, Labeled labeled, byte[] iv, T t) throws T;

    <T extends Exception> byte[] process(byte[] key, byte[] data, T t) throws T;

    byte[] doFinal(byte[] data) throws AppException2;
}
