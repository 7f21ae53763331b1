/*
 * Receives values of T through onNext, plus completion and error signals.
 */
package app.payment3;

import androidx.annotation.NonNull;

public interface Sink<T> {
    void onComplete();

    void onError(@NonNull Throwable error);

    void onNext(@NonNull T t);
}
