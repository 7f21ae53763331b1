package app.payment3;

/** Makes and keeps the one {@link NotificationService} of the process. */
public final class NotificationServiceFactory {

    private static NotificationService instance;

    private NotificationServiceFactory() {
    }

    public static synchronized NotificationService getInstance() {
        if (instance == null) {
            instance = new NotificationService();
        }
        return instance;
    }
}
