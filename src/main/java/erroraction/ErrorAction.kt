package erroraction

/**
 * Where the button of an error screen with an action leads (BaseActivity.Z, the automatic
 * payment's errors): the device's NFC settings, or the synchronisation of the customer's cards.
 */
enum class ErrorAction {
    SETTINGS_NFC,
    SETTINGS_SYNCHRONIZE,
}
