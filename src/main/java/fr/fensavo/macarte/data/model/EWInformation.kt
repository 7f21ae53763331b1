/*
 * Carries a payment transaction outcome: a result code, a retry counter, statuses, and optional
 * identifiers, amounts and merchant. Two predicates split authorization refusals by retry counter,
 * and the retry case also needs a DECLINED technical status.
 */
package fr.fensavo.macarte.data.model

import app.payment.TransactionOperation
import app.payment2.CardScheme
import fr.fensavo.macarte.presentation.pmp.repo.FinancialTransactionStatus
import fr.fensavo.macarte.presentation.pmp.repo.TechnicalTransactionStatus

data class EWInformation(
    val result: ResultInformation,
    val tryCountNumber: Int,
    val transactionId: String?,
    val status: FinancialTransactionStatus?,
    val atc: String?,
    val dcId: String?,
    val scheme: CardScheme,
    val operation: TransactionOperation,
    val amount: String?,
    val amountBilling: String?,
    val currency: String?,
    val merchantName: String?,
    val technicalStatus: TechnicalTransactionStatus?
) {
    /**
     * Ignores technicalStatus. A refusal with tryCountNumber 1 returns false here.
     */
    fun isRefusedOnFirstTry(): Boolean =
        result == ResultInformation.TRANSACTION_FAILURE && status == FinancialTransactionStatus.AUTHORIZATION_REFUSED &&
                tryCountNumber == 0

    /**
     * Example: a failure, refused, DECLINED, count 2 gives true; the same with a null
     * technicalStatus gives false.
     */
    fun isDeclinedAfterRetry(): Boolean =
        result == ResultInformation.TRANSACTION_FAILURE && status == FinancialTransactionStatus.AUTHORIZATION_REFUSED &&
                technicalStatus == TechnicalTransactionStatus.DECLINED && tryCountNumber > 0

    companion object {
        const val TAG = "EWInformation"
    }
}
