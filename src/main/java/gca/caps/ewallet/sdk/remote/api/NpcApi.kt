/*
 * Declares the call that fetches the npc URL response, with the event code in the X-EventCode
 * header.
 */
package gca.caps.ewallet.sdk.remote.api

import gca.caps.ewallet.sdk.model.npc.NpcUrlResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header

interface NpcApi {
    @GET("npc/url")
    suspend fun getUrl(
        @Header("X-EventCode") eventCode: String
    ): Response<NpcUrlResponse>
}
