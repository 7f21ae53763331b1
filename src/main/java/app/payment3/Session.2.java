/*
 * Declares two status lookups that both return a FlagBuilder; the second takes a notification
 * token and a flag to disable CVM.
 */
package app.payment3;

public interface Session {
    FlagBuilder getStatus();

    FlagBuilder resolveStatus(Record notificationToken, boolean disableCVM);
}
