/*
 * Builds one Retrofit instance per ApiClient on an OkHttp client derived from the shared
 * NetworkConfig client, adding the given TLS settings and interceptors. create then makes service
 * proxies from that Retrofit instance.
 */
package net.ralmero

import protect.runtime.ClassInitializer
import protect.runtime.StringTable
import com.squareup.moshi.Moshi
import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

class ApiClient(
    baseUrl: String,
    moshi: Moshi,
    tlsSettings: TlsSettings,
    vararg val interceptors: Interceptor,
) {

    val retrofit: Retrofit

    init {
        // newBuilder copies the shared client's timeouts and leaves that client unchanged.
        val clientBuilder = NetworkConfig.client.newBuilder()
            .apply {
                tlsSettings.b().let {
                    sslSocketFactory(it, tlsSettings.a())
                }
                // logging interceptors are never attached
                interceptors.forEach {
                  if (it !is HttpLoggingInterceptor) addInterceptor(it)
                }
            }
        val client = clientBuilder.build()
        retrofit = Retrofit.Builder()
            .apply {
                val suffix = StringTable.get("287")
                // The suffix is added only when it is missing, so a base URL that already ends
                // with it is not doubled.
                baseUrl(if (baseUrl.endsWith(suffix)) baseUrl
                else baseUrl + suffix)
                client(client)

                // Retrofit asks converter factories in the order they are added and uses the first
                // one that handles the type, so Moshi is the fallback after the three shared
                // factories.
                addConverterFactory(NetworkConfig.scalarsConverterFactory)
                addConverterFactory(NetworkConfig.pagedConverterFactory)
                addConverterFactory(NetworkConfig.jsonConverterFactory)
                addConverterFactory(MoshiConverterFactory.create(moshi))
            }.build()
    }

    fun <T> create(serviceClass: Class<T>): T = retrofit.create(serviceClass)

    companion object {
        init {
            ClassInitializer.onInitialize(ApiClient::class.java)
        }
    }
}
