package app.main.common.ui.vad

/**
 * Why the remote purchase can't go on from this device. The screen closes on
 * TransactionUnavailable and shows the technical error on TechnicalError; the others are only
 * reported.
 */
enum class CompromiseReason {
    MobileCompromised,
    DebugUsbEnabled,
    RootedDevice,
    HookFramework,
    Emulator,
    RepackagedApp,
    UnknownSource,
    TransactionUnavailable,
    PinBlocked,
    TechnicalError,
}
