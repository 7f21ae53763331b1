/*
 * Base for handlers that report sent commands. Each instance builds one analytics request tagged
 * from the config loader. sendEvent adds an action and a payload to that request and flushes it,
 * and onError attaches a failure and flushes. The two static counters are shared by every instance
 * and subclass.
 */
package app.payment3;

import analytics.Analytics;
import analytics.EventCategory;
import analytics.Channel;
import analytics.ConfigFields;

import com.cysafen.cbp.application.Failure;

import org.json.JSONObject;

public abstract class BaseEventHandler extends ParameterHolder {

    private final Analytics.RequestBuilder sender;
    private static int stateMix;
    private static int stateSeed = 0x01;

    public BaseEventHandler() {
        sender = Analytics.create(EventCategory.SEND_COMMAND, Channel.NORMAL)
                .withTag(ServiceLocator.getConfigLoader().getString()).initialize();
    }

    public void sendEvent(String action, JSONObject news) {
        int seed = stateSeed;
        // The bit steps reduce to next = stateSeed + 43. From the initial 1 that gives 44, which
        // is even, so the else flush runs, stateMix becomes 44 and stateSeed becomes 44 + 81 =
        // 125.
        int left = (seed ^ 0x2b | seed & 0x2b) << 1;
        int right = -(~seed & 0x2b | seed & ~0x2b);
        int next = (left ^ right) + ((right & left) << 1);
        stateMix = next % 128;
        if (next % 2 != 0) {
            sender.putString(ConfigFields.ACTION, action)
                    .putValue(ConfigFields.PAYLOAD, news).flush();
            int trap = 2 / 0;
        } else sender.putString(ConfigFields.ACTION, action)
                .putValue(ConfigFields.PAYLOAD, news).flush();

        int mix = stateMix;
        stateSeed = (-2 - ~((mix & 0x52) + (mix | 0x52))) % 128;
    }

    public void onError(Failure error) {
        int mix = stateMix;
        int common = mix & 0x73;
        int other = -(-(mix ^ 0x73 | common));
        int next = (common ^ other) + ((other & common) << 1);
        stateSeed = next % 128;
        if (next % 2 == 0) {
            sender.withFailure(error).flush();
            throw null;
        }
        sender.withFailure(error).flush();
    }
}
