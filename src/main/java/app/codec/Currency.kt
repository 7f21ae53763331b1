package app.codec

import java.util.Locale

/**
 * A currency as transactions give it: its ISO 4217 numeric code (code, three digits), its
 * alphabetic code (name), how many decimals its amounts show and its symbol. The list is the
 * platform's (java.util.Currency).
 */
class Currency(val code: String, val name: String, val decimalDigits: Int, val symbol: String) {

    companion object {
        private val all: Array<Currency> by lazy {
            java.util.Currency.getAvailableCurrencies()
                .filter { it.numericCode > 0 }
                .map {
                    Currency(
                        String.format(Locale.ROOT, "%03d", it.numericCode),
                        it.currencyCode,
                        maxOf(it.defaultFractionDigits, 0),
                        it.getSymbol(Locale.FRANCE)
                    )
                }
                .toTypedArray()
        }

        fun values(): Array<Currency> = all
    }
}
