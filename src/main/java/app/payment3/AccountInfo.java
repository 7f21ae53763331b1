package app.payment3;

/**
 * The account a key of a CVM activation belongs to (the second part of a WalletItem).
 */
public enum AccountInfo {
    ACCOUNT_A,
    ACCOUNT_B
}
