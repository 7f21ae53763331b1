package app.payment3;

/**
 * The engine's notification service, handed out by {@link ServiceLocator#getNotificationService()}
 * through {@link NotificationServiceFactory}.
 */
public final class NotificationService {

    NotificationService() {
    }
}
