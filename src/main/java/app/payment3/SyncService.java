package app.payment3;

/**
 * The engine's synchronisation service (the singleton behind ServiceLocator's sync getter).
 * One instance per process, handed out by {@link ServiceLocator#getSyncService()}.
 */
public final class SyncService {

    private static SyncService instance;

    private SyncService() {
    }

    public static synchronized SyncService getInstance() {
        if (instance == null) {
            instance = new SyncService();
        }
        return instance;
    }
}
