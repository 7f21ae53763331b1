/*
 * Starts card enrollment and payload submission by sending commands through the shared Dispatcher
 * instance, and reads key data through a dispatcher query. enrollCard and addCardToWallet hand the
 * callback to fail when isReady reports false. Otherwise they open a trace session, put its
 * headers into an EnrollCardCommand, post the command and then flush the session. submitPayload
 * checks the scheme and the data, and enqueues a trace and a FailureEvent when either is unusable.
 * Every method also steps the static counters state and result, each reduced modulo 128, so each
 * call sees the values left by earlier calls.
 */
package app.payment3;

import com.cysafen.cbp.application.Failure;

import com.cysafen.cbp.application.ResultCallback;
import com.cysafen.cbp.application.UseCaseBase;
import com.cysafen.cbp.generic.common.model.CardKind;
import com.cysafen.cbp.usecase.enrollment.add.card.model.CardDetails;
import com.cysafen.cbp.usecase.enrollment.add.card.model.CardInput;
import com.cysafen.cbp.usecase.enrollment.add.card.model.SchemeSelection;

public class CardEnrollmentHelper extends UseCaseBase {
    /**
     * Starts at 1 while result starts at 0; the two are read and written alternately across all
     * four methods.
     */
    private static int state = 1;
    private static int result;

    public static byte[] fetchKeyData() {
        // The query goes through the same Dispatcher singleton that the other methods post and
        // enqueue commands on.
        QueryResult request = Dispatcher.getOrCreateInstance().request(new KeyDataQuery());
        // An empty array is handed to valueAs together with the requested type byte[].class.
        byte[][] wrapper = {new byte[0]};
        byte[] data = request.valueAs(byte[].class, wrapper);
        int current = state;
        int left = (current | 0x55) << 1;
        int right = -(current ^ 0x55);
        // (left ^ right) + ((right & left) << 1) is left + right, which works out to state + 85;
        // from the initial state of 1 this gives 86, so result becomes 86.
        int next = (left ^ right) + ((right & left) << 1);
        result = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return data;
    }

    /**
     * Does no work beyond the counters when callback is null. When the engine is ready, only
     * card.getValue() is copied from the CardInput into a new CardDetails.
     */
    public static void enrollCard(CardInput card, ResultCallback callback) {
        int current = state;
        int x = current ^ 0x71;
        int y = (current & 0x71 | x) << 1;
        int z = -x;
        // The expression reduces to state + 113, so from state 1 result becomes 114.
        result = (((y | z) << 1) - (z ^ y)) % 128;
        if (callback == null) {
            int masked = current & 0x33;
            int other = current ^ 0x33 | masked;
            // Reduces to state + 51; the null-callback path touches only the counters and never
            // reaches the dispatcher.
            result = (((masked | other) << 1) - (masked ^ other)) % 128;
        } else if (!isReady()) {
            // Moves state on by 115 from the current result before the callback is reported
            // through fail under DEFAULT_ALGORITHM.
            int next = result + 115;
            state = next % 128;
            if (next % 2 == 0) {
                fail(Operation.DEFAULT_ALGORITHM, callback);
                throw null;
            }
            fail(Operation.DEFAULT_ALGORITHM, callback);
        } else {
            // The session must exist before the command is built, because the command carries its
            // headers; flush comes only after the post.
            TraceFactory.Session builder = TraceFactory.create(Operation.DEFAULT_ALGORITHM, TraceMode.DEFAULT_MODE).builder().initialize();
            CardDetails details = CardDetails.create().withFieldAlpha(card.getValue());
            EnrollCardCommand request = new EnrollCardCommand(details, callback, builder.getHeaders());
            Dispatcher.getOrCreateInstance().post(request);
            builder.flush();
            int next = state;
            int masked = next & 0x71;
            // Reduces to state + 113, the same step as at the start of the method.
            result = (((next | 0x71) & ~masked) + (masked << 1)) % 128;
        }
        int next = result;
        // The two terms add up to result + 73, which becomes the next state.
        int masked = (next & ~0x49 | ~next & 0x49) + ((next & 0x49) << 1);
        state = masked % 128;
        if (masked % 2 == 0) {
            int unused = 96 / 0;
        }
    }

