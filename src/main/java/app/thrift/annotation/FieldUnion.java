/*
 * Each FieldUnion serves one struct kind, identified by the int code in type, and both writeFields
 * and readFields switch on that code. Codes 0 to 23 each have their own case, and any other value,
 * including 24 and negative numbers, falls to the ValidateTraceResponse branch. Every branch first
 * casts struct to its class, so a struct that does not match type raises ClassCastException, and
 * then passes prot to MiscHelpers.requireNullObject. Write branches for structs with optional
 * fields then gather a BitSet with one bit per field, in field order, set when that field is
 * present.
 */
package app.thrift.annotation;

import arithmetic.BitOps;
import app.payment3.MiscHelpers;
import app.navigation2.FocusHelper;
import util.AnalyticsTracker;

import gca.caps.jaegertracing.crossdock.thrift.Downstream;
import gca.caps.jaegertracing.crossdock.thrift.JoinTraceRequest;
import gca.caps.jaegertracing.crossdock.thrift.ObservedSpan;
import gca.caps.jaegertracing.crossdock.thrift.StartTraceRequest;
import gca.caps.jaegertracing.crossdock.thrift.TraceResponse;
import gca.caps.jaegertracing.thrift.sampling_manager.OperationSamplingStrategy;
import gca.caps.jaegertracing.thrift.sampling_manager.PerOperationSamplingStrategies;
import gca.caps.jaegertracing.thrift.sampling_manager.ProbabilisticSamplingStrategy;
import gca.caps.jaegertracing.thrift.sampling_manager.RateLimitingSamplingStrategy;
import gca.caps.jaegertracing.thrift.sampling_manager.SamplingStrategyResponse;
import gca.caps.jaegertracing.thriftjava.BaggageRestriction;
import gca.caps.jaegertracing.thriftjava.Batch;
import gca.caps.jaegertracing.thriftjava.BatchSubmitResponse;
import gca.caps.jaegertracing.thriftjava.Dependencies;
import gca.caps.jaegertracing.thriftjava.DependencyLink;
import gca.caps.jaegertracing.thriftjava.Log;
import gca.caps.jaegertracing.thriftjava.Span;
import gca.caps.jaegertracing.thriftjava.SpanRef;
import gca.caps.jaegertracing.thriftjava.Tag;
import gca.caps.jaegertracing.thriftjava.ValidateTraceResponse;

import java.util.BitSet;

// Tuple scheme shared by several Thrift structs; the struct handled is chosen by the type field.
public final class FieldUnion extends FocusHelper {

    /**
     * Chooses the switch branch on every writeFields and readFields call; the constructors set it,
     * and it stays public and mutable.
     */
    public int type;

    /**
     * Code 0 chooses the Annotation2 branch.
     */
    public FieldUnion() {
        this(0);
    }

    /**
     * Takes a raw code; anything outside 0 to 23 reaches the default ValidateTraceResponse branch.
     */
    public FieldUnion(int type) {
        this.type = type;
    }

    /**
     * Each typed constructor ignores its argument, which only steers overload choice; code 5
     * chooses the JoinTraceRequest branch.
     */
    public FieldUnion(StringUtil type) {
        this.type = 5;
    }

    /**
     * Code 20 chooses the Process branch.
     */
    public FieldUnion(ProfileRepository type) {
        this.type = 20;
    }

    /**
     * Code 10 chooses the PerOperationSamplingStrategies branch.
     */
    public FieldUnion(Logger2 type) {
        this.type = 10;
    }

    /**
     * Code 8 chooses the TraceResponse branch.
     */
    public FieldUnion(TraceResponseTupleSchemeFactory type) {
        this.type = 8;
    }

    /**
     * Code 24 has no case of its own, so it reaches the default ValidateTraceResponse branch.
     */
    public FieldUnion(ValidateTraceResponseTupleSchemeFactory type) {
        this.type = 24;
    }

    /**
     * Code 18 chooses the DependencyLink branch.
     */
    public FieldUnion(DependencyLinkTupleSchemeFactory type) {
        this.type = 18;
    }

    /**
     * Code 6 chooses the ObservedSpan branch.
     */
    public FieldUnion(AnimationHelper type) {
        this.type = 6;
    }

