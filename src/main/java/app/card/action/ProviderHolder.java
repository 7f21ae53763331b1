/*
 * Wraps one PushManager reference, which is set once in the constructor.
 */
package app.card.action;

public final class ProviderHolder {
    public final PushManager manager;

    public ProviderHolder(PushManager pushManager) {
        manager = pushManager;
    }
}
