package app.actions;

import androidx.annotation.NonNull;

import app.payment.PaymentMode2;

/**
 * Predicate used to filter out whether or not a given {@link PaymentMode2} satisfies certain conditions
 */
public interface ActionPredicate {
    /**
     * Returns {@code true} if the arguments should be accepted, otherwise {@code false}.
     */
    boolean accepts(@NonNull PaymentMode2 arguments);
}
