/*
 * AuthenticationResult variant carrying one token; as a data class, equality compares the token.
 */
package app.vcard2

data class FingerOk(@JvmField val token: String) : AuthenticationResult()
