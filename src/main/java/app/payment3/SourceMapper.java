/*
 * Converts a non-null Source of T into a non-null result R.
 */
package app.payment3;

import androidx.annotation.NonNull;

public interface SourceMapper<T, R> {
    @NonNull
    R apply(@NonNull Source<T> upstream);
}
