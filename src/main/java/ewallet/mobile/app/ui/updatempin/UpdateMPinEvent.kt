package ewallet.mobile.app.ui.updatempin

/** What the screens of the payment code's update tell UpdateMPinViewModel. */
sealed interface UpdateMPinEvent {
    /** A step's screen is shown. */
    data class ScreenShown(val source: OtpSourceType) : UpdateMPinEvent

    /** The invitation's button: the SMS code is asked for. */
    object SmsRequested : UpdateMPinEvent

    /** The invitation's cancel link. */
    object Cancelled : UpdateMPinEvent

    /** A new SMS code was asked for. */
    object ResendRequested : UpdateMPinEvent

    /** The SMS code was checked by the wallet. */
    object OtpValidated : UpdateMPinEvent

    /** The new payment code was set and its confirmation closed. */
    object CodeUpdated : UpdateMPinEvent
}

/** The step that shows its screen. */
enum class OtpSourceType {
    OTP,
    RESET_MPIN,
}
