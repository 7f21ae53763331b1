/*
 * Callback that is handed an Emitter to drive; it may throw any Exception.
 */
package app.payment3;

import androidx.annotation.NonNull;

public interface OnSubscribe {
    void subscribe(@NonNull Emitter emitter) throws Exception;
}
