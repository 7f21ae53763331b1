/*
 * Enrollment authentication request whose toFieldMap flattens the credentials, the required
 * bankCode and the optional card fields into a string map.
 */
package gca.caps.ewallet.sdk.model.auth

data class EnrollAuthenticationRequest(
    override val userName: String,
    override var password: String,
    var pan: String? = null,
    var expirationDate: String? = null,
    var bankCode: String,
) : AuthenticationRequest() {
    /**
     * Chosen once at construction: a null pan gives "API", otherwise "ENROLL". Setting pan later
     * does not change scope.
     */
    override var scope: String = if (pan == null) ApiScope.API_SCOPE.scope else ApiScope.ENROLL_SCOPE.scope

    /**
     * Transforms the request into a map of its fields; optional fields are only added when set.
     */
    override fun toFieldMap(): Map<String, String> {
        val map = HashMap<String, String>()
        map["scope"] = scope
        password.let {
            map["password"] = it
            map["username"] = userName
        }

        // bankCode is non-null, so this key is always present.
        bankCode.let { map["bankCode"] = it }
        pan?.let { map["pan"] = it }
        expirationDate?.let { map["expirationDate"] = it }

        // keypadId comes from the base class and is written as decimal text, so 7 becomes "7".
        keypadId?.let { map["keypadId"] = it.toString() }
        return map
    }
}
