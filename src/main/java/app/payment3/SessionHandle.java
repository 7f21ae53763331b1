package app.payment3;

import java.io.Closeable;

/**
 * Closable handle that exposes its session.
 */
public interface SessionHandle extends Closeable {
    EventBuilder getSession();
    @Override
    void close();
}
