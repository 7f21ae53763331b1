/*
 * Moshi model for a wallet alert: a Double limit, an AlertType, a TopAlert mode and an
 * OffsetDateTime update time, all required. It is a plain class, so it has no data-class equals or
 * copy.
 */
package gca.caps.ewallet.sdk.model.wallet.alert

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import protect.runtime.ClassInitializer
import org.threeten.bp.OffsetDateTime

@JsonClass(generateAdapter = true)
class Alert(
    @Json(name = "alertLimit") var alertLimit: Double,
    @Json(name = "alertType") var alertType: AlertType,
    @Json(name = "topAlert") var topAlert: TopAlert,
    @Json(name = "updateTime") var updateTime: OffsetDateTime
) {
    private companion object {
        // Runtime hook run when the class is loaded
        init {
            ClassInitializer.onInitialize(Alert::class.java)
        }
    }
}
