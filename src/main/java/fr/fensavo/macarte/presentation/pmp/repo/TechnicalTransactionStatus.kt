/*
 * Lists the processing states of a transaction: pending, declined or approved.
 */
package fr.fensavo.macarte.presentation.pmp.repo

enum class TechnicalTransactionStatus {
    PENDING,
    DECLINED,
    APPROVED
}
