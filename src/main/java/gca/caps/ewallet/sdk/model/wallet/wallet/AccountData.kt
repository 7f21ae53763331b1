/*
 * Holds the account part of a wallet. loginType and loginValue are required, the password object
 * defaults to null, and isPwdBlocked defaults to false and carries the IntAsBoolean annotation.
 */
package gca.caps.ewallet.sdk.model.wallet.wallet

import protect.runtime.ClassInitializer
import gca.caps.ewallet.sdk.remote.client.converters.json.IntAsBoolean
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class AccountData(
    @Json(name = "loginType") val loginType: LoginType,
    @Json(name = "loginValue") val loginValue: String,
    @Json(name = "pwd") val password: Pwd? = null,
    @Json(name = "isPwdBlocked") @IntAsBoolean val isPwdBlocked: Boolean = false
) {
    companion object {

        init {
            ClassInitializer.onInitialize(AccountData::class.java)
        }

    }

}
