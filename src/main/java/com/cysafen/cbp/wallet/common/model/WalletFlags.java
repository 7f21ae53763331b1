package com.cysafen.cbp.wallet.common.model;

/**
 * Where the wallet checks the cardholder: a PIN held by the wallet, a card PIN checked in the
 * wallet or outside it, or the device unlock.
 */
public enum WalletFlags {
    WALLET_PIN_INTERNAL,
    CARD_PIN_INTERNAL,
    CARD_PIN_EXTERNAL,
    UNLOCK_DEVICE;

    /** The mode a wallet is in unless it is set otherwise: the wallet's own PIN, the payment code. */
    public static WalletFlags getDefault() {
        return WALLET_PIN_INTERNAL;
    }

    /** The mode the wallet checks the cardholder in. */
    public static WalletFlags current() {
        return getDefault();
    }

    public static WalletFlags getCurrent() {
        return current();
    }

    public static boolean usesWalletPin() {
        return current() == WALLET_PIN_INTERNAL;
    }

    /** Whether the cardholder is checked with a PIN (the wallet's or the card's). */
    public static boolean isPinEnabled() {
        return current() != UNLOCK_DEVICE;
    }

    /** Whether the card's PIN is checked outside the wallet. */
    public static boolean isRemote() {
        return current() == CARD_PIN_EXTERNAL;
    }

    /** Whether the device unlock stands for the cardholder check. */
    public static boolean isDeviceLocked() {
        return current() == UNLOCK_DEVICE;
    }
}
