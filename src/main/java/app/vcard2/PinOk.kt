/*
 * Another AuthenticationResult variant carrying one token, compared by value.
 */
package app.vcard2

data class PinOk(@JvmField val token: String) : AuthenticationResult()
