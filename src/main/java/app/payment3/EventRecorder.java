package app.payment3;

/**
 * The engine's event recorder (the singleton behind ServiceLocator's event-recording getter).
 * One instance per process, handed out by {@link ServiceLocator#getEventRecorder()}.
 */
public final class EventRecorder {

    private static EventRecorder instance;

    private EventRecorder() {
    }

    /** Whether engine events are being recorded (CvmHandler turns it on when the secure status is asked). */
    private volatile boolean active;

    public static synchronized EventRecorder getInstance() {
        if (instance == null) {
            instance = new EventRecorder();
        }
        return instance;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
