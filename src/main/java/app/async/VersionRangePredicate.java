/*
 * Condition holding a lower and an upper bound, each as a string key plus a Version, all fixed at
 * construction.
 */
package app.async;

import protect.runtime.ClassInitializer;

import app.core.Condition;

public final class VersionRangePredicate implements Condition {
    public final String lowerKey;
    public final Version lowerVersion;
    public final String upperKey;
    public final Version upperVersion;

    static {
        ClassInitializer.onInitialize(VersionRangePredicate.class);
    }

    /**
     * Both bounds are stored as given; nothing here checks that the lower Version is below the
     * upper one.
     */
    public VersionRangePredicate(String lowerKey, Version lowerVersion, String upperKey, Version upperVersion) {
        this.lowerKey = lowerKey;
        this.lowerVersion = lowerVersion;
        this.upperKey = upperKey;
        this.upperVersion = upperVersion;
    }

    @Override
    public final native boolean apply(Object obj);
}
