/*
 * Holds the shared OkHttp client and converter factories that ApiClient builds on, created once on
 * first use of the object. The timeouts are read as seconds from integer resources, so
 * AppContextProvider.context must be set before first access, or initialization fails with a
 * NullPointerException.
 */
package net.ralmero

import config.TimeoutConfig
import converter.ResponseConverterFactory
import appcontext.AppContextProvider
import okhttp3.OkHttpClient
import paging.PagedConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.util.concurrent.TimeUnit

object NetworkConfig {
    val client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(AppContextProvider.context!!.resources.getInteger(TimeoutConfig.connect_timeout_sec).toLong(), TimeUnit.SECONDS)
        .readTimeout(AppContextProvider.context!!.resources.getInteger(TimeoutConfig.read_timeout_sec).toLong(), TimeUnit.SECONDS)
        .writeTimeout(AppContextProvider.context!!.resources.getInteger(TimeoutConfig.write_timeout_sec).toLong(), TimeUnit.SECONDS)
        .build()

    val scalarsConverterFactory: ScalarsConverterFactory = ScalarsConverterFactory.create()
    val pagedConverterFactory: PagedConverterFactory = PagedConverterFactory()
    val jsonConverterFactory: ResponseConverterFactory = ResponseConverterFactory()
}
