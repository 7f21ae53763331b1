/*
 * Scope values for authentication requests, each carrying its string code.
 */
package gca.caps.ewallet.sdk.model.auth

enum class ApiScope(val scope: String) {
    ENROLL_SCOPE("ENROLL"),
    API_SCOPE("API"),
}
