package app.alerts;

/**
 * Base type; NavigationTarget maps an instance passed as this type to code 29.
 */
public abstract class ScreenResult {}
