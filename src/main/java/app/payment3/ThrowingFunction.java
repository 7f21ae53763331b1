/*
 * Maps one Subscriber to another; it may throw any Exception.
 */
package app.payment3;

import androidx.annotation.NonNull;

public interface ThrowingFunction {
    @NonNull
    Subscriber apply(@NonNull Subscriber subscriber) throws Exception;
}
