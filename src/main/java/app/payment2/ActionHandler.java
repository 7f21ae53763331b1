package app.payment2;

/**
 * The wallet's availability, held by WalletManager and handed to the screens.
 */
public enum ActionHandler {
    AVAILABLE,
    UNAVAILABLE
}
