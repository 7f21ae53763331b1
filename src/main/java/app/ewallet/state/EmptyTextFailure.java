package app.ewallet.state;

public final class EmptyTextFailure extends AbstractState {
    /**
     * The single shared instance, so its payload is shared by every user.
     */
    public static final EmptyTextFailure INSTANCE = new EmptyTextFailure();
}
