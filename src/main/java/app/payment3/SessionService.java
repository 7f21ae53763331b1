package app.payment3;

/**
 * The engine's session service (the singleton behind ServiceLocator's session-service getter).
 * One instance per process, handed out by {@link ServiceLocator#getSessionService()}.
 */
public final class SessionService {

    private static SessionService instance;

    private SessionService() {
    }

    public static synchronized SessionService getInstance() {
        if (instance == null) {
            instance = new SessionService();
        }
        return instance;
    }
}
