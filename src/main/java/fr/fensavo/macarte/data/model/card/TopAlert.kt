/*
 * Each constant carries an integer id; UNKNOWN uses -1 and the others use 0 to 2.
 */
package fr.fensavo.macarte.data.model.card

enum class TopAlert(val id: Int) {

    DISABLED(0),
    ENABLED_WITHOUT_LIMIT(1),
    ENABLED_WITH_LIMIT(2),
    UNKNOWN(-1);

    companion object
}
