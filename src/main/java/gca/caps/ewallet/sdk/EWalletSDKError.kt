/*
 * Turns thrown network exceptions and server error payloads into a single EWalletSDKError value
 * that carries an ErrorType, an optional message and an optional HTTP status. ErrorType links each
 * case to the code string seen on the wire and to the system it comes from, and its lookup lets
 * codes found in token error text be resolved. The factory companion holds one mapping path per
 * input kind, and each path falls back to TECHNICAL_ERROR when nothing more specific matches.
 */
package gca.caps.ewallet.sdk

import gca.caps.ewallet.sdk.model.AmFaultMessage
import gca.caps.ewallet.sdk.model.TokenErrorResponse
import shared.core.network.connectivity.interceptor.impl.error.model.NoConnectivityException
import java.net.SocketTimeoutException
import java.util.concurrent.TimeoutException

/**
 * The internal constructor keeps instances outside this module coming only from the factory.
 * httpCode stays null when the error is built from a Throwable.
 */
data class EWalletSDKError internal constructor(val type: ErrorType, val msg: String?, val httpCode: Int? = null) {

    enum class ErrorSource {
        SDK, PAW, EWALLET, PAPI, SAA, WORLDLINE, STET, HCE, GCV2;
    }

    /**
     * code is the string matched against server text and can differ from the constant name. For
     * example, WALLET_UNAVAILABLE is looked up by "UNAVAILABLE", not by its own name.
     */
    enum class ErrorType(val code: String, val source: ErrorSource) {
        TECHNICAL_ERROR("TECHNICAL_ERROR", ErrorSource.EWALLET),
        UNKNOWN_KEYPAD("UNKNOWN_KEYPAD", ErrorSource.EWALLET),
        UNKNOWN_VERSION("UNKNOWN_VERSION", ErrorSource.EWALLET),
        INVALID_DATA("INVALID_DATA", ErrorSource.EWALLET),
        UNKNOWN_BIN("UNKNOWN_BIN", ErrorSource.EWALLET),
        USER_AUTHENTICATION_FAILED("USER_AUTHENTICATION_FAILED", ErrorSource.PAPI),
        /**
         * The '|' in this code is captured by the token regex, because its character class allows
         * '|'. So "Message=[USER_AUTHENTICATION_FAILED|LAST_TRY]" resolves to this constant rather
         * than to USER_AUTHENTICATION_FAILED.
         */
        USER_AUTHENTICATION_FAILED_LAST_TRY("USER_AUTHENTICATION_FAILED|LAST_TRY", ErrorSource.PAPI),
        USER_NOT_AUTHENTICATED("USER_NOT_AUTHENTICATED", ErrorSource.PAPI),
        ACCESS_BLOCKED("ACCESS_BLOCKED", ErrorSource.PAPI),
        CARD_NOT_VALID("CARD_NOT_VALID", ErrorSource.SAA),
        CARD_AUTHENTICATION_FAILED("CARD_AUTHENTICATION_FAILED", ErrorSource.SAA),
        CARD_AUTHENTICATION_BLOCKED("CARD_AUTHENTICATION_BLOCKED", ErrorSource.SAA),
        CLIENT_NOT_ELIGIBLE("CLIENT_NOT_ELIGIBLE", ErrorSource.PAPI),
        UNKNOWN_LEGAL_TEXT("UNKNOWN_LEGAL_TEXT", ErrorSource.PAPI),
        NO_LEGAL_TEXT("NO_LEGAL_TEXT", ErrorSource.PAPI),
        WRONG_OTP("WRONG_OTP", ErrorSource.PAPI),
        TOO_MUCH_OTP("TOO_MUCH_OTP", ErrorSource.PAPI),
        NO_WALLET("NO_WALLET", ErrorSource.PAPI),
        WALLET_UNAVAILABLE("UNAVAILABLE", ErrorSource.PAPI),
        WALLET_UNAVAILABLE_LOGIN("UNAVAILABLE_LOGIN", ErrorSource.PAPI),
        WALLET_UNAVAILABLE_IDENTIFIER("UNAVAILABLE_IDENTIFIER", ErrorSource.PAPI),
        UNAVAILABLE_PREFERRED_CARD("UNAVAILABLE_PREFERRED_CARD", ErrorSource.PAPI),
        EXISTING_USER_WELRITEC_NEW("EXISTING_USER_WELRITEC_NEW", ErrorSource.PAPI),
        NO_PREFERRED_CARD("NO_PREFERRED_CARD", ErrorSource.PAPI),
        NO_P2P("NO_P2P", ErrorSource.STET),
        NO_MPIN("NO_MPIN", ErrorSource.HCE),
        NO_COMPATIBLE_MPIN("NO_COMPATIBLE_MPIN", ErrorSource.HCE),
        MPIN_NOT_AVAILABLE("MPIN_NOT_AVAILABLE", ErrorSource.HCE),
        NO_CARD_ART_AVAILABLE("NO_CARD_ART_AVAILABLE", ErrorSource.EWALLET),
        NO_CARD_ART("NO_CARD_ART", ErrorSource.EWALLET),
        NO_MESSAGE("NO_MESSAGE", ErrorSource.EWALLET),
        WRONG_PROFILE("WRONG_PROFILE", ErrorSource.SDK),
        PREVIOUS_DEVICE("PREVIOUS_DEVICE", ErrorSource.EWALLET),
        DEVICE_DEACTIVATED("DEVICE_DEACTIVATED", ErrorSource.EWALLET),
        TRANSFER_REJECTED("TRANSFER_REJECTED", ErrorSource.PAPI),
        INSUFFICIENT_FUNDS("INSUFFICIENT_FUNDS", ErrorSource.PAPI),
        AUTHENTICATION_FAILED("AUTHENTICATION_FAILED", ErrorSource.EWALLET),
        INVALID_AUTHENTICATION("INVALID_AUTHENTICATION", ErrorSource.EWALLET),
        AUTHENTICATION_TIMEOUT("AUTHENTICATION_TIMEOUT", ErrorSource.EWALLET),
        NO_TRANSACTION("NO_TRANSACTION", ErrorSource.STET),
        INVALID_INPUT_DATA("INVALID_INPUT_DATA", ErrorSource.GCV2),
        CARD_NOT_FOUND("CARD_NOT_FOUND", ErrorSource.GCV2),
        USER_DEVICE_ENC_KEY_NOT_FOUND("USER_DEVICE_ENC_KEY_NOT_FOUND", ErrorSource.GCV2),
        INVALID_USER_DEVICE_ENC_KEY("INVALID_USER_DEVICE_ENC_KEY", ErrorSource.GCV2),
        PAN_UNRECOVERABLE("PAN_UNRECOVERABLE", ErrorSource.GCV2),
        ACCESS_TOKEN_NOT_FOUND("ACCESS_TOKEN_NOT_FOUND", ErrorSource.GCV2),
        INVALID_ACCESS_TOKEN_CONTENT("INVALID_ACCESS_TOKEN_CONTENT", ErrorSource.GCV2),
        ACCESS_TOKEN_EXPIRED("ACCESS_TOKEN_EXPIRED", ErrorSource.GCV2),
        UNEXPECTED_TECHNICAL_ERROR("UNEXPECTED_TECHNICAL_ERROR", ErrorSource.GCV2),
        PAW_AUTHORIZATION_ERROR("PAW00001", ErrorSource.PAW),
        SDK_TIMEOUT_ERROR("TIMEOUT", ErrorSource.SDK),
        REFRESH_TOKEN_NOT_FOUND_ERROR("SDK00004", ErrorSource.SDK),
        SDK_NO_INTERNET_CONNECTION_ERROR("NO_INTERNET_CONNECTION", ErrorSource.SDK);

