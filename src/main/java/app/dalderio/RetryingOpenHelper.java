/*
 * Opens a database through another open helper, retrying after failures and, if allowed, deleting
 * a database file that cannot be opened. Both getters and openDatabase hold one lock, so only one
 * thread runs the retry sequence at a time. Java monitors are re-entrant, so openDatabase can take
 * the lock again. Before opening, missing parent folders of the database path are created. The
 * delegate is then tried five times, and a sixth time only after the fifth failure has passed the
 * deletion checks.
 */
package app.dalderio;

import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.os.SystemClock;

import app.database.OpenHelper;
import app.database.SupportDatabase;

import java.io.File;
import java.io.IOException;

public final class RetryingOpenHelper implements OpenHelper {

    public final OpenHelper delegate;
    /**
     * When true, and the database has a name, a fifth failure caused by a cannot-open error that
     * is not a locked error makes the helper delete the file and try once more.
     */
    public final boolean deleteOnCantOpen;

    public final Object lock = new Object();

    public RetryingOpenHelper(OpenHelper delegate, boolean deleteOnCantOpen) {
        this.delegate = delegate;
        this.deleteOnCantOpen = deleteOnCantOpen;
    }

    @Override
    public String getDatabaseName() {
        return delegate.getDatabaseName();
    }

    @Override
    public SupportDatabase getWritableDatabase() {
        synchronized (lock) {
            return openDatabase(false);
        }
    }

    @Override
    public SupportDatabase getReadableDatabase() {
        synchronized (lock) {
            return openDatabase(true);
        }
    }

    @Override
    public void setWriteAheadLoggingEnabled(boolean enabled) {
        delegate.setWriteAheadLoggingEnabled(enabled);
    }

    @Override
    public void close() throws IOException {
        delegate.close();
    }

    public SupportDatabase openDatabase(boolean readOnly) {
        synchronized (lock) {
            // A null name skips creating folders and also rules out deleting a file later.
            final String dbName = delegate.getDatabaseName();
            if (dbName != null) {
                final File parent = new File(delegate.getDatabaseName()).getParentFile();
                // Creates missing parent folders so that opening does not fail only because the
                // folder is absent.
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
            }

            // Four attempts, each followed on failure by closing and a 350 ms pause, so the worst
            // case waits 4 × 350 = 1400 ms before the fifth attempt below.
            for (int i = 0; i < 4; i++) {
                try {
                    if (readOnly) {
                        return delegate.getReadableDatabase();
                    } else {
                        return delegate.getWritableDatabase();
                    }
                } catch (Exception e) {
                    try {
                        // Closing between attempts discards whatever state the delegate kept from
                        // the failed open; an error while closing is ignored, so the retry still
                        // happens.
                        close();
                    } catch (Exception ignored) {
                    }
                    SystemClock.sleep(350);
                }
            }

            try {
                if (readOnly) {
                    return delegate.getReadableDatabase();
                } else {
                    return delegate.getWritableDatabase();
                }
            } catch (Exception e) {
                try {
                    close();
                } catch (Exception ignored) {
                }

                // When deletion is not allowed, the fifth failure is rethrown wrapped in a
                // RuntimeException.
                if (dbName == null || !deleteOnCantOpen) {
                    throw new RuntimeException(e);
                }

                // The cannot-open error is looked for in the cause first, then on the exception
                // itself.
                final SQLiteCantOpenDatabaseException dbCantOpenException =
                        (e.getCause() instanceof SQLiteCantOpenDatabaseException)
                                ? (SQLiteCantOpenDatabaseException) e.getCause()
                                : (e instanceof SQLiteCantOpenDatabaseException)
                                ? (SQLiteCantOpenDatabaseException) e
                                : null;

                final SQLiteDatabaseLockedException dbLockedException =
                        (e.getCause() instanceof SQLiteDatabaseLockedException)
                                ? (SQLiteDatabaseLockedException) e.getCause()
                                : (e instanceof SQLiteDatabaseLockedException)
                                ? (SQLiteDatabaseLockedException) e
                                : null;

                // A database that cannot be opened, and is not merely locked, is deleted before the last attempt
                if (dbCantOpenException != null && dbLockedException == null) {
                    final String currentName = delegate.getDatabaseName();
                    if (currentName != null) {
                        final File db = new File(currentName);
                        try {
                            db.delete();
                        } catch (Exception ignored) {
                        }
                    }
                }

                // This last attempt runs even when nothing was deleted, and its exception reaches
                // the caller unwrapped.
                if (readOnly) {
                    return delegate.getReadableDatabase();
                } else {
                    return delegate.getWritableDatabase();
                }
            }
        }

    }
}
