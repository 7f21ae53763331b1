/*
 * Callback contract that receives a Subscriber through one accept method.
 */
package app.payment3;

import androidx.annotation.NonNull;

public interface Consumer {
    void accept(@NonNull Subscriber subscriber);
}
