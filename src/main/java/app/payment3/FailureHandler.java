/*
 * Reports outcomes to analytics through one request builder, which each handler creates and tags
 * with the config loader's string. A failure of any type but NONE is attached before flushing; a
 * response only flushes, and its JSON goes unused.
 */
package app.payment3;

import analytics.Analytics;
import analytics.Channel;
import analytics.EventCategory;

import com.cysafen.cbp.application.Failure;

import org.json.JSONObject;

public abstract class FailureHandler extends ParameterHolder {
    private final Analytics.RequestBuilder processor;

    public FailureHandler(final EventCategory category, final Channel channel) {
        processor = Analytics.create(category, channel).withTag(ServiceLocator.getConfigLoader().getString()).initialize();
    }

    public void handleFailure(final Failure data) {
        if (!data.type.equals(Failure.Type.NONE)) {
            processor.withFailure(data);
        }
        processor.flush();
    }

    public void handleResponse(final JSONObject response) {
        processor.flush();
    }
}
