package app.ewallet.state;

public final class StateSingletonC extends AbstractState {
    /**
     * The single shared instance, so its payload is shared by every user.
     */
    public static final StateSingletonC INSTANCE = new StateSingletonC();
}
