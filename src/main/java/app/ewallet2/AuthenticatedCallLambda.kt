/*
 * Fetches the auth manager from ServiceContainer, whose first access runs its wiring, and returns
 * the result of passing the request to a.
 */
package app.ewallet2

import app.network.request.Request
import gca.caps.ewallet.sdk.EWalletSDK

internal suspend fun authenticatedCall(
    mode: EWalletSDK.EventCode,
    request: Request
): Any? {
    val deps = ServiceContainer.dependencies
    val sessionJwt = deps.authManager
    val callerName = mode.name
    return sessionJwt.a(request)
}
