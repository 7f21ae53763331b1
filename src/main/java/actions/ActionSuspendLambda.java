/*
 * Kotlin suspend lambda of two arguments, bound to one ActionDispatcher, whose create, invoke and
 * invokeSuspend are native. The cardsResult and label fields are mutable per-run state, with label
 * marking which step to resume.
 */
package actions;

import app.result.CardsResult;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import protect.runtime.ClassInitializer;

public final class ActionSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public CardsResult cardsResult;
    public int label;
    public final ActionDispatcher dispatcher;

    static {
        ClassInitializer.onInitialize(ActionSuspendLambda.class);
    }

    public ActionSuspendLambda(ActionDispatcher dispatcher, Continuation continuation) {
        // The value 2 is the arity, matching Function2, and the continuation is resumed when the
        // lambda completes.
        super(2, continuation);
        this.dispatcher = dispatcher;
    }

    @Override
    public final native Continuation create(Object value, Continuation completion);

    @Override
    public final native Object invoke(Object scope, Object continuation);

    @Override
    public final native Object invokeSuspend(Object result);
}
