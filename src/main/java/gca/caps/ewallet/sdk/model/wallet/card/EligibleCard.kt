/*
 * Describes one card in the wallet: its identifiers, its masked PAN, its eligibility flags for
 * several features, its display order and its account details. It can also carry CardLimits and
 * CardAlerts. Those two default to null, so they can be missing. The field isVirtualCard must be
 * passed but may be null. The field cmsSheetId cannot be reassigned after construction.
 */
package gca.caps.ewallet.sdk.model.wallet.card

import com.squareup.moshi.JsonClass
import protect.runtime.ClassInitializer

@JsonClass(generateAdapter = true)
data class EligibleCard(
    val cmsSheetId: String,
    var expirationDate: String,
    var idelco: String,
    var idelex: String,
    var isFavoriteCard: Boolean,
    var isP2pEligible: Boolean,
    var isPmpEligible: Boolean,
    var isVadActivated: Boolean,
    var isVadEligible: Boolean,
    var maskedPan: String,
    var order: Int,
    var productLabel: String,
    var supportAccountId: String,
    var familyCode: String,
    var cardLimits: CardLimits? = null,
    var accountHolderName: String,
    var accountNature: String,
    var accountNumber: String,
    var cardAlerts: CardAlerts? = null,
    var ifr: Ifr,
    var isVirtualCard: Boolean?,
    var isVirtualFamily: Boolean,
    var cardProductCode: String?
) {
    companion object {
        init {
            ClassInitializer.onInitialize(EligibleCard::class.java)
        }
    }
}
