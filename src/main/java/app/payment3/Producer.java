/*
 * Callback handed a SafeEmitter of T to push values into; it may throw any Exception.
 */
package app.payment3;

import androidx.annotation.NonNull;

public interface Producer<T> {
    void produce(@NonNull SafeEmitter<T> safeEmitter) throws Exception;
}
