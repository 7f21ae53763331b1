package com.cysafen.tracing.worker;

import app.payment3.EventField;
import app.payment3.TracingManager;
import app.payment3.TracingSpanBuilder;

/**
 * Stand-in for the engine's tracing module (com.cysafen.tracing, not in this tree): records a
 * failure of the tracing workers as a span of the engine's own tracing.
 */
public final class TracingWorkerHelper {

    private TracingWorkerHelper() {
    }

    public static TracingSpanBuilder buildTracingEvent(Enum kind) {
        return TracingManager.newRecord().addEnum(kind);
    }

    public static void recordException(TracingSpanBuilder span, Exception e) {
        span.putString(EventField.ERROR_DETAILS, String.valueOf(e.getMessage())).start().finish();
    }
}
