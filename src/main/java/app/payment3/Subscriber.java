/*
 * Receives an aex through onSubscribe, plus completion or error signals, with no callback for
 * values.
 */
package app.payment3;

import androidx.annotation.NonNull;

public interface Subscriber {
    void onComplete();

    void onError(@NonNull Throwable error);

    void onSubscribe(@NonNull aex disposable);
}
