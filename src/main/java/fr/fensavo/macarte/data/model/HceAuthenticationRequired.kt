/*
 * Describes a pending HCE authentication with its card id, required CVM types and amount.
 */
package fr.fensavo.macarte.data.model

import com.cysafen.cbp.wallet.common.model.CvmType

data class HceAuthenticationRequired(val dcId: String?, val cvmToProvide: List<CvmType>, val amount: String) {
    companion object {
        const val TAG = "HceAuthenticationRequired"
    }
}
