package app.wallet.flow

/** The step of the virtual card's session that the home shows in its bottom sheet. */
enum class FlowSession {
    PIN,
    BIOMETRIC,
    DETAILS,
    CLOSED
}
