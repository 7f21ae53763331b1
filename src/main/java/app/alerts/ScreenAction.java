package app.alerts;

/**
 * Base type; NavigationTarget maps an instance passed as this type to code 22.
 */
public abstract class ScreenAction {}
