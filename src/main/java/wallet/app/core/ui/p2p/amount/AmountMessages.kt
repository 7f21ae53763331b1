package wallet.app.core.ui.p2p.amount

import java.math.BigDecimal

/** What the typed amount is, for the amount step. */
enum class AmountFieldState {
    INITIALIZED,
    AMOUNT_VALID_FOR_FORM_COMPLETION,
    AMOUNT_INVALID,
    AMOUNT_UNIT_MAX_REACHED,
    AMOUNT_MAX_REACHED,
    INSUFFICIENT_BALANCE_FOR_FORM_COMPLETION,
    QUOTA_EXCEEDED,
    BALANCE_VALIDITY_EXPIRED,
    AMOUNT_NOT_ALLOWED
}

/**
 * The P2P ceilings, in euros: one transfer, a day and a week; and what the backend says is left
 * now, for one transfer ([unitMaxAmount]) and within the day's and the week's ([maxAmount]).
 */
object AmountMessages {
    @JvmField
    val CEILING_TRANSACTION: BigDecimal = BigDecimal(300)
    @JvmField
    val DAILY_AMOUNT_CEILING: BigDecimal = BigDecimal(500)
    @JvmField
    val WEEKLY_AMOUNT_CEILING: BigDecimal = BigDecimal(1000)

    var unitMaxAmount: BigDecimal = CEILING_TRANSACTION
    var maxAmount: BigDecimal = CEILING_TRANSACTION
}

/** The limits that a typed amount is checked against. */
data class AmountFormat(val unitMaxAmount: BigDecimal, val maxAmount: BigDecimal)

/** The amount as typed on the keypad (a comma before the cents), and its limits. */
data class AmountState(val amount: String, val amountFormat: AmountFormat?)
