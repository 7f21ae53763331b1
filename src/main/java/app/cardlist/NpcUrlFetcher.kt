package app.cardlist

import app.result.ApiResult
import app.result.CardsFailure
import app.result.CardsSuccess
import app.ewallet.calls.GetNpcUrlCall
import app.ewallet.calls.NpcService
import app.ewallet.calls.NpcServiceContract
import app.ewallet.coroutine.CoroutineCalls
import gca.caps.ewallet.sdk.EWalletSDK
import gca.caps.ewallet.sdk.model.SDKResponse
import gca.caps.ewallet.sdk.model.npc.NpcUrlResponse

/**
 * Fetches the NPC URL from the e-wallet SDK.
 */
class NpcUrlFetcher(
    private val eWalletNpcService: NpcService
) : NpcRepository {

    private val npcService: NpcServiceContract = eWalletNpcService

    /**
     * Requests are always made with event code PARAM through the injected NPC service. SDK errors
     * come back as CardsFailure values instead of being thrown.
     */
    override suspend fun fetchNpcUrl(): ApiResult<NpcUrlResponse> =
        CoroutineCalls.execute(
            eWalletNpcService,
            GetNpcUrlCall(EWalletSDK.EventCode.PARAM)
        ).let { responseSdk ->
            when (responseSdk) {
                is SDKResponse.Success<NpcUrlResponse> -> CardsSuccess(responseSdk.value)
                is SDKResponse.Error -> CardsFailure(error = responseSdk.value)
            }
        }
}
