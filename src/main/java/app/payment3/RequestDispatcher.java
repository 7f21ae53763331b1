/*
 * Static entry points hand a component request or notice to the shared EventBus, but only when a
 * result callback is given and the inherited isReady() check passes. A missing callback is only
 * logged as an analytics failure, and a not-ready state is reported through failCallback. Requests
 * use EventCategory.ERROR and notices use NOTICE throughout. Both dispatch methods and the text
 * decoder step the shared stateA and stateB counters modulo 128.
 */
package app.payment3;

import analytics.Analytics;
import analytics.EventCategory;
import analytics.Channel;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.application.IResultCallback;
import com.cysafen.cbp.application.ProtocolUtils;
import com.cysafen.cbp.generic.common.model.ComponentIdentifier;

public final class RequestDispatcher extends ProtocolUtils {

    private static int stateA = 1;
    private static int stateB = 0;
    private static int decodeShift = 46;

    /**
     * Private and throwing, so the class is only used through its static methods.
     */
    private RequestDispatcher() {
        throw new UnsupportedOperationException(decodeString("", 140, 50, false, 30).intern());
    }

    /**
     * Each of the first divisor characters is raised by shift and lowered by decodeShift; a
     * positive mod then rotates the result left by mod places, so abcde with mod 2 becomes cdeab.
     */
    private static String decodeString(String encoded, int shift, int divisor, boolean evenCase, int mod) {
        char[] buf = null;
        if (encoded != null) {
            buf = encoded.toCharArray();
            stateA = (stateB + 59) % 128;
        }
        char[] res = new char[divisor];
        for (int i = 0; i < divisor; i++) {
            res[i] = (char) (buf[i] + shift);
            res[i] = (char) (res[i] - decodeShift);
        }
        if (mod > 0) {
            char[] tmp = new char[divisor];
            System.arraycopy(res, 0, tmp, 0, divisor);
            System.arraycopy(tmp, 0, res, divisor - mod, mod);
            System.arraycopy(tmp, mod, res, 0, divisor - mod);
        }
        if (evenCase) {
            char[] tmp = new char[divisor];
            int i = 0;
            // stateB is not changed inside this loop, so the parity test gives the same branch on
            // every pass; on the odd branch each slot takes its mirror, reversing the text.
            while (i < divisor) {
                int s = stateB + 23;
                stateA = s % 128;
                if (s % 2 == 0) {
                    tmp[i] = res[divisor >>> i];
                    i += 22;
                    continue;
                }
                tmp[i] = res[divisor - i - 1];
                i++;
            }
            res = tmp;
        }
        return new String(res);
    }

    public static void dispatchRequest(final ComponentIdentifier componentId, final String plainText, final IResultCallback callback) {
        int current = stateA;
        int midA = (current | 0x19) << 1;
        int midB = -(current ^ 0x19);
        // The bit steps reduce to stateA + 25, so a stateA of 1 puts 26 in stateB.
        int midC = (((midA | midB) << 1) - (midB ^ midA)) % 128;
        stateB = midC;
        // A missing callback cannot be told of the failure, so only an ERROR analytics event
        // tagged CALLBACK_IS_NULL is recorded and nothing is posted.
        if (callback == null) {
            midC += 46;
            int midD = ~midC + (midC << 1);
            stateA = midD % 128;
            if (midD % 2 == 0) {
                Analytics.create(EventCategory.ERROR, Channel.DEFAULT).withFailure(Failure.CALLBACK_IS_NULL).dispatch();
                throw null;
            }
            Analytics.create(EventCategory.ERROR, Channel.DEFAULT).withFailure(Failure.CALLBACK_IS_NULL).dispatch();
        } else if (!isReady()) {
            int midD = stateB;
            int midE = midD & 0x69;
            int midF = (midD | 0x69) & ~midE;
            int midG = -(-(midE << 1));
            int midH = (midF ^ midG) + ((midF & midG) << 1);
            stateA = midH % 128;
            if (midH % 2 == 0) {
                ProtocolUtils.failCallback(EventCategory.ERROR, callback);
                throw null;
            }
            ProtocolUtils.failCallback(EventCategory.ERROR, callback);
            int midI = stateA;
            int midJ = midI & 0x45;
            int midK = (midI | 0x45) & ~midJ;
            int midL = -(-(midJ << 1));
            stateB = ((midK ^ midL) + ((midK & midL) << 1)) % 128;
        } else {
            // Only this path posts: a ComponentRef bundling the id, text and callback goes onto
            // the shared EventBus instance.
            EventBus.getOrCreateInstance().post(new ComponentRef(componentId, plainText, callback));
            Analytics.create(EventCategory.ERROR, Channel.DEFAULT).dispatch();
            int midD = stateB;
            stateA = ((midD & 0x3d) + (midD | 0x3d)) % 128;
        }
        // -2 - ~x equals x - 1, so stateB becomes stateA + 55 modulo 128.
        stateB = (-2 - ~(stateA + 56)) % 128;
    }

    /**
     * Same three-way check as dispatchRequest, but analytics use the NOTICE category and the bus
     * receives a ComponentHandle.
     */
    public static void dispatchNotice(ComponentIdentifier componentId, String text, IResultCallback callback) {
        int current = stateA;
        int midA = current & 0x43;
        stateB = ((~midA & (current | 0x43)) + (midA << 1)) % 128;
        if (callback == null) {
            // The first term is twice (current | 0x3b) and the second is their XOR, so the
            // difference is current + 59.
            stateB = (((current ^ 0x3b | current & 0x3b) << 1) - (current & ~0x3b | ~current & 0x3b)) % 128;
            Analytics.create(EventCategory.NOTICE, Channel.DEFAULT).withFailure(Failure.CALLBACK_IS_NULL).dispatch();
            int midB = stateB;
            int midC = midB & 0x3d;
            stateA = (midC + (midB ^ 0x3d | midC)) % 128;
        } else if (!isReady()) {
            int midB = stateA + 107;
            stateB = midB % 128;
            if (midB % 2 != 0) {
                ProtocolUtils.failCallback(EventCategory.NOTICE, callback);
                throw null;
            }
            ProtocolUtils.failCallback(EventCategory.NOTICE, callback);
            int midC = stateA;
            stateB = (-2 - ~((midC & 0x30) + (midC | 0x30))) % 128;
        } else {
            EventBus.getOrCreateInstance().post(new ComponentHandle(componentId, text, callback));
            Analytics.create(EventCategory.NOTICE, Channel.DEFAULT).dispatch();
            int midB = stateB;
            int midC = midB | 0x2f;
            stateA = ((midC << 1) - (~(midB & 0x2f) & midC)) % 128;
        }
        int next = stateA + 65;
        stateB = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }
}
