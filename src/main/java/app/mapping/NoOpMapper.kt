package app.mapping

import app.codec.EnumLookup
import app.ids.DecryptedStringWrapper
import app.ids.EncryptedFieldWrapper
import app.math.parseDateTime
import app.payment.TransactionInformationUpdate
import app.payment.TransactionStatus
import app.payment2.CardScheme
import fr.fensavo.macarte.data.model.card.VallaRa
import fr.fensavo.macarte.presentation.pmp.repo.FinancialTransactionStatus
import fr.fensavo.macarte.presentation.pmp.repo.TransactionDetail

/**
 * Turns a transaction of the PMP history into the update of the stored record it matches: the
 * record keeps its id and amount, and takes the status, date, billing amount, merchant, currency
 * and card digits that the history gives.
 */
internal object NoOpMapper {

    fun toInformationUpdate(
        transactionId: String,
        amount: DecryptedStringWrapper,
        transaction: TransactionDetail,
        vallaRa: VallaRa?
    ): TransactionInformationUpdate {
        val status = when (transaction.financialTransactionStatus) {
            FinancialTransactionStatus.PENDING -> TransactionStatus.PENDING
            FinancialTransactionStatus.AUTHORIZATION_ACCEPTED -> TransactionStatus.ACCEPTED
            FinancialTransactionStatus.AUTHORIZATION_REFUSED,
            FinancialTransactionStatus.UNKNOWN_CARD,
            FinancialTransactionStatus.CARD_EXPIRED,
            FinancialTransactionStatus.BLOCKED_CARD -> TransactionStatus.REFUSED
            FinancialTransactionStatus.INSUFFICIENT_FUNDS -> TransactionStatus.INSUFFICIENT_FUNDS
            FinancialTransactionStatus.CARD_LIMIT_REACHED -> TransactionStatus.CARD_LIMIT_REACHED
        }
        // VISA local times are read as GMT and every other scheme as Europe/Paris.
        val timeZone = if (CardScheme.parseRoute(transaction.scheme) == CardScheme.VISA) "Etc/GMT" else "Europe/Paris"
        val date = transaction.localDateTime?.let { parseDateTime(it, timeZone) }?.let { EncryptedFieldWrapper(it) }
        return TransactionInformationUpdate(
            status = status,
            date = date,
            amount = amount,
            amountInEuro = transaction.amountBilling?.let { DecryptedStringWrapper(it.toString()) },
            // Only the part before the first backslash is kept, so "SHOP\CITY" becomes "SHOP".
            name = transaction.merchantName?.split('\\')?.first()?.let { DecryptedStringWrapper(it) },
            id = transactionId,
            currency = EnumLookup.findByCode(transaction.currencyCode)?.name ?: "EUR",
            tokenLastDigits = vallaRa?.maskedPAN?.takeLast(4),
            consolidated = transaction.financialTransactionStatus != FinancialTransactionStatus.PENDING
        )
    }
}
