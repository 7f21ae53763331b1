package app.mpin

/** How a payment-code reset ended: ResetMpinSuccess, or the ResetOutcome that stopped it. */
sealed interface ResetMpinResult

object ResetMpinSuccess : ResetMpinResult

enum class ResetOutcome : ResetMpinResult {
    NO_INTERNET,
    TIMEOUT,
    ERROR
}
