/*
 * Gives access to one named database, handing out writable or readable SupportDatabase handles,
 * and is closed when no longer needed.
 */
package app.database;

import java.io.Closeable;

public interface OpenHelper extends Closeable {
    String getDatabaseName();

    SupportDatabase getWritableDatabase();

    SupportDatabase getReadableDatabase();

    void setWriteAheadLoggingEnabled(boolean enabled);

}
