/*
 * Moshi model for one message: a required id, title, text, MessageType and OffsetDateTime endDate,
 * plus an optional link. Only link has a default, so it alone may be left out of the constructor
 * call.
 */
package gca.caps.ewallet.sdk.model.information

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import protect.runtime.ClassInitializer
import org.threeten.bp.OffsetDateTime

@JsonClass(generateAdapter = true)
data class MessageResult(
    @Json(name = "id") var id: String,
    @Json(name = "title") var title: String,
    @Json(name = "text") var text: String,
    @Json(name = "type") var type: MessageType,
    @Json(name = "endDate") var endDate: OffsetDateTime,
    @Json(name = "link") var link: String? = null
) {
    private companion object {
        // Runtime hook run when the class is loaded
        init {
            ClassInitializer.onInitialize(MessageResult::class.java)
        }
    }
}
