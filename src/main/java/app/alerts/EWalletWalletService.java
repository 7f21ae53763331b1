package app.alerts;

/**
 * Base type; NavigationTarget maps an instance passed as this type to code 23.
 */
public abstract class EWalletWalletService {}
