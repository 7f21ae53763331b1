package app.alerts;

/**
 * Base type; NavigationTarget maps an instance passed as this type to code 24.
 */
public abstract class ScreenSignal {}
