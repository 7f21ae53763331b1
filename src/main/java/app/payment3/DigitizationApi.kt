package app.payment3

import app.payment3.bdp
import app.payment3.bdr
import app.payment3.bht
import app.payment3.bix
import app.payment3.bjf
import app.payment3.bjj
import app.payment3.bjl
import org.json.JSONObject

interface DigitizationApi {

    @bjj(ˋ = "request")
    fun submitRequest(
        @bjf headers: Map<String, String>,
        @bix body: JSONObject
    ): bht<bdp>

    @bjj(ˋ = "pubkey")
    fun fetchPublicKey(): bht<JSONObject>

    @bjj(ˋ = "digitize")
    fun digitize(
        @bjf headers: Map<String, String>,
        @bix body: JSONObject
    ): bht<JSONObject>

    @bjj(ˋ = "redigitizationConfirmation")
    fun confirmRedigitization(
        @bjf headers: Map<String, String>,
        @bix body: JSONObject
    ): bht<JSONObject>

    @bjj(ˋ = "asset/{AssetId}")
    fun getAsset(
        @bjf headers: Map<String, String>,
        @bjl(ˎ = "AssetId") assetId: String
    ): bht<JSONObject>

    @bjj(ˋ = "get")
    fun getDigitizedCard(
        @bjf headers: Map<String, String>,
        @bix request: bdr
    ): bht<bdp>

    @bjj(ˋ = "sendActivationCode")
    fun sendActivationCode(
        @bjf headers: Map<String, String>,
        @bix body: JSONObject
    ): bht<JSONObject>

    @bjj(ˋ = "selectActivationMethod")
    fun selectActivationMethod(
        @bjf headers: Map<String, String>,
        @bix body: JSONObject
    ): bht<JSONObject>
}
