package app.tracing

import protect.runtime.ClassInitializer
import okhttp3.Interceptor
import okhttp3.Response

/**
 * OkHttp interceptor built around one JaegerTracingLogger, shared by every call it handles.
 */
class TracingInterceptor(val tracer: JaegerTracingLogger) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response = TODO()

    companion object {
        init {
            ClassInitializer.onInitialize(TracingInterceptor::class.java)
        }
    }
}
