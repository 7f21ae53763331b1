/*
 * Wraps one WalletStatus as a MessageState whose value cannot be reassigned; its equality, hashing
 * and text form are native methods, not Java code.
 */
package actions;

import gca.caps.ewallet.sdk.model.wallet.wallet.WalletStatus;

import app.pmp.events.MessageState;

import protect.runtime.ClassInitializer;

public final class StatusHolder implements MessageState {

    public final WalletStatus value;

    // Registers the native implementations of this class's methods.
    static {
        ClassInitializer.onInitialize(StatusHolder.class);
    }

    /**
     * The status is stored as given; a null status is accepted.
     */
    public StatusHolder(WalletStatus value) {
        this.value = value;
    }

    @Override
    public final native boolean equals(Object other);

    @Override
    public final native int hashCode();

    @Override
    public final native String toString();
}
