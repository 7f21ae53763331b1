package sdk

import D3.n_2
import E7.e_2
import android.app.Application
import appcontext.AppContextProvider
import coroutines.FlowHandler
import java.math.BigDecimal
import k9.l_2
import paw.PawHeaders
import app.wallet.token.PawTokenRepository
import tracking.EventTracker
import app.vcard.VirtualCardRepository
import y4.I_2
import y4.K_2

object EWalletConfig {

// PAW

    val appContext: Application = AppContextProvider.application!!
    var target: String = appContext.getString(R.string.gcv2_sdk_paw_target)
    /**
     * The private API URL always gets "/v1" appended.
     */
    var apiUrl = "${appContext.getString(R.string.gcv2_sdk_paw_url_api_private)}/v1"
    var baseUrl: String = appContext.getString(R.string.gcv2_sdk_paw_url_base)
    var headerName = PawHeaders.headerName
    var headerValue = PawHeaders.headerValue

    /**
     * Built once, when the object is first accessed.
     */
    val gson: I_2 = I_2(n_2().apply {
        a(l_2::class.java, e_2())
        a(BigDecimal::class.java, K_2(9))
        b(Boolean::class.java, K_2(10))
    })

    /**
     * These stay null until assigned, so readers must handle null.
     */
    var cardStore: FlowHandler? = null
    var tracker: EventTracker? = null
    var eventListener: VirtualCardRepository? = null
    var monitor: PawTokenRepository? = null
}
