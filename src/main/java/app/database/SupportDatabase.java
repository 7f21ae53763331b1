/*
 * Declares the database operations callers work through: transactions, plain and argument-bound
 * SQL, compiled statements, queries that return Android cursors, and updates that take a conflict
 * algorithm. Queries arrive as SqliteQuery objects, which supply their SQL and bind their own
 * arguments, so query and queryWithSignal need no separate argument array. queryWithSignal also
 * takes a CancellationSignal for stopping a running query. The interface is Closeable, so a handle
 * can be closed when finished.
 */
package app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.CancellationSignal;

import java.io.Closeable;

public interface SupportDatabase extends Closeable {
    void beginTransaction();

    void beginTransactionNonExclusive();

    void endTransaction();

    void execSQL(String sql);

    void setTransactionSuccessful();

    void execSqlWithArgs(String sql, Object[] bindArgs);

    SqliteStatement compileStatement(String sql);

    Cursor query(SqliteQuery query);

    Cursor rawQuery(String query);

    int update(String table, int conflictAlgorithm, ContentValues values, String whereClause, Object[] whereArgs);

    void setVersion(int version);

    boolean isOpen();

    boolean inTransaction();

    boolean isDbLockedByCurrentThread();

    Cursor queryWithSignal(SqliteQuery query, CancellationSignal cancellationSignal);
}