    /**
     * Follows the same path as enrollCard but takes ready-made CardDetails, so no CardInput is
     * read.
     */
    public static void addCardToWallet(CardDetails details, ResultCallback callback) {
        int current = result;
        int masked = current & 0x27;
        int other = current ^ 0x27 | masked;
        // masked + other is (result & 0x27) + (result | 0x27), which equals result + 39; this
        // becomes the new state.
        int next = (masked ^ other) + ((masked & other) << 1);
        state = next % 128;
        if (next % 2 == 0) {
            int unused = 98 / 0;
            if (callback == null) {
                current += 63;
                state = current % 128;
                int inner = state;
                int flipped = inner ^ 0x6d;
                result = Arithmetic.BitOps.mix((inner & 0x6d | flipped) << 1, ~-flipped, 1, 128);
                return;
            }
        } else if (callback == null) {
            // current holds result here, so state becomes (result + 63) % 128 before the method
            // returns with nothing posted.
            current += 63;
            state = current % 128;
            int inner = state;
            int flipped = inner ^ 0x6d;
            result = Arithmetic.BitOps.mix((inner & 0x6d | flipped) << 1, ~-flipped, 1, 128);
            return;
        }
        if (!isReady()) {
            int inner = state;
            // The subtraction reduces to state + 109.
            int calc = ((inner ^ 0x6d | inner & 0x6d) << 1) - (~inner & 0x6d | inner & ~0x6d);
            result = calc % 128;
            if (calc % 2 != 0) {
                fail(Operation.DEFAULT_ALGORITHM, callback);
                throw null;
            }
            fail(Operation.DEFAULT_ALGORITHM, callback);
            int after = result;
            int low = after & 0x25;
            // low + (after ^ 0x25 | low) equals after + 37.
            state = (low + (after ^ 0x25 | low)) % 128;
        } else {
            // The same session, command, post and flush order as in enrollCard, using the caller's
            // CardDetails as given.
            TraceFactory.Session builder = TraceFactory.create(Operation.DEFAULT_ALGORITHM, TraceMode.DEFAULT_MODE).builder().initialize();
            EnrollCardCommand request = new EnrollCardCommand(details, callback, builder.getHeaders());
            Dispatcher.getOrCreateInstance().post(request);
            builder.flush();
            int inner = state;
            int low = inner & 0xb;
            int left = (inner ^ 0xb | low) << 1;
            int right = -((inner | 0xb) & ~low);
            // left + right reduces to state + 11.
            result = ((left ^ right) + ((right & left) << 1)) % 128;
        }
        int inner = state;
        int flipped = inner ^ 0x6d;
        result = Arithmetic.BitOps.mix((inner & 0x6d | flipped) << 1, ~-flipped, 1, 128);
    }

