package app.alerts;

/**
 * Single shared instance; equals is not overridden, so comparison is by identity.
 */
public final class IdleState extends UiState {
    public static final IdleState INSTANCE = new IdleState();
}
