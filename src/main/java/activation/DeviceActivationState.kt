package activation

/**
 * What the device activation check concludes. Only ACTIVATED lets the start go on; OLD_DEVICE
 * means the wallet now lives on another device.
 */
enum class DeviceActivationState {
    ACTIVATED,
    OLD_DEVICE,
    DEACTIVATED,
    ERROR
}
