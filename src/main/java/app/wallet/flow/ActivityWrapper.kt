/*
 * Data class holding a HomeActivity as a NoCredentialCoroutine subtype.
 */
package app.wallet.flow

import fr.fensavo.macarte.presentation.home.HomeActivity

data class ActivityWrapper(val activity: HomeActivity) : NoCredentialCoroutine()
