/*
 * Lookup tables from TraceService argument and result field ordinals to case numbers, one array
 * per struct. The SUCCESS field of both result types and the REQUEST field of both argument types
 * each map to 1, and all other slots stay 0.
 */
package app.trace;

public abstract class TraceServiceSwitchMap {
    static final int[] $SwitchMap$app$trace$TraceService$JoinTraceResult$_Fields = new int[TraceService.JoinTraceResult._Fields.values().length];
    static final int[] $SwitchMap$app$trace$TraceService$JoinTraceArgs$_Fields;
    static final int[] $SwitchMap$app$trace$TraceService$StartTraceResult$_Fields;
    static final int[] $SwitchMap$app$trace$TraceService$StartTraceArgs$_Fields;

    static {
        try {
            // A NoSuchFieldError from a constant absent at run time is swallowed, leaving that
            // slot 0 without aborting class initialization.
            $SwitchMap$app$trace$TraceService$JoinTraceResult$_Fields[TraceService.JoinTraceResult._Fields.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        // The remaining arrays are created in the static block in declaration order, each sized
        // from its enum before being filled.
        $SwitchMap$app$trace$TraceService$JoinTraceArgs$_Fields = new int[TraceService.JoinTraceArgs._Fields.values().length];
        try {
            $SwitchMap$app$trace$TraceService$JoinTraceArgs$_Fields[TraceService.JoinTraceArgs._Fields.REQUEST.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        $SwitchMap$app$trace$TraceService$StartTraceResult$_Fields = new int[TraceService.StartTraceResult._Fields.values().length];
        try {
            $SwitchMap$app$trace$TraceService$StartTraceResult$_Fields[TraceService.StartTraceResult._Fields.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        $SwitchMap$app$trace$TraceService$StartTraceArgs$_Fields = new int[TraceService.StartTraceArgs._Fields.values().length];
        try {
            $SwitchMap$app$trace$TraceService$StartTraceArgs$_Fields[TraceService.StartTraceArgs._Fields.REQUEST.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
    }
}
