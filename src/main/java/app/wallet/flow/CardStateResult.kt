package app.wallet.flow

/**
 * The state of the wallet's cards for payment, as the card-state checks compute it.
 */
enum class CardStateResult {
    OK,
    NO_CARD,
    NO_CARD_CL_READY,
    GET_CARD_FAILURE,
    CARD_SUSPENDED,
    CARDS_OUT_OF_SYNC,
    FAVORITE_CARD_KO,
    FAVORITE_CARD_NO_CREDENTIAL,
    NO_CARD_CREDENTIALS_WITH_INTERNET,
    NO_CARD_CREDENTIALS_WITHOUT_INTERNET,
}
