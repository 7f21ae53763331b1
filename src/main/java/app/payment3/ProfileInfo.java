package app.payment3;

/**
 * The profile a key of a CVM activation belongs to (the first part of a WalletItem).
 */
public enum ProfileInfo {
    PROFILE_A,
    PROFILE_B
}
