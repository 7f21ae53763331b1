/*
 * Signals completion or an error, attaches an afn cancellation or aex disposable, and reports
 * whether it was cancelled.
 */
package app.payment3;

import androidx.annotation.NonNull;

public interface Emitter {
    void onComplete();

    void onError(@NonNull Throwable error);

    void setCancellation(@bre afn cancellable);

    void setDisposable(@bre aex disposable);

    boolean tryOnError(@NonNull Throwable error);

    boolean isCancelled();
}
