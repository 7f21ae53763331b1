/*
 * Condition built from a text and a count, both fixed at construction; the test itself runs in
 * apply.
 */
package app.async;

import protect.runtime.ClassInitializer;

import app.core.Condition;

public final class ContainsPredicate implements Condition {
    public final int count;
    public final String text;

    static {
        ClassInitializer.onInitialize(ContainsPredicate.class);
    }

    public ContainsPredicate(String text, int count) {
        this.count = count;
        this.text = text;
    }

    @Override
    public final native boolean apply(Object obj);
}
