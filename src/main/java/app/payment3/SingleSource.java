/*
 * Callback handed a SingleEmitter of T to drive; it may throw any Exception.
 */
package app.payment3;

import androidx.annotation.NonNull;

public interface SingleSource<T> {
    void subscribe(@NonNull SingleEmitter<T> singleEmitter) throws Exception;
}
