/*
 * Abstract Event2 base extended by HiddenContent; it adds no members.
 */
package app.alerts;

import app.pmp.events.Event2;

public abstract class Content implements Event2 {}
