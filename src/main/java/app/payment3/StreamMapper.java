/*
 * Maps a non-null Stream of T to a non-null value R.
 */
package app.payment3;

import androidx.annotation.NonNull;

public interface StreamMapper<T, R> {
    @NonNull
    R map(@NonNull Stream<T> s);
}
