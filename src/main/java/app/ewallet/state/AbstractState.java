/*
 * Base for message states, each carrying a public, mutable payload that callers attach and read.
 */
package app.ewallet.state;

import app.pmp.events.MessageState;

public abstract class AbstractState implements MessageState {
    public Object payload;
}
