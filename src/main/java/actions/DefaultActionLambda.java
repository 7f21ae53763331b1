/*
 * Shared one-argument Kotlin function object whose invoke is native and whose single INSTANCE is
 * built in the static block.
 */
package actions;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import protect.runtime.ClassInitializer;

public final class DefaultActionLambda extends Lambda implements Function1 {
    public static final DefaultActionLambda INSTANCE;

    static {
        ClassInitializer.onInitialize(DefaultActionLambda.class);
        // The value 1 is the arity, matching Function1, and it is created after the initializer
        // hook has run.
        INSTANCE = new DefaultActionLambda(1);
    }

    @Override
    public final native Object invoke(Object value);

    public DefaultActionLambda(int arity) {
        super(arity);
    }
}