        companion object ErrorTypeLookup {
            /**
             * PAW and SDK types are left out, so "TIMEOUT" or "SDK00004" appearing in server text
             * never resolves to an error the SDK raises itself. The map is built once, keyed by
             * code.
             */
            private val serverErrors = ErrorType.values().filter { type -> type.source != ErrorSource.PAW && type.source != ErrorSource.SDK }.associateBy(ErrorType::code)

            /**
             * Returns null for unknown codes and for the codes of PAW or SDK types, and callers
             * must supply their own fallback.
             */
            fun fromCode(code: String): ErrorType? {
                return serverErrors[code]
            }
        }
    }

    companion object EWalletSDKErrorFactory {
        /**
         * find() searches anywhere in the text, so a prefix before "Message=[" is allowed. Group 1
         * takes word characters, '_' and '|' and stops at the first other character. For example,
         * "x Message=[WRONG_OTP] retry" yields "WRONG_OTP".
         */
        private val TOKEN_ERROR_MESSAGE_TEMPLATE = "Message=\\[([\\w|_]+).*\$".toRegex()

        /**
         * Both timeout exception types map to SDK_TIMEOUT_ERROR, and both connectivity failures
         * map to SDK_NO_INTERNET_CONNECTION_ERROR. Any other throwable becomes TECHNICAL_ERROR
         * with the exception's message unchanged.
         */
        internal fun toSdkError(th: Throwable): EWalletSDKError {
            return when (th) {
                is SocketTimeoutException -> EWalletSDKError(ErrorType.SDK_TIMEOUT_ERROR, th.message)
                is TimeoutException -> EWalletSDKError(ErrorType.SDK_TIMEOUT_ERROR, th.message)
                is NoConnectivityException -> EWalletSDKError(ErrorType.SDK_NO_INTERNET_CONNECTION_ERROR, th.message)
                is java.net.ConnectException -> EWalletSDKError(ErrorType.SDK_NO_INTERNET_CONNECTION_ERROR, th.message)
                else -> EWalletSDKError(ErrorType.TECHNICAL_ERROR, th.message)
            }
        }

        /**
         * TECHNICAL_ERROR is produced when there is no regex match, and also when the captured
         * code is not in the lookup. Every branch keeps the full desc as msg along with the given
         * httpCode.
         */
        internal fun fromTokenError(errorResponse: TokenErrorResponse, httpCode: Int): EWalletSDKError {
            return TOKEN_ERROR_MESSAGE_TEMPLATE.find(errorResponse.desc)?.let {
                val errCode  = it.destructured.component1()
                ErrorType.fromCode(errCode)?.let { errType -> EWalletSDKError(errType, errorResponse.desc, httpCode) }
                    ?:
                EWalletSDKError(ErrorType.TECHNICAL_ERROR, errorResponse.desc, httpCode)
            } ?: EWalletSDKError(ErrorType.TECHNICAL_ERROR, errorResponse.desc, httpCode)
        }

        /**
         * Codes 900900 to 900905, 900908 and 900910 become PAW_AUTHORIZATION_ERROR with only the
         * description as msg. Any other code, such as 900906, becomes TECHNICAL_ERROR with the
         * message and description joined by a space.
         */
        internal fun fromAmFault(errorResponse: AmFaultMessage, httpCode: Int): EWalletSDKError {
            return when (errorResponse.code) {
                in 900900..900905, 900908, 900910 -> EWalletSDKError(ErrorType.PAW_AUTHORIZATION_ERROR, errorResponse.description, httpCode)
                else -> EWalletSDKError(ErrorType.TECHNICAL_ERROR, "${errorResponse.message} ${errorResponse.description}", httpCode)
            }
        }
    }
}
