/*
 * Message state with one final flag that the no-argument constructor sets to false, so every
 * instance has enabled false.
 */
package app.alerts;

import protect.runtime.ClassInitializer;

import app.pmp.events.MessageState;

public final class EnabledState implements MessageState {
    public final boolean enabled;

    static {
        ClassInitializer.onInitialize(EnabledState.class);
    }

    public EnabledState() {
        this.enabled = false;
    }

    @Override
    public final native boolean equals(Object obj);

    @Override
    public final native int hashCode();

    @Override
    public final native String toString();
}
