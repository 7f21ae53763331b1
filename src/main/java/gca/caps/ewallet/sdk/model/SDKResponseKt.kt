/*
 * Adds fold, which reduces an SDKResponse to one value of type A by calling onError for Error or
 * onSuccess for Success. Because the class is sealed, the when needs no else branch.
 */
@file:JvmName("SDKResponseKt")

package gca.caps.ewallet.sdk.model

import protect.runtime.ClassInitializer
import gca.caps.ewallet.sdk.EWalletSDKError
import java.lang.invoke.MethodHandles

// registers the native members of this file's class
private val classInitialization: Unit = ClassInitializer.onInitialize(MethodHandles.lookup().lookupClass())

inline fun <V, A> SDKResponse<V>.fold(
    onError: (EWalletSDKError) -> A,
    onSuccess: (V) -> A
): A {
    return when (this) {
        is SDKResponse.Success -> onSuccess(value)
        is SDKResponse.Error -> onError(value)
    }
}
