/*
 * Holds integer resource IDs for device configuration lists as static fields. Each list is looked
 * up by its own field, and nothing in this class reads them.
 */
package app.biometric;

/**
 * R.array resource IDs of device configuration lists.
 */
public abstract class BiometricAttrs {

    public static int assume_strong_biometrics_models = 2130903040;
    public static int crypto_fingerprint_fallback_prefixes = 2130903041;
    public static int crypto_fingerprint_fallback_vendors = 2130903042;
    public static int delay_showing_prompt_models = 2130903043;
    public static int hide_fingerprint_instantly_prefixes = 2130903044;
}
