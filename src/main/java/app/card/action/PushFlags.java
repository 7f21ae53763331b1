/*
 * Immutable set of four push switches. Equality, hashing and the text form are native methods.
 */
package app.card.action;

import protect.runtime.ClassInitializer;

public final class PushFlags {
    public final boolean enabled;
    public final boolean inApp;
    public final boolean background;
    public final boolean quietTime;

    static {
        ClassInitializer.onInitialize(PushFlags.class);
    }

    /**
     * The featureFlagEnabled argument is stored in enabled, and the other three keep their names.
     */
    public PushFlags(boolean featureFlagEnabled, boolean inApp, boolean background, boolean quietTime) {
        this.enabled = featureFlagEnabled;
        this.inApp = inApp;
        this.background = background;
        this.quietTime = quietTime;
    }

    @Override
    public final native boolean equals(Object other);

    /**
     * Must stay consistent with equals, so equal flag sets need equal hash codes.
     */
    @Override
    public final native int hashCode();

    @Override
    public final native String toString();
}
