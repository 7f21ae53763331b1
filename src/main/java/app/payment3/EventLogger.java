package app.payment3;

import analytics.Analytics;
import analytics.ConfigFields;

/**
 * Reports one step of a secure-vault call: the step's label goes into the analytics request
 * under the given key, and the request is sent.
 */
public final class EventLogger {

    private EventLogger() {
    }

    public static void log(String step, Analytics.RequestBuilder request, ConfigFields key) {
        request.putString(key, step).dispatch();
    }

    public static void trace(String step, Analytics.RequestBuilder request, ConfigFields key) {
        log(step, request, key);
    }
}
