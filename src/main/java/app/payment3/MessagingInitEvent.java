package app.payment3;

/**
 * The event that has the messaging provider (push) initialised; its handler completes it.
 */
public class MessagingInitEvent extends BaseEntry {
}
