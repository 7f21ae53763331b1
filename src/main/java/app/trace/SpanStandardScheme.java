/*
 * Compact encoding for Span: a 10-bit presence set comes first, then the value of each set field
 * in a fixed order. The bit positions are 0 traceId, 1 name, 2 id, 3 parentId, 4 annotations, 5
 * binaryAnnotations, 6 debug, 7 timestamp, 8 duration, 9 traceIdHigh. No field ids or types are
 * written, so writer and reader must agree on both bit positions and value order.
 */
package app.trace;

import java.util.ArrayList;
import java.util.BitSet;

public final class SpanStandardScheme extends TupleScheme {
    private SpanStandardScheme() {
    }

    public SpanStandardScheme(SpanFieldSwitchMap access) {
        this();
    }

    @Override
    public void write(Protocol iprot, Struct struct) throws ProtocolException {
        this.writeSpanFields(iprot, (Span) struct);
    }

    /**
     * The first pass only records which fields are set; a span with only traceId and duration sets
     * bits 0 and 8 and is then followed by two i64 values.
     */
    public void writeSpanFields(Protocol protocol, Span struct) throws ProtocolException {
        BinaryProtocol oprot = (BinaryProtocol) protocol;
        BitSet optionals = new BitSet();
        if (struct.isSetTraceId()) {
            optionals.set(0);
        }

        if (struct.isSetName()) {
            optionals.set(1);
        }

        if (struct.isSetId()) {
            optionals.set(2);
        }

        if (struct.isSetParentId()) {
            optionals.set(3);
        }

        if (struct.isSetAnnotations()) {
            optionals.set(4);
        }

        if (struct.isSetBinaryAnnotations()) {
            optionals.set(5);
        }

        if (struct.isSetDebug()) {
            optionals.set(6);
        }

        if (struct.isSetTimestamp()) {
            optionals.set(7);
        }

        if (struct.isSetDuration()) {
            optionals.set(8);
        }

        if (struct.isSetTraceIdHigh()) {
            optionals.set(9);
        }

        // The width 10 covers the ten fields; a span with nothing set writes only the bit set.
        oprot.writeBitSet(optionals, 10);
        if (struct.isSetTraceId()) {
            oprot.writeI64(struct.traceId);
        }

        if (struct.isSetName()) {
            oprot.writeString(struct.name);
        }

        if (struct.isSetId()) {
            oprot.writeI64(struct.id);
        }

        if (struct.isSetParentId()) {
            oprot.writeI64(struct.parentId);
        }

        // Lists go out as an i32 count, then each element's own write; an empty but set list
        // writes count 0 and keeps its bit, unlike an unset list.
        if (struct.isSetAnnotations()) {
            oprot.writeI32(struct.annotations.size());
            for (Annotation annotation : struct.annotations) {
                annotation.write(oprot);
            }
        }

        if (struct.isSetBinaryAnnotations()) {
            oprot.writeI32(struct.binaryAnnotations.size());
            for (BinaryAnnotation binaryAnnotation : struct.binaryAnnotations) {
                binaryAnnotation.write(oprot);
            }
        }

        if (struct.isSetDebug()) {
            oprot.writeBool(struct.debug);
        }

        if (struct.isSetTimestamp()) {
            oprot.writeI64(struct.timestamp);
        }

        if (struct.isSetDuration()) {
            oprot.writeI64(struct.duration);
        }

        if (struct.isSetTraceIdHigh()) {
            oprot.writeI64(struct.traceIdHigh);
        }

    }

    @Override
    public void read(Protocol iprot, Struct struct) throws ProtocolException {
        this.readSpanFields(iprot, (Span) struct);
    }

    /**
     * Values are read in exactly the order writeSpanFields wrote them; a clear bit leaves that
     * field and its isSet flag as they were before the call.
     */
    public void readSpanFields(Protocol protocol, Span struct) throws ProtocolException {
        BinaryProtocol iprot = (BinaryProtocol) protocol;
        BitSet incoming = iprot.readBitSet(10);
        int index = 0;
        if (incoming.get(0)) {
            struct.traceId = iprot.readI64();
            struct.setTraceIdIsSet(true);
        }

        if (incoming.get(1)) {
            struct.name = iprot.readString();
            struct.setNameIsSet(true);
        }

        if (incoming.get(2)) {
            struct.id = iprot.readI64();
            struct.setIdIsSet(true);
        }

        if (incoming.get(3)) {
            struct.parentId = iprot.readI64();
            struct.setParentIdIsSet(true);
        }

        if (incoming.get(4)) {
            // The count comes from the stream, and each element is a fresh Annotation that reads
            // itself; a count of 0 yields an empty list still marked as set.
            TList annotationList = new TList((byte) 12, iprot.readI32());
            struct.annotations = new ArrayList<>();

            for (int i = 0; i < annotationList.size; ++i) {
                Annotation annotation = new Annotation();
                annotation.read(iprot);
                struct.annotations.add(annotation);
            }

            struct.setAnnotationsIsSet(true);
        }

        if (incoming.get(5)) {
            TList binaryAnnotationList = new TList((byte) 12, iprot.readI32());
            struct.binaryAnnotations = new ArrayList<>();

            for (; index < binaryAnnotationList.size; ++index) {
                BinaryAnnotation binaryAnnotation = new BinaryAnnotation();
                binaryAnnotation.read(iprot);
                struct.binaryAnnotations.add(binaryAnnotation);
            }

            struct.setBinaryAnnotationsIsSet(true);
        }

        if (incoming.get(6)) {
            struct.debug = iprot.readBool();
            struct.setDebugIsSet(true);
        }

        if (incoming.get(7)) {
            struct.timestamp = iprot.readI64();
            struct.setTimestampIsSet(true);
        }

        if (incoming.get(8)) {
            struct.duration = iprot.readI64();
            struct.setDurationIsSet(true);
        }

        if (incoming.get(9)) {
            struct.traceIdHigh = iprot.readI64();
            struct.setTraceIdHighIsSet(true);
        }

    }

}
