/*
 * Event2 base of IdleState and ErrorState, the two UI states here.
 */
package app.alerts;

import app.pmp.events.Event2;

public abstract class UiState implements Event2 {}
