/*
 * Builds an OpenHelper from a DatabaseConfiguration, so callers obtain helpers without naming an
 * implementation.
 */
package app.database;

public interface OpenHelperFactory {
    OpenHelper create(DatabaseConfiguration configuration);
}
