package app.alerts;

/**
 * Base type; NavigationTarget maps an instance passed as this type to code 28.
 */
public abstract class ScreenRoute {}
