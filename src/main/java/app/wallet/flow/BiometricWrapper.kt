/*
 * Pairs a string id with BiometricInfo as a NoCredentialCoroutine value.
 */
package app.wallet.flow

import com.cysafen.cbp.infrastructure.fingerprint.BiometricInfo

data class BiometricWrapper(val id: String, val biometricInfo: BiometricInfo) : NoCredentialCoroutine()
