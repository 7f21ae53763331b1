/*
 * Abstract base implementing Event2 while declaring no members itself.
 */
package app.message;

import app.pmp.events.Event2;

public abstract class AbstractMessageHandler implements Event2{


}
