/*
 * Moshi request body for updating an alert on a card contract. idCardContract is a read-only val,
 * while the alert type, TopAlert mode and Double limit are mutable. All four are required.
 */
package gca.caps.ewallet.sdk.model.wallet.alert

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import protect.runtime.ClassInitializer

@JsonClass(generateAdapter = true)
class AlertUpdateRequest(
    @Json(name = "idCardContract") val idCardContract: String,
    @Json(name = "alertType") var alertType: AlertType,
    @Json(name = "topAlert") var topAlert: TopAlert,
    @Json(name = "alertLimit") var alertLimit: Double
) {
    private companion object {
        // Runtime hook run when the class is loaded
        init {
            ClassInitializer.onInitialize(AlertUpdateRequest::class.java)
        }
    }
}
