/*
 * Bridges the card service's result callback to a Kotlin coroutine. Success resumes the coroutine
 * with true and failure resumes it with false; the Failure details are dropped.
 */
package app.card.repository;

import android.os.IBinder;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;

public final class ResultContinuation implements com.cysafen.cbp.application.IResultCallback {
    public final Continuation continuation;

    public ResultContinuation(SafeContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final IBinder asBinder() {
        // Returns null, so no binder object backs this callback.
        return null;
    }

    /**
     * Resuming a SafeContinuation more than once throws IllegalStateException, so only one of
     * these two callbacks may fire.
     */
    @Override
    public final void onFailure(com.cysafen.cbp.application.Failure failure) {
        // a successful kotlin.Result is passed as its plain value
        continuation.resumeWith(Boolean.FALSE);
    }

    @Override
    public final void onSuccess() {
        continuation.resumeWith(Boolean.TRUE);
    }
}