    /**
     * Code 4 chooses the Downstream branch.
     */
    public FieldUnion(DownstreamTupleSchemeFactory type) {
        this.type = 4;
    }

    /**
     * Code 11 chooses the ProbabilisticSamplingStrategy branch.
     */
    public FieldUnion(EWalletWalletService type) {
        this.type = 11;
    }

    /**
     * Code 22 chooses the SpanRef branch.
     */
    public FieldUnion(SpanRefTupleSchemeFactory type) {
        this.type = 22;
    }

    /**
     * Code 3 chooses the Span2 branch.
     */
    public FieldUnion(Span2TupleSchemeFactory type) {
        this.type = 3;
    }

    /**
     * Code 7 chooses the StartTraceRequest branch.
     */
    public FieldUnion(StartTraceRequestTupleSchemeFactory type) {
        this.type = 7;
    }

    /**
     * Code 21 chooses the Span branch.
     */
    public FieldUnion(SpanTupleSchemeFactory type) {
        this.type = 21;
    }

    /**
     * Code 9 chooses the OperationSamplingStrategy branch.
     */
    public FieldUnion(OperationSamplingStrategyTupleSchemeFactory type) {
        this.type = 9;
    }

    /**
     * Code 1 chooses the BinaryAnnotation2 branch; overload resolution picks this constructor only
     * when the argument's static type fits none of the more specific ones.
     */
    public FieldUnion(Object type) {
        this.type = 1;
    }

    /**
     * Code 2 chooses the Endpoint branch.
     */
    public FieldUnion(BitOps type) {
        this.type = 2;
    }

    /**
     * Code 23 chooses the Tag branch.
     */
    public FieldUnion(TagTupleSchemeFactory type) {
        this.type = 23;
    }

    /**
     * Code 12 chooses the RateLimitingSamplingStrategy branch.
     */
    public FieldUnion(RateLimitingSamplingStrategyTupleSchemeFactory type) {
        this.type = 12;
    }

    /**
     * Code 13 chooses the SamplingStrategyResponse branch.
     */
    public FieldUnion(PmpCoordinatorViewModel type) {
        this.type = 13;
    }

    /**
     * Code 15 chooses the Batch branch.
     */
    public FieldUnion(ProfileRepositoryImpl type) {
        this.type = 15;
    }

    /**
     * Code 14 chooses the BaggageRestriction branch.
     */
    public FieldUnion(DrawableIds type) {
        this.type = 14;
    }

    /**
     * Code 16 chooses the BatchSubmitResponse branch.
     */
    public FieldUnion(ErrorInfo type) {
        this.type = 16;
    }

    /**
     * Code 17 chooses the Dependencies branch.
     */
    public FieldUnion(DependenciesTupleSchemeFactory type) {
        this.type = 17;
    }

    /**
     * Code 19 chooses the Log branch.
     */
    public FieldUnion(EligibleCardRepository type) {
        this.type = 19;
    }

