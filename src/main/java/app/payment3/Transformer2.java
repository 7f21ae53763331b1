/*
 * Turns a non-null Publisher into a non-null value of type R.
 */
package app.payment3;

import androidx.annotation.NonNull;

public interface Transformer2<R> {
    @NonNull
    R transform(@NonNull Publisher p);
}
