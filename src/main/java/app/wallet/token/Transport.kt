package app.wallet.token

import app.network.request.Request
import prefs.SignatureProvider

/** Hands out the gateway's tokens: the app's own, or one exchanged for a customer's request. */
interface Transport {
    suspend fun execute(signatureProvider: SignatureProvider): Any

    suspend fun signedRequest(signatureProvider: SignatureProvider, request: Request): Any
}
