package app.payment3

data class HceTokenInfo(
    @JsonField(value = "authenticationMethod")
    val authenticationMethod: AuthCredential,
    @JsonField(value = "dcId")
    val dcId: String,
    @JsonField(value = "hceTechnicalId")
    val hceTechnicalId: String?,
    @JsonField(value = "responseHost")
    val responseHost: String
)
