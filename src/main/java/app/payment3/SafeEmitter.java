/*
 * Extends Sink with disposal state, an outstanding request count, a serialized view, and hooks
 * that attach an afn cancellable or aex disposable.
 */
package app.payment3;

import androidx.annotation.NonNull;

public interface SafeEmitter<T> extends Sink<T> {
    boolean isDisposed();

    long requested();

    @NonNull
    SafeEmitter<T> serialize();

    void setCancellable(@bre afn cancellable);

    void setDisposable(@bre aex disposable);

    boolean tryOnError(@NonNull Throwable error);
}
