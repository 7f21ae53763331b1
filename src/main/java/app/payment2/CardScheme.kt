package app.payment2

/**
 * Payment scheme a card pays through; stored in `transaction_record` by its [code].
 */
enum class CardScheme(val code: Int) {
    NONE(0),
    VISA(1),
    MASTERCARD(2),
    PURE(3),
    VTS(4),
    MDES(5);

    /**
     * The scheme whose settings and handlers a scheme falls back to: the card scheme behind a
     * token service (Visa's VTS, Mastercard's MDES), itself for the others.
     */
    val category: CardScheme
        get() = when (this) {
            VTS -> VISA
            MDES -> MASTERCARD
            else -> this
        }

    /** The name under which the scheme is stored (read back by [fromValue]). */
    val value: String
        get() = name

    companion object {
        /** The scheme stored under its name (a card's JSON, an account's type code). */
        @JvmStatic
        fun fromValue(value: String): CardScheme = valueOf(value)

        @JvmStatic
        fun fromString(value: String): CardScheme = fromValue(value)

        /** The scheme that a transaction of the payment history names; NONE for none known. */
        @JvmStatic
        fun parseRoute(value: String?): CardScheme = values().firstOrNull { it.name.equals(value, ignoreCase = true) } ?: NONE
    }
}
