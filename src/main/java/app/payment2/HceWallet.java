package app.payment2;

/**
 * The card-emulation engine's wallet once it is bound: its cards and the one that pays.
 * Set on {@link WalletManager#hceWallet} by the engine.
 */
public interface HceWallet {

    void setActiveCard(String dcId, VoidCallbackWrapper callback);

    String getActiveCardId();

    void getCardList(ListResultHandler handler);
}
