/*
 * Builds, starts and finishes an OpenTracing span, collecting typed tags and an optional payload
 * along the way. Callers chain the setters, call start(), then call finish(). start() resolves a
 * parent context unless the span is marked first, starts the span, replaces its ids and writes the
 * injected context back to the tracing client. Tags wait in per-type maps until finish() formats
 * them onto the span, then a retry-policy check may schedule the save and send workers.
 * tracingContext is shared by setContext, parent resolution, context storage and getContext.
 */
package app.payment3;

import app.util.ObjectPair;
import android.os.Bundle;

import io.opentracing.Span;
import io.opentracing.SpanContext;
import io.opentracing.Tracer;
import io.opentracing.propagation.Format;
import io.opentracing.propagation.TextMapAdapter;
import io.opentracing.util.GlobalTracer;

import com.cysafen.tracing.worker.SaveTracingDataWorker;
import com.cysafen.tracing.worker.SendTracingDataWorker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class TracingSpanBuilder {

    private static final String PAYLOAD_KEY = "payload";

    private Span span;

    private SpanContext parentContext;

    private Tracer.SpanBuilder tracer;

    /**
     * When true, no parent is looked up and storeContext always saves the new context.
     */
    private boolean firstSpan = false;
    /**
     * Makes storeContext save the context even when a parent context was found.
     */
    private boolean storeForced = false;

    /**
     * Keyed by the first element of the serializer's pair, so a repeated key replaces the earlier
     * value.
     */
    private Map<String, String> stringTags = new HashMap<>();
    private Map<String, Object> objectTags = new HashMap<>();
    private Map<String, Enum> enumTags = new HashMap<>();
    private Map<String, Integer> intTags = new HashMap<>();
    private Map<String, Boolean> boolTags = new HashMap<>();
    private Map<String, byte[]> byteTags = new HashMap<>();

    /**
     * Null until finish() builds it in applyTags, and then handed to the retry policy.
     */
    private Map<String, String> tracingData;

    private String payloadData;
    /**
     * Passed to every formatter call in applyTags.
     */
    private List<Enum> enumEntries = new ArrayList<>();

    /**
     * Read by start() as the operation name, so setOperation must run first; e.g. a code with
     * ordinal 4 gives "4".
     */
    String spanName = "";
    private String tracingId;
    /**
     * Allows one retry across the builder's lifetime; it is never reset.
     */
    private boolean retried = false;

    private Map<String, String> tracingContext = null;

    /**
     * Merges formatter output in the order strings, objects, enums, integers, booleans, bytes, so
     * a later map overwrites an earlier one on a shared key; each entry is then logged and set as
     * a string tag.
     */
    private void applyTags() {
        Logger3 formatter = TracingManager.getLogger();

        tracingData = new HashMap<>();
        tracingData.putAll(formatter.formatStrings(enumEntries, stringTags));
        tracingData.putAll(formatter.formatObjects(enumEntries, objectTags));
        tracingData.putAll(formatter.formatEnums(enumEntries, enumTags));
        tracingData.putAll(formatter.formatIntegers(enumEntries, intTags));
        tracingData.putAll(formatter.formatBooleans(enumEntries,boolTags));
        tracingData.putAll(formatter.formatBytes(enumEntries, byteTags));

        for (Map.Entry<String, String> entry : tracingData.entrySet()) {
            TraceLogger.trace(entry.getKey() + " " + entry.getValue());
            span.setTag(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Logs the payload as a single span log event, skipped for null or empty payloads.
     */
    private void attachPayload() {
        if (payloadData != null && !payloadData.isEmpty()) {
            Map<String, String> entries = new HashMap<>();
            entries.put(PAYLOAD_KEY, payloadData);
            span.log(entries);
        }
    }

    /**
     * Picks the parent carrier in this order: a context map holding the trace header key, then the
     * context stored under tracingId, then the client's current context.
     */
    private void resolveParentContext() {
        TraceLogger.trace("[manageParentSpanContext] " + spanName);
        parentContext = null;
        if (!firstSpan) {

            TraceLogger.trace("[manageParentSpanContext] " + spanName + " !isFirstSpan");


            Map<String, String> parentContext;
            if (tracingContext != null && tracingContext.containsKey("uber-trace-id")) {
                TraceLogger.trace("[manageParentSpanContext] " + spanName + " context provided");
                parentContext = tracingContext;
            } else if (tracingId != null && !tracingId.isEmpty()) {
                TraceLogger.trace("[manageParentSpanContext] " + spanName + " tracing id provided");
                parentContext =   ContextProvider.fromJson(TracingManager.getClient().getContext(tracingId));
            } else {
                TraceLogger.trace("[manageParentSpanContext] " + spanName + " get default context");

                parentContext =  ContextProvider.fromJson(TracingManager.getClient().getCurrentContext());
                // Only this branch keeps the fetched map, so storeContext later injects into it
                // and getContext returns it.
                tracingContext = parentContext;
            }

            TraceLogger.trace("[manageParentSpanContext] " + spanName + " parent context : " + parentContext.toString() );
            // If extraction yields null the builder stays parentless, and storeContext then saves
            // the new context.
            this.parentContext = GlobalTracer.get().extract(Format.Builtin.TEXT_MAP, new TextMapAdapter(parentContext));
            if (this.parentContext != null) {
                tracer.asChildOf(this.parentContext);
            }
        }
    }



    /**
     * Injects the started span's context into tracingContext, creating it if needed and
     * overwriting existing keys. It is saved under tracingId when one is set, otherwise as the
     * default context. JSON failures are only logged.
     */
    private void storeContext() {
        try {
            TraceLogger.trace("[manageStoredContext] " + spanName);
            if (tracingContext == null){
                tracingContext = new HashMap<>();

            }
            GlobalTracer.get().inject(span.context(), Format.Builtin.TEXT_MAP, new TextMapAdapter(tracingContext));
            TraceLogger.trace("[manageStoredContext] " + spanName + " tracingContext " + tracingContext.toString() );

            TraceLogger.trace("[manageStoredContext] " + spanName + " storing status " + firstSpan + " " + (parentContext == null) + " " + storeForced);

            if (firstSpan || parentContext == null || storeForced) {
                TraceLogger.trace("[manageStoredContext] " + spanName + " store new context");
                if (tracingId != null && !tracingId.isEmpty()) {
                    TraceLogger.trace("[manageStoredContext] " + spanName + " store in " + tracingId);
                    TracingManager.getClient().addContext(tracingId, ContextProvider.toJson(tracingContext));
                }else{
                    TraceLogger.trace("[manageStoredContext] " + spanName + " store as default");
                    TracingManager.getClient().setContext(ContextProvider.toJson(tracingContext));
                }
            }
        } catch (JSONException e) {
            TraceLogger.trace("[manageStoredContext] " + spanName + " Can not save the new context  " + e.getMessage());
        }
    }

    private void addSpanIds() {
        // One random value replaces the span id; for a span with no parent it also becomes the low
        // trace id, so both ids match.
        Long spanId = SecureRandoms.nextRandomLong();

        // Field names are looked up reflectively on the span's sender
        ReflectionUtils.setField(span.context(), BuildConfig2.ENABLED ? "a" : "spanId", spanId);
        if (parentContext == null) {
            ReflectionUtils.setField(span.context(), BuildConfig2.ENABLED ? "r" : "traceIdLow", spanId);
        }
    }

    /**
     * The code's ordinal both names the span and is stored as an int tag under the operation key.
     */
    public TracingSpanBuilder setOperation(Enum operation, Enum code) {
        spanName = String.valueOf(code.ordinal());
        return putInt(operation, code.ordinal());
    }

    /**
     * Copies the map, so later changes by the caller don't reach the builder; null or empty input
     * keeps the current context.
     */
    public TracingSpanBuilder setContext(Map<String, String> context) {
        if (context != null && !context.isEmpty()) {
            this.tracingContext = new HashMap<>(context);
        }
        return this;
    }

    public TracingSpanBuilder setPayload(String payload) {
        payloadData = payload;
        return this;
    }

    public TracingSpanBuilder putString(Enum key, String value) {
        ObjectPair formatted = TracingManager.getSerializer().putString(key, value);
        ((Map) stringTags).put(formatted.first, formatted.second);
        return this;
    }

    public TracingSpanBuilder putBytes(Enum key, byte[] value) {
        ObjectPair formatted = TracingManager.getSerializer().putBytes(key, value);
        ((Map) byteTags).put(formatted.first, formatted.second);
        return this;
    }

    public TracingSpanBuilder putInt(Enum key, int value) {
        ObjectPair formatted = TracingManager.getSerializer().putInt(key, value);
        ((Map) intTags).put(formatted.first, formatted.second);
        return this;
    }

    /**
     * Skips the serializer: bundle keys are used as they are, and values are read with getString.
     */
    public TracingSpanBuilder putBundle(Bundle values) {
        for (final String key : values.keySet()) {
            stringTags.put(key, values.getString(key));
        }
        return this;
    }

    public TracingSpanBuilder putBoolean(Enum key, boolean value) {
        ObjectPair formatted = TracingManager.getSerializer().putBoolean(key, value);
        ((Map) boolTags).put(formatted.first, formatted.second);
        return this;
    }

    public TracingSpanBuilder putObject(Enum key, Object value) {
        ObjectPair formatted = TracingManager.getSerializer().putObject(key, value);
        ((Map) objectTags).put(formatted.first, formatted.second);        return this;
    }

    public TracingSpanBuilder addEnum(Enum enumeration) {
        enumEntries.add(enumeration);
        return this;
    }

    public TracingSpanBuilder putEnum(Enum key, Enum value) {
        ObjectPair formatted = TracingManager.getSerializer().putEnum(key, value);
        ((Map) enumTags).put(formatted.first, formatted.second);
        return this;
    }

    /**
     * Marks the span as failed under the error field code and puts the enum's name under the
     * error-details code.
     */
    public TracingSpanBuilder setError(Enum errorType) {
        stringTags.put(String.valueOf(EventField.ERROR.getCode()), String.valueOf(true));
        stringTags.put(String.valueOf(EventField.ERROR_DETAILS.getCode()), errorType.name());
        return this;
    }

    public TracingSpanBuilder setFirstSpan() {
        firstSpan = true;
        return this;
    }

    public TracingSpanBuilder setTracingId(String  tracingId) {
        this.tracingId = tracingId;
        return this;
    }



    public TracingSpanBuilder forceStore() {
        storeForced = true;
        return this;
    }

    /**
     * On an IllegalStateException it calls itself once, rebuilding the builder from scratch. Other
     * exceptions are only logged, which can leave span null so that finish() does nothing.
     */
    public TracingSpanBuilder start() {
        try {
            // Ignoring the active span means the only possible parent is the one set by
            // resolveParentContext.
            tracer = GlobalTracer.get().buildSpan(spanName).ignoreActiveSpan();


                // Must run before tracer.start() so that a found parent context is already on the
                // builder when the span is started.
                resolveParentContext();


            span = tracer.start();

            // Ids are replaced before storeContext so the injected context carries the new ids.
            addSpanIds();
            storeContext();

        } catch(IllegalStateException ex) {
            TraceLogger.warn("[start] Exception caught : " + ex.getMessage());
            // Retry once
            if (!retried) {
                retried = true;
                TraceLogger.warn("[start] Retrying");
                return start();
            }
        } catch(Exception e) {
            TraceLogger.warn("[start] Exception caught");
        }
        return this;
    }

    /**
     * Returns a copy, and an empty map if no context exists yet.
     */
    public Map<String, String> getContext() {
        if (tracingContext == null) {
            tracingContext = new HashMap<>();
        }
        return new HashMap<>(tracingContext);
    }

    /**
     * Tags are applied only here, so put calls made after start() still reach the span.
     */
    public void finish() {
        if (span != null) {
            applyTags();
            attachPayload();
            span.finish();
            // If the policy accepts the formatted tags, the save worker is scheduled with 3L and
            // the send worker is scheduled.
            if (TracingManager.getRetryPolicy().validate(tracingData)) {
                TraceLogger.trace("[TracingData] " + spanName + " sending data required");
                SaveTracingDataWorker.schedule(3L);
                SendTracingDataWorker.schedule();
            }
            TraceLogger.trace("[TracingData] " + spanName + " create span " + spanName);
        }
    }

}
