/*
 * Empty abstract base implementing Event2, leaving any Event2 methods to subclasses.
 */
package app.payment.pmp;

import app.pmp.events.Event2;

public abstract class BaseHandler implements Event2 {
}
