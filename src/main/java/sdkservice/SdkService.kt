package sdkservice

import app.serialization.BaseMoshiCodec
import com.squareup.moshi.Moshi
import net.ralmero.ApiClient

/**
 * The SDK's own service over the private API client; the SDK holds it in EWalletSDK.sdkService.
 * The Sdk calls themselves (identifiers, log lines) are EWalletSdkBridge's.
 */
class SdkService(val apiClient: ApiClient, moshi: Moshi) : BaseMoshiCodec(moshi, 1)
