/*
 * A compiled statement which, after binding, runs either as an update or delete returning a count,
 * or as an insert returning a long.
 */
package app.database;

public interface SqliteStatement extends SqliteProgram {
    int executeUpdateDelete();

    long executeInsert();
}
