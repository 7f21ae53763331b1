/*
 * Lazily builds one shared OkHttp client per process and hands it out through a lazily created
 * singleton; both getters are synchronized, so concurrent first calls end up sharing a single
 * instance.
 */
package app.payment3;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/** Holds the engine's HTTP client, built once, with the engine's request interceptor. */
public class HttpClientProvider {

    /**
     * Applied to connect, read and write alike, so each phase of a request may take up to a
     * minute.
     */
    private static final long TIMEOUT_SECONDS = 60;

    private static HttpClientProvider instance;

    private OkHttpClient httpClient;

    public static synchronized HttpClientProvider getInstance() {
        if (instance == null) {
            instance = new HttpClientProvider();
        }
        return instance;
    }

    public synchronized OkHttpClient getHttpClient() {
        if (httpClient == null) {
            httpClient = new OkHttpClient.Builder()
                    .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .addInterceptor(new RequestInterceptor2())
                    .build();
        }
        return httpClient;
    }
}
