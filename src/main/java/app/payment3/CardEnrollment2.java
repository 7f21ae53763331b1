/*
 * Stores card details delivered through a callback and accepts them only when they hold exactly
 * one entry with a non-null primary value. Later it sends that value, paired with a session code,
 * to a remote client under the VTS scheme. onResult sets the details that onFinished reads, so it
 * must run first. Request, JSON and rejection failures are posted as ErrorEvent2 enrollment
 * errors, and static counters are remixed on every call.
 */
package app.payment3;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.common.model.CardModel;
import com.cysafen.cbp.usecase.enrollment.add.card.model.CardDetails;
import com.cysafen.cbp.usecase.enrollment.add.card.model.CardField;
import org.json.JSONException;
import org.json.JSONObject;
import a.ValueUtils;
import app.payment2.CardScheme;

public class CardEnrollment2 implements CardDetailsCallback {
    /**
     * Overwritten by every onResult call, even when the details are rejected.
     */
    private CardDetails card;
    // Opaque control-flow counters
    private static int toggle = 1, hashState;

    @Override
    public boolean onResult(CardDetails details) {
        // ((a | b) << 1) - (a ^ b) equals a + b, so h is hashState + 65; from hashState 0, h is
        // 65, which is odd and picks the else branch.
        int h = ((hashState | 65) << 1) - (hashState ^ 65);
        toggle = h % 128;
        boolean ok;
        // Both branches accept only details with exactly one entry and a non-null primary value.
        if (h % 2 == 0) {
            card = details;
            ok = (card.size() == 1) && !ValueUtils.containsNull(card.getValue(CardField.PRIMARY));
        } else {
            card = details;
            ok = (card.size() == 1) && !ValueUtils.containsNull(card.getValue(CardField.PRIMARY));
        }
        if (!ok) {
            hashState = Arith.Mod.add(toggle & 62, toggle | 62, 1, 128);
        } else {
            toggle = (hashState + 31) % 128;
        }
        // Same sum form, giving toggle + 71; toggle 65 gives 136, so hashState becomes 8.
        int u2 = (((toggle | 71) << 1) - (~toggle & 71 | toggle & ~71));
        hashState = u2 % 128;
        return ok;
    }

    @Override
    public void onFinished() {
        hashState = (toggle + 67) % 128;
        int next;
        // Rejected details end in an UNAUTHORIZED_OPERATION error instead of a request.
        if (!ValueUtils.containsNull(card)) {
            try {
                String code = ServiceLocator.getSessionProvider().getSession();
                // The catch below posts JSON_EXCEPTION if building or sending the request throws
                // JSONException.
                SecretPair sp = new SecretPair(card.getValue(CardField.PRIMARY), code);
                RemoteApi3.ApiCall.newDecoder().getClient().execute(
                        new JsonRequestSender() {
                            private static int stepState, stepCounter = 1;

                            @Override
                            public void postJson(JSONObject object) {
                                // These steps reduce to r0 = stepCounter + 45; from the initial 1,
                                // r0 and stepState are 46.
                                int c0 = stepCounter, a0 = c0 & 45, s0 = (c0 ^ 45 | a0) << 1;
                                int n0 = -((c0 | 45) & ~a0);
                                int r0 = (s0 & n0) + (n0 | s0);
                                stepState = r0 % 128;
                                if (r0 % 2 != 0) {
                                    int zero = 77 / 0;
                                }
                            }

                            @Override
                            public void postRequest(Failure failure) {
                                EventBus.getOrCreateInstance()
                                        .post(new ErrorEvent2(CardModel.ENROLLMENT, failure, getArgs()));
                                // -(-s2) is s2, so the test checks whether stepState + 37 is even.
                                int s2 = stepState + 37;
                                stepCounter = s2 % 128;
                                if ((-(-s2) % 2 == 0)) {
                                    throw null;
                                }
                            }
                        },
                        CardScheme.VTS,
                        sp.newJsonObject()
                );
            } catch (JSONException e) {
                EventBus.getOrCreateInstance()
                        .post(new ErrorEvent2(CardModel.ENROLLMENT, Failure.JSON_EXCEPTION));
                int h = hashState;
                toggle = (((h | 41) << 1) - (h ^ 41)) % 128;
                // The counters are already advanced here, so the return skips the shared update at
                // the end.
                return;
            }
            int t = toggle;
            int lo = t & 69;
            int hi = t | 69;
            // lo | hi is hi, so next = 2(t | 69) - (t ^ 69) = t + 69.
            next = ((lo | hi) << 1) - (hi ^ lo);
        } else {
            EventBus.getOrCreateInstance()
                    .post(new ErrorEvent2(CardModel.ENROLLMENT, Failure.UNAUTHORIZED_OPERATION));
            int t = toggle;
            int flip = t & ~1 | ~t & 1;
            int carry = (t & 1) << 1;
            // flip is t ^ 1 and carry doubles the low bit, so next is t + 1; t = 5 gives 4 + 2 =
            // 6.
            next = (flip ^ carry) + ((carry & flip) << 1);
        }
        hashState = next % 128;
        int h = hashState;
        toggle = (((h | 41) << 1) - (h ^ 41)) % 128;
    }
}
