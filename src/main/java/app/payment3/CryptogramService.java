package app.payment3;

import com.cysafen.cbp.wallet.common.model.TransactionData;

/**
 * Builds commands as byte arrays from transaction data.
 */
public interface CryptogramService {

    /**
     * Builds the debit command.
     *
     * @param coroutine the context the command is built for.
     * @param data the transaction data to include.
     * @return the command as a byte array.
     */
    byte[] buildDebitCommand(CardSession coroutine, TransactionData data);

    /**
     * Builds the credit command.
     *
     * @param coroutine the context the command is built for.
     * @param data the transaction data to include.
     * @return the command as a byte array.
     */
    byte[] buildCreditCommand(CardSession coroutine, TransactionData data);

    /**
     * Builds the select command.
     *
     * @param coroutine the context the command is built for.
     * @param data the transaction data to include.
     * @return the command as a byte array.
     */
    byte[] buildSelectCommand(CardSession coroutine, TransactionData data);
}
