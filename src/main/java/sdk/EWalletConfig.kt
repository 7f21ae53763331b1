package sdk

import android.app.Application
import appcontext.AppContextProvider
import coroutines.FlowHandler
import com.squareup.moshi.Moshi
import fr.fensavo.macarte.R
import gca.caps.ewallet.sdk.remote.client.MoshiHelper
import net.ralmero.StringConstants
import app.wallet.token.PawTokenRepository
import app.tracing.EventTracker
import app.vcard.VirtualCardRepository

object EWalletConfig {

// PAW

    val appContext: Application = AppContextProvider.application!!
    var target: String = appContext.getString(R.string.gcv2_sdk_paw_target)
    /**
     * The private API URL always gets "/v1" appended.
     */
    var apiUrl = "${appContext.getString(R.string.gcv2_sdk_paw_url_api_private)}/v1"
    var baseUrl: String = appContext.getString(R.string.gcv2_sdk_paw_url_base)
    var headerName = StringConstants.firstDecoded
    var headerValue = StringConstants.secondDecoded

    /**
     * Built once, when the object is first accessed: the SDK's Moshi, with its date, amount and
     * value-enum adapters.
     */
    val gson: Moshi = MoshiHelper.buildMoshi()

    /**
     * ServiceContainer assigns these when it is first read; reading one before throws.
     */
    lateinit var authManager: FlowHandler
    var tracker: EventTracker? = null
    lateinit var virtualCardManager: VirtualCardRepository
    lateinit var tokenService: PawTokenRepository
}
