/*
 * Declares the vault's operations as plain byte-array calls: signature checks, several cryptogram
 * variants, session-key and data-block computation, and session restore, clear and wipe. Most
 * methods return the computed bytes. Six of them declare SecurityException, and the three session
 * methods return nothing.
 */
package app.payment3;

import com.cysafen.cbp.wallet.common.model.CvmType;
import com.cysafen.cbp.wallet.common.model.TransactionData;

import java.util.Map;

/**
 * The secure vault's operations (cryptograms, session keys, signature checks), as
 * SecureCryptoService performs them; ServiceLocator.getCryptoProvider2 hands it out.
 */
public interface CryptoProvider2 {

    /**
     * Only a boolean comes back, so unless the implementation throws, a caller cannot tell a
     * rejected signature from one that could not be checked.
     */
    boolean verifySignature(byte[] data);

    /**
     * The twelve byte arrays after the CVM type are positional and all share one type, so two
     * swapped arguments still compile. Callers must follow the implementation's parameter order
     * exactly.
     */
    byte[] computeCryptogram(
            CvmType type, byte[] data, byte[] dataStr1, byte[] arg, byte[] expOffset, byte[] arg2,
            byte[] arg3, byte[] pinData, byte[] length, byte[] pinLen, byte[] atr, byte[] modulus,
            byte[] expLen);

    /**
     * This is void and declares no checked exception, so any failure can only surface as an
     * unchecked exception.
     */
    void restoreSession(byte[] bytes, byte[] bytes1);

    byte[] computeDataCryptogram(
            CvmType type, byte[] data, String pin, TransactionData txn) throws SecurityException;

    byte[] computeCvmCryptogram(
            CvmType type, byte[] bytes, byte[] bytes1, byte[] bytes2, byte[] bytes3, byte[] bytes4,
            byte[] bytes5, byte[] bytes6, byte[] bytes7, byte[] bytes8, byte[] bytes9,
            byte[] bytes10, byte[] bytes11);

    /**
     * Takes string pairs rather than byte arrays and returns the encoded card information.
     */
    byte[] readCardInfo(Map<String, String> map);

    byte[] computeCardData(byte[] data, String threshold, byte[] value);

    byte[] computeBinding(byte[] bytes, byte[] bytes1, boolean flag) throws SecurityException;

    byte[] computeTokenCryptogram(byte[] bytes, byte[] bytes1, byte[] bytes2);

    void clearSession(byte[] bytes, byte[] bytes1);

    byte[] computeCryptogramWithCvm(
            CvmType type, String arg1, byte[] bytes, byte[] bytes1, byte[] bytes2, byte[] bytes3,
            byte[] bytes4, byte[] bytes5, byte[] bytes6, byte[] bytes7, byte[] bytes8,
            byte[] bytes9, byte[] bytes10, byte[] bytes11, byte[] bytes12);

    byte[] computeFullCryptogram(
            byte[] bytes, byte[] bytes1, byte[] bytes2, byte[] bytes3, byte[] bytes4,
            byte[] bytes5, byte[] bytes6, byte[] bytes7, byte[] bytes8, byte[] bytes9,
            byte[] bytes10);

    void wipeSession(byte[] arg);

    /**
     * Unlike generateCryptogram, this takes no data array, only the CVM type, the PIN and the
     * transaction.
     */
    byte[] generateArqc(CvmType type, String pin, TransactionData txn) throws SecurityException;

    byte[] generateCryptogram(
            CvmType type, byte[] data, String pin, TransactionData txn) throws SecurityException;

    byte[] computeAltCryptogram(
            CvmType type, byte[] bytes, byte[] bytes1, byte[] bytes2, byte[] bytes3, byte[] bytes4,
            byte[] bytes5, byte[] bytes6, byte[] bytes7, byte[] bytes8, byte[] bytes9,
            byte[] bytes10, byte[] bytes11);

    byte[] computeDataBlock(byte[] bytes, byte[] bytes1) throws SecurityException;

    byte[] computeIssuerCryptogram(
            CvmType type, String pin, byte[] data, byte[] dataStr1, byte[] arg, byte[] expOffset,
            byte[] arg2, byte[] arg3, byte[] dataLength, byte[] length, byte[] pinLen,
            byte[] exponent, byte[] pinCode, byte[] atr);

    byte[] computeSessionKey(byte[] data, byte[] value) throws SecurityException;
}
