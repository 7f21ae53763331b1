package config

import android.os.Build
import app.network.NetworkConfig
import java.util.UUID

/**
 * Values of the headers that every SDK call carries. The identifiers are those that the SDK saved
 * (SdkService, login), read when the clients are built.
 */
object RequestHeaders {
    val correlationId: String = UUID.randomUUID().toString()
    val userAgent: String get() = NetworkConfig.userAgent
    const val connection = "keep-alive"
    const val mobileLogConnection = "close"
    val hceTechnicalId: String get() = saved("hceTechnicalId")
    val idPart: String get() = saved("idPart")
    val bankCode: String get() = saved("bankCode")
    val appVersion: String get() = saved("appVersion")
    val osVersion: String get() = Build.VERSION.RELEASE ?: ""

    private fun saved(key: String): String = NetworkConfig.appHelper.b().getString(key, "") ?: ""
}
