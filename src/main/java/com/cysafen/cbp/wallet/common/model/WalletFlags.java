package com.cysafen.cbp.wallet.common.model;

/**
 * Where the wallet checks the cardholder: a PIN held by the wallet, a card PIN checked in the
 * wallet or outside it, or the device unlock.
 */
public enum WalletFlags {
    WALLET_PIN_INTERNAL,
    CARD_PIN_INTERNAL,
    CARD_PIN_EXTERNAL,
    UNLOCK_DEVICE
}
