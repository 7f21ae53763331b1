/*
 * Projects a non-null Provider of T onto a non-null R.
 */
package app.payment3;

import androidx.annotation.NonNull;

public interface ValueMapper<T,R> {
    @NonNull
    R project(@NonNull Provider<T> value);
}
