package app.payment3

import com.cysafen.cbp.library.R_2
import retrofit2.Retrofit

object DigitizationClient {

    private val api: DigitizationApi = createClient().create(DigitizationApi::class.java)

    fun getApi(): DigitizationApi {
        return api
    }

    private fun createClient(): Retrofit {
        // The engine's server address is a setting of this machine; unset (on a device), the app's
        // gateway address in its resources (res/values/strings_sdk.xml).
        return buildClient((System.getProperty("backend.url")
            ?: AppContextHolder.getAppContext().getString(R_2.string.ew_sdk_paw_url_base) + "/") + "engine/")
    }

    private fun buildClient(baseUrl: String): Retrofit {
        val builder = Retrofit.Builder().baseUrl(baseUrl)
        val httpClientProvider: HttpClientProvider = HttpClientProvider.getInstance()
        return builder.client(httpClientProvider.getHttpClient()).addConverterFactory(Converter2.create()).build()
    }
}
