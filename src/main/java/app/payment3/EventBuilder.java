package app.payment3;

import java.util.Map;

/**
 * Fluent contract for building an event from values stored under string keys or long ids. The
 * mutating calls return the builder so they can be chained, getValue reads a value back, and flush
 * ends the build.
 */
public interface EventBuilder {
    void flush();

    EventBuilder put(String key, boolean value);

    EventBuilder put(String key, Number value);

    EventBuilder putAll(Map<String, ?> map);

    EventBuilder putTag(String key, String value);

    String getValue(String key);

    EventBuilder remove(String key);

    EventBuilder putIfAbsent(String key, String value);

    EventBuilder setName(String name);

    EventBuilder put(long id, String value);

    EventBuilder put(long id, Map<String, ?> map);

    void setDuration(long duration);

    HeadersProvider getSender();
}
