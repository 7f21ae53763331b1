/*
 * Thrift TException subclass that is built from either a message or a wrapped cause.
 */
package app.transport;

import org.apache.thrift.TException;

public final class TransportException extends TException {
    private static final long serialVersionUID = 1L;

    public TransportException(String message) {
        super(message);
    }

    public TransportException(Throwable cause) {
        super(cause);
    }
}
