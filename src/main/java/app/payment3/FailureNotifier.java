/*
 * Task that reports a failed Retrofit call: run maps the callback's Throwable to a Failure with
 * mapErrorFallback and reports it through notifyFailure with the callback's replySender, on behalf
 * of the owning CardUpdateTask.
 */
package app.payment3;

import com.cysafen.cbp.application.Failure;

class FailureNotifier extends Task {
    private static int state;
    private static int nextState = 1;

    final UpdateCallback callback;
    final Throwable error;

    public FailureNotifier(UpdateCallback callback, Throwable error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        int current = nextState;
        // state becomes (nextState + 79) % 128; nextState is later set to (state + 109) % 128.
        int shifted = (current ^ 0x4f | current & 0x4f) << 1;
        int negated = -(~current & 0x4f | current & ~0x4f);
        state = ((shifted ^ negated) + ((negated & shifted) << 1)) % 128;
        CardRequestApi.CardUpdateTask owner = callback.owner;
        Failure failure = CardRequestApi.CardUpdateTask.mapErrorFallback(owner, error);
        CardRequestApi.CardUpdateTask.notifyFailure(owner, failure, callback.replySender);
        int after = state;
        int widened = (after | 0x6d) << 1;
        int flipped = -(~after & 0x6d | after & ~0x6d);
        nextState = ((widened ^ flipped) + ((flipped & widened) << 1)) % 128;
    }
}
