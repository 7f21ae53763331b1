package gca.caps.ewallet.sdk.model.auth

data class ApiAuthenticationRequest(
    override val userName: String,
    override var password: String,
    var bankCode: String? = null,
    var idPart: String? = null,
) : AuthenticationRequest() {
    /**
     * Always the API scope; unlike the enroll request, this class never picks the enroll scope.
     */
    override var scope: String = ApiScope.API_SCOPE.scope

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
        // An unset bank code, id part or keypad id is left out of the map rather than sent empty.
        bankCode?.let { map["bankCode"] = it }
        idPart?.let { map["idPart"] = it }
        keypadId?.let { map["keypadId"] = it.toString() }
        return map
    }
}
