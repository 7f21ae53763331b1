/*
 * Represents an SDK result as either Success, carrying a value, or Error, carrying an
 * EWalletSDKError. Because the class is sealed, a when over it can be exhaustive, and isError and
 * isSuccess test which case is held.
 */
package gca.caps.ewallet.sdk.model

import protect.runtime.ClassInitializer
import gca.caps.ewallet.sdk.EWalletSDKError

sealed class SDKResponse<out V> {

    data class Success<V>(val value: V) : SDKResponse<V>() {
        fun get(): V = value

        private companion object {
            init {
                ClassInitializer.onInitialize(Success::class.java)
            }
        }
    }

    /**
     * Using Nothing as the type argument lets one Error fit any SDKResponse<V> through the out
     * variance.
     */
    data class Error(val value: EWalletSDKError) : SDKResponse<Nothing>() {
        fun get(): EWalletSDKError = value

        private companion object {
            init {
                ClassInitializer.onInitialize(Error::class.java)
            }
        }
    }

    val isError: Boolean
        get() = this is Error

    val isSuccess: Boolean
        get() = this is Success<*>

    private companion object {
        init {
            ClassInitializer.onInitialize(SDKResponse::class.java)
        }
    }
}
