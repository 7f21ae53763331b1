/*
 * Signals one success value, completion or an error, and exposes disposal state plus hooks to
 * attach an afn cancellable or aex disposable.
 */
package app.payment3;

import androidx.annotation.NonNull;

public interface SingleEmitter<T> {
    boolean isDisposed();

    void onComplete();

    void onError(@NonNull Throwable error);

    void onSuccess(@NonNull T t);

    void setCancellable(@bre afn cancellable);

    void setDisposable(@bre aex disposable);

    boolean tryOnError(@NonNull Throwable error);
}
