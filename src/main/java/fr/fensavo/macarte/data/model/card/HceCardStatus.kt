/*
 * Gives the app its own enum for the card status reported by the wallet library's CardStatus.
 * fromSdkStatus converts each library constant to the constant with the same name.
 */
package fr.fensavo.macarte.data.model.card

import com.cysafen.cbp.wallet.common.model.CardStatus

/**
 * Each value equals the constant's ordinal; for example, CL_READY is 11.
 */
enum class HceCardStatus(val value: Int) {
    UNDEFINED(0),
    VOID(1),
    PERSONALIZED_WITH_RESETTING_CVM(2),
    PERSONALIZED_WITHOUT_CVM(3),
    PERSONALIZED_RESETTING_PIN(4),
    PERSONALIZED(5),
    INITIALIZED(6),
    SUSPENDED_INIT(7),
    SUSPENDED_PERSO(8),
    SUSPENDED(9),
    SUSPENDED_BY_USER(10),
    CL_READY(11),
    STOPPED(12),
    NOT_PERSONALIZED(13);

    companion object {
        /**
         * No branch maps to UNDEFINED, so this function never returns it.
         */
        fun fromSdkStatus(hceSdkCardStatus: CardStatus): HceCardStatus = when (hceSdkCardStatus) {
            CardStatus.VOID -> VOID
            CardStatus.PERSONALIZED_WITH_RESETTING_CVM -> PERSONALIZED_WITH_RESETTING_CVM
            CardStatus.PERSONALIZED_WITHOUT_CVM -> PERSONALIZED_WITHOUT_CVM
            CardStatus.PERSONALIZED_RESETTING_PIN -> PERSONALIZED_RESETTING_PIN
            CardStatus.PERSONALIZED -> PERSONALIZED
            CardStatus.INITIALIZED -> INITIALIZED
            CardStatus.SUSPENDED_INIT -> SUSPENDED_INIT
            CardStatus.SUSPENDED_PERSO -> SUSPENDED_PERSO
            CardStatus.SUSPENDED -> SUSPENDED
            CardStatus.SUSPENDED_BY_USER -> SUSPENDED_BY_USER
            CardStatus.CL_READY -> CL_READY
            CardStatus.STOPPED -> STOPPED
            CardStatus.NOT_PERSONALIZED -> NOT_PERSONALIZED
        }
    }
}
