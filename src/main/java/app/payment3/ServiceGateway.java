/*
 * Static entry points that first check whether ProtocolUtils is ready. fetchToken reports that it
 * is not initialized and returns CardScheme.NONE's value when ProtocolUtils is not ready.
 * Otherwise it dispatches a Token6 for the session through the shared EventBus, reads back a
 * String, and logs a FETCH_TOKEN analytics event carrying the token. report fails the callback
 * when ProtocolUtils is not ready. Otherwise it submits an AccountRecord and logs a REPORT event
 * tagged with the sender.
 */
package app.payment3;

import analytics.Analytics;
import analytics.EventCategory;
import analytics.ConfigFields;
import analytics.Channel;

import app.payment2.CardScheme;

import com.cysafen.cbp.application.IResultCallback;
import com.cysafen.cbp.application.ProtocolUtils;

public class ServiceGateway extends ProtocolUtils {
    private static int page = 1;
    private static int block;
    public static String fetchToken(String session) {
        page = (block + 41) % 128;
        if(!ProtocolUtils.isReady()){
            int next = block + 0x79;
            page = next % 128;
            if (next % 2 == 0) {
                ProtocolUtils.reportNotInitialized(EventCategory.FETCH_TOKEN);
                throw null;
            }
            ProtocolUtils.reportNotInitialized(EventCategory.FETCH_TOKEN);
            block = (page + 99) % 128;
            // When ProtocolUtils is not ready, callers receive NONE's value in place of a real
            // token.
            String defaultToken = CardScheme.NONE.getValue();
            int last = page + 109;
            block = last % 128;
            if (last % 2 != 0) {
                throw null;
            }
            return defaultToken;
        }
        BaseRequest sessionObj = EventBus.getOrCreateInstance().dispatchRequest(new Token6(session));
        // The request result is read as a String, with NONE's value passed in the array argument.
        String token = sessionObj.valueAs(String.class, new String[]{CardScheme.NONE.getValue()});
        Analytics.create(EventCategory.FETCH_TOKEN, Channel.DEFAULT)
                .putValue(ConfigFields.TOKEN, token)
                .dispatch();

        block = arith.ModMath.combine((page & ~21) | (~page & 21), ~((page & 21) << 1), 1, 128);
        return token;
    }

    public static void report(String from, String token, IResultCallback resultCallback) {
        page = arith.ModMath.combine((block | 0x2e) << 1, block ^ 0x2e, 1, 128);
        int low;
        int high;
        if(!ProtocolUtils.isReady()) {
            block = (page + 39) % 128;
            // The callback is failed right here, and nothing is submitted to the EventBus.
            ProtocolUtils.failCallback(EventCategory.REPORT, resultCallback);
            low = page & 9;
            high = page ^ 9;
        } else {
            // The callback goes inside the AccountRecord, so the EventBus side is what answers it
            // on this path.
            EventBus.getOrCreateInstance().submitCard(new AccountRecord(from, token, resultCallback));
            Analytics.create(EventCategory.REPORT, Channel.DEFAULT)
                    .withTag(from)
                    .putValue(ConfigFields.TOKEN, token)
                    .dispatch();
            low = page & 0x77;
            high = page ^ 0x77;
        }

        block = arith.ModMath.combine(low, ~(high | low), 1, 128);
        int masked = block & 0x23;
        page = arith.ModMath.combine(masked, ~((block ^ 0x23) | masked), 1, 128);
    }
}
