/*
 * Declares three card operations: transforming ApduOptions with a record string, creating CardKeys
 * from a PIN and transaction data, and computing BlockHalves from a master key, input and PAN.
 */
package app.payment3;

import com.cysafen.cbp.wallet.common.model.TransactionData;

public interface CardCryptoService {


    ApduOptions transformRecord(ApduOptions option, String record);

    CardKeys createTransaction(String pin, ApduOptions option, TransactionData transactionData);

    BlockHalves computeCryptogram(byte[] masterKey, byte[] input, byte[] pan);
}
