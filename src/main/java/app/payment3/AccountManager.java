package app.payment3;

/**
 * The engine's wallet account manager (the singleton behind ServiceLocator's account getter).
 * One instance per process, handed out by {@link ServiceLocator#getAccountManager()}.
 */
public final class AccountManager {

    private static AccountManager instance;

    private AccountManager() {
    }

    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }
}
