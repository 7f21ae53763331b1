package app.payment3;

import android.os.AsyncTask;

public final class BackgroundRunner {

    private BackgroundRunner () {
        // Cannot be instanciated
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    /**
     * Runs a Runnable in background using an {@link AsyncTask}.
     * @param runnable the Runnable to run in background
     */
    public static void runInBackground(final Runnable runnable) {
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                runnable.run();
                return true;
            }
        }.execute();
    }
}
