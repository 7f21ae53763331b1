/*
 * Abstract base type with no members that makes each subclass an ErrorState.
 */
package app.alerts;

public abstract class Effect implements app.pmp.events.ErrorState {}
