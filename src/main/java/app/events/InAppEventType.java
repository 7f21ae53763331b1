/*
 * Enumerates in-app event types; only the experience-impression type exists.
 */
package app.events;

public enum InAppEventType {
    IN_APP_EXPERIENCE_IMPRESSION
}
