package events

import app.tracing.JaegerTracingLogger
import gca.caps.ewallet.sdk.EWalletSDK
import logging.LogLevel
import prefs.AppSettings

/**
 * Sends the SDK's log lines as spans of the app's tracer, tagged with the request headers, the
 * event code and the level; [flush] sends the waiting spans at once.
 */
class EventLogger(
    private val settings: AppSettings,
    private val headers: Map<String, String>,
    private val tracingLogger: JaegerTracingLogger,
) {
    fun log(eventCode: EWalletSDK.EventCode, message: String, level: LogLevel, flush: Boolean) {
        val span = tracingLogger.tracer.buildSpan(eventCode.name).start()
        headers.forEach { (name, value) -> span.setTag(name, value) }
        tracingLogger.tags.forEach { (name, value) -> span.setTag(name, value) }
        span.setTag("eventCode", eventCode.name)
        span.setTag("level", level.name)
        span.setTag("message", message)
        span.finish()
        if (flush) tracingLogger.sender.flush()
    }
}
