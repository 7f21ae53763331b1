/*
 * Task that handles a completed Retrofit response for UpdateCallback. An unsuccessful response is
 * turned into a Failure by extractFailure and reported with the replySender. A successful one
 * produces an analytics event carrying the card status, and the owner's endpoint is sent through
 * messageSender.
 */
package app.payment3;

import analytics.Analytics;
import analytics.EventCategory;
import analytics.Channel;

import com.cysafen.cbp.application.Failure;
import retrofit2.Response;

class ResultNotifier extends Task {
    private static int state;
    private static int nextState = 1;

    final UpdateCallback callback;
    final Response response;

    public ResultNotifier(UpdateCallback callback, Response response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        // state becomes (nextState + 17) % 128, as masked plus widened is nextState & 0x11 plus
        // nextState | 0x11.
        int current = nextState;
        int masked = current & 0x11;
        int widened = -(-(current | 0x11));
        state = ((masked & widened) + (widened | masked)) % 128;
        // isSuccessful is true only for HTTP codes 200 to 299, so any other code, redirects
        // included, takes the failure path.
        if (!response.isSuccessful()) {
            Failure failure = CardRequestApi.CardUpdateTask.extractFailure(callback.owner, response);
            CardRequestApi.CardUpdateTask.notifyFailure(callback.owner, failure, callback.replySender);
            int before = state;
            nextState = Arith.Mod.merge(before & 0x2e, before | 0x2e, 1, 128);
        } else {
            state = (-2 - ~(nextState + 104)) % 128;
            Analytics.create(EventCategory.FAILURE_EVENT, Channel.PRIMARY)
                    .withUserId(callback.owner.getEndpoint())
                    .withCardId(callback.owner.getEndpoint())
                    .putCardStatus(callback.status)
                    .withPayload(ActivationFlag.ENABLED)
                    .dispatch();
            callback.messageSender.send(callback.owner.getEndpoint());
            int before = nextState;
            state = ((before ^ 0x61) + ((before & 0x61) << 1)) % 128;
        }
        // After either branch, state becomes (nextState + 91) % 128.
        int last = nextState;
        int lastMasked = last & 0x5b;
        int combined = -(-(last ^ 0x5b | lastMasked));
        int next = ((lastMasked | combined) << 1) - (combined ^ lastMasked);
        state = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }
}
