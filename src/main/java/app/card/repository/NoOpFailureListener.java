package app.card.repository;

/**
 * This class is concrete with an empty body, so every FailureListener method must have a default.
 */
public final class NoOpFailureListener implements FailureListener {}
