/*
 * View model that takes its starting MessageState in the constructor and hands it to
 * BaseIntentViewModel. Each incoming Event2 goes to handleIntent, which takes a Continuation, the
 * form of a Kotlin suspending call.
 */
package app.alerts;

import protect.runtime.ClassInitializer;

import app.pmp.events.BaseIntentViewModel;
import app.pmp.events.Event2;
import app.pmp.events.MessageState;

import kotlin.coroutines.Continuation;

public final class ViewStateReducer extends BaseIntentViewModel {
    static {
        ClassInitializer.onInitialize(ViewStateReducer.class);
    }

    @Override
    public final native Object handleIntent(Event2 event2, Continuation continuation);

    public ViewStateReducer(MessageState messageState) {
        super(messageState);
    }
}
