/*
 * Turns a non-null Observable of T into a non-null R.
 */
package app.payment3;

import androidx.annotation.NonNull;

public interface ObservableSelector<T, R> {
    @NonNull
    R select(@NonNull Observable<T> o);
}
