package app.payment3;

/**
 * Hands out {@link RequestExecutor}s for engine request tasks; one factory per process, handed out by
 * {@link ServiceLocator#getRequestExecutor()}.
 */
public final class RequestExecutorFactory {

    private static RequestExecutorFactory instance;

    private RequestExecutorFactory() {
    }

    public static synchronized RequestExecutorFactory getInstance() {
        if (instance == null) {
            instance = new RequestExecutorFactory();
        }
        return instance;
    }
}
