/*
 * Lookup table from Span.SpanField ordinals to the case numbers 1 to 10, in the order TRACE_ID,
 * NAME, ID, PARENT_ID, ANNOTATIONS, BINARY_ANNOTATIONS, DEBUG, TIMESTAMP, DURATION, TRACE_ID_HIGH.
 * The array is sized from the enum's values at class load, so any constant not listed keeps 0.
 */
package app.trace;

public abstract class SpanFieldSwitchMap {
    static final int[] $SwitchMap$app$trace$Span$SpanField = new int[Span.SpanField.values().length];

    static {
        // Each assignment has its own NoSuchFieldError catch, so a constant missing at run time
        // leaves only its slot at 0 and the remaining entries are still filled.
        try {
            $SwitchMap$app$trace$Span$SpanField[Span.SpanField.TRACE_ID.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$app$trace$Span$SpanField[Span.SpanField.NAME.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$app$trace$Span$SpanField[Span.SpanField.ID.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$app$trace$Span$SpanField[Span.SpanField.PARENT_ID.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$app$trace$Span$SpanField[Span.SpanField.ANNOTATIONS.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$app$trace$Span$SpanField[Span.SpanField.BINARY_ANNOTATIONS.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$app$trace$Span$SpanField[Span.SpanField.DEBUG.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$app$trace$Span$SpanField[Span.SpanField.TIMESTAMP.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$app$trace$Span$SpanField[Span.SpanField.DURATION.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$app$trace$Span$SpanField[Span.SpanField.TRACE_ID_HIGH.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
    }
}
