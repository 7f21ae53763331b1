/*
 * A query that supplies its SQL text and binds its own arguments onto the C_2 it is handed.
 */
package app.database;

import androidx.room.C_2;

public interface SqliteQuery {
    String getSql();

    void bindTo(C_2 statement);
}
