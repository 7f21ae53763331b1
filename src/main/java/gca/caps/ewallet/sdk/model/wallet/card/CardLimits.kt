/*
 * Holds five monetary caps as BigDecimal values: two monthly payment limits, national and
 * international, and three weekly withdrawal limits for ca, other banks and foreign use.
 */
package gca.caps.ewallet.sdk.model.wallet.card

import java.math.BigDecimal
import com.squareup.moshi.JsonClass
import protect.runtime.ClassInitializer

@JsonClass(generateAdapter = true)
data class CardLimits(
    var nationalMonthlyPaymentLimit: BigDecimal,
    var internationalMonthlyPaymentLimit: BigDecimal,
    var caWeeklyWithdrawalLimit: BigDecimal,
    var otherBankWeeklyWithdrawalLimit: BigDecimal,
    var foreignWeeklyWithdrawalLimit: BigDecimal
) {
    companion object {
        init {
            ClassInitializer.onInitialize(CardLimits::class.java)
        }
    }
}
