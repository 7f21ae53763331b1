/*
 * Pairs SQL text with a step that binds this query onto a SqliteProgram statement.
 */
package app.database;

public interface SqliteQuery {
    String getSql();

    void bindTo(SqliteProgram statement);
}