    /**
     * Enqueues a SubmitPayloadCommand holding the bytes and a SchemeSelection of the parsed scheme
     * and label. A scheme for which containsNull is true or that parses to SchemeType.NONE is
     * reported as SCHEME_UNAVAILABLE, and null or zero-length data as NULL_DATA.
     */
    public static void submitPayload(byte[] data, String scheme, String label, ResultCallback callback) {
        int current = state;
        int masked = current & 0x3f;
        result = Arithmetic.BitOps.mix(masked, ~(current ^ 0x3f | masked), 1, 128);
        if (callback == null) {
            // -2 - ~X equals X - 1, so result becomes state + 121; from state 1 this is 122.
            result = (-2 - ~((current ^ 0x7a) + ((current & 0x7a) << 1))) % 128;
        } else {
            // The double negation leaves isReady() unchanged; when it is false, control drops to
            // the fail call under ALT_ALGORITHM.
            if (!!isReady()) {
                SchemeType scheme2 = SchemeType.fromString(scheme);
                l1: {
                    // Leaving block l1 by break sends control to the SCHEME_UNAVAILABLE report
                    // below.
                    if (!TextChecks.containsNull(scheme)) {
                        int next = result;
                        int shared = next & 0x61;
                        int rest = (next | 0x61) & ~shared;
                        int carry = -(-(shared << 1));
                        // rest + carry reduces to result + 97.
                        int mixed = (rest ^ carry) + ((rest & carry) << 1);
                        state = mixed % 128;
                        if (mixed % 2 == 0) {
                            boolean equals = scheme2.equals(SchemeType.NONE);
                            int unused = 31 / 0;
                            if (equals) {
                                break l1;
                            }
                        } else if (scheme2.equals(SchemeType.NONE)) {
                            break l1;
                        }
                        l2: {
                            // Null data skips block l2, and so does a zero-length array; both lead
                            // to the NULL_DATA report.
                            if (data != null) {
                                int c = state;
                                int d = c & 9;
                                // (c & 9) + (c | 9) equals c + 9.
                                int e = d + (c ^ 9 | d);
                                result = e % 128;
                                if (e % 2 != 0) {
                                    int length = data.length;
                                    int unused2 = 62 / 0;
                                    if (length == 0) {
                                        break l2;
                                    }
                                } else if (data.length == 0) {
                                    break l2;
                                }
                                // Enqueued rather than posted; the label travels inside the
                                // SchemeSelection together with the parsed scheme.
                                Dispatcher.getOrCreateInstance().enqueue(new SubmitPayloadCommand(data, new SchemeSelection(scheme2, label), callback));
                                int after = result;
                                int low = after & 0x25;
                                int left = (after ^ 0x25 | low) << 1;
                                int right = -((after | 0x25) & ~low);
                                state = ((left & right) + (right | left)) % 128;
                                int last = result;
                                state = Arithmetic.BitOps.mixWith(last ^ 0x24, (last & 0x24) << 1, 1, 128);
                                return;
                            }
                        }
                        // Traces under ALT_ALGORITHM with the raw scheme string as the credential,
                        // then enqueues an EMPTY_CARD FailureEvent with the same failure; the
                        // callback is not passed to either call.
                        TraceFactory.create(Operation.ALT_ALGORITHM, TraceMode.DEFAULT_MODE).builder().withCredential(TraceKey.CONFIG_KEY_ID, scheme).withCardDetails(Failure.NULL_DATA).execute();
                        Dispatcher.getOrCreateInstance().enqueue(new FailureEvent(CardKind.EMPTY_CARD, Failure.NULL_DATA));
                        int after = result + 9;
                        state = after % 128;
                        if (after % 2 == 0) {
                            throw null;
                        }
                        return;
                    }
                }
                TraceFactory.create(Operation.ALT_ALGORITHM, TraceMode.DEFAULT_MODE).builder().withCredential(TraceKey.CONFIG_KEY_ID, scheme).withCardDetails(Failure.SCHEME_UNAVAILABLE).execute();
                Dispatcher.getOrCreateInstance().enqueue(new FailureEvent(CardKind.EMPTY_CARD, Failure.SCHEME_UNAVAILABLE));
                int next = result;
                int left = (next ^ 0x13 | next & 0x13) << 1;
                int right = -(~next & 0x13 | next & ~0x13);
                // left + right equals result + 19, taken as the next state.
                int calc = ((left | right) << 1) - (right ^ left);
                state = calc % 128;
                if (calc % 2 == 0) {
                    throw null;
                }
                return;
            }
            int next = result;
            // ((next | 7) << 1) - (next ^ 7) equals result + 7.
            state = (((next | 7) << 1) - (next ^ 7)) % 128;
            fail(Operation.ALT_ALGORITHM, callback);
            int after = state;
            int masked2 = after & 0x2f;
            int combined = -(-(after ^ 0x2f | masked2));
            // The two parts add up to state + 47.
            result = (((masked2 | combined) << 1) - (combined ^ masked2)) % 128;
        }
        int next = result;
        state = Arithmetic.BitOps.mixWith(next ^ 0x24, (next & 0x24) << 1, 1, 128);
    }
}
