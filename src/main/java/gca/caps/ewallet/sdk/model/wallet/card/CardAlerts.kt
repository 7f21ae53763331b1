/*
 * Holds whether a card is eligible for alerts and the settings for each alert type, read from and
 * written to JSON by a generated adapter.
 */
package gca.caps.ewallet.sdk.model.wallet.card

import com.squareup.moshi.JsonClass
import protect.runtime.ClassInitializer

@JsonClass(generateAdapter = true)
data class CardAlerts(
    var eligible: Boolean,
    var cardAlertsParams: List<CardAlertsParam>
) {
    companion object {
        init {
            ClassInitializer.onInitialize(CardAlerts::class.java)
        }
    }
}
