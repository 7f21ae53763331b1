/*
 * Holds one alert setting: the alert type, an optional threshold and whether the alert is
 * eligible. The threshold defaults to null when it is left out.
 */
package gca.caps.ewallet.sdk.model.wallet.card

import gca.caps.ewallet.sdk.model.wallet.alert.AlertType
import com.squareup.moshi.JsonClass
import protect.runtime.ClassInitializer

@JsonClass(generateAdapter = true)
data class CardAlertsParam(
    var type: AlertType,
    var threshold: String? = null,
    var eligible: Boolean
) {
    companion object {
        init {
            ClassInitializer.onInitialize(CardAlertsParam::class.java)
        }
    }
}
