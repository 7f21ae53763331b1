/*
 * Room shared statement that deletes from the events table. queryType 0 deletes the row matching a
 * bound eventId, and any other value deletes every row. The query text is fixed for each instance.
 */
package app.events;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteEventQuery extends SharedSQLiteStatement {
    public final int queryType;

    public DeleteEventQuery(RoomDatabase database, int queryType) {
        super(database);
        this.queryType = queryType;
    }

    @NonNull
    @Override
    public final String createQuery() {
        switch (this.queryType) {
            case 0:
                return "DELETE FROM events WHERE eventId = ?";
            default:
                return "DELETE FROM events";
        }
    }
}
