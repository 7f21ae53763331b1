/*
 * Calls setCardEnabled with the token and flag inside coroutineCalls.execute, passing MISSING_BAM
 * as the listed error type.
 */
package app.ewallet2

import app.calls.SdkErrorType

internal suspend fun missingBamLambda(
    token: String,
    side: Boolean
): Any? {
    return BamServices.coroutineCalls.execute(listOf(SdkErrorType.MISSING_BAM)) {
        ServiceContainer.dependencies.virtualCardManager.setCardEnabled(token, side)
    }
}
