package app.version.check

import app.nfc.support.isNoInternetError
import gca.caps.ewallet.sdk.EWalletSDKError
import kotlin.jvm.internal.Lambda

/**
 * Turns one EWalletSDKError into exactly one AppVersionState and passes it to callback.
 */
class VersionErrorCallback(val callback: (AppVersionState) -> Unit) :
    Lambda<Unit>(1), Function1<EWalletSDKError, Unit> {
    /**
     * The match uses ordinals, so adding or reordering ErrorType constants silently changes which
     * state is reported.
     */
    override fun invoke(sdkError: EWalletSDKError) {
        // Branches on the ordinal of EWalletSDKError.ErrorType
        when (sdkError.type.ordinal) {
            53 -> {
                // This is called when the version can't be checked correctly because network error
                callback(AppVersionState(VersionState.NETWORK_ERROR, "NETWORK_ERROR"))
            }

            3 -> {
                // This is called when the version can't be checked correctly because of technical error
                callback(AppVersionState(VersionState.TECHNICAL_ERROR, sdkError.msg))
            }

            51 -> {
                callback(AppVersionState(VersionState.SERVICE_UNAVAILABLE, sdkError.msg))
            }

            0 -> {
                // Ordinal 0 is split in two: only errors that isNoInternetError accepts become
                // NETWORK_ERROR, and the rest keep the SDK message.
                if (sdkError.isNoInternetError()) {
                    callback(AppVersionState(VersionState.NETWORK_ERROR, "NETWORK_ERROR"))
                } else
                    callback(AppVersionState(VersionState.TECHNICAL_ERROR, sdkError.msg))
            }

            2 -> {
                callback(AppVersionState(VersionState.UNKNOWN_VERSION_ERROR, sdkError.msg))
            }

            else -> {
                // Any ordinal not listed above falls back to ERROR with the SDK message.
                callback(AppVersionState(VersionState.ERROR, sdkError.msg))
            }
        }
    }
}
