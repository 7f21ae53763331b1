/*
 * Wraps each helper made by the delegate factory in a RetryingOpenHelper with deletion enabled.
 * Every helper created here therefore retries, and may delete a database that cannot be opened.
 */
package app.dalderio;

import app.database.DatabaseConfiguration;
import app.database.OpenHelper;
import app.database.OpenHelperFactory;

import app.sqlite.DefaultOpenHelperFactory;

public final class RetryingOpenHelperFactory implements OpenHelperFactory {
    public final OpenHelperFactory delegate;

    public RetryingOpenHelperFactory(DefaultOpenHelperFactory openHelperFactory) {
        delegate = openHelperFactory;
    }

    @Override
    public OpenHelper create(DatabaseConfiguration configuration) {
        return new RetryingOpenHelper(delegate.create(configuration), true);
    }

}
