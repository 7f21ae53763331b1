package app.payment3;

import analytics.Analytics;
import analytics.EventCategory;
import analytics.Channel;

import com.cysafen.cbp.application.ProtocolUtils;

public class SessionInitializer extends ProtocolUtils {
    private static int mode = 1;
    private static int scratch;

    public static void start() {
        int m = mode;
        scratch = ((m & 63) + (m | 63)) % 128;
        if (ProtocolUtils.isReady()) {
            Analytics.RequestBuilder b = Analytics.create(EventCategory.SESSION, Channel.DEFAULT).finalizeRequest().initialize();
            EventBus.getOrCreateInstance().post(new HeadersEvent(b.getHeaders()));
            b.flush();
            int t = scratch;
            int t2 = t & 51;
            mode = (t2 + (t ^ 51 | t2)) % 128;
        } else {
            mode = (scratch + 3) % 128;
            ProtocolUtils.reportNotInitialized(EventCategory.SESSION);
            int t = mode;
            scratch = ((t & 19) + (t | 19)) % 128;
        }
        int t = mode;
        int t2 = t & 87;
        int t3 = t ^ 87 | t2;
        scratch = ((t2 ^ t3) + ((t3 & t2) << 1)) % 128;
    }
}
