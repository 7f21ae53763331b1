/*
 * Builds four lookup tables, one for each TracedService joinTrace and startTrace args and result
 * _Fields enum. Each table maps its one listed field, SUCCESS or REQUEST, to case 1 and leaves
 * every other slot at 0.
 */
package app.trace;

import io.jaegertracing.crossdock.thrift.TracedService;

public abstract class TraceServiceSwitchMap {
    /**
     * Only this table is sized at its declaration; the other three are created inside the static
     * block, each just before its entry is set.
     */
    static final int[] $SwitchMap$app$trace$TraceService$JoinTraceResult$_Fields = new int[TracedService.joinTrace_result._Fields.values().length];
    static final int[] $SwitchMap$app$trace$TraceService$JoinTraceArgs$_Fields;
    static final int[] $SwitchMap$app$trace$TraceService$StartTraceResult$_Fields;
    static final int[] $SwitchMap$app$trace$TraceService$StartTraceArgs$_Fields;

    static {
        try {
            // A NoSuchFieldError for a missing constant is swallowed, so the table stays allocated
            // with that slot left at 0.
            $SwitchMap$app$trace$TraceService$JoinTraceResult$_Fields[TracedService.joinTrace_result._Fields.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        $SwitchMap$app$trace$TraceService$JoinTraceArgs$_Fields = new int[TracedService.joinTrace_args._Fields.values().length];
        try {
            $SwitchMap$app$trace$TraceService$JoinTraceArgs$_Fields[TracedService.joinTrace_args._Fields.REQUEST.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        $SwitchMap$app$trace$TraceService$StartTraceResult$_Fields = new int[TracedService.startTrace_result._Fields.values().length];
        try {
            $SwitchMap$app$trace$TraceService$StartTraceResult$_Fields[TracedService.startTrace_result._Fields.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        $SwitchMap$app$trace$TraceService$StartTraceArgs$_Fields = new int[TracedService.startTrace_args._Fields.values().length];
        try {
            $SwitchMap$app$trace$TraceService$StartTraceArgs$_Fields[TracedService.startTrace_args._Fields.REQUEST.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
    }
}
