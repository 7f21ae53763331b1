/*
 * Empty abstract type whose instances select NavigationTarget code 25.
 */
package app.alerts;

public abstract class ScreenEvent {}
