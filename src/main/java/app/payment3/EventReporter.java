/*
 * Gives concrete reporters a single analytics builder, created once per instance with the REPORT
 * category and PRIMARY channel, tagged with the config loader's string and initialized. reportJson
 * puts a JSON object under the event-payload field and flushes. reportEvent attaches a failure and
 * flushes. Both reuse that one builder for every report.
 */
package app.payment3;

import analytics.Analytics;
import analytics.EventCategory;
import analytics.ConfigFields;
import analytics.Channel;

import com.cysafen.cbp.application.Failure;

import org.json.JSONObject;

public abstract class EventReporter extends ParameterHolder {

    private static int stateCounter;
    private static int stateIndex = 1;
    private final Analytics.RequestBuilder builder;

    public EventReporter() {
        this.builder = Analytics.create(EventCategory.REPORT, Channel.PRIMARY)
                .withTag(ServiceLocator.getConfigLoader().getString()).initialize();

    }

    public void reportJson(JSONObject  eventJson) {
        int current = stateCounter;
        int both = current & 0x69;
        int next = both + (current ^ 0x69 | both);
        stateIndex = next % 128;
        if (next % 2 == 0) {
            builder.putValue(ConfigFields.EVENT_PAYLOAD, eventJson).flush();
            throw null;
        }
        builder.putValue(ConfigFields.EVENT_PAYLOAD, eventJson).flush();
    }

    public void reportEvent(Failure dto) {
        int current = stateIndex;
        int next = (current & 0xb) + (current | 0xb);
        stateCounter = next % 128;
        if (next % 2 != 0) {
            builder.withFailure(dto).flush();
            int failure = 3 / 0;
        } else {
            builder.withFailure(dto).flush();
        }
    }
}
