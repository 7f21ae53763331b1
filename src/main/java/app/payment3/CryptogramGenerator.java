/*
 * Turns a card session's stored keys and a transaction's fields into cryptogram bytes by handing
 * them to one shared crypto provider, which is created when the class loads. Each of the three
 * build methods picks different session keys and converts them with Base64Codec.toBytes. It then
 * passes the transaction values in the exact order its provider method expects, and that order
 * differs between the three.
 */
package app.payment3;

import com.cysafen.cbp.wallet.common.model.CvmType;
import com.cysafen.cbp.wallet.common.model.TransactionData;
import a.ValueUtils;

public final class CryptogramGenerator implements CryptogramService {
    private static final CryptoProvider2 cryptogramEngine = SecureCryptoService.getInstance();
        private static CryptogramService cryptoEngine;

    /**
     * Creates the generator on the first call and returns that same object afterwards.
     */
    public static CryptogramService getInstance() {
        if (cryptoEngine == null) cryptoEngine = new CryptogramGenerator();
        return cryptoEngine;
    }

    @Override
    public byte[] buildSelectCommand(CardSession data, TransactionData txInfo) {
        CvmType cvmType = data.getCvmType();
        byte[] dki = new byte[8];
        byte[] keyA = Base64Codec.toBytes(data.getKeyA());
        return cryptogramEngine.computeCvmCryptogram(cvmType, keyA, dki, txInfo.getAmountAuthorized(), txInfo.getAmountOther(), txInfo.getTerminalCountryCode(), txInfo.getTvr(), txInfo.getCurrencyCode(), txInfo.getTransactionDate(), txInfo.getTransactionType(), txInfo.getUnpredictableNumber(), txInfo.getAip(), txInfo.getAtc());
    }

    @Override
    public byte[] buildDebitCommand(CardSession data, TransactionData txInfo) {
        CvmType cvmType = data.getCvmType();
        // MOBILE_PIN sessions use pinKey and every other CVM type uses keyA, in both cases paired
        // with keyB.
        String key = cvmType.equals(CvmType.MOBILE_PIN) ? data.getPinKey() : data.getKeyA();
        return cryptogramEngine.computeCryptogram(cvmType, Base64Codec.toBytes(key), Base64Codec.toBytes(data.getKeyB()), txInfo.getAtc(), txInfo.getAmountAuthorized(), txInfo.getAmountOther(), txInfo.getTerminalCountryCode(), txInfo.getTvr(), txInfo.getCurrencyCode(), txInfo.getTransactionDate(), txInfo.getTransactionType(), txInfo.getUnpredictableNumber(), txInfo.getAip());
    }

    @Override
    public byte[] buildCreditCommand(CardSession data, TransactionData txInfo) {
        // Uses only keyC and, unlike the other two methods, passes the IAD as the final argument.
        return cryptogramEngine.computeAltCryptogram(data.getCvmType(), Base64Codec.toBytes(data.getKeyC()), txInfo.getAtc(), txInfo.getAmountAuthorized(), txInfo.getAmountOther(), txInfo.getTerminalCountryCode(), txInfo.getTvr(), txInfo.getCurrencyCode(), txInfo.getTransactionDate(), txInfo.getTransactionType(), txInfo.getUnpredictableNumber(), txInfo.getAip(), txInfo.getIad());

    }
}
