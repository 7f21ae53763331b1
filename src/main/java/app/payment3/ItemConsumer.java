/*
 * Narrows Receiver by redeclaring accept to take a non-null Element.
 */
package app.payment3;

import androidx.annotation.NonNull;

public interface ItemConsumer<T> extends Receiver<T> {
    @Override
    void accept(@NonNull Element e);
}
