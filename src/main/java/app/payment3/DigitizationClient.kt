package app.payment3

import app.payment3.bif
import app.payment3.bir
import app.payment3.pr
import app.payment3.u14ea

object DigitizationClient {

    private val api: DigitizationApi = createClient().ᐝ(DigitizationApi::class.java)

    fun getApi(): DigitizationApi {
        return api
    }

    private fun createClient(): bif {
        return buildClient("")
    }

    private fun buildClient(baseUrl: String): bif {
        val builder = bif.u559().ˏ(baseUrl).ˎ(bir.ᐝ())
        val httpClientProvider: HttpClientProvider = ServiceLocator.getHttpClientProvider()
        return builder.ˋ(httpClientProvider.getHttpClient()).ˊ(u14ea.ᐝ()).ˊ(pr.ˎ()).ˋ()
    }
}
