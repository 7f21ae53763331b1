/*
 * Empty abstract type whose instances select NavigationTarget code 27.
 */
package app.alerts;

public abstract class ScreenCommand {}
