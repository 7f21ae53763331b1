package app.ewallet.bridge

import logging.LogLevel
import android.util.Log
import app.session.BaseSdkSession
import io.jaegertracing.internal.exceptions.SenderException
import app.tracing.JaegerTracingLogger
import gca.caps.ewallet.sdk.EWalletSDK
import gca.caps.ewallet.sdk.api.sdk.Sdk
import prefs.AppSettings
import protect.runtime.ClassInitializer

/**
 * [Sdk] implementation for the eWallet SDK: it keeps the identifiers that the other calls send, in
 * the app's settings, and sends the SDK's log lines as spans of the app's tracer, tagged with the
 * request headers ([settings]), the event code and the level; a flush sends the waiting spans at
 * once.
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

    override fun saveAppVersion(eventCode: EWalletSDK.EventCode, value: String) {
        client.h("appVersion", value)
    }

    override fun saveHceTechnicalId(eventCode: EWalletSDK.EventCode, value: String) {
        client.h("hceTechnicalId", value)
    }

    override fun getBankCode(eventCode: EWalletSDK.EventCode): String = client.b().getString("bankCode", "") ?: ""

    override fun getIdPart(eventCode: EWalletSDK.EventCode): String = client.b().getString("idPart", "") ?: ""

    override fun log(eventCode: EWalletSDK.EventCode, string: String, event: LogLevel, flag: Boolean) {
        val span = config.tracer.buildSpan(eventCode.name).start()
        settings.forEach { (name, value) -> span.setTag(name, value) }
        config.tags.forEach { (name, value) -> span.setTag(name, value) }
        span.setTag("eventCode", eventCode.name)
        span.setTag("level", event.name)
        span.setTag("message", string)
        span.finish()
        if (flag) {
            try {
                config.sender.flush()
            } catch (e: SenderException) {
                // The spans stay queued; the reporter sends them at its next flush.
                Log.w("EWalletSdkBridge", "Log flush failed", e)
            }
        }
    }
}
