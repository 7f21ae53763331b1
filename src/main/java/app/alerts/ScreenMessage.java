package app.alerts;

/**
 * Base type; NavigationTarget maps an instance passed as this type to code 26.
 */
public abstract class ScreenMessage {}
