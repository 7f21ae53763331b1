/*
 * Static entry points that register a card for a channel, either plainly or with a token. Each
 * call first handles a null callback by only dispatching an analytics failure event, then, if the
 * protocol is not ready, fails the callback through failCallback. Otherwise it looks up the
 * dispatcher by channel id, reads the card with the same id, posts a request, and reports a
 * missing card to the callback as NO_CARD_AVAILABLE. Both methods keep the static phase and stage
 * values updated on every path.
 */
package app.payment3;

import analytics.Analytics;
import analytics.EventCategory;
import analytics.Channel;

import android.os.RemoteException;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.application.IResultCallback;
import com.cysafen.cbp.application.ProtocolUtils;
import counters.CounterMath;

public class RemoteCalls extends ProtocolUtils {

    public static void registerCard(String channelId, String extraData, IResultCallback callback) throws RemoteException {
        int jobId = (stage + 101) % 128;
        phase = jobId;
        // With no callback there is nowhere to report, so only the analytics failure event is
        // sent.
        if (callback == null) {
            int doubled = (jobId ^ 0x2b | jobId & 0x2b) << 1;
            int negated = -(jobId & ~0x2b | ~jobId & 0x2b);
            stage = (((doubled | negated) << 1) - (doubled ^ negated)) % 128;

            Analytics.create(EventCategory.REGISTER_CARD,
                            Channel.DEFAULT).withFailure(Failure.CALLBACK_IS_NULL)
                    .dispatch();

            int current = phase;
            stage = ((current & ~0x5b | ~current & 0x5b) + ((current & 0x5b) << 1)) % 128;
        } else {
            int sum;
            if (!ProtocolUtils.isReady()) {
                int current = stage;
                phase = CounterMath.subtractMod(current ^ 0x11, ~-(-((current & 0x11) << 1)), 1, 128);

                ProtocolUtils.failCallback(EventCategory.REGISTER_CARD,
                        callback);
                sum = phase + 93;
            } else {
                // The labelled block lets a missing card skip the counter update while still
                // reaching the analytics event below.
                sending: {
                    try {
                        EventDispatcher3 card = EventBus.getByName(channelId);
                        // The card is read before posting, so a read failure means nothing is
                        // posted.
                        card.post(new RegisterRequest(ServiceLocator.getCardStore().readCard(channelId), extraData, callback));
                    } catch (CardException2 e) {
                        callback.onFailure(Failure.NO_CARD_AVAILABLE);
                        break sending;
                    }
                    int current = stage;
                    int xored = current ^ 0x73;
                    phase = CounterMath.subtractMod((current & 0x73 | xored) << 1, ~-xored, 1, 128);
                }

                // Dispatched on the ready path whether the post succeeded or the card was missing.
                Analytics.create(EventCategory.REGISTER_CARD,
                                Channel.DEFAULT).withSessionId(channelId)
                        .dispatch();
                sum = phase + 53;
            }
            stage = sum % 128;
        }

        int current = phase;
        stage = ((current & 0x2f) + (current | 0x2f)) % 128;

    }

    /**
     * Same flow as registerCard, but posts a ProvisioningRequest that also carries the token.
     */
    public static void registerCardWithToken(String channelId, String extraData, String token, IResultCallback callback) throws RemoteException {
        int jobId = phase;
        int both = jobId & 3;
        int xored = (jobId | 3) & ~both;
        int carry = -(-(both << 1));
        int sum = (xored & carry) + (xored | carry);
        stage = sum % 128;
        // This parity check runs before the callback or readiness is examined, so a throw here
        // sends no event and calls no callback.
        if (sum % 2 != 0) {
            throw null;
        }

        if (callback == null) {
            Analytics.create(EventCategory.REGISTER_CARD_WITH_TOKEN,
                            Channel.DEFAULT).withFailure(Failure.CALLBACK_IS_NULL)
                    .dispatch();

            int current = stage;
            int mixed = current ^ 0x47;
            int doubled = (current & 0x47 | mixed) << 1;
            int negated = -mixed;
            phase = ((doubled ^ negated) + ((doubled & negated) << 1)) % 128;

        } else if (!ProtocolUtils.isReady()) {
            int current = stage;
            int common = current & 0x67;
            int doubled = (current ^ 0x67 | common) << 1;
            int negated = -((current | 0x67) & ~common);
            phase = (((doubled | negated) << 1) - (negated ^ doubled)) % 128;

            ProtocolUtils.failCallback(EventCategory.REGISTER_CARD_WITH_TOKEN,
                    callback);

            int latest = stage;
            int shared = latest & 0x37;
            phase = CounterMath.subtractMod((latest | 0x37) & ~shared, ~(shared << 1), 1, 128);
        } else {
            sending: {
                try {
                    EventDispatcher3 card = EventBus.getByName(channelId);
                    // The channel id both selects the dispatcher and keys the card lookup.
                    card.post(new ProvisioningRequest(ServiceLocator.getCardStore().readCard(channelId), extraData, token, callback));
                } catch (CardException2 e) {
                    callback.onFailure(Failure.NO_CARD_AVAILABLE);
                    break sending;
                }
                int current = phase;
                stage = CounterMath.addMod(current & 0x3e, current | 0x3e, -1, 128);
            }

            // The token travels only in the provisioning request, not in the event.
            Analytics.create(EventCategory.REGISTER_CARD_WITH_TOKEN,
                            Channel.DEFAULT).withSessionId(channelId)
                    .dispatch();

            int current = stage;
            phase = (((current ^ 0x2f | current & 0x2f) << 1) - (~current & 0x2f | current & ~0x2f)) % 128;
        }
        // Reached after all three branches, so phase is always rewritten last.
        int current = stage;
        int common = current & 0x79;
        int doubled = (current ^ 0x79 | common) << 1;
        int negated = -((current | 0x79) & ~common);
        int total = (doubled ^ negated) + ((negated & doubled) << 1);
        phase = total % 128;
        if (total % 2 == 0) {
            int trap = 38 / 0;
        }

    }

    // Obfuscation counters; their parity decides the trap branches.
    private static int phase = 1;

    /**
     * Static and shared by both methods; each call reads and rewrites it.
     */
    private static int stage;

}
