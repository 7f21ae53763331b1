/*
 * UI state carrying an int code fixed at construction, accepted unchecked; IdleState is the
 * matching UiState with no code.
 */
package app.alerts;

import protect.runtime.ClassInitializer;

public final class ErrorState extends UiState {
    public final int code;

    static {
        ClassInitializer.onInitialize(ErrorState.class);
    }

    public ErrorState(int code) {
        this.code = code;
    }

    @Override
    public final native boolean equals(Object obj);

    @Override
    public final native int hashCode();

    @Override
    public final native String toString();
}
