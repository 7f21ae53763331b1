/*
 * Data class carrying one EligibleWelritecCard as a NoCredentialCoroutine value.
 */
package app.wallet.flow

import fr.fensavo.macarte.data.model.card.EligibleWelritecCard

data class EligibleCardWrapper(val card: EligibleWelritecCard) : NoCredentialCoroutine()
