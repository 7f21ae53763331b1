/*
 * Sealed base for authentication requests; keypadId starts null and the default toFieldMap returns
 * an empty map.
 */
package gca.caps.ewallet.sdk.model.auth

sealed class AuthenticationRequest {
    open var keypadId: Int? = null
    abstract var password: String
    abstract val userName: String
    abstract val scope : String

    open fun toFieldMap(): Map<String, String> {
        return hashMapOf()
    }
}
