package app.vcard

import app.session.BaseSdkSession
import com.squareup.moshi.Moshi
import config.RequestHeaders
import gca.caps.ewallet.gcv.sdk.model.Gcv2ErrorResponse
import gca.caps.ewallet.gcv.sdk.model.VCard
import gca.caps.ewallet.gcv.sdk.remote.api.VirtualCardApi
import gca.caps.ewallet.sdk.EWalletSDKError
import gca.caps.ewallet.sdk.model.SDKResponse
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.jose4j.jwe.JsonWebEncryption
import org.jose4j.jwk.JsonWebKey
import org.jose4j.jwk.RsaJsonWebKey
import org.jose4j.jwk.RsaJwkGenerator
import prefs.AppSettings
import retrofit2.Response

/**
 * The virtual card's details: the device's encryption key pair (kept in the token store) has its
 * public half registered with the GCV API, which then sends the card's details encrypted to it
 * (JWE); they are decrypted here.
 */
class VirtualCardRepository(
    private val settings: AppSettings,
    private val api: VirtualCardApi,
    moshi: Moshi,
) : BaseSdkSession() {

    private val errorAdapter = moshi.adapter(Gcv2ErrorResponse::class.java)
    private val cardAdapter = moshi.adapter(VCard::class.java)

    /** The device's key pair, made on first use. */
    private fun key(): RsaJsonWebKey {
        settings.e().getString("gcv.jwk", null)?.let { return JsonWebKey.Factory.newJwk(it) as RsaJsonWebKey }
        val key = RsaJwkGenerator.generateJwk(2048).apply { keyId = RequestHeaders.hceTechnicalId.ifEmpty { "device" } }
        settings.e().edit().putString("gcv.jwk", key.toJson(JsonWebKey.OutputControlLevel.INCLUDE_PRIVATE)).apply()
        return key
    }

    /** Registers the device's public key with the GCV API. */
    suspend fun initializeKey(): SDKResponse<Unit> {
        val jwk = key().toJson(JsonWebKey.OutputControlLevel.PUBLIC_ONLY)
        return execute { api.initializeKey(jwk.toRequestBody("application/json".toMediaType())) }
    }

    /** The details of card [idelex], decrypted; [initializeKey] first registers the device's key. */
    suspend fun getCard(idelex: String, initializeKey: Boolean): SDKResponse<VCard> {
        if (initializeKey) {
            val registered = initializeKey()
            if (registered is SDKResponse.Error) return registered
        }
        return when (val response = execute { api.getCards(idelex, RequestHeaders.hceTechnicalId) }) {
            is SDKResponse.Error -> response
            is SDKResponse.Success -> try {
                val jwe = JsonWebEncryption().apply {
                    compactSerialization = response.value.encryptedData
                    key = key().privateKey
                }
                SDKResponse.Success(cardAdapter.fromJson(jwe.payload)!!)
            } catch (e: Exception) {
                SDKResponse.Error(EWalletSDKError(EWalletSDKError.ErrorType.INVALID_USER_DEVICE_ENC_KEY, e.message))
            }
        }
    }

    /** A GCV error answer: its code names the SDK error, else it is an unexpected technical error. */
    override fun parse(response: Response<*>): SDKResponse<Any?> {
        val body = response.errorBody()?.string() ?: ""
        val error = try {
            errorAdapter.fromJson(body)
        } catch (e: Exception) {
            null
        }
        val type = error?.code?.let { EWalletSDKError.ErrorType.fromCode(it) } ?: EWalletSDKError.ErrorType.UNEXPECTED_TECHNICAL_ERROR
        return SDKResponse.Error(EWalletSDKError(type, error?.message ?: body, response.code()))
    }
}
