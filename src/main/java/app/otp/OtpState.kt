package app.otp

/** What the OTP screen is asking the backend: nothing, a new code by SMS, or the typed code's check. */
enum class OtpState {
    NOT_COMMUNICATING,
    SENDING_OTP,
    CHECKING_OTP,
}
