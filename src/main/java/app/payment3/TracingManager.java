/*
 * Keeps one process-wide tracing setup in static fields and schedules a periodic WorkManager job
 * that runs SendTracingDataWorker. A caller fills a TracingConfigBuilder, which must be given an
 * Android context, and calls build2. build2 goes through initialize to configure, which copies the
 * builder's values into the static fields. In a task handed to BackgroundRunner.runInBackground,
 * configure then stores a TracingConfig and enqueues the worker. The other static methods return
 * those fields or pass settings maps, converted by ContextProvider, to the configured client, so
 * they need configure to have run first.
 */
package app.payment3;

import android.content.Context;

import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import app.trace.TracingConfig;

import com.cysafen.tracing.worker.SendTracingDataWorker;
import com.cysafen.tracing.worker.TracingWorkerHelper;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

public class TracingManager {

    /**
     * Set by configure from the builder's context. The enqueue step passes it to
     * WorkManager.getInstance, which is why build2 refuses a builder without one.
     */
    private static Context appContext;
    private static String environment;
    /**
     * Target of every settings and event call below. It stays null until configure runs, so those
     * calls fail before then.
     */
    private static ContextProvider client;
    private static Logger3 logger;
    /**
     * Only stored here and handed out by getRetryPolicy. Nothing in this class reads it.
     */
    private static RequestValidator retryPolicy;
    private static TracingConfig tracingConfig;
    private static Storage storage;
    /**
     * Repeat interval in minutes for the periodic worker. It is converted to milliseconds when the
     * request is built.
     */
    private static int intervalMinutes;
    private static ParamStore serializer;
    /**
     * Only stored and returned by getBatchSize. The builder default is 10.
     */
    private static int batchSize;

    private TracingManager() {
    }

    public static int getIntervalMinutes() {
        return intervalMinutes;
    }

    public static String getEnvironment() {
        return environment;
    }

    public static ContextProvider getClient() {
        return client;
    }

    /**
     * Returns a fresh builder holding the defaults. Nothing takes effect until build2 or
     * initialize is called with it.
     */
    public static TracingConfigBuilder newConfigBuilder() {
        return new TracingConfigBuilder();
    }

    /**
     * Forwards to clearContexts on whichever ContextProvider configure installed.
     */
    public static void flush() {
        client.clearContexts();
    }

    /**
     * Reads the client's current context and turns it into a map with ContextProvider.fromJson.
     * updateSettings is the call that stores a map as JSON for it.
     */
    public static Map<String, String> getSettings() {
        return ContextProvider.fromJson(client.getCurrentContext());
    }

    public static Logger3 getLogger() {
        return logger;
    }

    /**
     * The map is serialized with ContextProvider.toJson before addContext is called. If toJson
     * throws JSONException, the exception reaches the caller and addContext is never reached.
     */
    public static void sendEvent(String name, Map<String, String> settings) throws JSONException {
        client.addContext(name, ContextProvider.toJson(settings));
    }

    public static ParamStore getSerializer() {
        return serializer;
    }

    /**
     * Removes the entry with this id through the client. It is the same id that getSettingsFor
     * reads.
     */
    public static void deleteData(String dataId) {
        client.removeContext(dataId);
    }

    public static Context getContext() {
        return appContext;
    }

    public static Storage getStorage() {
        return storage;
    }

    public static TracingConfig getTracingConfig() {
        return tracingConfig;
    }

    /**
     * Called from the background task in configure. Any later call replaces the config that the
     * task stored.
     */
    public static TracingConfig setTracingConfig(TracingConfig cfg) {
        tracingConfig = cfg;
        return cfg;
    }

    /**
     * The static fields are assigned before the background task is submitted. The task reads the
     * interval and context through getIntervalMinutes and getContext, so it sees the values from
     * this builder.
     */
    private static void configure(TracingConfigBuilder builder) {
        environment = TracingConfigBuilder.getEnvironment(builder);
        storage = TracingConfigBuilder.getStorage(builder);
        serializer = TracingConfigBuilder.getSerializer(builder);
        logger = TracingConfigBuilder.getLogger(builder);
        retryPolicy = TracingConfigBuilder.getRetryPolicy(builder);
        client = TracingConfigBuilder.getClient(builder);
        batchSize = TracingConfigBuilder.getBatchSize(builder);
        intervalMinutes = TracingConfigBuilder.getIntervalMinutes(builder);
        appContext = TracingConfigBuilder.getContext(builder);

        // The TracingConfig is built from the builder's listener and endpoint. A listener that was
        // never set is stored there as null.
        BackgroundRunner.runInBackground(() -> {
            setTracingConfig(new TracingConfig(TracingConfigBuilder.getListener(builder), TracingConfigBuilder.getEndpoint(builder)));
            // The worker counter tracks failed enqueue attempts; give up after more than one failure.
            if (SendTracingDataWorker.i <= 1) {
                try {
                    TraceLogger.trace("[SendTracingDataWorker] in configure");
                    // The period is intervalMinutes in milliseconds, so the default 180 becomes
                    // 10,800,000 ms. The job may run only with a connected network and a battery
                    // that is not low.
                    PeriodicWorkRequest sendTracingDataWorkRequest = new PeriodicWorkRequest.Builder(SendTracingDataWorker.class,
                            TimeUnit.MINUTES.toMillis(getIntervalMinutes()), TimeUnit.MILLISECONDS)
                            .addTag("SendTracingDataWorker")
                            .setConstraints(new Constraints.Builder()
                                    .setRequiredNetworkType(NetworkType.CONNECTED)
                                    .setRequiresBatteryNotLow(true)
                                    .build())
                            .build();
                    // KEEP leaves an already enqueued job with the same unique name in place.
                    // Repeated configure calls therefore neither restart its schedule nor apply a
                    // new interval.
                    ExistingPeriodicWorkPolicy policy = ExistingPeriodicWorkPolicy.KEEP;
                    WorkManager.getInstance(getContext()).enqueueUniquePeriodicWork(
                            "SendTracingDataWorker",
                            policy,
                            sendTracingDataWorkRequest
                    );
                    TraceLogger.trace("[SendTracingDataWorker] out configure");
                    // A success clears the count, so a later failure starts counting from one
                    // again.
                    SendTracingDataWorker.i = 0;
                } catch (Exception e) {
                    // The failure is counted and then reported as an ENQUEUE tracing event. The
                    // event carries the type, the worker name and the new count, with the
                    // exception attached.
                    SendTracingDataWorker.i++;
                    TracingSpanBuilder span = TracingWorkerHelper.buildTracingEvent(TaskKind.ENQUEUE);
                    span.putString(EventField.TYPE, "configure");
                    span.putString(EventField.NAME, "SendTracingDataWorker");
                    span.putInt(EventField.VALUE, SendTracingDataWorker.i);
                    TracingWorkerHelper.recordException(span, e);
                }
            }
        });
    }

