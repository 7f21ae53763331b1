package wallet

/**
 * Where the wallet stands while a reset payment code waits to be set again on the device.
 */
enum class SdkStatus {
    WAITING_FOR_REINIT_MPIN,
    REINIT_MPIN_TIMEOUT
}
