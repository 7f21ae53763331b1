package auth

import prefs.SignatureProvider

/** Hands out a valid access token for the given gateway, fetching a new one when needed. */
interface WalletGateway {
    suspend fun a(request: SignatureProvider): Any?
}
