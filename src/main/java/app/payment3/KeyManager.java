package app.payment3;

/**
 * The engine's wallet key manager (the singleton behind ServiceLocator's key getter).
 * One instance per process, handed out by {@link ServiceLocator#getKeyManager()}.
 */
public final class KeyManager {

    private static KeyManager instance;

    private KeyManager() {
    }

    public static synchronized KeyManager getInstance() {
        if (instance == null) {
            instance = new KeyManager();
        }
        return instance;
    }
}
