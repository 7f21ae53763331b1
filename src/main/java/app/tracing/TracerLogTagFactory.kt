/*
 * A zero-argument factory tied to one JaegerTracingLogger. That logger builds three of them, with
 * index 0, 1 and 2, for its lazy tags.
 */
package app.tracing

import protect.runtime.ClassInitializer
import gca.caps.ewallet.sdk.remote.client.interceptors.logging.MobileLogDataTag

class TracerLogTagFactory(val tracer: JaegerTracingLogger, val index: Int) : Function0<Any?> {

    fun createLogTag(): MobileLogDataTag = TODO()

    override fun invoke() = TODO()

    companion object {
        init {
            ClassInitializer.onInitialize(TracerLogTagFactory::class.java)
        }
    }
}
