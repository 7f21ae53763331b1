/*
 * Wraps a ByteArray; generated equality compares array references, not contents.
 */
package app.wallet.flow

data class BytesWrapper(val bytes: ByteArray) : NoCredentialCoroutine()
