/*
 * Holds the hashed password read under the JSON name hashedPwd. It is a non-null String with no
 * default.
 */
package gca.caps.ewallet.sdk.model.wallet.wallet

import protect.runtime.ClassInitializer
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class Pwd(
    @Json(name = "hashedPwd") val hashedPwd: String
) {
    companion object {

        init {
            ClassInitializer.onInitialize(Pwd::class.java)
        }

    }

}
