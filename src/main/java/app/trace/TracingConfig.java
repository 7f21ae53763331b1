package app.trace;

import app.payment3.ResponseProvider2;

/** The engine's tracing set-up: who answers the collector's responses, and the collector's address. */
public class TracingConfig {

    private final ResponseProvider2 listener;
    private final String endpoint;

    public TracingConfig(ResponseProvider2 listener, String endpoint) {
        this.listener = listener;
        this.endpoint = endpoint;
    }
}
