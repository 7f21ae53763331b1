/*
 * Feeds EWalletSDKError values to VersionErrorCallback and checks the AppVersionState that it
 * passes to its lambda.
 */
package app.version.check

import gca.caps.ewallet.sdk.EWalletSDKError
import gca.caps.ewallet.sdk.EWalletSDKError.ErrorType
import org.junit.Assert.assertEquals
import org.junit.Test

class VersionErrorCallbackTest {

    /**
     * stateFor captures the state handed to the callback's lambda. The !! fails the test if invoke
     * hands over no state.
     */
    private fun stateFor(error: EWalletSDKError): AppVersionState {
        var state: AppVersionState? = null
        VersionErrorCallback { state = it }.invoke(error)
        return state!!
    }

    @Test
    fun anUnreachableHostIsANetworkErrorAndOtherTechnicalErrorsKeepTheirMessage() {
        // A technical error whose message mentions an unresolved host becomes NETWORK_ERROR with
        // the message NETWORK_ERROR, while the technical error boom keeps its own message.
        assertEquals(
            AppVersionState(VersionState.NETWORK_ERROR, "NETWORK_ERROR"),
            stateFor(EWalletSDKError(ErrorType.TECHNICAL_ERROR, "Unable to resolve host \"api\""))
        )
        assertEquals(
            AppVersionState(VersionState.TECHNICAL_ERROR, "boom"),
            stateFor(EWalletSDKError(ErrorType.TECHNICAL_ERROR, "boom"))
        )
    }

    @Test
    fun anUnknownVersionIsReportedAsSuch() {
        assertEquals(
            AppVersionState(VersionState.UNKNOWN_VERSION_ERROR, "unknown"),
            stateFor(EWalletSDKError(ErrorType.UNKNOWN_VERSION, "unknown"))
        )
    }
}
