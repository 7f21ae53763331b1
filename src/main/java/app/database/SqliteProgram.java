/*
 * Binds values to the numbered parameters of a compiled SQL program, with one method per value
 * kind, including null and byte arrays, and can be closed once done.
 */
package app.database;

import java.io.Closeable;

public interface SqliteProgram extends Closeable {
    void bindNull(int sqlParameter);

    void bindLong(int sqlParameter, long value);

    void bindDouble(int sqlParameter, double value);

    void bindString(int sqlParameter, String value);

    void bindBlob(int sqlParameter, byte[] value);
}