    public static int getBatchSize() {
        return batchSize;
    }

    public static RequestValidator getRetryPolicy() {
        return retryPolicy;
    }

    /**
     * Same conversion as getSettings, but for the entry stored under dataId.
     */
    public static Map<String, String> getSettingsFor(String dataId) {
        return ContextProvider.fromJson(client.getContext(dataId));
    }

    /**
     * Public entry point used by build2. Unlike build2, it does not check that a context was set.
     */
    public static void initialize(TracingConfigBuilder builder) {
        configure(builder);
    }

    /**
     * Replaces the client's current context with the JSON form of settings. getSettings reads it
     * back as a map.
     */
    public static void updateSettings(Map<String, String> settings) throws JSONException {
        client.setContext(ContextProvider.toJson(settings));
    }

    public static TracingSpanBuilder newRecord() {
        return new TracingSpanBuilder();
    }

    /**
     * Starts from working defaults for storage, serializer, logger, retry policy, client, batch
     * size, interval and environment. The context has no default and must be set, and the listener
     * stays null unless withListener is called.
     */
    public static class TracingConfigBuilder {

        private Context context;
        private ResponseProvider2 listener;
        private Storage storage = new DefaultStorage();
        private ParamStore serializer = new LegacyAdapter();
        private Logger3 logger = new AppError();
        private RequestValidator retryPolicy = new NeverMatchFilter();
        private ContextProvider client = new DefaultSettingsCodec();
        private int batchSize = 10;
        private int intervalMinutes = 180;
        private String environment = "Default";
        private String endpoint = "http://localhost:6832";

        /**
         * The static getters take the builder as an argument. They are how configure reads the
         * builder's private fields.
         */
        public static Context getContext(TracingConfigBuilder builder) {
            return builder.context;
        }

        public static ContextProvider getClient(TracingConfigBuilder builder) {
            return builder.client;
        }

        public static int getBatchSize(TracingConfigBuilder builder) {
            return builder.batchSize;
        }

        public static String getEndpoint(TracingConfigBuilder builder) {
            return builder.endpoint;
        }

        public static ParamStore getSerializer(TracingConfigBuilder builder) {
            return builder.serializer;
        }

        public static Storage getStorage(TracingConfigBuilder builder) {
            return builder.storage;
        }

        public static String getEnvironment(TracingConfigBuilder builder) {
            return builder.environment;
        }

        public static Logger3 getLogger(TracingConfigBuilder builder) {
            return builder.logger;
        }

        public static int getIntervalMinutes(TracingConfigBuilder builder) {
            return builder.intervalMinutes;
        }

        public static RequestValidator getRetryPolicy(TracingConfigBuilder builder) {
            return builder.retryPolicy;
        }

        public static ResponseProvider2 getListener(TracingConfigBuilder builder) {
            return builder.listener;
        }

        /**
         * The value is not range-checked here. It goes unchanged into the periodic request's
         * interval.
         */
        public TracingConfigBuilder withIntervalMinutes(int intervalMinutes) {
            this.intervalMinutes = intervalMinutes;
            return this;
        }

        public TracingConfigBuilder withClient(ContextProvider client) {
            this.client = client;
            return this;
        }

        public TracingConfigBuilder withEndpoint(String endpoint) {
            this.endpoint = endpoint;
            return this;
        }

        public TracingConfigBuilder withRetryPolicy(RequestValidator retryPolicy) {
            this.retryPolicy = retryPolicy;
            return this;
        }

        /**
         * Throws VerificationException when no context was given, because configure needs it for
         * WorkManager. Otherwise the configuration is applied at once. Calling build2 again
         * reconfigures all the static state.
         */
        public void build2() throws VerificationException {
            if (context == null) {
                throw new VerificationException("androidContext is missing, please call withAndroidContext(...)");
            }

            initialize(this);
        }

        public TracingConfigBuilder withContext(Context context) {
            this.context = context;
            return this;
        }

        public TracingConfigBuilder withSerializer(ParamStore serializer) {
            this.serializer = serializer;
            return this;
        }

        public TracingConfigBuilder withListener(ResponseProvider2 listener) {
            this.listener = listener;
            return this;
        }

        public TracingConfigBuilder withEnvironment(String environment) {
            this.environment = environment;
            return this;
        }

        public TracingConfigBuilder withBatchSize(int batchSize) {
            this.batchSize = batchSize;
            return this;
        }

        public TracingConfigBuilder withStorage(Storage storage) {
            this.storage = storage;
            return this;
        }

        public TracingConfigBuilder withLogger(Logger3 logger) {
            this.logger = logger;
            return this;
        }
    }
}
