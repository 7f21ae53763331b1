/*
 * Moshi model pairing an AppVersionStatus with an optional message. If the JSON has no "message"
 * key, the constructor default leaves message null.
 */
package gca.caps.ewallet.sdk.model.information

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import protect.runtime.ClassInitializer

@JsonClass(generateAdapter = true)
data class AppVersionInformation(
    @Json(name = "status") var status: AppVersionStatus,
    @Json(name = "message") var message: String? = null
) {
    private companion object {
        // Runtime hook run when the class is loaded
        init {
            ClassInitializer.onInitialize(AppVersionInformation::class.java)
        }
    }
}
