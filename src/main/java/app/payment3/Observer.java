/*
 * Receives values of T through onNext, an aex through onSubscribe, and completion or error
 * signals.
 */
package app.payment3;

import androidx.annotation.NonNull;

public interface Observer<T> {
    void onComplete();

    void onError(@NonNull Throwable error);

    void onNext(@NonNull T t);

    void onSubscribe(@NonNull aex disposable);
}
