/*
 * Event2 base that ClosedState, DismissedState, ReadyState and SavingState extend.
 */
package app.alerts;

import app.pmp.events.Event2;

public abstract class AlertState implements Event2 {}
