/*
 * Builds a table once, during class initialization, that is indexed by Span._Fields ordinal and
 * holds case numbers for a switch over span fields.
 */
package app.trace;

import com.twitter.zipkin.thriftjava.Span;

/**
 * Maps each Span._Fields ordinal to a fixed case number from 1 to 10, so a switch keeps working
 * if the enum constants are reordered.
 */
public abstract class SpanFieldSwitchMap {
    /**
     * The array is sized by the current count of enum constants, so any constant not assigned
     * below keeps 0, which matches no case.
     */
    static final int[] $SwitchMap$app$trace$Span$SpanField = new int[Span._Fields.values().length];

    static {
        try {
            // Each assignment sits in its own try, so if a constant is missing from the
            // Span._Fields on the classpath, NoSuchFieldError skips only that entry and the other
            // entries are still filled.
            $SwitchMap$app$trace$Span$SpanField[Span._Fields.TRACE_ID.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$app$trace$Span$SpanField[Span._Fields.NAME.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$app$trace$Span$SpanField[Span._Fields.ID.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$app$trace$Span$SpanField[Span._Fields.PARENT_ID.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$app$trace$Span$SpanField[Span._Fields.ANNOTATIONS.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$app$trace$Span$SpanField[Span._Fields.BINARY_ANNOTATIONS.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$app$trace$Span$SpanField[Span._Fields.DEBUG.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$app$trace$Span$SpanField[Span._Fields.TIMESTAMP.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$app$trace$Span$SpanField[Span._Fields.DURATION.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }

        try {
            // TRACE_ID_HIGH takes case 10; if that constant is absent, its error is swallowed in
            // the same way as the others.
            $SwitchMap$app$trace$Span$SpanField[Span._Fields.TRACE_ID_HIGH.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
    }
}
