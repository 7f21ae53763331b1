package app.payment3;

/**
 * The engine's job queue (the singleton behind ServiceLocator's job-queue getter).
 * One instance per process, handed out by {@link ServiceLocator#getJobQueue()}.
 */
public final class JobQueue {

    private static JobQueue instance;

    private JobQueue() {
    }

    public static synchronized JobQueue getInstance() {
        if (instance == null) {
            instance = new JobQueue();
        }
        return instance;
    }
}
