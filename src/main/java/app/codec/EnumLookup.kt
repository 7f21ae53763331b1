/*
 * Maps strings to Currency or BankCodeHolder entries by scanning each enum's values in order.
 */
package app.codec

object EnumLookup {
    fun findByCode(code: String?): Currency? {
        // A 4-character code drops its first character, so "ABCD" is matched as "BCD". Null or any
        // other length gives null.
        val key = when (code?.length) {
            3 -> code
            4 -> code.substring(1)
            else -> null
        }
        if (key == null) return null
        return Currency.values().firstOrNull { it.code == key }
    }

    fun findByName(name: String?): Currency? = Currency.values().firstOrNull { it.name == name }

    /**
     * When no status matches, this throws an Error rather than an Exception.
     */
    fun fromStatus(status: String?): BankCodeHolder =
        BankCodeHolder.values().firstOrNull { status == it.status } ?: throw Error("Unknown Transfer Status")
}