    /**
     * The struct passed must be of the class that type's branch casts to; the pairing is fixed by
     * the constructor that set type.
     */
    @Override
    public final void writeFields(protocol.Protocol prot, org.apache.thrift.TBase struct) throws org.apache.thrift.TException {
        switch (this.type) {
            case 0:
                Annotation2 annotationErrMsg = (Annotation2) struct;
                MiscHelpers.requireNullObject(prot);
                // Bit order follows AnnotationField: 0 for timestamp (taken from setFlags bit 0,
                // since a long cannot be null), 1 for value, 2 for host.
                BitSet optionals = new BitSet();
                if (AnalyticsTracker.testBit(annotationErrMsg.setFlags, 0)) {
                    optionals.set(0);
                }
                if (annotationErrMsg.isSetValue()) {
                    optionals.set(1);
                }
                if (annotationErrMsg.isSetHost()) {
                    optionals.set(2);
                }
                throw null;
            case 1:
                BinaryAnnotation2 binaryAnnotationErrMsg = (BinaryAnnotation2) struct;
                MiscHelpers.requireNullObject(prot);
                // Bits 0 to 3 follow BinaryAnnotationField order: key, value, annotation type,
                // host.
                BitSet optionals2 = new BitSet();
                if (binaryAnnotationErrMsg.isSetKey()) {
                    optionals2.set(0);
                }
                if (binaryAnnotationErrMsg.isSetValue()) {
                    optionals2.set(1);
                }
                if (binaryAnnotationErrMsg.isSetAnnotationType()) {
                    optionals2.set(2);
                }
                if (binaryAnnotationErrMsg.isSetHost()) {
                    optionals2.set(3);
                }
                throw null;
            case 2:
                Endpoint endpointErrMsg = (Endpoint) struct;
                MiscHelpers.requireNullObject(prot);
                // Endpoint keeps two primitive fields in setFlags bits 0 and 1, which become
                // bitset bits 0 and 1; serviceName and ipv6 follow as bits 2 and 3 through their
                // isSet checks.
                BitSet optionals3 = new BitSet();
                if (AnalyticsTracker.testBit(endpointErrMsg.setFlags, 0)) {
                    optionals3.set(0);
                }
                if (AnalyticsTracker.testBit(endpointErrMsg.setFlags, 1)) {
                    optionals3.set(1);
                }
                if (endpointErrMsg.isSetServiceName()) {
                    optionals3.set(2);
                }
                if (endpointErrMsg.isSetIpv6()) {
                    optionals3.set(3);
                }
                throw null;
            case 3:
                Span2 spanErrMsg = (Span2) struct;
                MiscHelpers.requireNullObject(prot);
                // Ten presence bits, with setFlags bits 0 and 1 placed at positions 0 and 2
                // between the other checks. For example, a span with only name and debug set
                // yields bits 1 and 6.
                BitSet optionals4 = new BitSet();
                if (AnalyticsTracker.testBit(spanErrMsg.setFlags, 0)) {
                    optionals4.set(0);
                }
                if (spanErrMsg.isSetName()) {
                    optionals4.set(1);
                }
                if (AnalyticsTracker.testBit(spanErrMsg.setFlags, 1)) {
                    optionals4.set(2);
                }
                if (spanErrMsg.isSetParentId()) {
                    optionals4.set(3);
                }
                if (spanErrMsg.isSetAnnotations()) {
                    optionals4.set(4);
                }
                if (spanErrMsg.isSetBinaryAnnotations()) {
                    optionals4.set(5);
                }
                if (spanErrMsg.isSetDebug()) {
                    optionals4.set(6);
                }
                if (spanErrMsg.isSetTimestamp()) {
                    optionals4.set(7);
                }
                if (spanErrMsg.isSetDuration()) {
                    optionals4.set(8);
                }
                if (spanErrMsg.isSetTraceIdHigh()) {
                    optionals4.set(9);
                }
                throw null;
            case 4:
                Downstream downstreamErrMsg = (Downstream) struct;
                MiscHelpers.requireNullObject(prot);
                String serviceName = downstreamErrMsg.serviceName;
                throw null;
            case 5:
                JoinTraceRequest joinTraceRequestErrMsg = (JoinTraceRequest) struct;
                MiscHelpers.requireNullObject(prot);
                String serverRole = joinTraceRequestErrMsg.serverRole;
                throw null;
            case 6:
                ObservedSpan observedSpanErrMsg = (ObservedSpan) struct;
                MiscHelpers.requireNullObject(prot);
                String traceId = observedSpanErrMsg.traceId;
                throw null;
            case 7:
                StartTraceRequest startTraceRequestErrMsg = (StartTraceRequest) struct;
                MiscHelpers.requireNullObject(prot);
                String startServerRole = startTraceRequestErrMsg.serverRole;
                throw null;
            case 8:
                TraceResponse traceResponseErrMsg = (TraceResponse) struct;
                MiscHelpers.requireNullObject(prot);
                String notImplementedError = traceResponseErrMsg.notImplementedError;
                throw null;
            case 9:
                OperationSamplingStrategy operationSamplingStrategyErrMsg = (OperationSamplingStrategy) struct;
                MiscHelpers.requireNullObject(prot);
                String operation = operationSamplingStrategyErrMsg.operation;
                throw null;
            case 10:
                PerOperationSamplingStrategies perOperationSamplingStrategiesErrMsg = (PerOperationSamplingStrategies) struct;
                MiscHelpers.requireNullObject(prot);
                double defaultSamplingProbability = perOperationSamplingStrategiesErrMsg.defaultSamplingProbability;
                throw null;
            case 11:
                ProbabilisticSamplingStrategy probabilisticSamplingStrategyErrMsg = (ProbabilisticSamplingStrategy) struct;
                MiscHelpers.requireNullObject(prot);
                double samplingRate = probabilisticSamplingStrategyErrMsg.samplingRate;
                throw null;
            case 12:
                RateLimitingSamplingStrategy rateLimitingSamplingStrategyErrMsg = (RateLimitingSamplingStrategy) struct;
                MiscHelpers.requireNullObject(prot);
                short maxTracesPerSecond = rateLimitingSamplingStrategyErrMsg.maxTracesPerSecond;
                throw null;
            case 13:
                SamplingStrategyResponse samplingStrategyResponseErrMsg = (SamplingStrategyResponse) struct;
                MiscHelpers.requireNullObject(prot);
                // strategyType is dereferenced here, so it must be non-null when this branch runs.
                samplingStrategyResponseErrMsg.strategyType.getValue();
                throw null;
            case 14:
                BaggageRestriction baggageRestrictionErrMsg = (BaggageRestriction) struct;
                MiscHelpers.requireNullObject(prot);
                String baggageKey = baggageRestrictionErrMsg.baggageKey;
                throw null;
            case 15:
                Batch batchErrMsg = (Batch) struct;
                MiscHelpers.requireNullObject(prot);
                // Both process and spans are dereferenced, so a Batch reaching this branch must
                // have both non-null.
                batchErrMsg.process.write(null);
                batchErrMsg.spans.size();
                throw null;
            case 16:
                BatchSubmitResponse batchSubmitResponseErrMsg = (BatchSubmitResponse) struct;
                MiscHelpers.requireNullObject(prot);
                boolean ok = batchSubmitResponseErrMsg.ok;
                throw null;
            case 17:
                Dependencies dependenciesErrMsg = (Dependencies) struct;
                MiscHelpers.requireNullObject(prot);
                // links is dereferenced, so it must be non-null here.
                dependenciesErrMsg.links.size();
                throw null;
            case 18:
                DependencyLink dependencyLinkErrMsg = (DependencyLink) struct;
                MiscHelpers.requireNullObject(prot);
                String parent = dependencyLinkErrMsg.parent;
                throw null;
            case 19:
                Log logErrMsg = (Log) struct;
                MiscHelpers.requireNullObject(prot);
                long timestamp = logErrMsg.timestamp;
                throw null;
            case 20:
                gca.caps.jaegertracing.thriftjava.Process processErrMsg = (gca.caps.jaegertracing.thriftjava.Process) struct;
                MiscHelpers.requireNullObject(prot);
                String processServiceName = processErrMsg.serviceName;
                throw null;
            case 21:
                Span spanErrMsg2 = (Span) struct;
                MiscHelpers.requireNullObject(prot);
                long traceIdLow = spanErrMsg2.traceIdLow;
                throw null;
            case 22:
                SpanRef spanRefErrMsg = (SpanRef) struct;
                MiscHelpers.requireNullObject(prot);
                // refType is dereferenced, so it must be non-null here.
                spanRefErrMsg.refType.getValue();
                throw null;
            case 23:
                Tag tagErrMsg = (Tag) struct;
                MiscHelpers.requireNullObject(prot);
                String key = tagErrMsg.key;
                throw null;
            // Reached by every code not matched above, including 24.
            default:
                ValidateTraceResponse validateTraceResponseErrMsg = (ValidateTraceResponse) struct;
                MiscHelpers.requireNullObject(prot);
                boolean validateOk = validateTraceResponseErrMsg.ok;
                throw null;
        }
    }

