package tracing

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response

/** Logs each batch of spans sent to the mobile log endpoint, with the answer's status. */
class MobileLogInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        Log.d("MobileLog", "${request.method} ${request.url.encodedPath} ${request.body?.contentLength()} bytes -> ${response.code}")
        return response
    }
}
