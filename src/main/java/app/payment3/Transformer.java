/*
 * Converts an adm source of Upstream into a bhn of Downstream in one apply call.
 */
package app.payment3;

import androidx.annotation.NonNull;

public interface Transformer<Upstream, Downstream> {
    @NonNull
    bhn<Downstream> apply(@NonNull adm<Upstream> source);
}
