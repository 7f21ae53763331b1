package app.tracing

import protect.runtime.ClassInitializer
import okhttp3.Interceptor
import okhttp3.Response

/**
 * OkHttp interceptor built around one JaegerTracingLogger, shared by every call it handles.
 */
class TracingInterceptor(val tracer: JaegerTracingLogger) : Interceptor {

    /**
     * Each traced API call gets a span named after its path, tagged with the method, the URL and
     * the logger's tags; the answer, or the failure, is recorded on it with the response time.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (!tracer.isTraced(request.url.toString())) return chain.proceed(request)
        val span = tracer.tracer.buildSpan(request.url.encodedPath).start()
        span.setTag("method", request.method)
        span.setTag("url", request.url.toString())
        span.setTag("serviceName", tracer.serviceName)
        tracer.tags.forEach { (name, value) -> span.setTag(name, value) }
        val start = System.currentTimeMillis()
        try {
            val response = chain.proceed(request)
            try {
                tracer.reportResponse(response, span, System.currentTimeMillis() - start)
            } catch (e: Exception) {
                tracer.reportError(e, span, System.currentTimeMillis() - start)
            }
            return response
        } catch (e: Exception) {
            tracer.reportError(e, span, System.currentTimeMillis() - start)
            throw e
        } finally {
            span.finish()
        }
    }

    companion object {
        init {
            ClassInitializer.onInitialize(TracingInterceptor::class.java)
        }
    }
}
