package app.payment2;

/**
 * The wallet SDK operations that wait for the SDK to be available before they run.
 */
public enum SdkWorkType {
    FINGER_ACTIVATION,
    FINGER_DEACTIVATION,
    REINIT_MPIN
}
