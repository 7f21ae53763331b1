/*
 * Each constant pairs with a string code; UNKNOWN uses its own name.
 */
package fr.fensavo.macarte.data.model.card

enum class Ifr(val value: String) {
    CREDIT("C"),
    DEBIT("D"),
    DEBIT_CREDIT("E"),
    UNKNOWN("UNKNOWN");

    companion object
}
