package app.payment3

import retrofit2.Retrofit

object DigitizationClient {

    private val api: DigitizationApi = createClient().create(DigitizationApi::class.java)

    fun getApi(): DigitizationApi {
        return api
    }

    private fun createClient(): Retrofit {
        // The engine's server address is a setting of this machine.
        return buildClient(System.getProperty("backend.url", "") + "engine/")
    }

    private fun buildClient(baseUrl: String): Retrofit {
        val builder = Retrofit.Builder().baseUrl(baseUrl)
        val httpClientProvider: HttpClientProvider = HttpClientProvider.getInstance()
        return builder.client(httpClientProvider.getHttpClient()).addConverterFactory(Converter2.create()).build()
    }
}
