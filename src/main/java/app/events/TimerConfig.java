/*
 * Immutable value holding whether a timer is enabled, its initial delay and its repeat interval in
 * milliseconds, compared, hashed and printed by those three fields.
 */
package app.events;

import app.payment3.StringHelper;

/**
 * Timer configuration.
 */
public final class TimerConfig {
    // isEnabled flag
    public final boolean isEnabled;

    // Initial delay in milliseconds
    public final long initialDelayMs;

    // Interval in milliseconds
    public final long intervalMs;

    /**
     * Values are stored as given, with no range checks, so zero or negative delays are accepted.
     */
    public TimerConfig(boolean isEnabled, long initialDelayMs, long intervalMs) {
        this.isEnabled = isEnabled;
        this.initialDelayMs = initialDelayMs;
        this.intervalMs = intervalMs;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // The instanceof test also rejects null, so equals(null) returns false.
        if (!(other instanceof TimerConfig)) {
            return false;
        }
        TimerConfig config = (TimerConfig) other;
        if (isEnabled != config.isEnabled) {
            return false;
        }
        if (initialDelayMs != config.initialDelayMs) {
            return false;
        }
        return intervalMs == config.intervalMs;
    }

    @Override
    public final int hashCode() {
        // The hash uses the same three fields equals compares, so equal configs hash alike;
        // enabled starts the running value at 31, disabled at 0.
        int enabled = isEnabled ? 1 : 0;
        int result = enabled * 31;
        result = StringHelper.hashLong(initialDelayMs, result, 31);
        return Long.hashCode(intervalMs) + result;
    }

    @Override
    public final String toString() {
        return "Config(isEnabled=" + isEnabled + ", initialDelayMs=" + initialDelayMs + ", intervalMs=" + intervalMs + ")";
    }
}
