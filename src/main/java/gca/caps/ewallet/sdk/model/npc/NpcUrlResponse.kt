/*
 * Moshi model wrapping a single required npcUrl string. The property has no default, so a response
 * must supply it.
 */
package gca.caps.ewallet.sdk.model.npc

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import protect.runtime.ClassInitializer

@JsonClass(generateAdapter = true)
data class NpcUrlResponse(
    @Json(name = "npcUrl") var npcUrl: String
) {
    private companion object {
        // Runtime hook run when the class is loaded
        init {
            ClassInitializer.onInitialize(NpcUrlResponse::class.java)
        }
    }
}
