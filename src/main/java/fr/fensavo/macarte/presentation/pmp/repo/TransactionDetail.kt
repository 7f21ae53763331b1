/*
 * Holds one transaction record with its amounts, card data and separate technical and financial
 * statuses; its type code decides whether it counts as a credit or a debit.
 */
package fr.fensavo.macarte.presentation.pmp.repo

import app.payment.TransactionOperation

data class TransactionDetail(
    val dcId: String,
    val atc: String,
    val amount: Int,
    val amountBilling: Int?,
    val pinTryCounter: Int?,
    val technicalTransactionStatus: TechnicalTransactionStatus,
    val financialTransactionStatus: FinancialTransactionStatus,
    val currencyCode: String,
    val amountOther: String,
    val amountAuthorized: String,
    val currency: String,
    val terminalCountryCode: String,
    val merchantName: String?,
    val localDateTime: String?,
    val transactionType: String?,
    val scheme: String?
) {
    // Transaction type "20" is a credit; any other type is a debit.
    fun retrieveOperation(): TransactionOperation {
        // Because the literal comes first, a null transactionType is simply unequal and yields
        // DEBIT, never an exception.
        return if ("20" == this.transactionType) {
            TransactionOperation.CREDIT
        } else {
            TransactionOperation.DEBIT
        }
    }
}
