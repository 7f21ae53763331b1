package gca.caps.ewallet.sdk.model.wallet.wallet

import protect.runtime.ClassInitializer
import y4.Json
import y4.JsonClass

/**
 * hashedPwd is non-null with no default, so it is required.
 */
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
