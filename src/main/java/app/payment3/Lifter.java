/*
 * Maps an adc source to a Consumer through its single lift method.
 */
package app.payment3;

import androidx.annotation.NonNull;

public interface Lifter {
    @NonNull
    Consumer lift(@NonNull adc source);
}
