/*
 * Holds a card's identifiers, credential count, status and supported schemes as one Serializable
 * value, and isReady decides whether it can be used.
 */
package fr.fensavo.macarte.data.model.card

import app.ewallet.calls.SdkLogger

import com.cysafen.cbp.wallet.common.model.CardStatus

import gca.caps.ewallet.sdk.EWalletSDK

import java.io.Serializable

class CardInfoHCE(val dcId: String,
                  val contractId: String,
                  val idelex: String,
                  val nbCredentials: Int,
                  val cardStatus: CardStatus,
                  private val last4Digits: String?,
                  val supportedSchemes: List<String>) : Serializable {
    fun isReady(): Boolean {
        SdkLogger.logEvent(EWalletSDK.EventCode.PMP, "isReady cardStatus=$cardStatus, nbCredentials=$nbCredentials, dcId=$dcId" , false)
        // Both conditions must hold: a CL_READY card with nbCredentials 0 is not ready. Status,
        // count and dcId are logged on every call, before the check.
        return (CardStatus.CL_READY == cardStatus) && (nbCredentials > 0)
    }

    companion object
}
