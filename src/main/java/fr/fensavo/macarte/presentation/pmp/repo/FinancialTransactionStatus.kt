/*
 * Lists the business outcomes of a card transaction: pending, accepted, or a specific refusal
 * reason.
 */
package fr.fensavo.macarte.presentation.pmp.repo

enum class FinancialTransactionStatus {
    PENDING,
    AUTHORIZATION_ACCEPTED,
    AUTHORIZATION_REFUSED,
    UNKNOWN_CARD,
    CARD_EXPIRED,
    INSUFFICIENT_FUNDS,
    BLOCKED_CARD,
    CARD_LIMIT_REACHED,
}
