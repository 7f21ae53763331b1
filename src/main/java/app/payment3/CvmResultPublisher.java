/*
 * Sends analytics events through one request builder made per instance with default category and
 * channel and tagged with a string from the configuration loader. Each publish overload fills that
 * shared builder and flushes it at once. One overload carries a JSON payload and a user id, the
 * other a failure.
 */
package app.payment3;

import analytics.Analytics;
import analytics.EventCategory;
import analytics.ConfigFields;
import analytics.Channel;

import com.cysafen.cbp.application.Failure;

import org.json.JSONObject;

public abstract class CvmResultPublisher extends ParameterHolder 
{
    /**
     * Built in the constructor, so ServiceLocator's config loader must be available before any
     * subclass instance is created.
     */
    private final Analytics.RequestBuilder client;

    private static int stateA = 1;
    private static int stateB = 0;

    public CvmResultPublisher() {
        client = Analytics
                .create(EventCategory.DEFAULT, Channel.DEFAULT)
                .withTag(ServiceLocator.getConfigLoader().getString())
                .initialize();
    }

    public void publish(JSONObject flag, String urlString) 
    {
        int state = stateB;
        int common = state & 0xb;
        int merged = state ^ 0xb | common;
        stateA = (((common | merged) << 1) - (merged ^ common)) % 128;
        // The string passed as urlString is recorded as the user id.
        client
                .putValue(ConfigFields.PAYLOAD, flag)
                .withUserId(urlString)
                .flush();
        int current = stateA;
        int shared = current & 0x49;
        int rest = (current | 0x49) & ~shared;
        int carry = shared << 1;
        int next = (rest & carry) + (rest | carry);
        stateB = next % 128;
        if (next % 2 != 0) {
            int trap = 7 / 0;
        }
    }

    public void publish(Failure failure) 
    {
        int state = stateA;
        stateB = (((state | 0x43) << 1) - (state ^ 0x43)) % 128;
        client
                .withFailure(failure)
                .flush();
        int current = stateB;
        int next = (current ^ 1) + ((current & 1) << 1);
        stateA = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }
}
