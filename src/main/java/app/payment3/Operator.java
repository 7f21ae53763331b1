/*
 * Turns a bhr receiver of Downstream values into a bhr that accepts Upstream values.
 */
package app.payment3;

import androidx.annotation.NonNull;

public interface Operator<Downstream, Upstream> {
    @NonNull
    bhr<? super Upstream> apply(@NonNull bhr<? super Downstream> receiver) throws Exception;
}