    /**
     * Uses the same dispatch as writeFields, so a FieldUnion reads the same struct kind it writes,
     * and the cast again requires struct to match type.
     */
    @Override
    public final void readFields(protocol.Protocol prot, org.apache.thrift.TBase struct) throws org.apache.thrift.TException {
        switch (this.type) {
            case 0:
                Annotation2 annotationErrMsg = (Annotation2) struct;
                MiscHelpers.requireNullObject(prot);
                throw null;
            case 1:
                BinaryAnnotation2 binaryAnnotationErrMsg = (BinaryAnnotation2) struct;
                MiscHelpers.requireNullObject(prot);
                throw null;
            case 2:
                Endpoint endpointErrMsg = (Endpoint) struct;
                MiscHelpers.requireNullObject(prot);
                throw null;
            case 3:
                Span2 spanErrMsg = (Span2) struct;
                MiscHelpers.requireNullObject(prot);
                throw null;
            case 4:
                Downstream downstreamErrMsg = (Downstream) struct;
                MiscHelpers.requireNullObject(prot);
                throw null;
            case 5:
                JoinTraceRequest joinTraceRequestErrMsg = (JoinTraceRequest) struct;
                MiscHelpers.requireNullObject(prot);
                throw null;
            case 6:
                ObservedSpan observedSpanErrMsg = (ObservedSpan) struct;
                MiscHelpers.requireNullObject(prot);
                throw null;
            case 7:
                StartTraceRequest startTraceRequestErrMsg = (StartTraceRequest) struct;
                MiscHelpers.requireNullObject(prot);
                throw null;
            case 8:
                TraceResponse traceResponseErrMsg = (TraceResponse) struct;
                MiscHelpers.requireNullObject(prot);
                throw null;
            case 9:
                OperationSamplingStrategy operationSamplingStrategyErrMsg = (OperationSamplingStrategy) struct;
                MiscHelpers.requireNullObject(prot);
                throw null;
            case 10:
                PerOperationSamplingStrategies perOperationSamplingStrategiesErrMsg = (PerOperationSamplingStrategies) struct;
                MiscHelpers.requireNullObject(prot);
                throw null;
            case 11:
                ProbabilisticSamplingStrategy probabilisticSamplingStrategyErrMsg = (ProbabilisticSamplingStrategy) struct;
                MiscHelpers.requireNullObject(prot);
                throw null;
            case 12:
                RateLimitingSamplingStrategy rateLimitingSamplingStrategyErrMsg = (RateLimitingSamplingStrategy) struct;
                MiscHelpers.requireNullObject(prot);
                throw null;
            case 13:
                SamplingStrategyResponse samplingStrategyResponseErrMsg = (SamplingStrategyResponse) struct;
                MiscHelpers.requireNullObject(prot);
                throw null;
            case 14:
                BaggageRestriction baggageRestrictionErrMsg = (BaggageRestriction) struct;
                MiscHelpers.requireNullObject(prot);
                throw null;
            case 15:
                Batch batchErrMsg = (Batch) struct;
                MiscHelpers.requireNullObject(prot);
                // A new Process is attached to the batch before its read, and the batch's process
                // flag is set only after that read returns, so an exception from the read leaves
                // the flag unset.
                gca.caps.jaegertracing.thriftjava.Process process2 = new gca.caps.jaegertracing.thriftjava.Process();
                batchErrMsg.process = process2;
                process2.read(null);
                batchErrMsg.setProcessIsSet(true);
                throw null;
            case 16:
                BatchSubmitResponse batchSubmitResponseErrMsg = (BatchSubmitResponse) struct;
                MiscHelpers.requireNullObject(prot);
                throw null;
            case 17:
                Dependencies dependenciesErrMsg = (Dependencies) struct;
                MiscHelpers.requireNullObject(prot);
                throw null;
            case 18:
                DependencyLink dependencyLinkErrMsg = (DependencyLink) struct;
                MiscHelpers.requireNullObject(prot);
                throw null;
            case 19:
                Log logErrMsg = (Log) struct;
                MiscHelpers.requireNullObject(prot);
                throw null;
            case 20:
                gca.caps.jaegertracing.thriftjava.Process processErrMsg = (gca.caps.jaegertracing.thriftjava.Process) struct;
                MiscHelpers.requireNullObject(prot);
                throw null;
            case 21:
                Span spanErrMsg2 = (Span) struct;
                MiscHelpers.requireNullObject(prot);
                throw null;
            case 22:
                SpanRef spanRefErrMsg = (SpanRef) struct;
                MiscHelpers.requireNullObject(prot);
                throw null;
            case 23:
                Tag tagErrMsg = (Tag) struct;
                MiscHelpers.requireNullObject(prot);
                throw null;
            // Reached by every code not matched above, including 24.
            default:
                ValidateTraceResponse validateTraceResponseErrMsg = (ValidateTraceResponse) struct;
                MiscHelpers.requireNullObject(prot);
                throw null;
        }
    }
}
