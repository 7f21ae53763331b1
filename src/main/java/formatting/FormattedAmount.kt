package formatting

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Locale

/** Amounts as the app writes them: French grouping and decimal comma, "1 234,50". */
object FormattedAmount {

    /** The decimal [amount] (as stored, "1234.5") written with [decimals] digits after the comma. */
    fun format(decimals: Int, amount: String): String = NumberFormat.getNumberInstance(Locale.FRANCE).apply {
        minimumFractionDigits = decimals
        maximumFractionDigits = decimals
    }.format(BigDecimal(amount.trim().replace(',', '.')).setScale(decimals, RoundingMode.HALF_UP))
}
