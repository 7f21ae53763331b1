/*
 * Translates SDK errors for display: one function picks a title and message resource pair per
 * error type, the other singles out network failures so callers can show a connectivity message
 * instead.
 */
package app.nfc.support

import app.di.StringResources
import gca.caps.ewallet.sdk.EWalletSDKError

// Maps an SDK error to its (title, message) string resource ids.
fun EWalletSDKError.toErrorMessage(): Pair<Int, Int> {
    return when (type) {
        EWalletSDKError.ErrorType.USER_AUTHENTICATION_FAILED ->
            StringResources.enrolement_authentification_userAuthentificationFailed_titre to
                StringResources.enrolement_authentification_userAuthentificationFailed

        // The last-try case keeps the ordinary authentication-failure title but swaps in a
        // last-attempt message.
        EWalletSDKError.ErrorType.USER_AUTHENTICATION_FAILED_LAST_TRY ->
            StringResources.enrolement_authentification_userAuthentificationFailed_titre to
                StringResources.connexion_last_try

        EWalletSDKError.ErrorType.ACCESS_BLOCKED ->
            StringResources.enrolement_authentification_accessBlocked_titre to
                StringResources.enrolement_authentification_accessBlocked

        EWalletSDKError.ErrorType.CARD_NOT_VALID ->
            StringResources.enrolement_login_erreur_titreCarteNonValide to
                StringResources.enrolement_authentification_cardNotValid

        EWalletSDKError.ErrorType.CARD_AUTHENTICATION_FAILED ->
            StringResources.enrolement_authentification_cardAuthentificationFailed_titre to
                StringResources.enrolement_authentification_cardAuthentificationFailed

        EWalletSDKError.ErrorType.CARD_AUTHENTICATION_BLOCKED ->
            StringResources.enrolement_authentification_cardAuthenticationBlocked_titre to
                StringResources.enrolement_authentification_cardAuthenticationBlocked

        // Unknown keypad and every unlisted type share the generic technical title; only the
        // message tells them apart.
        EWalletSDKError.ErrorType.UNKNOWN_KEYPAD ->
            StringResources.generique_erreur_technique to
                StringResources.enrolement_authentification_unknownKeypad

        else ->
            StringResources.generique_erreur_technique to
                StringResources.generique_incident_technique
    }
}

// True for host resolution / connection failures and for a missing internet connection.
fun EWalletSDKError.isNoInternetError(): Boolean {
    // A technical error counts as a network failure only when its message contains one of two
    // fixed phrases; a null message never matches.
    if (type == EWalletSDKError.ErrorType.TECHNICAL_ERROR) {
        val hostMsg = msg
        if (hostMsg != null && hostMsg.contains("Unable to resolve host")) return true
        val connectMsg = msg
        if (connectMsg != null && connectMsg.contains("Failed to connect to")) return true
    }
    // The no-connection type matches whatever its message says; every other type returns false.
    if (type == EWalletSDKError.ErrorType.SDK_NO_INTERNET_CONNECTION_ERROR) return true
    return false
}
