package app.ewallet.bridge

import app.logging.LogDetails
import app.session.BaseSdkSession
import app.tracing.JaegerTracingLogger
import gca.caps.ewallet.sdk.EWalletSDK
import gca.caps.ewallet.sdk.api.sdk.Sdk
import prefs.AppSettings
import protect.runtime.ClassInitializer

/**
 * [Sdk] implementation for the eWallet SDK; its callbacks are implemented natively.
 *
 */
class EWalletSdkBridge(val client: AppSettings, val settings: Map<String, String?>, val config: JaegerTracingLogger) :
    BaseSdkSession(), Sdk {

    /**
     * Runs once when the class is first initialized, so it completes before any of the external
     * methods below can be reached through this class.
     */
    companion object {
        init {
            ClassInitializer.onInitialize(EWalletSdkBridge::class.java)
        }
    }

    /**
     * These bodies are bound natively; a call made before the native side registers them throws
     * UnsatisfiedLinkError.
     */
    override external fun saveAppVersion(eventCode: EWalletSDK.EventCode, value: String)
    override external fun saveHceTechnicalId(eventCode: EWalletSDK.EventCode, value: String)
    override external fun getBankCode(eventCode: EWalletSDK.EventCode): String
    override external fun getIdPart(eventCode: EWalletSDK.EventCode): String
    override external fun log(eventCode: EWalletSDK.EventCode, string: String, event: LogDetails, flag: Boolean)
}
