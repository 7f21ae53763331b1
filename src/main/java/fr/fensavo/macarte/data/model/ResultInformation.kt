/*
 * Enumerates outcomes a transaction or PIN operation can report.
 */
package fr.fensavo.macarte.data.model

enum class ResultInformation {
    TRANSACTION_SUCCESS,
    TRANSACTION_TIMEOUT,
    TRANSACTION_FAILURE,
    WRONG_PIN,
    NEW_PIN_EQUALS_OLD_PIN,
    PIN_BLOCKED
}
