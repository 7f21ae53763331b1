package app.vcard2

/** What VCardInteractor.checkVCardStatus finds: OK, or why the virtual card can't be shown. */
enum class VCardStatus {
    OK,
    HCE_NOT_INITIALIZED,
    MPA_STOPPED,
    HARDWARE_UNAVAILABLE,
    PIN_BLOCKED,
    MPIN_NOT_COMPATIBLE,
}
